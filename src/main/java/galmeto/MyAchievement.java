/*
 * Checks and awards achievements and shows a slide-in banner for each one earned. checkAchievement
 * picks a group of checks from a mode byte. Each check reads saved counters or the current run
 * from SaveData and MyGame, finds every threshold that has been reached, and calls setAchievement
 * for any id not already saved. setAchievement stores the id, marks it new, queues an
 * AchievementEffect, requests sound 28 and adds the gold reward. drawAchievement is called each
 * frame and draws the queued banners, dropping each one once its time runs out.
 */
package galmeto;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxTools;

import java.util.Vector;

import lists.AchievementList;
import lists.AudioList;
import lists.ImageList;

import playing.MyGame;

/*******************************************************************************************/
/** 成就 */
public class MyAchievement extends DxTools implements AchievementList, ImageList, AudioList
{
	/** 杀敌成就 */
	private static final int[] killEnemyNumberList = new int[]
	{
		50,
		100,
		500,
		1000,
		5000,
		10000,
		50000
	};
	
	/** 杀Boss成就 */
	private static final int[] killBossNumberList = new int[]
	{
		10,
		20,
		50,
		100,
		200
	};
	
	/** 跑酷里程成就 */
	private static final int[] distanceList = new int[]
	{
		1000,
		2000,
		5000,
		10000,
		15000,
		20000,
		25000
	};
	
	/** 新获得的成就 */
	public static boolean[] isNewAchievement = new boolean[ACHIEVEMENTS.length];
	
	/** 绘制成就延时 */
	static final int EFFECT_TIME_ACHIEVEMENT = 2000;
	//成就绘制参数
	private static int flag_drawAchievement = -1;
	/**
	 * Queue of banners still on screen; setAchievement appends to it and drawAchievement removes
	 * expired entries.
	 */
	private static Vector<AchievementEffect> achievementEffect = new Vector<MyAchievement.AchievementEffect>();
	
	
	/*************************************成就类*************************************************/
	private static class AchievementEffect
	{
		//ID
		private int effectID = 0;
		
		//运行时间
		private int effectRunTime = 0;
		
		/**
		 * The banner starts 50 px above the top edge and is moved by a fixed step each frame, so
		 * how far it travels depends on the frame time.
		 */
		private int effectX = 240, effectY = -50;
		
		private AchievementEffect(int effectID)
		{
			this.effectID = effectID;
		}
		
		/**
		 * Draws one frame of the banner and returns true once it has been shown longer than
		 * EFFECT_TIME_ACHIEVEMENT. With 50 ms frames, run times 0 to 250 give six downward steps,
		 * taking y from -50 to 28; from 1750 on it climbs back by the same step.
		 */
		private boolean drawAchievementEffect(Canvas myCanvas, Paint myPaint)
		{
			if(effectRunTime<=250)
				effectY += 13;
			else if(effectRunTime>=1750)
				effectY -= 13;
			
			drawImage(myCanvas, myPaint, 604, effectX, effectY, ANCHOR_HV);
			
			myPaint.setTextSize(30.0f);
			// The title is column 0 of the ACHIEVEMENTS row, offset 38 px right and 38 px up from
			// the banner centre; the reward line sits 35 px lower.
			drawString(myCanvas, myPaint, ACHIEVEMENTS[effectID][0], 0xffffff, effectX + 38, effectY - 38, ANCHOR_TH);
			
			myPaint.setTextSize(25.0f);
			drawString(myCanvas, myPaint, "获得阳光" + ACHIEVEMENT_REWARD[effectID], 0xffffff, effectX + 38, effectY - 3, ANCHOR_TH);

			// The shared Paint's size is put back so that later text drawn with it keeps the
			// default size.
			myPaint.setTextSize(getFontSize());	
			
			// Time is added after drawing, so the last frame is still drawn before the method
			// reports the banner as finished.
			effectRunTime+=getSleepTime();
			//删除
			if(effectRunTime>EFFECT_TIME_ACHIEVEMENT)
				return true;
			else
				return false;
		
		}
	}
	
