/*
 * Static math helpers shared through inheritance: degree trigonometry, distances, random numbers,
 * bearings, circle and rectangle hit tests, and string parsing. Angles are degrees clockwise from
 * straight up on a screen whose y grows downward, so getPoint and getPosition agree that 0 is up
 * and 90 is right. Anchored hit tests shift the given point to a top-left corner, then call the
 * plain version. Most failed checks and parses are logged through DxTools.logE and return a
 * fallback value.
 */
package cyviTix;

import java.util.Random;

public class DxMath extends GlobalConstant {
	/**
	 * Bit flags: LEFT, RIGHT or HCENTER pick the horizontal reference and TOP, BOTTOM or VCENTER
	 * the vertical one; each ANCHOR constant ORs one of each, e.g. ANCHOR_LM is 0x6.
	 */
	protected static final byte LEFT = 0x4;
	protected static final byte RIGHT = 0x8;
	protected static final byte TOP = 0x10;
	protected static final byte BOTTOM = 0x20;
	protected static final byte VCENTER = 0x2;
	protected static final byte HCENTER = 0x1;

	public static final byte ANCHOR_LM = LEFT | VCENTER;
	public static final byte ANCHOR_LT = LEFT | TOP;
	public static final byte ANCHOR_LB = LEFT | BOTTOM;
	public static final byte ANCHOR_RM = RIGHT | VCENTER;
	public static final byte ANCHOR_RT = RIGHT | TOP;
	public static final byte ANCHOR_RB = RIGHT | BOTTOM;
	public static final byte ANCHOR_MM = HCENTER | VCENTER;
	public static final byte ANCHOR_MT = HCENTER | TOP;
	public static final byte ANCHOR_MB = HCENTER | BOTTOM;

	protected static Random random = new Random();

	public static float sin(double angle) {
		return (float) Math.sin((angle * Math.PI / 180));
	}

	public static float cos(double angle) {
		return (float) Math.cos((angle * Math.PI / 180));
	}

	/**
	 * Returns radians, unlike sin and cos, which take degrees.
	 */
	public static float arccos(double value) {
		return (float) Math.acos(value);
	}

	/**
	 * Strictly less than the tolerance, so a difference exactly equal to it is not equal.
	 */
	public static boolean isEqual(float f1, float f2, float tolerance) {
		return getAbsolute(f1 - f2) < tolerance;
	}

	public static boolean isEqual(float f1, float f2) {
		return getAbsolute(f1 - f2) < 0.001f;
	}

	/**
	 * 返回两点间距离
	 */
	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	public static float getDistance(float[] position1, float[] position2) {
		return getDistance(position1[0], position1[1], position2[0], position2[1]);
	}

	public static int getAbsolute(int n) {
		return Math.abs(n);
	}

	public static float getAbsolute(float n) {
		return Math.abs(n);
	}

	/**
	 * 返回整数长度（参数"0"返回长度为"1"）
	 */
	public static byte getIntLength(int num) {
		return getIntLength(num, (byte) 0);
	}

	/**
	 * Counts digits by dividing by 10 until zero. Java division truncates toward zero, so -45
	 * gives 2 with the sign not counted, and 0 gives 1 through the length == 0 case.
	 */
	private static byte getIntLength(int num, byte length) {
		if (num == 0) {
			return length == 0 ? (byte) 1 : length;
		} else {
			return getIntLength(num / 10, ++length);
		}
	}

	/**
	 * 获得一个随机的boolean值
	 */

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	public static int getRandomInt(int start, int end) {
		// Both ends are inclusive: 3 to 5 returns 3 plus 0 to 2; if start is not below end, start
		// is returned.
		return (start < end ? start + getRandomInt(end - start) : start);
	}

	/**
	 * 返回一个0~max的随机整数
	 */
	public static int getRandomInt(int max) {
		// Range is 0 to max inclusive; max 0 always gives 0 and max -1 divides by zero.
		return getAbsolute(random.nextInt()) % (max + 1);
	}

