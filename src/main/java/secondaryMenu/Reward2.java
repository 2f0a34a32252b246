/*
 * Reward popup without VIP extras. The panel fades and grows in over showTime ticks, then the
 * title and each entry of MyCanvas.rewardParameters are listed with their quantities. After the
 * animation a touch sets the base selection flags; chooseRight only resets the second state.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxSecondaryMenu;
import cyviTix.DxText;

import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.RewardParameter;

public class Reward2 extends DxSecondaryMenu {

	boolean isShow = true;
	int showTime = 120;

	DxText.TextStroke textStroke = new DxText.TextStroke(0);

	RewardParameter[] rewardParameters = MyCanvas.rewardParameters;

	@Override
	protected void chooseLeft() {

	}

	@Override
	protected void chooseMiddle() {

	}

	@Override
	protected void chooseRight() {
		MyState.setSecondState((byte) 0);
	}

	@Override
	public void drawSecondaryMenu(Canvas c, Paint p) {
		if (getRunTime() < showTime) {
			// At run time 30 the cover alpha is 143*30/120 = 35, the paint alpha is 63 and the
			// scale is 0.25. The paint alpha is put back to 255 afterwards.
			drawTranslucentCover(c, p, 0, 0, getScreenWidth(), getScreenHeight(), 143 * getRunTime() / showTime);// 绘制弹窗背景

			p.setAlpha(255 * getRunTime() / showTime);
			// 绘制奖励张布
			drawImage(c, p, 545, getScreenWidth() / 2, getScreenHeight() / 2,
					ANCHOR_HV, 0, (float) getRunTime() / showTime,
					(float) getRunTime() / showTime);
			p.setAlpha(255);

		} else {

			drawTranslucentCover(c, p, 0, 0, getScreenWidth(), getScreenHeight(), 143);// 绘制弹窗背景

			// 绘制奖励张布
			drawImage(c, p, 545, getScreenWidth() / 2, getScreenHeight() / 2, ANCHOR_HV);
			// 绘制提示
			p.setTextSize(40f);
			p.setColor(0x5f000000);
			textStroke.setColor(0x5f000000);
			DxText.drawString(c, p, "通关奖励", getScreenWidth() / 2, getScreenHeight() / 2 - 79, DxText.ANCHOR_MM,
					999, textStroke);
			p.setColor(0xffe9c107);
			textStroke.setColor(0xff390602);
			DxText.drawString(c, p, "通关奖励", getScreenWidth() / 2, getScreenHeight() / 2 - 81, DxText.ANCHOR_MM,
					999, textStroke);

			// Rows are 40 pixels apart and centred on screenHeight/2 + 7; a single reward sits
			// exactly there.
			float h = getScreenHeight() / 2 + (7 - (rewardParameters.length - 1) * 20);

			// 绘制奖励
			for (byte i = 0; i < rewardParameters.length; i++) {
				RewardParameter rewardPara = rewardParameters[i];
				drawImage(c, p, rewardPara.imgIndex, 150, h, ANCHOR_HV, 0, 0.6f, 0.6f);
				p.setTextSize(30f);
				// A shadow copy is drawn 2 pixels lower in translucent black, then the gold text
				// with a dark stroke goes on top.
				p.setColor(0x5f000000);
				textStroke.setColor(0x5f000000);
				DxText.drawString(c, p, "x" + rewardPara.rewardQuantity, 150 + 26, h + 2, DxText.ANCHOR_LM, 999,
						textStroke);
				p.setColor(0xffe9c107);
				textStroke.setColor(0xff390602);
				DxText.drawString(c, p, "x" + rewardPara.rewardQuantity, 150 + 26, h, DxText.ANCHOR_LM, 999,
						textStroke);

				h += 40;
			}
		}
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
		// Once the 120-tick intro ends, isShow clears and touchSecondaryMenu starts accepting a
		// tap.
		if (getRunTime() >= (showTime)) {// 动画展示完了，就可以按屏幕继续了
			isShow = false;
		}
	}

	@Override
	public void touchSecondaryMenu(MotionEvent motionEvent) {
		// isSelect makes only the first accepted touch set the flags.
		if (!isSelect && !isShow) {
			isKeyDown = true;
			isSelect = true;
		}
	}

}
