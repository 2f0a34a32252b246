/*
 * Achievement list screen: one row per ACHIEVEMENTS entry, scrolled by dragging, with a popup for
 * a single achievement. While the popup exists it draws on top and takes touches, the back key and
 * run updates, and it closes after being touched. Otherwise a tap without a drag selects a row,
 * and setGlobalState opens the popup for it. Completion flags from SaveData set the colours and
 * whether the popup shows the reward amount or question marks.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;
import cyviTix.DxSecondaryMenu;

import lists.AchievementList;

import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.SaveData;

/**
 * 成就界面
 * 
 */
public class MyAchievementMenu extends DxMenu implements AchievementList
{
	// 按钮数组
	static short[][] button;

	// 单个成就的详细内容
	AchievementDetailed achievementDetailed;

	private int tempFirstTouchY = 0; // 触屏时的第一个y坐标
	private boolean isTouch = false; // 是否触屏,再识别MOVE状态时需要再次判断
	private int tempY = 0;

	public MyAchievementMenu()
	{
		// initButton runs as the argument of the super call, so it must be static; it fills the
		// static button array before the base class receives it.
		super(initButton());
	}

	/**
	 * 初始化Button参数
	 */
	private static short[][] initButton()
	{
		// 创建数组
		button = new short[ACHIEVEMENTS.length][4];

		// 初始化
		for (byte i = 0; i < button.length; ++i)
		{
			// Rows are 70 pixels apart starting at y 146, so the last of n rows sits at 146 +
			// 70(n-1); the scroll limits are derived from that value.
			button[i][0] = (short) (getScreenWidth() / 2 + 20);
			button[i][1] = (short) (i * 70 + 146);
			button[i][2] = 250;
			button[i][3] = 60;
		}

		return button;
	}

	@Override
	public void drawMenu(Canvas cvs, Paint paint)
	{
		// 绘制背景
		drawImage(cvs, paint, 560);

		// 绘制边框中部
		drawImage(cvs, paint, 626, 0, 98, 462, 590, 245, 354, ANCHOR_HV);

		// 获取成就
		boolean[] achievement = SaveData.getAchievement();

		// 字符串颜色
		int strColor;

		// 百分比
		float percent;

		// percent rises from 0 to 1 over the first 1000 of every 2000 time units and falls back
		// over the next 1000, so completed titles pulse.
		if (getRunTime() % 2000 < 1000)
		{
			percent = (getRunTime() % 1000) / 1000f;
		} else
		{
			percent = (1000 - getRunTime() % 1000) / 1000f;
		}

		// Only the red channel varies: percent 0 gives 0x6BBB00 and percent 1 gives 0xBBBB00.
		strColor = (int) (0f * percent) + ((int) (0f * percent) + 187) * 0x100
				+ ((int) (80f * percent) + 107) * 0x10000;
		// 绘制成就
		for (byte i = 0; i < achievement.length; ++i)
		{
			// 到达一定程度后才显示按键，用于优化运行效率
			if (button[i][1] - getMoveY() >= 120
					&& button[i][1] - getMoveY() <= 600)
			{
				// button位置
				// 背景
				drawRect(cvs, paint, 0x555555, button[i][0], button[i][1]
						- getMoveY(), button[i][2], button[i][3], ANCHOR_HV);

				// 文字
				paint.setTextSize(45);

				// Rows whose scrolled y falls outside 120 to 600 are not drawn. A completed title
				// first gets a pass 2 pixels lower in the font colour; incomplete titles are grey.
				if (achievement[i])
				{
					// 成就文字描边
					drawString(cvs, paint, ACHIEVEMENTS[i][0], getFontColor(),
							button[i][0], button[i][1] - getMoveY() - 3,
							ANCHOR_HV);
				}

				drawString(cvs, paint, ACHIEVEMENTS[i][0], achievement[i] ? strColor
						: 0x888888, button[i][0], button[i][1] - getMoveY() - 5,
						ANCHOR_HV);

				paint.setTextSize(getFontSize());
			}
		}

		// 绘制边框
		drawImage(cvs, paint, 626, 0, 0, 462, 98, 245, 60, ANCHOR_HV);

		drawImage(cvs, paint, 626, 0, 638, 462, 115, 245, 706, ANCHOR_HV);

		// 文字
		drawTitle2(cvs, paint, (short) 7);

		// 绘制右侧滚动条
		drawScrollBar(cvs, paint, 0x555555, 0x999999, 100, 105, 18, 505, 20,
				(float) getMoveY()
						/ (button[button.length - 1][1] - 226 - 348 - 80));

		// 绘制返回
		drawBack(cvs, paint);

		// 绘制单个内容,应放在最后，否则会显示在背景或边框遮挡
		if (achievementDetailed != null)
			achievementDetailed.drawSecondaryMenu(cvs, paint);
	}

	@Override
	protected void initState()
	{
	}

	@Override
	public void keyDownMenuBack()
	{
		// 返回主界面
		if (achievementDetailed != null)
			achievementDetailed.keyDownSecondaryMenuBack();
		else
			MyState.setZerothState((byte) 2);
	}

