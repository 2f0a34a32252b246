/*
 * Keeps the game's whole saved state (hero and skill levels, gold, tickets, rankings,
 * achievements, stage grades, settings, kill counts, a heart timer, daily login and mission data)
 * in static fields, and persists it as one binary file. initSaveData(Activity) must run first: it
 * sizes the arrays, records the Activity and file name, then calls loadRMS, which reads every
 * field in a fixed order or falls back to the defaults in initSaveData() when the file is missing
 * or cannot be read. Most setters change a field and then call saveRMS, which rewrites the entire
 * file in the same order loadRMS reads it. setGravityMode, setTraditionalMode, setPlayCount and
 * resetPlayCount change state without saving, so their values reach the file only with the next
 * save from elsewhere.
 */
package galmeto;

import android.app.Activity;
import android.content.Context;

import bar.HeartBar;

import data.EnemyData;
import data.ItemCost;

import cyviTix.DxTools;
import cyviTix.GlobalConstant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import lists.AchievementList;
import lists.SpecialHelpList;

import secondaryMenu.Charging_010;

/**
 * Through these interfaces the class reaches ACHIEVEMENTS, ITEM_PRICES, ENEMY_FRAMES and ISREPEAT,
 * whose lengths size the saved arrays and so fix the file layout.
 */
