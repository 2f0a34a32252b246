/*
 * Draws text on an Android Canvas, with anchor flags, optional wrapping and an optional outline.
 * The wrapping drawString first calls getStrH, which splits the text at width or at '\n' and
 * records each line's width. It then draws one char at a time and takes the next recorded width at
 * each break, so each line is aligned on its own. drawChar outlines a glyph by drawing it in the
 * stroke colour at eight one-pixel offsets and then again in the fill colour on top.
 */
package cyviTix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Vector;

public class DxText {

	public static class TextStroke {
		/**
		 * 描边颜色
		 */
		int color;

		public TextStroke(int color) {
			this.color = color;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}

	/**
	 * An anchor combines one horizontal bit and one vertical bit. For example, ANCHOR_RB = RIGHT |
	 * BOTTOM = 8 + 32 = 40, and ANCHOR_MM = HCENTER | VCENTER = 3.
	 */
	protected static final byte LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			HCENTER = 1, VCENTER = 2;
	public static final byte ANCHOR_MM = 3, ANCHOR_LT = 20, ANCHOR_LB = 36,
			ANCHOR_LM = 6, ANCHOR_RT = 24, ANCHOR_RB = 40, ANCHOR_RM = 10,
			ANCHOR_MT = 17, ANCHOR_MB = 33;
	/**
	 * These scratch objects are shared by every call, so no Paint or array is allocated per
	 * character.
	 */
	static Paint paint = new Paint();
	static Paint tempPaint = new Paint();
	public static Rect strRect = new Rect();
	static char[] tempCharr = new char[1];

	static void drawChar(Canvas canvas, Paint paint, char chara, float x,
			float y, TextStroke textStroke) {
		tempCharr[0] = chara;
		if (textStroke != null) {
			canvas.drawText(tempCharr, 0, 1, x, y, paint);
			tempPaint.reset();
			tempPaint.setAntiAlias(true);
			tempPaint.setColor(textStroke.color);
			tempPaint.setTypeface(paint.getTypeface());
			tempPaint.setTextSize(paint.getTextSize());
			canvas.drawText(tempCharr, 0, 1, x - 1, y, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x - 1, y + 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x - 1, y - 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x, y + 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x, y - 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x + 1, y, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x + 1, y + 1, tempPaint);
			canvas.drawText(tempCharr, 0, 1, x + 1, y - 1, tempPaint);
			// The final draw in the fill colour puts the glyph back over the eight offset copies,
			// leaving only a one-pixel rim in the stroke colour.
			tempPaint.setColor(paint.getColor());
			canvas.drawText(tempCharr, 0, 1, x, y, tempPaint);
		} else {
			canvas.drawText(tempCharr, 0, 1, x, y, paint);
		}
	}

	public static void drawString(Canvas canvas, Paint paint, String str,
			float x, float y, int anchor, int width, TextStroke textStroke) {
		char[] strChar = str.toCharArray();
		// ascent is negative, so y becomes the top of the text block and drawY becomes the first
		// baseline.
		float drawY = y + (-paint.ascent() - 1);
		Vector<Float> strLineWidths = new Vector<Float>();
		float H = getStrH(str, paint, width, strLineWidths);
		if ((anchor & BOTTOM) == BOTTOM) {
			drawY -= H;
		} else if ((anchor & VCENTER) == VCENTER) {
			drawY -= H / 2;
		}
		float drawX = x;
		// The widths are consumed in order: the first here, and one more at every break below.
		// This matches the breaks that getStrH made.
		float strLineWidth = strLineWidths.elementAt(0);
		strLineWidths.removeElementAt(0);
		if ((anchor & RIGHT) == RIGHT) {
			drawX = x - strLineWidth;
		} else if ((anchor & HCENTER) == HCENTER) {
			drawX = x - strLineWidth / 2;
		}
		float lineX = drawX;
		for (int i = 0; i < strChar.length; i++) {
			// The text breaks on '\n', or when the next char would overrun the width recorded for
			// the current line.
			if (strChar[i] == '\n'
					|| paint.measureText(strChar, i, 1) + drawX > lineX
							+ strLineWidth) {
				drawX = x;
				strLineWidth = strLineWidths.elementAt(0);
				strLineWidths.removeElementAt(0);
				if ((anchor & RIGHT) == RIGHT) {
					drawX = x - strLineWidth;
				} else if ((anchor & HCENTER) == HCENTER) {
					drawX = x - strLineWidth / 2;
				}
				lineX = drawX;
				// Each line advances by the paint's text size. A '\n' only moves to the next line
				// and is not drawn.
				drawY += paint.getTextSize();
				if (strChar[i] == '\n') {
					continue;
				}
			}
			drawChar(canvas, paint, strChar[i], drawX, drawY, textStroke);
			drawX += paint.measureText(strChar, i, 1);
		}
	}

	/**
	 * Draws a single line with the shared static paint rather than a caller's paint. The vertical
	 * offset comes from GlobalConstant's font size, and >> 1 halves it for the centre anchors.
	 */
	public static void drawString(Canvas canvas, String str, int color,
			float x, float y, int anchor) {
		if (str == null) {
			return;
		}
		if ((anchor & RIGHT) == RIGHT) {
			x -= getStrW(str, paint);
		} else if ((anchor & HCENTER) == HCENTER) {
			x -= getStrW(str, paint) >> 1;
		}
		if ((anchor & BOTTOM) == BOTTOM) {
			y -= GlobalConstant.getFontSize();
		} else if ((anchor & VCENTER) == VCENTER) {
			y -= GlobalConstant.getFontSize() >> 1;
		}
		paint.setColor(color);
		canvas.drawText(str, x, y, paint);
	}

	/**
	 * Returns the line count times the text size and appends each line's width. With width 100,
	 * "ABCD" at 30 pixels per char breaks before D. That gives widths [90, 30] and a height of 2 *
	 * textSize. An empty string gives one line of width 0.
	 */
	public static float getStrH(String str, Paint p, int width,
			Vector<Float> strLineWidths) {
		char[] strChar = str.toCharArray();
		// 行数
		int n = 1;
		float strLineWidth = 0;
		for (int i = 0; i < strChar.length; i++) {
			if (p.measureText(strChar, i, 1) + strLineWidth > width
					|| strChar[i] == '\n') {
				strLineWidths.addElement(strLineWidth);
				strLineWidth = 0;
				n++;
				if (strChar[i] == '\n') {
					continue;
				}
			}
			strLineWidth += p.measureText(strChar, i, 1);
		}
		strLineWidths.addElement(strLineWidth);
		return n * p.getTextSize();
	}

	/**
	 * 返回字符串的宽度。注意输出的一般是像素的宽度！
	 * 
	 * @param str
	 * @param paint
	 */
	public static int getStrW(String str, Paint paint) {
		// getTextBounds gives the tight ink box, which can be narrower than measureText for the
		// same string.
		paint.getTextBounds(str, 0, str.length(), strRect);
		return strRect.width();
	}

	public static Typeface getTypeface() {
		return paint.getTypeface();
	}

	public static void initTextTool(Context context) {
		paint.setAntiAlias(true);
	}

}