	/*******************************************************************************************/
	/** 全局状态 */
	public final static byte MODE_GAMEEND = 0;
	/** 主线结束状态 */
	public final static byte MODE_STORY_GAMEEND = 1;
	/** 无尽模式结束 */
	public final static byte MODE_LIMITLESS_GAMEEND = 2;
	/** 解救英雄 */
	public final static byte MODE_RESCUEHERO = 3;
	/** 偷取金币 */
	public final static byte MODE_STEALING = 4;
	/** 购买英雄 */
	public final static byte MODE_BUYHERO = 5;
	/** 英雄升级 */
	public final static byte MODE_LEVELUP = 6;
	/** 被偷了(进入管家主界面) */
	public final static byte MODE_STOLENED = 7;

	/*******************************************************************************************/
	/** 检测成就(全局) : 一关打完检测 */
	public static void checkAchievement(byte mode)
	{
		// MODE_GAMEEND and MODE_STEALING have no case other than their own or none at all:
		// MODE_STEALING matches nothing, so the call does nothing for it.
		switch (mode)
		{
		case MODE_GAMEEND:
			//检测杀敌成就
			checkKillEnemyNumber();
			//检测杀Boss成就
			checkKillBossNumber();
			//检测失败过关成就
			if(!SaveData.getAchievement(33)&&-MyGame.distance<1000&&MyGame.getHeroQuantity()==0)
			{
				setAchievement(33);
			}
			break;
		case MODE_STORY_GAMEEND:
			//检测主线成就
			checkStoryAchievement();
			break;
		case MODE_LIMITLESS_GAMEEND:
			//检测无尽模式成就
			checkLimitlessAchievement();
			break;
		case MODE_RESCUEHERO:
			//检测解救英雄成就
			checkRescueHero();
			break;
		case MODE_BUYHERO:
			checkBuyHero();
			break;
		case MODE_LEVELUP:
			checkHeroLevelUp();
			break;
		case MODE_STOLENED:
			// Achievement 34 is granted once the saved stolen count reaches 10.
			if(!SaveData.getAchievement(34)&&SaveData.getStolenNumber()>=10)
				MyAchievement.setAchievement(34);
			break;
		}
	}
	
	/** 检测购买英雄成就 */
	private static void checkBuyHero()
	{
		//所有英雄都已购买
		if(SaveData.getAchievement(35)==false)
		{
			int[] heroLvs = SaveData.getHeroLevel();
			for(byte i=0;i<heroLvs.length;i++)
			{
				// A negative level means that hero has not been bought, so the method returns
				// early and achievement 35 waits until every entry is 0 or higher.
				if(heroLvs[i]<0)
					return;
			}
			MyAchievement.setAchievement(35);
		}
	}
	
	/** 检测英雄升级成就 */
	private static void checkHeroLevelUp()
	{
		// Achievement 36 needs any hero at level 9 or above, and 37 needs every hero there. If the
		// level array is empty, isAllMax stays true.
		boolean isAllMax = false;
		int[] heroLvs = SaveData.getHeroLevel();
		isAllMax = true;
		for(byte i=0;i<heroLvs.length;i++)
		{
			if(heroLvs[i]>=9)
			{
				if(!SaveData.getAchievement(36))
					MyAchievement.setAchievement(36);
			}else
			{
				isAllMax = false;
			}
		}
		if(!SaveData.getAchievement(37)&&isAllMax)
		{
			MyAchievement.setAchievement(37);
		}
	}
	
	/** 检测杀Boss成就 */
	private static void checkKillBossNumber()
	{
		// Counts how many of the ascending thresholds the total has reached and grants ids 24 up
		// to 24+i-1. For example, 55 bosses reach 10, 20 and 50, so i is 3 and ids 24, 25 and 26
		// are granted.
		int i = 0;
		int number = SaveData.getKillBossNumber();
		while(i<MyAchievement.killBossNumberList.length && number>=MyAchievement.killBossNumberList[i])
		{
			i++;
		}
		for(byte j=0;j<i;j++)
		{
			if(!SaveData.getAchievement(j+24))
				setAchievement(j+24);
		}
	}

