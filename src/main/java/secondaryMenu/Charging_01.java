/*
 * Single-area prompt over a dimmed screen. Its one touch rectangle is centred on (240,427), the
 * same point the image is anchored at. Left and right both close the menu and call
 * Charging.sendSMS(3). The middle choice does nothing.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

import galmeto.Charging;
import galmeto.MyState;

public class Charging_01 extends DxSecondaryMenu {
	{
		buttons = new short[][] { {240, 427, 480, 370} };
	}

	@Override
	protected void chooseLeft() {
		MyState.setSecondState((byte) 0);
		Charging.sendSMS((byte) 3);
	}

	@Override
	protected void chooseMiddle() {
	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
		Charging.sendSMS((byte) 3);
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
	}

	@Override
	public void drawSecondaryMenu(Canvas canvas, Paint paint) {
		drawTranslucentCover(canvas, paint, 0, 0, getScreenWidth(),
				getScreenHeight(), 0x8f);
		drawImage(canvas, paint, 1, 240f, 427f, ANCHOR_HV);
	}
}
