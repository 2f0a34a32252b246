/*
 * Generic two-choice dialog that shows description image imageNumber with labels 22 and 23. A
 * choice records the side in isLeft and raises isRunEnd, which the caller polls, so the dialog
 * changes no game state itself.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

public class GeneralSecondaryMenu extends DxSecondaryMenu {

	private int imageNumber;
	public boolean isRunEnd = false;
	public boolean isLeft;

	public GeneralSecondaryMenu(int imageNumber) {
		this.imageNumber = imageNumber;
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
	public void drawSecondaryMenu(Canvas c, Paint p) {
		drawSecondaryMenu_normal(c, p);
		drawDescription(c, p, imageNumber);
		drawLeftString(c, p, (short) 22);
		drawRightString(c, p, (short) 23);
	}

}