	/** 检测杀敌成就 */
	private static void checkKillEnemyNumber()
	{
		int i = 0;
		int number = SaveData.getKillEnemyNumber();
		// The scan stops at the first threshold not reached, which relies on the table being in
		// ascending order. For example, 120 kills give i = 2, which grants ids 0 and 1.
		while(i<MyAchievement.killEnemyNumberList.length && number>=MyAchievement.killEnemyNumberList[i])
		{
			i++;
		}
		for(byte j=0;j<i;j++)
		{
			if(!SaveData.getAchievement(j+0))
				setAchievement(j+0);
		}
	}

	/** 检测无尽模式成就 */
	private static void checkLimitlessAchievement()
	{
		int i = 0;
		// Distance is negated and divided by 10 before it is compared. For example, distance
		// -52000 becomes 5200, which reaches 1000, 2000 and 5000, so ids 7, 8 and 9 are granted.
		int distance = -MyGame.distance/10;
		while(i<MyAchievement.distanceList.length && distance>=MyAchievement.distanceList[i])
		{
			i++;
		}
		for(byte j=0;j<i;j++)
		{
			if(!SaveData.getAchievement(j+7))
				setAchievement(j+7);
		}
	}
	
	/** 检测拯救英雄成就 */
	private static void checkRescueHero()
	{
		byte[] heroTypeQuantity = MyGame.getHeroTypeQuantity();
		for(byte i=0;i<heroTypeQuantity.length;i++)
		{
			// Each hero type with at least 4 rescues earns its own id, 14 plus the type index.
			if(heroTypeQuantity[i]>=4)
			{
				if(!SaveData.getAchievement(i+14))
				{
					setAchievement(i+14);
				}
			}
		}
	}
	
	/** 检测主线成就 **/
	private static void checkStoryAchievement()
	{
		byte passNum = 0;
		byte[] evaluation = SaveData.getStageEvaluation();
		// passNum counts stages from the start whose evaluation is above 1 and stops at the first
		// that is not. A rating of 1 or less on stage 3 therefore caps passNum at 2, however many
		// later stages are rated.
		while(passNum<evaluation.length&&evaluation[passNum]>1)
			passNum++;
		if(!SaveData.getAchievement(29)&&passNum>=6)
		{
			setAchievement(29);
		}
		if(!SaveData.getAchievement(30)&&passNum>=11)
		{
			setAchievement(30);
		}
		if(!SaveData.getAchievement(31)&&passNum>=15)
		{
			setAchievement(31);
		}
		if(!SaveData.getAchievement(32)&&passNum>=20)
		{
			setAchievement(32);
		}
	}
	
	/** 绘制成就 */
	public static void drawAchievement(Canvas myCanvas, Paint myPaint)
	{
		// Iterates backwards so that remove(i) does not shift entries that have not been visited
		// yet.
		for(int i=achievementEffect.size()-1;i>=0;i--)
			if((achievementEffect.elementAt(i)).drawAchievementEffect(myCanvas, myPaint))
				achievementEffect.remove(i);
		
		/***************成就跑马灯部分***********************/
		if (flag_drawAchievement >= 1800)
			flag_drawAchievement = -1;
		else if (flag_drawAchievement >= 0)
			flag_drawAchievement +=getSleepTime();
	}
	
	/** 初始化成就 */
	public static void initAchievement()
	{
		// Clears only the new-achievement flags; saved achievements and queued banners are left as
		// they are.
		for(int i=isNewAchievement.length-1;i>=0;i--)
			isNewAchievement[i] = false;
	}
	
	/** 设置成就 */
	private static void setAchievement(int id)
	{
		// This method does not check for duplicates; every caller tests SaveData.getAchievement
		// first, so the reward is paid once. The id must be below ACHIEVEMENTS.length.
		SaveData.setAchievement(id);
		isNewAchievement[id] = true;
		achievementEffect.addElement(new AchievementEffect(id));
		MyCanvas.setSE((byte) 28);
		SaveData.setGold_existingBasis(ACHIEVEMENT_REWARD[id]);
	}
}
