/*
 * Purchase prompt for billing item 8 over a dimmed screen. Every choice first sets the second
 * state to 0, which closes the menu. The middle choice always sets the third state to 1 and calls
 * Charging.sendSMS(8). The right choice does so only when MainActivity.ISCHANGE is false, and that
 * flag switches the drawing between the price-text layout and three alternate images.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

import galmeto.Charging;
import galmeto.MainActivity;
import galmeto.MyState;

public class Charging_008 extends DxSecondaryMenu {
	{
		buttons = new short[][] { {55, 235, 50, 50}, {410, 235, 50, 50},
				{225, 625, 110, 80} };
	}

	@Override
	protected void chooseLeft() {
		MyState.setSecondState((byte) 0);
	}

	@Override
	protected void chooseMiddle() {
		MyState.setSecondState((byte) 0);
		MyState.setThirdState((byte) 1);
		Charging.sendSMS((byte) 8);
	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
		if (!MainActivity.ISCHANGE) {
			MyState.setThirdState((byte) 1);
			Charging.sendSMS((byte) 8);
		}
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
	}

	@Override
	public void drawSecondaryMenu(Canvas canvas, Paint paint) {
		drawTranslucentCover(canvas, paint, 0, 0, getScreenWidth(),
				getScreenHeight(), 0x8f);
		drawImage(canvas, paint, 673, 240f, 427f, ANCHOR_HV, 0, 0.9f, 1f);

		if (!MainActivity.ISCHANGE) {
			drawImage(canvas, paint, 676, 225f, 625f, ANCHOR_HV);
			paint.setTextSize(20);
			drawString(canvas, paint, "仅需15元", 0xef8411, 45, getScreenHeight()
					/ 2 + 230, ANCHOR_BOTTOM);
			drawImage(canvas, paint, 692, 55f, 235f, ANCHOR_HV);
			// Without this return, the three ISCHANGE images would be drawn over the price layout
			// as well.
			return;
		}

		drawImage(canvas, paint, 665, 225f, 625f, ANCHOR_HV);
		drawImage(canvas, paint, 683, 225f, 545f, ANCHOR_HV);
		drawImage(canvas, paint, 549, 425f, 215f, ANCHOR_HV);
	}
}
