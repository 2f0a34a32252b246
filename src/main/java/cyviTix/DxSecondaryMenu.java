/*
 * Base class for a two-button dialog drawn over a dimmed screen. touchSecondaryMenu stores which
 * button was pressed in selectLeft and sets isSelect. On the next frame, runSecondaryMenu acts on
 * it by calling chooseLeft, chooseRight or chooseMiddle, then clears isSelect. The back key routes
 * to chooseRight and skips the MyCanvas.setSE call. Subclasses may pass their own button table.
 * Each row is X, Y, width and height.
 */
package cyviTix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import lists.AudioList;
import lists.ImageList;
import lists.WordList;

import galmeto.MyCanvas;

public abstract class DxSecondaryMenu extends DxTools implements ImageList,
		WordList, AudioList {

	/**
	 * 菜单运行帧数，每帧自增
	 */
	private int runTime = 0;

	// 所有按钮表
	protected short[][] buttons = { { 132, 548, 152, 69 },
			{ 348, 548, 152, 69 } };

	protected boolean isSelect = false;

	/**
	 * Holds 0 for the first button, 1 for the second and 2 for any later index. runSecondaryMenu
	 * uses it to pick the handler.
	 */
	protected byte selectLeft = 0;

	protected boolean isKeyDown = false;

	public abstract void drawSecondaryMenu(Canvas canvas, Paint paint);

	public DxSecondaryMenu(short[][] buttons) {
		this.buttons = buttons;
	}

	/**
	 * Keeps the default two-row button table.
	 */
	public DxSecondaryMenu() {
	}

	protected void drawDescription(Canvas canvas, Paint paint, int imageNumber) {
		drawImage(canvas, paint, imageNumber, 240f, 380f,
				ANCHOR_HV);
	}

	protected void drawLeftString(Canvas canvas, Paint paint,
			short stringNumber) {
		drawString(canvas, paint, stringNumber, buttons[0][0], buttons[0][1],
				ANCHOR_HV);
	}

	/**
	 * Uses the same digit layout as the menu's drawNumber. With isRight the digits run right from
	 * drawX; otherwise the lowest digit sits at drawX and the rest run leftward, and 0 still draws
	 * one digit.
	 */
	protected void drawNumber(Canvas canvas, Paint paint, int imageNumber,
			int number, int drawX, int drawY, int srcW, int srcH, int space,
			boolean isRight) {
		int buf;
		if (isRight) {
			for (int i = getIntLength(number) - 1; i >= 0; i--) {
				buf = number % 10;
				drawImage(canvas, paint, imageNumber, buf * srcW, 0, srcW, srcH,
						drawX + i * space, drawY, ANCHOR_HV);
				number /= 10;
			}
		} else {
			int i = 0;
			for (; number > 0 || i == 0; i++) {
				buf = number % 10;
				drawImage(canvas, paint, imageNumber, buf * srcW, 0, srcW, srcH,
						drawX - i * space, drawY, ANCHOR_HV);
				number /= 10;
			}
		}
	}

	protected void drawRightString(Canvas canvas, Paint paint,
			short stringNumber) {
		drawString(canvas, paint, stringNumber, buttons[1][0], buttons[1][1],
				ANCHOR_HV);
	}

	/**
	 * 绘制半透明遮罩、对话框底图和按钮
	 * 
	 * @param canvas
	 * @param paint
	 */
	protected void drawSecondaryMenuButton(Canvas canvas, Paint paint) {
		// The cover is drawn first, so the dialog image and its buttons appear undimmed on top of
		// it.
		drawTranslucentCover(canvas, paint, 0, 0, getScreenWidth(),
				getScreenHeight(), 143);
		drawImage(canvas, paint, 627, 240f, 380f,
				ANCHOR_HV);
		for (byte i = 0; i < buttons.length; i++) {
			drawImage(canvas, paint, 489, buttons[i][0], buttons[i][1],
					ANCHOR_HV);
		}
	}

	public void drawSecondaryMenu_normal(Canvas canvas, Paint paint) {
		drawSecondaryMenuButton(canvas, paint);
	}

	protected void drawString(Canvas canvas, Paint paint, short stringNumber,
			int drawX, int drawY, int anchor) {
		// An index past the end of WORD_SLICES logs an error and draws nothing.
		if (stringNumber >= WORD_SLICES.length) {
			logE("MyMenu.drawString，stringNumber超出范围。");
		} else {
			drawImage(canvas, paint, WORD_SLICES[stringNumber][0],
					WORD_SLICES[stringNumber][1], WORD_SLICES[stringNumber][2],
					WORD_SLICES[stringNumber][3], WORD_SLICES[stringNumber][4],
					drawX, drawY, anchor);
		}
	}

	protected abstract void chooseLeft();

	protected abstract void chooseRight();

	protected abstract void chooseMiddle();

	protected byte checkTouch(short touchX, short touchY) {
		for (byte i = 0; i < buttons.length; i++) {
			if (isHit_pointToRectangle(touchX, touchY, buttons[i][0],
					buttons[i][1], buttons[i][2], buttons[i][3],
					ANCHOR_HV)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * runSecondaryMenu方法中运行菜单常用模版
	 */
	public void runSecondaryMenu() {
		if (isSelect) {
			// The key path clears both flags and returns before the shared handling below, so it
			// never reaches chooseLeft or chooseMiddle.
			if (isKeyDown) {
				chooseRight();
				isKeyDown = false;
				isSelect = false;
				return;
			}
			MyCanvas.setSE((byte) 16);
			if (selectLeft == 0) {
				chooseLeft();
			} else if (selectLeft == 1) {
				chooseRight();
			} else {
				chooseMiddle();
			}
			// Clearing the flag here lets touchSecondaryMenu accept a new press on the next event.
			isSelect = false;
		}
		runTime++;
	}

	public void keyDownSecondaryMenuBack() {
		isKeyDown = true;
		isSelect = true;
	}

	public void touchSecondaryMenu(MotionEvent event) {
		if (!isSelect) {
			short tx = (short) (event.getX() * getScreenWidth() / getActWidth());
			short ty = (short) (event.getY() * getScreenHeight() / getActHeight());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A miss returns -1 and leaves both selectLeft and isSelect unchanged.
				byte buf = checkTouch(tx, ty);
				if (buf != -1) {
					if (buf == 0) {
						selectLeft = 0;
					} else if (buf == 1) {
						selectLeft = 1;
					} else {
						selectLeft = 2;
					}
					isSelect = true;
				}
			}
		}
	}

	public int getRunTime() {
		// Returns milliseconds: frames counted by runSecondaryMenu times the per-frame sleep.
		return runTime * getSleepTime();
	}

}
