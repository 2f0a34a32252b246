/*
 * Daily task screen: draws three task rows, a back button and a purchase button, and turns taps
 * into reward claims, state changes or a purchase. Each frame drawMenu reads the VIP level from
 * SaveData and task progress from the MissionParameter of MyDailyTasks. The base class or
 * touchMenu picks a button index, and setGlobalState acts on it: 0 to 2 claim rewards, 3 goes
 * back, and 4 is set only by touchMenu for the purchase area. The purchase button blinks between
 * two images every 90 time units.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;
import cyviTix.DxText;

import lists.MissionList;

import galmeto.Charging;
import galmeto.MainActivity;
import galmeto.MissionParameter;
import galmeto.MyCanvas;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.RewardParameter;
import galmeto.SaveData;

public class DailyTasks extends DxMenu
{
	// 中文数字数组
	static final char[] CHINESE_NUMBER = { '一', '二', '三' };

	// 文字描边
	DxText.TextStroke textStroke;

	public DailyTasks()
	{
		// Entries 0 to 2 are the task rows and entry 3 is the back button; drawMenu places every
		// piece of a row relative to the first two values of its entry, so moving an entry moves
		// all of its contents.
		super(new short[][]{{239, 267, 462, 112},
				                   {239, 391, 462, 112}, {239, 514, 462, 112},
				                   {453, 172, 39, 39},// 0~3页面按钮
		}); // 按钮数组

		// 初始化
		textStroke = new DxText.TextStroke(0xFF3D1D00);
	}

	@Override
	public void drawMenu(Canvas cvs, Paint paint)
	{
		// 绘制常规内容
		drawMenu_normal(cvs, paint);

		// 绘制标题
		drawImage(cvs, paint, 561, getScreenWidth() / 2, 197.0F, ANCHOR_TH);

		drawImage(cvs, paint, 582, getScreenWidth() / 2, 107.0F, ANCHOR_TH);

		// VIP等级
		int vipLv = SaveData.getViplv();

		// Level 0 is an ordinary player; any higher level prints "Lv." with the level, and rewards
		// show a multiplier of level plus one.
		if (vipLv == 0)
		{
			// 普通玩家图片
			drawImage(cvs, paint, 647, 59.0F, 185.0F, ANCHOR_HV);
		} else
		{
			// vip玩家图片
			drawImage(cvs, paint, 646, 59.0F, 185.0F, ANCHOR_HV);

			// vip等级
			paint.setTextSize(18);
			paint.setColor(0xFFFFE723);
			DxText.drawString(cvs, paint, "Lv." + vipLv, 87, 190, DxText.ANCHOR_MM, 999, null);
		}

		// 任务参数
		MissionParameter mp = MyDailyTasks.getMissionParameter();

		// 绘制任务
		for (byte i = 0; i < 3; ++i)
		{
			// 背景
			drawImage(cvs, paint, 583, buttons[i][0], buttons[i][1], ANCHOR_HV);

			// 文字
			// 任务1
			paint.setTextSize(20);
			paint.setColor(Color.WHITE);
			textStroke.setColor(0xFF3D1D00);
			// Labels are looked up in CHINESE_NUMBER by row, so it must hold one entry per task
			// row.
			DxText.drawString(cvs, paint, "任务" + CHINESE_NUMBER[i],
					buttons[i][0] - 161, buttons[i][1] - 41, DxText.ANCHOR_MM, 999,
					textStroke);

			// Row 0 is the timed task with three tiers; rows 1 and 2 are counted tasks with a
			// single bar each.
			if (i == 0)// 计时任务
			{
				// 计算条件完成程度
				float percent;

				// 计时任务
				for (byte j = 0; j < 3; ++j)
				{
					// 金币背景
					drawImage(cvs, paint, 588, buttons[i][0] - 160 + j * 112,
							buttons[i][1] + 23, ANCHOR_HV);

					// 计算条件完成程度
					percent = (float) (mp.getParameter(i)
							- j * mp.getFullValue(i)) / mp.getFullValue(i);
					// Each tier covers one full value of progress: tier j fills by (parameter -
					// j*full)/full, clamped to 0..1. With full 10 and parameter 15, tier 0 is 1,
					// tier 1 is 0.5 and tier 2 is 0. The bar image region drawn below is that
					// fraction of the image's width, so at 0 nothing is filled.
					if (percent < 0)
						percent = 0;
					if (percent > 1)
						percent = 1;

					// 进度条空填充
					drawImage(cvs, paint, 585, (int) (getImageWidth(585)
							* (1 - percent)), 0, (int) (getImageWidth(585)
							* percent), getImageHeight(585), buttons[i][0] - 209
							+ j * 112, buttons[i][1] + 23, ANCHOR_LV);

					// 进度条边框
					drawImage(cvs, paint, 587, buttons[i][0] - 213 + j * 112,
							buttons[i][1] + 23, ANCHOR_LV);

					// 任务时间
					paint.setTextSize(20);
					// Each label is drawn twice, first 2 pixels lower in a dark colour and then in
					// the light colour, giving a shadow; the tiers read 8, 16 and 24 minutes.
					paint.setColor(0xFFC45700);
					DxText.drawString(cvs, paint, (j + 1) * 8 + "分钟",
							buttons[i][0] - 115 + j * 112, buttons[i][1] - 15,
							DxText.ANCHOR_RT, 999, null);
					paint.setColor(0xFFE8D700);
					DxText.drawString(cvs, paint, (j + 1) * 8 + "分钟",
							buttons[i][0] - 115 + j * 112, buttons[i][1] - 17,
							DxText.ANCHOR_RT, 999, null);

					// 金币图片
					drawImage(cvs, paint, 482, buttons[i][0] - 200
							+ ((vipLv > 0) ? 0 : 10) + j * 112,
							buttons[i][1] + 23, ANCHOR_HV, 0, 0.3f, 0.3f);

					// 奖励金币数
					paint.setTextSize(20);
					paint.setColor(Color.WHITE);
					textStroke.setColor(0xFF000000);

					// With VIP level 2 a tier shows its base reward followed by "x3"; non-VIP
					// players have no suffix, and their coin icon sits 10 pixels further right.
					DxText.drawString(cvs, paint, MissionList.TIME_AWARD[j]
							+ ((vipLv > 0) ? ("x" + (vipLv + 1)) : ""),
							buttons[i][0] - 155 + j * 112, buttons[i][1] + 23,
							DxText.ANCHOR_MM, 999, textStroke);
				}
			} else
			// 两种常规任务
			{
				// 任务名背景
				drawImage(cvs, paint, 584, buttons[i][0] - 161,
						buttons[i][1] + 11, ANCHOR_HV);

				if (vipLv > 0)
				{
					// VIP等级
					paint.setTextSize(18);
					paint.setColor(0xFFC45700);
					DxText.drawString(cvs, paint, "任务奖励x" + (vipLv + 1),
							buttons[i][0] - 161, buttons[i][1] + 4, DxText.ANCHOR_MM, 999,
							null);

					paint.setColor(0xFFE8D700);
					DxText.drawString(cvs, paint, "任务奖励x" + (vipLv + 1),
							buttons[i][0] - 161, buttons[i][1] + 3, DxText.ANCHOR_MM, 999,
							null);

					// VIPimg
					drawImage(cvs, paint, 590, buttons[i][0] - 161,
							buttons[i][1] - 19, ANCHOR_HV);
				} else
				{
					// 奖励
					paint.setTextSize(18);
					paint.setColor(0xFFC45700);
					DxText.drawString(cvs, paint, "任务奖励", buttons[i][0] - 161,
							buttons[i][1] + 2, DxText.ANCHOR_MM, 999, null);
					paint.setColor(0xFFE8D700);
					DxText.drawString(cvs, paint, "任务奖励", buttons[i][0] - 161,
							buttons[i][1], DxText.ANCHOR_MM, 999, null);
				}

				// 金币图片
				drawImage(cvs, paint, 482, buttons[i][0] - 193,
						buttons[i][1] + 23, ANCHOR_HV, 0, 0.3f, 0.3f);

				paint.setTextSize(20);
				// 奖励数值
				paint.setColor(0xFFC45700);
				DxText.drawString(cvs, paint, mp.getAward(i)
						+ "", buttons[i][0] - 156, buttons[i][1] + 25, DxText.ANCHOR_MM, 999,
						null);
				paint.setColor(0xFFE8D700);
				DxText.drawString(cvs, paint, mp.getAward(i)
						+ "", buttons[i][0] - 156, buttons[i][1] + 23, DxText.ANCHOR_MM, 999,
						null);

				// 任务名称
				paint.setTextSize(20);
				paint.setColor(0xFFC45700);
				DxText.drawString(cvs, paint, mp.getName(i), buttons[i][0] - 96,
						buttons[i][1] - 15, DxText.ANCHOR_LT, 999, null);
				paint.setColor(0xFFE8D700);
				DxText.drawString(cvs, paint, mp.getName(i), buttons[i][0] - 96,
						buttons[i][1] - 17, DxText.ANCHOR_LT, 999, null);

				// 进度条背景
				drawImage(cvs, paint, 589, buttons[i][0] + 4,
						buttons[i][1] + 23, ANCHOR_HV);

				// 进度条数值
				float percent = (float) mp.getParameter(i)
						/ mp.getFullValue(i);

				// 进度条空填充
				drawImage(cvs, paint, 586, (int) (getImageWidth(586)
						* (1 - percent)), 0, (int) (getImageWidth(586)
						* percent), getImageHeight(586), buttons[i][0] - 102,
						buttons[i][1] + 23, ANCHOR_LV);

				// 进度条边框
				drawImage(cvs, paint, 587, buttons[i][0] - 106, buttons[i][1]
						+ 23, ANCHOR_LV);

				// 数值
				paint.setTextSize(20);
				paint.setColor(Color.WHITE);
				textStroke.setColor(0xFF000000);
				// The counted bar fills by parameter over full value, and the exact figures are
				// printed here as parameter/full.
				DxText.drawString(cvs, paint, mp.getParameter(i) + "/"
						+ mp.getFullValue(i), buttons[i][0] + 4, buttons[i][1]
						+ 23, DxText.ANCHOR_MM, 999, textStroke);
			}

			// 领取标记
			drawImage(cvs, paint,
					(!mp.isMissionReceived(i) && mp.isMissionClear(i)) ? 535
							: 537, buttons[i][0] + 168, buttons[i][1] + 9, ANCHOR_HV);
		}

		// 返回标记
		drawImage(cvs, paint, 549, buttons[3][0], buttons[3][1], ANCHOR_HV);

		// VIP购买图片按钮
		if (vipLv > 0)
		{
			// VIP至尊购买
			drawImage(cvs, paint, getRunTime() / 90 % 2 + 538, 240.0F, 700.0F, ANCHOR_HV);

			// vip说明
			drawImage(cvs, paint, 688, 74.0F, 758.0F, ANCHOR_HV);
		} else
		{
			// 普通购买
			drawImage(cvs, paint, getRunTime() / 90 % 2 + 533, 240.0F, 700.0F, ANCHOR_HV);

			// 图像说明
			drawImage(cvs, paint, 687, 74.0F, 758.0F, ANCHOR_HV);
		}
	}

	@Override
	protected void initState()
	{
	}

	/**
	 * 返回键按下
	 */
	public void keyDownMenuBack()
	{
		// Goes to first state 1 when the zeroth state is 3 and to 0 otherwise, the same choice the
		// back button makes in setGlobalState.
		if (MyState.getZerothState() == 3)
		{
			MyState.setFirstState((byte) 1);
		} else
		{
			MyState.setFirstState((byte) 0);
		}
	}

	@Override
	public void runMenu()
	{
		// 按钮运行处理
		runMenu_normal();
	}

	/**
	 * 触屏事件的移动没有屏蔽
	 */
	@Override
	public void touchMenu(MotionEvent event)
	{
		// 通用触屏处理
		touchMenu_normal(event);

		// 触屏检测
		// 转换点坐标
		short x = (short) (event.getX() * getScreenWidth() / getActWidth());
		// Touch coordinates are scaled from the real view size to the layout's screen size, so hit
		// tests line up with the drawn positions.
		short y = (short) (event.getY() * getScreenHeight() / getActHeight());

		// 按压,购买按钮
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& isHit_pointToRectangle(x, y, 240, 720, 400, 220, ANCHOR_HV))
		{
			// The purchase area is not in the button array, so a press inside the 400 by 220 area
			// around (240, 720) selects index 4 by hand.
			selectedButton = 4;
			isSelect = true;
		}
	}

	@Override
	protected void setGlobalState()
	{
		// Rows 0 to 2 pay only when the task is cleared and not yet received; the received flag is
		// set right after the reward, so later taps on that row fail the check and pay nothing.
		switch (selectedButton)
		{
			// 任务档位
			case 0:
			case 1:
			case 2:
			{
				// 任务数据
				MissionParameter mp = MyDailyTasks.getMissionParameter();

				// 判断任务是否已领取
				if (!mp.isMissionReceived(selectedButton)
						&& mp.isMissionClear(selectedButton))
				{
					// 设置奖励
					MyCanvas.setReward(new RewardParameter(
							(byte) 3,
							mp.getAward(selectedButton), true));

					// 标记为已领取
					mp.setMissionReceived(selectedButton);
				}
			}
			break;

			// 返回
			case 3:
			{
				if (MyState.getZerothState() == 3)
				{
					MyState.setFirstState((byte) 1);
				} else
				{
					MyState.setFirstState((byte) 0);
				}
			}
			break;

			// 购买
			case 4:
			{
				// When ISCHANGE is set, the purchase opens second state 9 instead of calling
				// Charging.sendSMS directly.
				if (MainActivity.ISCHANGE)
					MyState.setSecondState((byte) 9);
				else
					Charging.sendSMS((byte) 1);
			}
		}
	}
}
