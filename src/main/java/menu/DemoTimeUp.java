/*
 * Shows a dark cover and a dialog when trial play ends, counts down the seconds left and ends the
 * process once more than 10 seconds have passed; touches and the back key are ignored.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;
import cyviTix.GlobalConstant;

import galmeto.MyCanvas;

public class DemoTimeUp extends DxMenu
{
	public DemoTimeUp()
	{
		super(null);
	}

	@Override
	protected void initState()
	{
	}

	@Override
	public void drawMenu(Canvas cvs, Paint paint)
	{
		// 填成黑屏
		drawTranslucentCover(cvs, paint, 0, 0, getScreenWidth(),
				getScreenHeight(), 0xdf);

		// 绘制对框
		drawImage(cvs, paint, 627, getScreenWidth() / 2,
				getScreenHeight() / 2, ANCHOR_HV);

		drawString(cvs, paint, "试玩时间结束。", getFontColor(),
				getScreenWidth() / 2, getScreenHeight() / 2 - 20, ANCHOR_HV);

		// The elapsed difference is treated as milliseconds: at 3500 the integer division gives 3,
		// so 7 seconds are shown.
		drawString(cvs, paint, "剩余"
				+ (10 - (MyCanvas.demoTime - GlobalConstant.demoTime) / 1000)
				+ "秒结束游戏。", getFontColor(), getScreenWidth() / 2, getScreenHeight()
				/ 2 + 20, ANCHOR_HV);
	}

	@Override
	protected void setGlobalState()
	{
	}
	
	@Override
	public void keyDownMenuBack()
	{
	}

	@Override
	public void runMenu()
	{
		// 按钮运行处理
		runMenu_normal();

		// 使用时间
		if (MyCanvas.demoTime - GlobalConstant.demoTime > 10 * 1000)
		{
			System.exit(0);
		}
	}

	@Override
	public void touchMenu(MotionEvent event)
	{
	}
}
