/*
 * Animated reward popup for the entries in MyCanvas.rewardParameters. It fades and grows the panel
 * in over showTime ticks, then lists each reward and, for a positive VIP level, animates a bonus
 * card and a multiplier. A touch is accepted only after runSecondaryMenu clears isShow;
 * chooseRight closes the popup and advances the zeroth and first states.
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
import galmeto.SaveData;

public class Reward extends DxSecondaryMenu {

	boolean isShow = true;
	int showTime = 120;

	DxText.TextStroke textStroke = new DxText.TextStroke(0);

	/**
	 * Holds the array that MyCanvas.rewardParameters refers to when this popup is constructed.
	 */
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
		if (MyState.getZerothState() == 1) {
			MyState.setZerothState((byte) 2);
		}
		if (MyState.getFirstState() == 10) {
			MyState.setFirstState((byte) 0);
		}
	}

	@Override
	public void drawSecondaryMenu(Canvas c, Paint p) {
		if (getRunTime() < showTime) {
			// Cover and panel ramp linearly: at run time 60 the cover alpha is 143*60/120 = 71,
			// the paint alpha is 127 and the scale is 0.5. Multiplying before dividing keeps the
			// integer result from collapsing to 0.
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
			// Each text is drawn twice: a translucent black copy 2 pixels lower as a shadow, then
			// gold with a dark stroke on top.
			p.setColor(0x5f000000);
			textStroke.setColor(0x5f000000);
			DxText.drawString(c, p, "获得", getScreenWidth() / 2, getScreenHeight() / 2 - 79, DxText.ANCHOR_MM,
					999, textStroke);
			p.setColor(0xffe9c107);
			textStroke.setColor(0xff390602);
			DxText.drawString(c, p, "获得", getScreenWidth() / 2, getScreenHeight() / 2 - 81, DxText.ANCHOR_MM,
					999, textStroke);

			int viplv = SaveData.getViplv();
			// The first row is placed so the list, spaced 40 pixels apart, is centred on
			// screenHeight/2 + 7; with 3 rewards the rows sit at -33, 7 and 47.
			float h = getScreenHeight() / 2 + (7 - (rewardParameters.length - 1) * 20);

			if (viplv <= 0) {
				drawImage(c, p, 647, getScreenWidth() / 2 - 130, getScreenHeight() / 2 - 83,
						ANCHOR_HV);
			} else {
				if (getRunTime() - showTime >= 90) {
					if (getRunTime() - showTime < showTime + 90) {
						// Starting 90 ticks after the fade (run time 210), the card begins at
						// scale 3 and shrinks linearly to 1 at run time 330, one row above the
						// first reward.
						drawImage(c, p, 590, getScreenWidth() / 2 + 105, (h - 40), ANCHOR_HV, 0,
								1 + (showTime - (getRunTime() - showTime - 90f)) / showTime * 2,
								1 + (showTime - (getRunTime() - showTime - 90f)) / showTime * 2);// 绘制VIP增加经验卡
					} else {
						drawImage(c, p, 590, getScreenWidth() / 2 + 105, (h - 40), ANCHOR_HV);// 绘制VIP增加经验卡
					}
				}
			}

			// 绘制奖励
			for (byte i = 0; i < rewardParameters.length; i++) {
				RewardParameter rewardPara = rewardParameters[i];
				drawImage(c, p, rewardPara.imgIndex, 150, h, ANCHOR_HV, 0, 0.6f, 0.6f);
				p.setTextSize(30f);
				p.setColor(0x5f000000);
				textStroke.setColor(0x5f000000);
				DxText.drawString(c, p, "x" + rewardPara.rewardQuantity, 150 + 26, h + 2, DxText.ANCHOR_LM, 999,
						textStroke);
				p.setColor(0xffe9c107);
				textStroke.setColor(0xff390602);
				DxText.drawString(c, p, "x" + rewardPara.rewardQuantity, 150 + 26, h, DxText.ANCHOR_LM, 999,
						textStroke);

				if (viplv > 0) {
					// The multiplier viplv + 1 appears only after the card has finished shrinking,
					// past run time 330.
					if (getRunTime() - showTime > showTime + 90) {
						p.setTextSize(30f);
						p.setColor(0x5f000000);
						textStroke.setColor(0x5f000000);
						DxText.drawString(c, p, "x" + (viplv + 1), getScreenWidth() / 2 + 105, h + 2, DxText.ANCHOR_MM,
								999, textStroke);

						p.setColor(0xffe9c107);
						textStroke.setColor(0xff390602);
						DxText.drawString(c, p, "x" + (viplv + 1), getScreenWidth() / 2 + 105, h, DxText.ANCHOR_MM,
								999, textStroke);//绘制VIP增加经验卡个数
					}
				}

				h += 40;
			}
		}
	}

	@Override
	public void runSecondaryMenu() {
		super.runSecondaryMenu();
		if (SaveData.getViplv() > 0) {
			// VIP players wait 620 ticks so the card animation can finish; others may continue
			// after 120.
			if (getRunTime() >= (showTime + 500)) {// 动画展示完了，就可以按屏幕继续了
				isShow = false;
			}
		} else {
			if (getRunTime() >= (showTime)) {// 动画展示完了，就可以按屏幕继续了
				isShow = false;
			}
		}
	}

	@Override
	public void touchSecondaryMenu(MotionEvent motionEvent) {
		// Touches are ignored while isShow holds, and isSelect keeps the flags from being set more
		// than once.
		if (!isSelect && !isShow) {
			isKeyDown = true;
			isSelect = true;
		}
	}

}
