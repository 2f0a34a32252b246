/*
 * Two-way confirmation dialog that draws a gold amount next to an image and records the player's
 * answer. A left or right choice sets isRunEnd to true and sets isLeft to the side chosen. The
 * middle choice changes neither flag, so code reading isRunEnd sees no answer from it.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

public class BuyHero extends DxSecondaryMenu {
	private int gold;
	public boolean isLeft;
	public boolean isRunEnd = false;

	public BuyHero(int gold) {
		this.gold = gold;
	}

	@Override
	protected void chooseLeft() {
		isLeft = true;
		isRunEnd = true;
	}

	@Override
	protected void chooseMiddle() {
	}

	@Override
	protected void chooseRight() {
		isLeft = false;
		isRunEnd = true;
	}

	@Override
	public void drawSecondaryMenu(Canvas canvas, Paint paint) {
		drawSecondaryMenu_normal(canvas, paint);
		drawImage(canvas, paint, 482, 130f, 395f, ANCHOR_HV);
		drawNumber(canvas, paint, 633, gold, 190, 395, 27, 35, 27, true);
		drawLeftString(canvas, paint, (short) 22);
		drawRightString(canvas, paint, (short) 23);
	}

}
