/*
 * Shows a background with an animated caption; the first touch sets first state 0 and calls
 * SaveData.setOriginal, and the back key does nothing.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyState;
import galmeto.SaveData;

public class MyChargingPoint extends DxMenu
{
	public MyChargingPoint()
	{
		// 初始化：构造函数
		super(null);
	}

	@Override
	protected void initState()
	{
	}

	/**
	 * In each 1800-unit cycle, 14 caption frames show for 60 units each during the first 840
	 * units, then none for the remaining 960.
	 */
	@Override
	public void drawMenu(Canvas cvs, Paint paint)
	{
		// 绘制背景
		drawImage(cvs, paint, 175);

		// 绘制文字
		if (getRunTime() % 1800 < 840)
			drawImage(cvs, paint, 176 + getRunTime() % 1800 / 60, 255.0F, 755.0F,
					ANCHOR_HV);
	}

	@Override
	protected void setGlobalState()
	{
		MyState.setFirstState((byte) 0);
		SaveData.setOriginal();
	}

	@Override
	public void touchMenu(MotionEvent event)
	{
		// 选择处理
		if (!isSelect && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// 选择
			selectedButton = 0;
			// The isSelect test keeps repeated presses from selecting again; setGlobalState holds
			// the action that follows.
			isSelect = true;
		}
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
	}
}// class