	/**
	 * 返回一个start到end的随机浮点数（精确2位小数）
	 */
	public static float getRandomFloat(float start, float end) {
		// Bounds are scaled by 100 and truncated: 1.5 to 2.255 becomes 150 to 225, so results step
		// by 0.01.
		return getRandomInt((int) (start * 100f), (int) (end * 100f)) / 100f;
	}

	/**
	 * 返回一个start到end的随机浮点数
	 * 
	 * @param precision
	 *            （精度倍数，start和end先取整再乘以它）
	 */
	public static float getRandomFloat(float start, float end, int precision) {
		// Start and end are truncated before scaling: 1.7 to 3.2 with precision 10 gives 10 to 30,
		// so 1.0 to 3.0.
		return (float) (getRandomInt((int) start * precision, (int) end * precision)) / (float) precision;

	}

	/**
	 * 以(x, y)为原点，按半径和角度（顺时针）求出的点，结果存于共享数组
	 * 
	 * @param x
	 * @param y
	 * @param radius
	 * @param angle
	 */

	static float[] point = new float[2];

	/**
	 * Writes into the shared point array, so the next getPoint or getRandomPoint_circle call
	 * overwrites the result. From (100, 100) with radius 10, angle 0 gives about (100, 90) and
	 * angle 90 about (110, 100).
	 */
	public static float[] getPoint(float x, float y, float radius, float angle) {
		// 三角函数
		point[0] = sin(angle) * radius + x;// 该角度下的x坐标
		point[1] = y - cos(angle) * radius;// 该角度下的y坐标
		return point;
	}

	/**
	 * Arc length to degrees: arc 15.708 on radius 10 gives about 90.
	 */
	public static float getAngle(float arcLength, float radius) {
		return (float) (180 * arcLength / Math.PI / radius);
	}

	public static float getChordLength(float angle, float radius) {
		// The angle argument is used as an arc length: 180 * s / (2πr) is half the central angle
		// in degrees, so arc 15.708 on radius 10 gives sin 45 and a chord of about 14.14.
		return 2 * radius * sin(180 * angle /(2*Math.PI*radius));
	}

	/**
	 * 获得一个随机点（以centerX,centerY为圆心）
	 * 
	 * @param centerX
	 * @param centerY
	 * @param radiusMin
	 *            （最小半径）
	 * @param radiusMax
	 *            （最大半径）
	 * @param angleMin
	 *            （最小角度）
	 * @param angleMax
	 *            （最大角度）
	 */
	public static float[] getRandomPoint_circle(float centerX, float centerY, float radiusMin, float radiusMax, float angleMin, float angleMax) {

		return getPoint(centerX,// x
				centerY,// y
				getRandomFloat(radiusMin, radiusMax),// radius
				getRandomFloat(angleMin, angleMax));// angle
	}

	public static float[] getRandomPoint_circle(float centerX, float centerY, float radiusMin, float radiusMax) {

		return getRandomPoint_circle(centerX, centerY, radiusMin, radiusMax, 0, 359.9f);
	}

	/**
	 * 获取position1点对position2点的斜角
	 */
	public static float getPosition(float[] position1, float[] position2) {
		return getPosition(position1[0], position1[1], position2[0], position2[1]);

	}

	/**
	 * 获取x1,y1点对x2,y2点的斜角
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public static float getPosition(float x1, float y1, float x2, float y2) {
		// atan2 of (dx, -dy) gives a clockwise bearing from up: from (0, 0), (10, 0) is 90, (0,
		// 10) is 180, and (-10, 0) is -90, normalised to 270.
		return getPositiveAngle((float) (Math.atan2(x2 - x1, y1 - y2) / Math.PI * 180));

	}

	/**
	 * 获取一个角度的正角度（0 ~ 360以内）
	 * 
	 * @param angle
	 */
	public static float getPositiveAngle(float angle) {
		// -30 gives 330 and 725 gives 5; -360 becomes 360 on the first pass and 0 on the recursive
		// one. NaN fails both tests and comes back unchanged.
		if (angle < 0)
			return getPositiveAngle(angle % 360 + 360);
		else if (angle >= 360)
			return getPositiveAngle(angle % 360);
		return angle;
	}

