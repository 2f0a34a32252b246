/*
 * Two-choice prompt labelled 103 and 21, with no description. chooseLeft or chooseRight stores the
 * side in isLeft and sets isRunEnd, so callers should read isLeft only once isRunEnd is true.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

public class IsGotoBossRush extends DxSecondaryMenu {

	public boolean isRunEnd = false;
	public boolean isLeft;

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
		drawLeftString(c, p, (short) 103);
		drawRightString(c, p, (short) 21);
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
	}

}
