/*
 * Holds process-wide settings in static fields. initConstantData sets a 480 by 854 canvas, a 30 ms
 * frame sleep and the font settings, and stores the real activity size. It must run before any
 * getter is used. Until then every int is 0, and the scale and frame-rate getters return NaN or
 * Infinity.
 */
package cyviTix;

public class GlobalConstant {

	private static int IMAGERATE, SCREEN_WIDTH, SCREEN_HEIGHT, ACT_WIDTH,
			ACT_HEIGHT, SLEEPTIME, FONT_SIZE, FONT_COLOR;

	private static byte RUN_TIMES;

	public static boolean isDemo = false, isReview = false;

	public static int demoTime = 600000;

	public static int getActHeight() {
		return ACT_HEIGHT;
	}

	public static int getActWidth() {
		return ACT_WIDTH;
	}

	/**
	 * Gives the canvas-to-activity ratio. For example, a 1080-wide activity gives 480 / 1080 ≈
	 * 0.444.
	 */
	public static float getCrossScale() {
		return (float) SCREEN_WIDTH / ACT_WIDTH;
	}

	/**
	 * 获得绘图时文字的颜色
	 */
	public static int getFontColor() {
		return FONT_COLOR;
	}

	/**
	 * 获得绘图时文字的大小
	 */
	public static int getFontSize() {
		return FONT_SIZE;
	}

	/**
	 * 获得游戏画面更新帧率
	 */
	public static float getFramesPerSecond() {
		// With SLEEPTIME at 30 this gives about 33.3 frames per second.
		return 1000f / SLEEPTIME;
	}

	/**
	 * 获得游戏中图片资源的放大倍数
	 */
	public static int getImageRate() {
		return IMAGERATE;
	}

	public static byte getRunTimes() {
		return RUN_TIMES;
	}

	/**
	 * 获得画布的高度
	 */
	public static int getScreenHeight() {
		return SCREEN_HEIGHT;
	}

	/**
	 * 获得画布的宽度
	 */
	public static int getScreenWidth() {
		return SCREEN_WIDTH;
	}

	/**
	 * 获得每帧休息时间
	 */
	public static int getSleepTime() {
		return SLEEPTIME;
	}

	public static float getVerticalScale() {
		return (float) SCREEN_HEIGHT / ACT_HEIGHT;
	}

	public static void initConstantData(int actWidth, int actHeight) {
		IMAGERATE = 1;
		SCREEN_WIDTH = 480;
		SCREEN_HEIGHT = 854;
		ACT_WIDTH = actWidth;
		ACT_HEIGHT = actHeight;
		SLEEPTIME = 30;
		FONT_SIZE = 30;
		FONT_COLOR = 0xcccccc;
		RUN_TIMES = 1;
	}

}
