/*
 * Draws the about screen: a title, then each description string wrapped character by character
 * into a 340-pixel column, then a back button; the back key or a tap on back returns to zeroth
 * state 2.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyState;

/**
 * 关于游戏的界面
 * 
 */
public class MyAbout extends DxMenu
{
	String[] aboutDescription = {
			"中文名称：植物保卫战",	// 植物保卫战
			"应用类型：射击类",	// 射击类
			"公司名称：示例游戏工作室",	// 公司信息
			"客服电话：4000000000",	// 客服电话
			"版本号：1.0",	// 版本号
			"本游戏版权归示例游戏工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，炫彩互动（中国电信）对此不承担任何法律责任。",	// 版权信息
	};

	public MyAbout()
	{
		super(null);
	}

	@Override
	public void drawMenu(Canvas cvs, Paint paint)
	{
		// 绘制背景
		drawMenu_normal(cvs, paint);

		// 绘制标题
		drawImage(cvs, paint, 626, getScreenWidth() / 2, 17.0F, ANCHOR_TH);

		// 绘制标题文字
		drawString(cvs, paint, (short) 10, getScreenWidth() / 2, 60,
				ANCHOR_HV);

		// Each call returns the start y of the next paragraph, so the strings stack downward in
		// order from 180.
		int startY = 180;

		for (byte i = 0; i < aboutDescription.length; ++i)
		{
			startY = drawString(cvs, paint, aboutDescription[i], startY, 340,
					false);
		}

		// 绘制返回按钮
		drawBack(cvs, paint);
	}

	/**
	 * 在宽度hspace内逐字绘制并自动换行，返回下一段的起始y
	 */
	int drawString(Canvas cv, Paint p, String s, int startY, int hspace,
			boolean isEdge)
	{
		char[] ch = s.toCharArray();

		// 起始x
		int startX = getScreenWidth() / 2 - hspace / 2;

		// 初始化
		p.setTextSize(30);
		setColor(p, 0xFFFFFF00);

		for (int i = 0; i < ch.length; ++i)
		{
			if (startX
					+ p.measureText(ch, i, 1) > getScreenWidth()
					/ 2 + hspace / 2)
			{
				// 初始位置
				startX = getScreenWidth() / 2 - hspace / 2;
				startY += 32;
			}
			drawChar(cv, p, ch[i], startX, startY);
			// 更改位置
			startX += p.measureText(ch, i, 1);
		}

		// Adds one line height plus 10 pixels as the gap after the paragraph's last line.
		return startY + 32 + 10;
	}

	@Override
	protected void initState()
	{
	}

	@Override
	public void keyDownMenuBack()
	{
		// 返回
		MyState.setZerothState((byte) 2);
	}

	@Override
	public void runMenu()
	{
		// 按钮运行处理
		runMenu_normal();
	}

	@Override
	protected void setGlobalState()
	{
		if (this.isBack())
			MyState.setZerothState((byte) 2);
	}

	@Override
	public void touchMenu(MotionEvent event)
	{
		// 检测是否点击到返回按钮
		checktouchBack(event);
	}
}