public class SaveData
implements AchievementList,ItemCost,EnemyData,SpecialHelpList{
	/**
	 * isBGM and isSE are written by saveRMS, but isCL through isCL6 are not, so those six flags
	 * are not kept in this file.
	 */
	public static boolean
	isBGM,//背景音乐开关
	isSE,//音效开关
	isCL,
	isCL2,
	isCL3,
	isCL4,
	isCL5,
	isCL6
	;//充值状态
	
	private static boolean[]achievement;//成就达成情况
	/**
	 * top has one more slot than is stored or returned: the first top.length-1 entries are the
	 * ranking, and the last is a scratch slot that setTop uses to insert a new score.
	 */
	private static int gold,top[];//金币，排行榜
	private static int[]heroLevel;//英雄等级
	
	private static Activity activity;//安卓程序
	private static String saveDataName;//存档文件名字
	
	

	private static boolean isGravityMode,isShake;//陀螺仪
	/**
	 * 转换陀螺仪模式
	 */
	public static void changeOperationalMode() {
		// This toggle saves at once, while setGravityMode and setTraditionalMode below change the
		// mode without calling saveRMS.
		isGravityMode=!isGravityMode;
		saveRMS();
	}
	/**
	 * 以陀螺仪模式进行游戏
	 */
	public static void setGravityMode() {
		isGravityMode=true;
	}
	/**
	 * 以传统模式进行游戏
	 */
	public static void setTraditionalMode() {
		isGravityMode=false;
	}
	/**
	 * 是否为陀螺仪模式
	 * @return
	 */
	public static boolean isGravityMode() {
		return isGravityMode;
	}
	/**
	 * 是否为震屏模式
	 * @return
	 */
	public static boolean isShake() {
		return isShake;
	}
	
	/**
	 * 设置关卡评价
	 * @param stageEvaluations
	 */
	public static void setStageEvaluation(byte[]stageEvaluations) {
		// Copies only up to the shorter of the two lengths, so a shorter argument leaves the
		// remaining stages as they were and extra entries are ignored.
		for(int i=0;i<stageEvaluations.length&&i<stageEvaluation.length;i++)
			stageEvaluation[i]=stageEvaluations[i];
		saveRMS();
	}
	/**
	 * 设置某一关卡的评价
	 * @param stage		欲评价的关卡索引
	 * @param evaluation	评价
	 * 只有比之前的评价等级高，才会刷新记录
	 */
	public static void setStageEvaluation(byte stage, byte evaluation) {
		// A grade only replaces a lower one, yet the file is rewritten either way; for example a
		// stored 2 with evaluation 1 keeps 2.
		if(stage<stageEvaluation.length&&stage>=0) {
			//大于之前的评价等级，才刷新记录
			if(evaluation>stageEvaluation[stage])stageEvaluation[stage]=evaluation;
			saveRMS();
		}
		else DxTools.logE("该stage的stageEvaluation不存在");
	}
	/**
	 * 获取关卡评价集合
	 * @return
	 */
	public static byte[] getStageEvaluation() {
		// Returns a copy, so changes by the caller do not touch the saved grades.
		byte[]stageEvaluations=new byte[stageEvaluation.length];
		for(int i=0;i<stageEvaluations.length;i++)
			stageEvaluations[i]=stageEvaluation[i];
		return stageEvaluations;
	}
	/**
	 * 获取某一关卡的评价
	 * @param stage	欲获取评价的关卡索引
	 * @return		-1是未通关，之前通关过返回0
	 */
	public static byte getStageEvaluation(byte stage) {
		// An out-of-range index also returns -1, the same value stored for a stage that has not
		// been cleared.
		if(stage<stageEvaluation.length&&stage>=0)
		return stageEvaluation[stage];
		DxTools.logE("该stage的stageEvaluation不存在");
		return -1;
	}
	/**
	 * initSaveData gives stage 0 the value 0 and every later stage -1.
	 */
	private static byte[]stageEvaluation;//关卡评价（金杯，银杯，铜杯，通关0，没通过-1）
	
	
	
	private static boolean[]specialHelpFlag;//特殊帮助引导步骤标记
	/**
	 * 获取特殊帮助步骤标记
	 * @param specialHelpIndex 特殊帮助索引
	 * @return
	 */
	public static boolean getSpecialHelpFlag(int specialHelpIndex) {
		if(specialHelpIndex>=0&&specialHelpIndex<=specialHelpFlag.length-1)
			return specialHelpFlag[specialHelpIndex];
		else DxTools.logE("SaveData.getSpecialHelpFlag失败，specialHelpIndex超出范围");
		return false;
	}
	/**
	 * 设置特殊帮助步骤标记
	 * @param specialHelpIndex 特殊帮助索引
	 * @param state
	 */
	public static void setSpecialHelpFlag(int specialHelpIndex, boolean state) {
		if(specialHelpIndex>=0&&specialHelpIndex<=specialHelpFlag.length-1) {
			specialHelpFlag[specialHelpIndex]=state;
			saveRMS();
		}
		else DxTools.logE("SaveData.getSpecialHelpFlag失败，specialHelpIndex超出范围");
	}
	
	
	/**
	 * 设置金币
	 * @param gold 金币
	 */
	public static void setGold(int gold) {
		// The value is only capped from above at 999999999; negative values are stored as given.
		if(gold>999999999)SaveData.gold=999999999;
		else SaveData.gold=gold;
		saveRMS();
	}
	/**
	 * 设置金币，在已有基础上
	 * @param gold 金币增加量
	 */
	public static void setGold_existingBasis(int gold) {
		// The clamp runs after the addition, and the new total, not the increment, is reported to
		// MyDailyTasks as parameter 9.
		SaveData.gold+=gold;
		if(SaveData.gold>999999999)SaveData.gold=999999999;
		MyDailyTasks.changeParameter((byte) 9, SaveData.gold);
		saveRMS();
	}
	/**
	 * 获取金币
	 * @return 金币
	 */
	public static int getGold() {
		return gold;
	}
	/**
	 * 设置英雄等级
	 * @param heroLevel_a[]
	 */
	public static void setHeroLevel(int heroLevel_a[]) {
		for(int i=0;i<heroLevel_a.length&&i<heroLevel.length;i++)
			heroLevel[i]=heroLevel_a[i];
		saveRMS();
	}
	
	
	
	
	/**
	 * 设置英雄等级
	 * @param heroType	英雄索引
	 * @param heroLevel	英雄等级
	 */
	public static void setHeroLevel(byte heroType,int heroLevel) {
		if(heroType<SaveData.heroLevel.length&&heroType>=0) {
			SaveData.heroLevel[heroType]=heroLevel;
			saveRMS();
		}
		else DxTools.logE("改heroType的heroLevel不存在");
	}
	/**
	 * 提升英雄等级
	 * @param heroType 英雄索引
	 */
	public static void setHeroLevelUp(byte heroType) {
		// There is no upper bound on the level here, unlike setGold.
		if(heroType<SaveData.heroLevel.length&&heroType>=0) {
			heroLevel[heroType]++;
			//更新每日任务-升级英雄
			int pow_1=1;
			// pow_1 becomes 8 raised to heroType, so each hero gets its own power of eight; for
			// example heroType 2 gives 64. With ten heroes the largest value, 8^9 = 134217728,
			// still fits in an int.
			for(int i=0;i<heroType;i++)
				pow_1*=8;
			MyDailyTasks.changeParameter((byte) 13, pow_1);
			saveRMS();
		}
		else DxTools.logE("改heroType的heroLevel不存在");
	}
	/**
	 * 获取英雄等级
	 * @param heroType	英雄索引
	 * @return 返回英雄等级
	 */
	public static int getHeroLevel(byte heroType) {
		if(heroType<SaveData.heroLevel.length&&heroType>=0)
			return SaveData.heroLevel[heroType];
		DxTools.logE("改heroType的heroLevel不存在");
		return 0;
	}
	/**
	 * 获取英雄等级
	 * @return 返回英雄等级集合
	 */
	public static int[] getHeroLevel() {
		int[]heroLevels=new int[heroLevel.length];
		for(int i=0;i<heroLevels.length;i++)
			heroLevels[i]=heroLevel[i];
		return heroLevels;
	}
	
	
	
	public static Activity getActivity() {
		return activity;
	}
	
	
	
	
	/**
	 * 设置技能等级
	 * @param  itemLevel1[]
	 */
	public static void setItemLevel(byte itemLevel1[]) {
		for(int i=0;i<itemLevel1.length&&i<itemLevel.length;i++)
			itemLevel[i]=itemLevel1[i];
		saveRMS();
	}
	/**
	 * 设置技能等级
	 * @param itemNumber 技能索引
	 * @param itemLevel1 技能等级
	 */
	public static void setItemLevel(byte itemNumber,byte itemLevel1) {
		if(itemNumber<itemLevel.length&&itemNumber>=0) {
			itemLevel[itemNumber]=itemLevel1;
			saveRMS();
		}
		else DxTools.logE("该itemNumber的itemLevel不存在");
	}
	/**
	 * 技能提升一级
	 * @param itemNumber	技能索引
	 */
	public static void setItemLevelUp(byte itemNumber) {
		if(itemNumber<itemLevel.length&&itemNumber>=0) {
			itemLevel[itemNumber]++;
			saveRMS();
		}
		else DxTools.logE("该itemNumber的itemLevel不存在");
	}
	/**
	 * 获取技能等级
	 * @param itemNumber 技能索引
	 * @return 技能等级
	 */
	public static byte getItemLevel(byte itemNumber) {
		if(itemNumber<itemLevel.length&&itemNumber>=0)
			return itemLevel[itemNumber];
		DxTools.logE("该itemNumber的itemLevel不存在");
		return -1;
	}
	/**
	 * 获取技能等级
	 * @return 返回技能集合
	 */
	public static byte[] getItemLevel() {
		// Unlike the other array getters, this returns the live array, so writes by the caller
		// change the state without saving it.
		return itemLevel;
	}
	private static byte[]itemLevel;
	

	/**
	 * 获取已杀敌数
	 * @return 已杀敌数
	 */
	public static int getKillEnemyNumber() {
		// Sums the kill counts of every enemy kind, bosses included.
		int killEnemys=0;
		for(byte i=0;i<killEnemyNumber.length;i++)
			killEnemys+=killEnemyNumber[i];
		return killEnemys;
	}
	/**
	 * 获取已杀BOSS数
	 * @return Boss数
	 */
	public static int getKillBossNumber() {
		// Only entries from index 11 onward are counted as bosses.
		int killBossNumbers=0;
		for(byte i=11;i<killEnemyNumber.length;i++)
			killBossNumbers+=killEnemyNumber[i];
		return killBossNumbers;
	}
	/**
	 * 设置已杀敌数
	 * @param killEnemyNumber1[] 已杀敌的数目集合
	 */
	public static void setKillEnemyNumber(int killEnemyNumber1[]) {
		// Adds the given counts to the stored ones instead of replacing them, so callers pass
		// kills from one session.
		for(byte i=0;i<killEnemyNumber.length&&i<killEnemyNumber1.length;i++)
			killEnemyNumber[i]+=killEnemyNumber1[i];
		saveRMS();
	}
	/**
	 * 获取杀敌数
	 * @return 返回杀敌数字集合
	 */
	public static int[] getKillEnemyNumbers() {
		int killEnemyNumber2[]=new int[killEnemyNumber.length];
		for(byte i=0;i<killEnemyNumber.length;i++)
			killEnemyNumber2[i]+=killEnemyNumber[i];
		return killEnemyNumber2;
	}
	/**
	 * 已杀敌
	 */
	private static int[]killEnemyNumber;
	
	
	
	/**
	 * 设置被偷了的数量
	 * @param stolenNumber
	 */
	public static void setStolenNumber(int stolenNumber) {
		// Zero or negative amounts are ignored and cause no save.
		if(stolenNumber>0) {
			SaveData.stolenNumber+=stolenNumber;
			saveRMS();
		}
	}
	/**
	 * 获取被偷的总数量
	 * @return 被偷的总数量
	 */
	public static int getStolenNumber() {
		return stolenNumber;
	}
	private static int stolenNumber;
	
	
	/**
	 * BOSS挑战计时
	 */
	public static void setBOSSChallenge() {
		// challengeTime is the moment from which hearts are counted, one per RECOVERY_TIME. From a
		// full bar it is moved so that exactly MAX_HEART_COUNT-1 hearts remain. Otherwise it moves
		// forward by one RECOVERY_TIME, removing one heart; for example 2.5 hearts become 1.5.
		if(getHeartCount()==HeartBar.MAX_HEART_COUNT)
			challengeTime=System.currentTimeMillis()-
			(HeartBar.MAX_HEART_COUNT-1)*HeartBar.RECOVERY_TIME;
		else challengeTime+=HeartBar.RECOVERY_TIME;
		saveRMS();
	}
	/**
	 * 获取心完整度，BOSS计时
	 * @return 心的完整度（整数就是完整度，小数就是未完成了的完整度）
	 */
	public static float getHeartCount() {
		// Elapsed time is divided by the recovery period and clamped to the range 0 to
		// MAX_HEART_COUNT. A fresh save has challengeTime 0, so the elapsed time is huge and the
		// bar reads as full.
		float heartCount=(System.currentTimeMillis()-challengeTime)/(float)HeartBar.RECOVERY_TIME;
		if(heartCount<0)heartCount=0;
		else if(heartCount>HeartBar.MAX_HEART_COUNT)heartCount=HeartBar.MAX_HEART_COUNT;
		return heartCount;
	}
	private static long challengeTime;
	
	
	
	/**
	 * 设置已选择的英雄
	 * @param selectedHero 已选择的英雄
	 */
	public static void setSelectedHeroNumber(byte selectedHero) {
		SaveData.selectedHero=selectedHero;
		saveRMS();
	}
	/**
	 * 获取已选择的英雄
	 * @return 已选择的英雄
	 */
	public static byte getSelectedHeroNumber() {
		return selectedHero;
	}
	private static byte selectedHero;
	
	/** Stage picked in MySelectStage or next after PlayWin, started by MyPreparation. */
	public static byte saveStage;
	
	
	
	public static boolean isBGM() {
		return isBGM;
	}
	public static boolean isSE() {
		return isSE;
	}
	
	
	
	public static int[] getTop() {
		// Leaves out the scratch last slot, so callers see only the ranked entries.
		int[]top1=new int[top.length-1];
		for(byte i=0;i<top1.length;i++)
			top1[i]=top[i];
		return top1;
	}
	/**
	 * 设置排行榜
	 * @param number
	 * @return 是否破纪录了
	 */
	public static boolean setTop(int number) {
		// A score must beat the lowest ranked entry, top[length-2]; a tie is rejected. The score
		// is put in the scratch slot, then the double loop sorts the whole array in descending
		// order, pushing the lowest value into the scratch slot, which is neither saved nor
		// returned. Example: [90,80,70,60,50,40,30,_] with 45 becomes [90,80,70,60,50,45,40,30],
		// and 30 leaves the ranking.
		if(number>top[top.length-2]) {
			top[top.length-1]=number;
			for(int i=0;i<top.length;i++)
				for(int ii=0;ii<top.length;ii++)
					if(top[i]>top[ii]) {
						// The strict comparison keeps i equal to ii out of this XOR swap, which
						// would otherwise set the entry to zero.
						top[i]=top[i]^top[ii];
						top[ii]=top[i]^top[ii];
						top[i]=top[i]^top[ii];
					}
			saveRMS();
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * 获取复活票
	 * @return 复活票
	 */
	public static int getReviveTickets() {
		return reviveTickets;
	}
	/**
	 * 增加复活票
	 * @param amount 增加量
	 */
	public static void setReviveTickets(int amount) {
		// The amount is added with no sign check, so a negative amount spends tickets.
		reviveTickets += amount;
		saveRMS();
	}
	static int reviveTickets;
	
	
	/**
	 * 获取神怒票
	 * @return 神怒票
	 */
	public static int getGodWrathTickets() {
		return godWrathTickets;
	}
	/**
	 * 增加神怒票
	 * @param amount 增加量
	 */
	public static void setGodWrathTickets(int amount) {
		godWrathTickets += amount;
		saveRMS();
	}
	static int godWrathTickets;
	
	
	/**
	 * 获取召唤票
	 * @return 召唤票
	 */
	public static int getRecruitTickets() {
		return recruitTickets;
	}
	/**
	 * 增加召唤票
	 * @param amount 增加量
	 */
	public static void setRecruitTickets(int amount) {
		recruitTickets += amount;
		saveRMS();
	}
	static int recruitTickets;
	
	
	
	/**
	 * 获取VIP等级
	 * @return VIP等级
	 */
	public static int getViplv() {
		return viplv;
	}
	/**
	 * 增加VIP等级
	 */
	public static void setViplv() {
		viplv += 1;
		saveRMS();
	}
	/**
	 * VIP等级
	 */
	static int viplv;
	
	
	private static long lastGetSubsidiesTime;
	/**
	 * 设置领取补贴的时间
	 * @param lastGetSubsidiesTime 领取补贴的时间
	 */
	public static void setLastGetSubsidiesTime(long lastGetSubsidiesTime) {
		SaveData.lastGetSubsidiesTime=lastGetSubsidiesTime;
		saveRMS();
	}
	/**
	 * 获取领取补贴的时间
	 */
	public static long getLastGetSubsidiesTime() {
		return lastGetSubsidiesTime;
	}
	
	
	/**
	 * 设置剩余的boss挑战券
	 * @param amount 剩余的boss挑战券
	 */
	public static void setBossRushTickets(int amount) {
		// -1 means unlimited, so a negative balance skips the update entirely. A finite balance is
		// clamped at 0, so spending cannot drop it to -1 and switch it to unlimited.
		if(SaveData.bossRushTickets >= 0) {
			SaveData.bossRushTickets += amount;
			if(SaveData.bossRushTickets < 0) bossRushTickets = 0;
			saveRMS();
		}
	}
	/**
	 * 变为无限BOSS挑战券模式
	 */
	public static void setUnlimitedBossRushTickets() {
		SaveData.bossRushTickets = -1;
		saveRMS();
	}
	/**
	 * 获取剩余的boss挑战次数
	 * @return 剩余的boss挑战券
	 */
	public static int getBossRushTickets() {
		return bossRushTickets;
	}
	/**
	 * bossRush的挑战券，-1代表无限券
	 */
	static int bossRushTickets;
	
	
	
	/**
	 * 设置游戏时间，结算用
	 * @param time 游戏时间（毫秒）
	 */
	public static void setPlayTime(long time) {
		if(time<0) DxTools.logE("SaveData.setPlayTime，time不能小于0。");
		else {
			playTime+=time;
			saveRMS();
		}
	}
	/**
	 * 获取游戏时间
	 */
	public static long getPlayTime() {
		return playTime;
	}
	//游戏时间（毫秒）
	private static long playTime = 0;
	
	
	/**
	 * 试玩结束后，通关
	 */
	public static void setDemoClear() {
		if(!isDemoClear) {
			isDemoClear = true;
			saveRMS();
		}
	}
	/**
	 * 是否是试玩结束通关
	 * @return
	 */
	public static boolean isDemoClear() {
		return isDemoClear;
	}
	/**
	 * 试玩结束后，是否通关
	 */
	static boolean isDemoClear;
	
	
	
	
	
	/**
	 * 设置装备打折率
	 */
	public static void setDiscount() {
		// Each call halves the price factor that getDiscount returns.
		discount++;
		saveRMS();
	}
	/**
	 * 获取装备打折率
	 */
	public static float getDiscount() {
		return getDiscount(discount, 1.00f);
	}
	/**
	 * Halves discountRate once per level: from 1.00, a discount of 0 gives 1.00, 1 gives 0.5, 2
	 * gives 0.25 and 3 gives 0.125.
	 */
	static float getDiscount(int discount,float discountRate) {
		if(discount == 0)return 1.00f;
		else if(discount == 1)return discountRate / 2.0f;
		else return getDiscount(discount - 1, discountRate / 2.0f);
	}
	static int discount;
	
	
	
	/**
	 * 开通原创
	 */
	public static void setOriginal() {
		// The three ticket counts are set to 3, replacing the current counts instead of adding to
		// them.
		if(!isOriginal) {//没开通才能开通
			isOriginal = true;
			
			//发放一次性福利
			reviveTickets = 3;//复活票恢复
			godWrathTickets = 3;//神怒票恢复
			recruitTickets = 3;//召唤票恢复
			
			gold += 20000;//金币
			
			saveRMS();
		}
	}
	/**
	 * 获取是否开通原创
	 * @return 返回是否开通原创
	 */
	public static boolean isOriginal() {
		return isOriginal;
	}
	/**
	 * 是否开通原创了
	 */
	static boolean isOriginal;
	
	
	
	/**
	 * 开启背景音乐
	 */
	public static void setBGMOn() {
		isBGM=true;
		saveRMS();
	}
	/**
	 * 关闭背景音乐
	 */
	public static void setBGMOff() {
		isBGM=false;
		saveRMS();
	}
	/**
	 * 转变背景音乐状态
	 */
	public static void changeBGMState() {
		isBGM=!isBGM;
		saveRMS();
	}
	/**
	 * 开启SE
	 */
	public static void setSEOn() {
		isSE=true;
		saveRMS();
	}
	/**
	 * 关闭SE
	 */
	public static void setSEOff() {
		isSE=false;
		saveRMS();
	}
	/**
	 * 转变SE状态
	 */
	public static void changeSEState() {
		isSE=!isSE;
		saveRMS();
	}
	/**
	 * 开启震屏
	 */
	public static void setShakeOn() {
		isShake=true;
		saveRMS();
	}
	/**
	 * 关闭震屏
	 */
	public static void setShakeOff() {
		isShake=false;
		saveRMS();
	}
	/**
	 * 转变震屏状态
	 */
	public static void changeShakeState() {
		isShake=!isShake;
		saveRMS();
	}
	
	

	/**
	 * 获取某个成就的成就情况
	 * @param achievementNumber 成就索引
	 */
	public static boolean getAchievement(int achievementNumber) {
		if(achievementNumber<achievement.length&&achievementNumber>=0)
			return achievement[achievementNumber];
		DxTools.logE("该achievementNumber的achievement不存在");
		return false;
	}
	/**
	 * 获取成就完成情况的集合
	 * @return 成就完成情况的集合
	 */
	public static boolean[] getAchievement() {
		boolean achievement1[]=new boolean[achievement.length];
		for(int i=0;i<achievement1.length;i++)
			achievement1[i]=achievement[i];
		return achievement1;
	}
	/**
	 * 设置某个成就的完成情况为完成
	 * @param achievementNumber 要改成就的索引
	 */
	public static void setAchievement(int achievementNumber) {
		setAchievement(achievementNumber,true);
	}
	/**
	 * 设置某个成就的完成状态
	 * @param achievementNumber 要设置成就的索引
	 * @param saveState 何种状态
	 */
	public static void setAchievement(int achievementNumber,boolean saveState) {
		if(achievementNumber<achievement.length&&achievementNumber>=0) {
			achievement[achievementNumber]=saveState;
			saveRMS();
		}
		else DxTools.logE("该achievementNumber的achievement不存在");
	}
	
	
	
	
	
	
	
	/**
	 * 初始化存档
	 */
	private static void initSaveData() {
		// Resets every field to defaults. setBGMOn, setSEOn and setShakeOn each call saveRMS, so
		// the file is written several times while other fields still hold old values. The final
		// saveRMS writes the complete defaults.
		for(byte i=0;i<heroLevel.length;i++) {
			//为了方便审核直接开满
			if(GlobalConstant.isReview) {
				heroLevel[i] = 9;
			}
			//等级0
			else heroLevel[i]=0;
		}
		for(byte i=0;i<top.length;i++)
			top[i]=0;
		for(byte i=0;i<achievement.length;i++)//成就完成情况
			achievement[i]=false;
		setBGMOn();
		setSEOn();
		setShakeOn();
		setTraditionalMode();
		//关卡评价（金杯，银杯，铜杯，通关0，没通过-1）
		for(byte i=1;i<stageEvaluation.length;i++)
			stageEvaluation[i]=-1;
		stageEvaluation[0]=0;
		// In a demo build, gold, tickets, boss-rush count and isOriginal are not reset. In a
		// review build, gold and isOriginal are set but the ticket counts are left as they are.
		if(!GlobalConstant.isDemo) {
			//开启该重置项，重置金币，复活票，神怒票，bossrush
			if(GlobalConstant.isReview) {
				//为了审核设置富人模式
				gold=99999999;
				isOriginal = true;
			}
			else {
				gold=0;
				reviveTickets = 0;//复活票
				godWrathTickets = 0;//神怒票
				bossRushTickets = 0;//bossrush次数
				isOriginal = false;//是否开通原创
			}
		}
		
		selectedHero=0;
		for(byte i=0;i<itemLevel.length;i++)
			itemLevel[i]=0;
		//为了审核，技能满级
		if(GlobalConstant.isReview) {
			// The number of price entries for a skill is taken as its top level.
			for(byte i=0;i<itemLevel.length;i++)
				itemLevel[i] = (byte) ITEM_PRICES[i].length;
		}
		for(byte i=0;i<killEnemyNumber.length;i++)//已杀数
			killEnemyNumber[i]=0;
		
		stolenNumber=0;
		challengeTime=0;//挑战时间，用于记录剩下的心
		
		
		
		for(byte i=0;i<specialHelpFlag.length;i++)
			specialHelpFlag[i]=true;
		
		playTime = 0;//游戏时间
		
		isDemoClear = false;//试玩免费体服，是否通关
		
		
		discount=0;//装备打折率
		// Set to -1 here, not 0.
		lastGetSubsidiesTime=-1;//领取补贴的时间
		recruitTickets=0;//召唤票
		
		viplv = 0;//VIP等级
		
		// With awardsStartDay 0 and awardsCount 1, the first isAwards call on any day after day 1
		// restarts the login streak at today.
		startDay = DxTools.getToday();//0时时间
		awardsStartDay = 0;//每日登陆起始天数
		awardsCount = 1;
		
		
		for(byte i=0;i<missionIndexs.length;i++) {//任务
			missionIndexs[i] = 0;
			missionParameters[i] = 0;
		}
		lastToday = 0;//上一次记录
		
		// Starting at -1 puts playCount in the negative mode of setPlayCount and
		// isChargingItemSet.
		playCount = -1;//充值记录
		
		saveRMS();
		
	}
	/**
	 * 读取存档，若无记录则 自动调用覆写存档的方法
	 */
	public static void loadRMS() {
		// With no Activity nothing is loaded, and the arrays keep the zeros they were allocated
		// with.
		if(activity==null) DxTools.logE("activity为空，存档异常。");
		else {
			FileInputStream fileInputStream;
			try {
				// A failure to open, such as on first launch when no file exists yet, creates
				// defaults through initSaveData().
				fileInputStream=activity.openFileInput(saveDataName);
			} catch (Exception e) {
				DxTools.logE("读取存档失败，初始化存档。。。");
				initSaveData();
				return;
			}
			DataInputStream dataInputStream=new DataInputStream(fileInputStream);
			try {
				//读英雄存档
				for(byte i=0;i<heroLevel.length;i++) {
					heroLevel[i]=dataInputStream.readInt();
				}
				// Reads only the ranked entries; the scratch slot keeps its value.
				for(byte i=0;i<top.length-1;i++)
					top[i]=dataInputStream.readInt();
				//读成就部分存档
				for(byte i=0;i<achievement.length;i++) {
					achievement[i]=dataInputStream.readBoolean();
				}
				//读设置部分存档
				isBGM=dataInputStream.readBoolean();
				isSE=dataInputStream.readBoolean();
				isShake=dataInputStream.readBoolean();
				isGravityMode=dataInputStream.readBoolean();
				//读关卡评价存档
				for(byte i=0;i<stageEvaluation.length;i++) {
					stageEvaluation[i]=dataInputStream.readByte();
				}
				//读金币存档
				gold=dataInputStream.readInt();
				//读已选择的英雄
				selectedHero=dataInputStream.readByte();
				//读已有技能存档
				for(byte i=0;i<itemLevel.length;i++)
					itemLevel[i]=dataInputStream.readByte();
				//读已杀敌存档
				for(byte i=0;i<killEnemyNumber.length;i++) {
					killEnemyNumber[i]=dataInputStream.readInt();
				}
				//被偷钱的数量
				stolenNumber=dataInputStream.readInt();
				//BOSS挑战计时
				challengeTime=dataInputStream.readLong();
				//特殊帮助引导步骤标记
				for(byte i=0;i<specialHelpFlag.length;i++)
					specialHelpFlag[i]=dataInputStream.readBoolean();
				// 读游戏时间
				playTime=dataInputStream.readLong();
				//复活票
				reviveTickets = dataInputStream.readInt();
				//神怒票
				godWrathTickets = dataInputStream.readInt();
				//bossrush次数
				bossRushTickets = dataInputStream.readInt();
				//试玩免费体服，是否通关
				isDemoClear = dataInputStream.readBoolean();
				//是否开通原创
				isOriginal = dataInputStream.readBoolean();
				//装备打折率
				discount = dataInputStream.readInt();
				//领取补贴的时间
				lastGetSubsidiesTime=dataInputStream.readLong();
				//召唤票
				recruitTickets = dataInputStream.readInt();
				//vip等级
				viplv = dataInputStream.readInt();
				//登陆天数
				awardsStartDay = dataInputStream.readInt();//起始天数
				awardsCount = dataInputStream.readInt();//需要登陆天数
				//日常任务的数据
				for(byte i=0;i<missionIndexs.length;i++) {
					missionIndexs[i] = dataInputStream.readByte();//读任务索引
					missionParameters[i] = dataInputStream.readInt();//读任务参数
				}
				lastToday = dataInputStream.readInt();//上一次记录
				playCount = dataInputStream.readInt();//充值次数
				Charging_010.saveDate = dataInputStream.readInt();//存储日期
				startDay = dataInputStream.readInt();//0时时间
				
				dataInputStream.close();
				fileInputStream.close();
			} catch (Exception e) {
				// Any read error, including a file shorter than the current layout, replaces all
				// progress with defaults.
				DxTools.logE("存档文件失效，初始化存档。。。");
				try { dataInputStream.close(); } catch (Exception e1) { }
				initSaveData();
				return;
			}
		}
	}
	/**
	 * The write order here must match loadRMS field for field. Adding a field means appending it
	 * at the same place in both, and changing any array length above shifts every later field.
	 */
	public static void saveRMS() {
		if(activity==null)
			DxTools.logE("activity为空，存档异常。");
		else {
			FileOutputStream fileOutputStream = null;
			try {
				// MODE_PRIVATE replaces the whole previous file. If opening fails, the stream
				// stays null, the first write below throws, and the catch logs it, so nothing is
				// written.
				fileOutputStream=activity.openFileOutput(saveDataName,Context.MODE_PRIVATE);
			} catch (Exception e) { DxTools.logE("存档失败。。。");e.printStackTrace(); }
			DataOutputStream dataOutputStream=new DataOutputStream(fileOutputStream);
			try {
				for(byte i=0;i<heroLevel.length;i++) {
					dataOutputStream.writeInt(heroLevel[i]);
				}
				for(byte i=0;i<top.length-1;i++)
					dataOutputStream.writeInt(top[i]);
				for(byte i=0;i<achievement.length;i++) {
					dataOutputStream.writeBoolean(achievement[i]);
				}
				dataOutputStream.writeBoolean(isBGM);
				dataOutputStream.writeBoolean(isSE);
				dataOutputStream.writeBoolean(isShake);
				dataOutputStream.writeBoolean(isGravityMode);
				for(byte i=0;i<stageEvaluation.length;i++)
					dataOutputStream.writeByte(stageEvaluation[i]);
				//金币存档
				dataOutputStream.writeInt(gold);
				//已选择的英雄
				dataOutputStream.writeByte(selectedHero);
				//技能等级
				for(byte i=0;i<itemLevel.length;i++)
					dataOutputStream.writeByte(itemLevel[i]);
				//已杀敌存档
				for(byte i=0;i<killEnemyNumber.length;i++) {
					dataOutputStream.writeInt(killEnemyNumber[i]);
				}
				//被偷掉的钱
				dataOutputStream.writeInt(stolenNumber);
				//挑战的时间
				dataOutputStream.writeLong(challengeTime);
				//特殊帮助引导步骤标记
				for(byte i=0;i<specialHelpFlag.length;i++)
					dataOutputStream.writeBoolean(specialHelpFlag[i]);
				
				//写游戏时间
				dataOutputStream.writeLong(playTime);
				//复活票
				dataOutputStream.writeInt(reviveTickets);
				//神怒票
				dataOutputStream.writeInt(godWrathTickets);
				//bossrush次数
				dataOutputStream.writeInt(bossRushTickets);
				//试玩免费体服，是否通关
				dataOutputStream.writeBoolean(isDemoClear);
				//是否开通原创
				dataOutputStream.writeBoolean(isOriginal);
				//装备打折率
				dataOutputStream.writeInt(discount);
				//领取补贴的时间
				dataOutputStream.writeLong(lastGetSubsidiesTime);
				//召唤票
				dataOutputStream.writeInt(recruitTickets);
				//vip等级
				dataOutputStream.writeInt(viplv);
				//登陆天数
				dataOutputStream.writeInt(awardsStartDay);
				dataOutputStream.writeInt(awardsCount);
				//日常任务的数据
				for(byte i=0;i<missionIndexs.length;i++) {
					dataOutputStream.writeByte(missionIndexs[i]);//写任务索引
					dataOutputStream.writeInt(missionParameters[i]);//写任务参数
				}
				dataOutputStream.writeInt(lastToday);//上一次记录
				dataOutputStream.writeInt(playCount);//充值次数
				dataOutputStream.writeInt(Charging_010.saveDate);//存储日期
				dataOutputStream.writeInt(startDay);//0时时间
				
				
				dataOutputStream.close();
				fileOutputStream.close();
			} catch (Exception e) { DxTools.logE("存档失败。。。");e.printStackTrace(); }
		}
	}
	/**
	 * Must run before any other method, because every array is allocated here: 10 heroes, 8
	 * ranking slots, 3 skills, 3 missions and 20 stages.
	 */
	public static void initSaveData(Activity activity) {
		heroLevel=new int[10];
		top=new int[8];//排行榜
		achievement=new boolean[ACHIEVEMENTS.length];
		itemLevel=new byte[3];//技能等级
		killEnemyNumber=new int[ENEMY_FRAMES.length];//已杀敌
		specialHelpFlag=new boolean[ISREPEAT.length];//帮助命题存档
		
		//每日任务的任务和参数
		missionIndexs = new byte[3];
		missionParameters = new int[missionIndexs.length];
				
		SaveData.activity=activity;
		saveDataName="save_data";
		stageEvaluation=new byte[20];
		
		
		loadRMS();
		// A demo build loads the file and then resets it immediately, so demo progress never
		// carries over between launches.
		if(GlobalConstant.isDemo)initSaveData();//试玩立刻初始化存档
		
		//引导19的标记仍开启时，一并开启引导15~18
		if(getSpecialHelpFlag(19)) {
			setSpecialHelpFlag(15, true);
			setSpecialHelpFlag(16, true);
			setSpecialHelpFlag(17, true);
			setSpecialHelpFlag(18, true);
		}
	}
	
	
	
	
	//每日登陆相关
	static int awardsStartDay,awardsCount;
	/**
	 * Days awardsStartDay through awardsStartDay+awardsCount-1 are the days already rewarded; only
	 * a later day gives a reward and returns true.
	 */
	public static boolean isAwards() {
		int today = DxTools.getToday();//游戏时间+0时时间
		//刚好是结束那一天，重置
		if(today > awardsStartDay + awardsCount - 1) {
			// A gap of more than one day restarts the streak. On the next consecutive day the
			// count grows, up to 7, and then restarts. Example: start 100, count 3, today 103
			// gives count 4. Start 100, count 7, today 107 gives count 1, start 107. Today 105
			// with start 100 and count 3 also restarts.
			if(today > awardsStartDay + awardsCount) {
				awardsCount = 1;//第一天
				awardsStartDay = today;//初始时间
			}
			else {
				//刚好第七天，重置了
				if(awardsCount >= 7) {
					awardsCount = 1;
					awardsStartDay = today;
				}
				else awardsCount++;//继续升级
			}
			saveRMS();
			return true;
		}
		return false;
	}
	
	
	public static int getAwardsCount() {
		return DxTools.getAbsolute(awardsCount);
	}
	//起始天数
	static int startDay;
	public static int getStartDay() {
		return startDay;
	}
	
	
	//任务
	static byte missionIndexs[];
	/**
	 * There is no range check; any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static byte getMissionIndex(int index) {
		return missionIndexs[index];
	}
	public static void setMissionIndexs(int index, byte missionIndex) {
		missionIndexs[index] = missionIndex;
		saveRMS();
	}
	
	static int missionParameters[];
	public static int getMissionParameter(int index) {
		return missionParameters[index];
	}
	public static void setMissionParameter(int index, int missionParameter) {
		missionParameters[index] = missionParameter;
		saveRMS();
	}
	
	//上一次记录
	static int lastToday;
	public static int getLastToday() {
		return lastToday;
	}
	public static void setLastToday() {
		lastToday = DxTools.getToday();
		saveRMS();
	}
	
	
	//购买记录
	static int playCount;
	/**
	 * The result follows Java's remainder, which keeps the sign of the dividend. Negative counts
	 * give true at -1, -4, -7 and so on. Zero or positive counts give true at 0, 5, 10 and so on.
	 */
	public static boolean isChargingItemSet() {
		if(playCount < 0)
			return !((playCount % 3) != -1);
		return !(playCount % 5 != 0);
	}
	public static void setPlayCount() {
		// Moves the count away from zero in its current sign and does not save.
		if (playCount < 0)playCount--;
		else playCount++;
	}
	public static void resetPlayCount() {
		// Moves the count into positive mode without saving, and isChargingItemSet then returns
		// true because 0 % 5 is 0.
		playCount = 0;
	}
}