	/**
	 * 检测圆形和圆形是否碰撞
	 * 
	 * @param x1
	 * @param y1
	 * @param r1
	 * @param x2
	 * @param y2
	 * @param r2
	 */
	public static boolean isHit_circleToCircle(float x1, float y1, int r1, float x2, float y2, int r2) {
		if ((r1 < 0) || (r2 < 0)) {
			DxTools.logE("半径不能小于0。");
			return false;
		}

		// Compares squared distance with the squared radius sum, so touching counts: centres 5
		// apart with radii 2 and 3 give 25 <= 25, a hit.
		if (Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2) <= (r1 + r2) * (r1 + r2)) {
			return true;
		} else return false;
	}

	/**
	 * 检测点(pointX,pointY)与圆(x,y,r)是否碰撞
	 */
	public static boolean isHit_pointToCircle(float pointX, float pointY, float x, float y, int r) {
		// The point is treated as a circle of radius 2, so it hits within r + 2 of the centre.
		return isHit_circleToCircle(pointX, pointY, 2, x, y, r);
	}

	/**
	 * 检测矩形和矩形是否碰撞
	 */
	public static boolean isHit_rectangleToRectangle(float x1, float y1, int w1, int h1, float x2, float y2, int w2, int h2) {

		if (w1 < 0 || h1 < 0 || w2 < 0 || h2 < 0) {
			DxTools.logE("矩形的长、宽不能小于0");
			return false;
		}
		// Edges are inclusive: rectangles that only share an edge, such as x1 + w1 == x2, count as
		// a hit.
		if (x1 + w1 < x2 || x1 > x2 + w2 || y1 + h1 < y2 || y1 > y2 + h2) {
			return false;
		} else return true;
	}

	/**
	 * 检测矩形和矩形是否碰撞
	 */
	public static boolean isHit_rectangleToRectangle(float x1, float y1, int w1, int h1, int anchor1, float x2, float y2, int w2, int h2, int anchor2) {

		// Moves each rectangle to its top-left corner; RIGHT wins over HCENTER and BOTTOM over
		// VCENTER. Halves use int division, so ANCHOR_MM with width 41 and height 20 at (100, 50)
		// becomes (80, 40).
		if ((anchor1 & RIGHT) == RIGHT) {
			x1 -= w1;
		}
		else if ((anchor1 & HCENTER) == HCENTER) {
			x1 -= w1 / 2;
		}

		if ((anchor1 & BOTTOM) == BOTTOM) {
			y1 -= h1;
		}
		else if ((anchor1 & VCENTER) == VCENTER) {
			y1 -= h1 / 2;
		}

		if ((anchor2 & RIGHT) == RIGHT) {
			x2 -= w2;
		}
		else if ((anchor2 & HCENTER) == HCENTER) {
			x2 -= w2 / 2;
		}

		if ((anchor2 & BOTTOM) == BOTTOM) {
			y2 -= h2;
		}
		else if ((anchor2 & VCENTER) == VCENTER) {
			y2 -= h2 / 2;
		}

		return DxMath.isHit_rectangleToRectangle(x1, y1, w1, h1, x2, y2, w2, h2);
	}

	/**
	 * 检测点(pointX, pointY)与矩形(x, y, w, h)是否碰撞
	 */
	public static boolean isHit_pointToRectangle(float pointX, float pointY, float x, float y, int w, int h) {

		if (w < 0 || h < 0) {
			DxTools.logE("矩形的长、宽不能小于0");
			return false;
		}

		// A point on the border counts as a hit.
		if (pointX < x || pointX > x + w || pointY < y || pointY > y + h) {
			return false;
		}
		else return true;
	}

	public static boolean isHit_pointToRectangle(float pointX, float pointY, float x, float y, int w, int h, int anchor) {
		if ((anchor & RIGHT) == RIGHT) {
			x -= w;
		}
		else if ((anchor & HCENTER) == HCENTER) {
			x -= w / 2;
		}

		if ((anchor & BOTTOM) == BOTTOM) {
			y -= h;
		}
		else if ((anchor & VCENTER) == VCENTER) {
			y -= h / 2;
		}

		return DxMath.isHit_pointToRectangle(pointX, pointY, x, y, w, h);
	}

	/**
	 * 获取数字的整数（四舍五入）
	 * 
	 * @param num
	 */
	public static int getRounding(float num) {

		// Halves round up: 2.5 gives 3, 2.4 gives 2 and -2.6 gives -3.
		return num % 1f >= 0.5 ? (int) num + 1 : num % 1f < -0.5 ? (int) num - 1 : (int) num;

	}

	/**
	 * Boolean.valueOf does not throw; any text other than a case-insensitive "true", null
	 * included, gives false.
	 */
	public static boolean toBoolean(String str) {
		try {
			return Boolean.valueOf(str).booleanValue();
		} catch (Exception e) {
			DxTools.logE("转换失败。");
			return false;
		}

	}

	/**
	 * Non-numeric or out-of-range text such as "200" gives -1, which cannot be told apart from a
	 * parsed "-1"; toInt behaves the same.
	 */
	public static byte toByte(String str) {
		try {
			return Byte.valueOf(str).byteValue();
		} catch (Exception e) {
			DxTools.logE("转换失败。");
			return -1;
		}

	}

	public static int toInt(String str) {
		try {
			return Integer.valueOf(str).intValue();
		} catch (Exception e) {
			DxTools.logE("转换失败。");
			return -1;
		}

	}

	public static boolean[] toBoolean(String[] str) {
		boolean[] bs = new boolean[str.length];
		try {
			for (int index = 0; index < bs.length; ++index) {
				bs[index] = Boolean.valueOf(str[index]).booleanValue();
			}
			return bs;
		} catch (Exception e) {
			DxTools.logE("转换失败。");
			return null;
		}

	}

	public static byte[] toByte(String[] str) {
		// A null array throws here, outside the try; one element that fails to parse makes the
		// whole result null.
		byte[] bs = new byte[str.length];
		try {
			for (int index = 0; index < bs.length; ++index) {
				bs[index] = Byte.valueOf(str[index]).byteValue();
			}
			return bs;
		} catch (Exception e) {
			DxTools.logE("转换失败。");
			return null;
		}

	}

	public static int[] toInt(String[] str) {
		int[] is = new int[str.length];
		try {
			for (int index = 0; index < is.length; ++index) {
				is[index] = Integer.valueOf(str[index]).intValue();
			}
			return is;
		} catch (Exception e) {
			DxTools.logE("转换失败。");
			return null;
		}

	}
	
	 /**
	   * 获得增量
	   * @param disparity 差值
	   */
	  public static int getIncrease(int disparity){
		  
		  // Shrinks a gap into a step of the same sign: 250 gives 25, 50 gives 10, 5 gives 2,
		  // while -3 to 3 come back unchanged.
		  if(disparity > 0){
			  if(disparity > 100)
				  disparity /= 10;
			  else if(disparity > 10)
				  disparity /= 5;
			  else if(disparity > 3)
				  disparity = 2;
		  }
		  else if(disparity < 0){
			  if(disparity < -100)
				  disparity /= 10;
			  else if(disparity < -10)
				  disparity /= 5;
			  else if(disparity < -3)
				  disparity = -2;
		  }
		  
		  return disparity;
	  }
	  
	  /**
	   * 返回一个数的平方根
	   * @param o
	   * @return 平方根
	   */
	  public static float getSquare(float o){
		  // A negative value is only logged; Math.sqrt then returns NaN.
		  if(o < 0){
			  DxTools.logE("平方根底数不能小于0");
		  }
		  return (float) Math.sqrt(o);
	  }
}