	@Override
	public void runMenu()
	{
		// The popup is dropped on the run after it is touched, and the list does not scroll while
		// it is open.
		if (achievementDetailed != null)
		{
			achievementDetailed.runSecondaryMenu();
			// 清空成就细节内容
			if (achievementDetailed.isSelect)
				achievementDetailed = null;
		}
		// 按钮运行处理
		else
			runMenu_moveMenu(70, 0, 10);
	}

	@Override
	protected void setGlobalState()
	{
		if (selectedButton >= 0)
		{
			achievementDetailed = new AchievementDetailed(selectedButton);
		} else
		{
			// 返回主界面
			if (this.isBack())
			{
				MyState.setZerothState((byte) 2);
			}
		}
	}

	@Override
	public void touchMenu(MotionEvent event)
	{// 当单个内容出现时，屏蔽触屏部分
		if (achievementDetailed != null)
			achievementDetailed.touchSecondaryMenu(event);
		else if (!touchMenu_moveMenu(event))
		{
			// 选择处理
			short x = (short) (event.getX() * getScreenWidth() / getActWidth());
			short y = (short) (event.getY() * getScreenHeight() / getActHeight());

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					tempFirstTouchY = y;
					isTouch = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// 未触屏
					if (!isTouch)
						return;

					// 移动状态判断
					if (!isMove)
					{
						// A drag starts only once the finger is more than 20 pixels from where it
						// went down; smaller motion still counts as a tap.
						if (y - 20 > tempFirstTouchY
								|| y + 20 < tempFirstTouchY)
						{
							isMove = true;
						} else
						{
							break;
						}
					}

					// tempY holds the previous event's y, so each MOVE scrolls by twice the
					// distance since then, in the opposite direction to the finger.
					tempMoveY -= (y - tempY) * 2;

					if (tempMoveY < 0)
						tempMoveY = 0;

					// The scroll is capped at the last row's y minus 646; with 10 rows the last is
					// at 776, so scrolling stops at 130.
					if (tempMoveY > button[button.length - 1][1] - 420 - 226)
						tempMoveY = button[button.length - 1][1] - 420 - 226;
					break;
				case MotionEvent.ACTION_UP:
					// 未触屏
					if (!isTouch)
						return;

					isTouch = false;

					// 如果是移动,抛掉这次动作
					if (isMove)
					{
						isMove = false;
						break;
					}

					// Taps are tested only for y between 110 and 600, and checkTouch also receives
					// the scroll offset moveY.
					if (y >= 110 && y <= 600)
						selectedButton = checkTouch(moveY, x, y);

					// 选中
					if (selectedButton != -1)
						isSelect = true;
					break;
			}

			tempY = y;
			checktouchBack(event);
		}
	}

	/**
	 * 成就界面的内部类
	 * 
	 * 
	 */
	private class AchievementDetailed extends DxSecondaryMenu
	{
		// 选中的成就索引
		byte selectedAchievement;

		// 成就细节单元模块的构造函数
		private AchievementDetailed(byte index)
		{
			selectedAchievement = index;
		}

		@Override
		public void drawSecondaryMenu(Canvas cvs, Paint paint)
		{
			// 填成黑屏
			drawTranslucentCover(cvs, paint, 0, 0, getScreenWidth(),
					getScreenHeight(), 0x8f);

			// 绘制对框
			drawImage(cvs, paint, 627, getScreenWidth() / 2,
					getScreenHeight() / 2, ANCHOR_HV);

			// 判断是成就是否完成
			boolean isComplete = SaveData.getAchievement(selectedAchievement);

			// 成就名称

			paint.setTextSize(50);

			drawString(cvs, paint, ACHIEVEMENTS[selectedAchievement][0],
					isComplete ? 0xFFFF00 : 0x888888, getScreenWidth() / 2,
					350, ANCHOR_HV);

			// 内容描述
			paint.setTextSize(30);

			String des = ACHIEVEMENTS[selectedAchievement][1];

			// Lines hold 10 characters and sit 36 pixels apart; the start rises 18 per extra line
			// to centre the block on 430. With 25 characters there are 3 lines, at 394, 430 and
			// 466.
			short dY = (short) (430 - (des.length() - 1) / 10 * 18); // 每行的起始y坐标

			for (byte i = 0; i * 10 < des.length(); ++i)
			{
				drawString(
						cvs,
						paint,
						des.substring(
								i * 10,
								i * 10 + 10 > des.length() ? des.length() : i
										* 10 + 10),
						getFontColor(),
						getScreenWidth() / 2 - 2,
						dY + i * 36, ANCHOR_HV);
			}

			// 金币奖励
			drawString(cvs, paint, "奖励：" + (isComplete ? (ACHIEVEMENT_REWARD[selectedAchievement] + "G") : "??????????"),
					getFontColor(), getScreenWidth() / 2, 500, ANCHOR_HV);

			paint.setTextSize(getFontSize());
		}

		@Override
		protected void chooseLeft()
		{
		}

		@Override
		protected void chooseMiddle()
		{
		}

		@Override
		protected void chooseRight()
		{
		}

		private boolean isSelect = false;

		@Override
		public void runSecondaryMenu()
		{
		}

		@Override
		public void touchSecondaryMenu(MotionEvent event)
		{
			// Any press plays a sound and marks the popup so runMenu drops it.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// 音效
				MyCanvas.setSE((byte) 16);

				isSelect = true;
			}
		}

	}

}
