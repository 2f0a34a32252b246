/*
 * Works the same way as the code-12 popup but calls Charging.sendSMS with code 10: confirming
 * closes the second state, sets the third state to 1 and sends the request. MainActivity.ISCHANGE
 * switches the artwork and stops the right-hand choice from sending.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;

import galmeto.Charging;
import galmeto.MainActivity;
import galmeto.MyState;
import galmeto.SaveData;

public class Charging_02 extends DxSecondaryMenu {

	public Charging_02() {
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
		Charging.sendSMS((byte) 10);
	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
		// When ISCHANGE is true, this only closes the popup.
		if (!MainActivity.ISCHANGE) {
			MyState.setThirdState((byte) 1);
			Charging.sendSMS((byte) 10);
		}
	}

	@Override
	public void drawSecondaryMenu(Canvas c, Paint p) {
		drawTranslucentCover(c, p, 0, 0, getScreenWidth(), getScreenHeight(), 143);// 绘制弹窗背景
		drawImage(c, p, 675, (float) 240, (float) 427, ANCHOR_HV, 0, (float) 0.9, (float) 1);// 绘制弹窗背景框

		// The confirm image is picked three ways: 665 when ISCHANGE is set, otherwise 677 if
		// SaveData.isCL3 holds, else 676.
		if (MainActivity.ISCHANGE) {
			drawImage(c, p, 665, (float) 225, (float) 625, ANCHOR_HV);//确认按钮
		} else {
			if(SaveData.isCL3){
				drawImage(c, p, 677, (float) 225, (float) 625, ANCHOR_HV);//确认按钮
			}else{
				drawImage(c, p, 676, (float) 225, (float) 625, ANCHOR_HV);//确认按钮
			}
		}
		// The second ISCHANGE check draws the body: images 685 and 549 in one mode, or the price
		// prompt plus the close image at the first button's centre otherwise.
		if (MainActivity.ISCHANGE) {
			drawImage(c, p, 685, (float) 225, (float) 545, ANCHOR_HV);
			drawImage(c, p, 549, 425, 215, ANCHOR_HV);
		} else {

			p.setTextSize(20f);
			// 绘制提示文本
			drawString(c, p, "仅需25元", 15696913, 45, getScreenHeight() / 2 + 230,
					ANCHOR_BOTTOM);
			drawImage(c, p, 692, (float) 55, (float) 235, ANCHOR_HV);//x按钮
		}
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
	}

}
