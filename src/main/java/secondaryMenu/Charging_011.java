/*
 * Shows a confirm popup whose purchase action resets the second state to 0, sets the third state
 * to 1 and calls Charging.sendSMS with code 12. MainActivity.ISCHANGE selects the artwork and
 * decides whether the right-hand choice sends anything.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

import galmeto.Charging;
import galmeto.MainActivity;
import galmeto.MyState;

public class Charging_011 extends DxSecondaryMenu {

	public Charging_011() {
		// The first two numbers of each entry match the centres where drawSecondaryMenu places the
		// close image (55,235) and the confirm image (225,625) with ANCHOR_HV.
		buttons = new short[][] { { 55, 235, 50, 50 }, { 410, 235, 50, 50 },// 框按钮
				{ 225, 625, 110, 80 },// 确认按钮
		};
	}

	@Override
	protected void chooseLeft() {
		MyState.setSecondState((byte) 0);
	}

	@Override
	protected void chooseMiddle() {
		MyState.setSecondState((byte) 0);
		MyState.setThirdState((byte) 1);
		Charging.sendSMS((byte) 12);
	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
		// With ISCHANGE set, this choice only closes the popup and sends nothing.
		if (!MainActivity.ISCHANGE) {
			MyState.setThirdState((byte) 1);
			Charging.sendSMS((byte) 12);
		}
	}

	@Override
	public void drawSecondaryMenu(Canvas c, Paint p) {
		drawTranslucentCover(c, p, 0, 0, getScreenWidth(), getScreenHeight(), 143);// 绘制弹窗背景
		drawImage(c, p, 694, (float) 240, (float) 427, ANCHOR_HV, 0, (float) 0.9,
				(float) 1);// 绘制弹窗背景框
		drawImage(c, p, MainActivity.ISCHANGE ? 665 : 676, (float) 225, (float) 625,
				ANCHOR_HV);//确认按钮
		if (MainActivity.ISCHANGE) {
			drawImage(c, p, 696, (float) 225, (float) 545, ANCHOR_HV);
			drawImage(c, p, 549, 425, 215, ANCHOR_HV);
		} else {

			p.setTextSize(20f);
			// 绘制提示文本
			drawString(c, p, "仅需1元", 15696913, 45, getScreenHeight() / 2 + 230,
					ANCHOR_BOTTOM);
			drawImage(c, p, 692, (float) 55, (float) 235, ANCHOR_HV);
		}
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
	}

}
