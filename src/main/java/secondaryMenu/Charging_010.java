/*
 * Purchase prompt that sends billing item 11, drawn over a dimmed screen. Every choice first sets
 * the second state to 0, which closes the menu. The middle choice always sets the third state to 1
 * and calls Charging.sendSMS(11). The right choice does so only while MainActivity.ISCHANGE is
 * false. That flag also chooses between drawing the price text with two images and drawing three
 * other images.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

import galmeto.Charging;
import galmeto.MainActivity;
import galmeto.MyState;

public class Charging_010 extends DxSecondaryMenu {
	public static int saveDate = 0;
	public static boolean isGet = false;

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
		Charging.sendSMS((byte) 11);
	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
		if (!MainActivity.ISCHANGE) {
			MyState.setThirdState((byte) 1);
			Charging.sendSMS((byte) 11);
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
		drawImage(canvas, paint, 693, 240f, 427f, ANCHOR_HV, 0, 0.9f, 1f);
		if (!MainActivity.ISCHANGE) {
			drawImage(canvas, paint, 676, 225f, 625f, ANCHOR_HV);
			paint.setTextSize(20);
			// The text sits at x 45 and at half the screen height plus 230, so an 854-pixel-high
			// screen puts it at y 657.
			drawString(canvas, paint, "仅需0.1元", 0xef8411, 45, getScreenHeight()
					/ 2 + 230, ANCHOR_BOTTOM);
			drawImage(canvas, paint, 692, 55f, 235f, ANCHOR_HV);
			// Returning here keeps the three ISCHANGE images from being drawn over this layout.
			return;
		}
		drawImage(canvas, paint, 665, 225f, 625f, ANCHOR_HV);
		drawImage(canvas, paint, 695, 225f, 545f, ANCHOR_HV);
		drawImage(canvas, paint, 549, 425f, 215f, ANCHOR_HV);
	}
}
