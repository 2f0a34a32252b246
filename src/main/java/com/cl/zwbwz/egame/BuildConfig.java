package com.cl.zwbwz.egame;

/**
 * 自动生成。不要修改。
 */
public final class BuildConfig {
  public final static boolean DEBUG = true;
}
