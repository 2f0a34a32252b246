/*
 * Exit confirmation dialog. The left choice sets MyState's exit flag. The right choice closes the
 * dialog by resetting the second state and, when special help 15 is flagged and
 * SaveData.isOriginal holds, opens that help.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

import lists.StateList;

import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.SaveData;

public class MyExit extends DxSecondaryMenu implements StateList {

	@Override
	protected void chooseLeft() {
		MyState.setExit(true);
	}

	@Override
	protected void chooseMiddle() {
	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
		if (SaveData.getSpecialHelpFlag(15) && SaveData.isOriginal()) {
			MyCanvas.setSpecialHelp(15);
		}
	}

	@Override
	public void drawSecondaryMenu(Canvas c, Paint p) {
		drawSecondaryMenu_normal(c, p);
		drawLeftString(c, p, (short) 22);
		drawRightString(c, p, (short) 23);
		drawDescription(c, p, 618);
	}

}
