/*
 * Tracks one in-app purchase at a time and applies its reward. sendSMS records the product id in
 * smsIndex, raises runSMS so further requests are ignored, and hands off to MainActivity, whose
 * payment callbacks end in paySuccess, payFailed or payCancel. Each of those clears runSMS, and
 * paySuccess first grants the goods for smsIndex through SaveData, MyGame or Charging_010. All
 * three then reset MyState's third state unless the product is one of the ticket bundles 4, 5, 6
 * or 10.
 */
package galmeto;

import android.text.format.Time;

import playing.MyGame;

import secondaryMenu.Charging_010;

public class Charging {
	public static final byte RECHARGE_ACTIVE = 0; // 开启后续关卡以及BOSS超决战模式
	public static final byte RECHARGE_VIP = 1; // 任务奖励双倍、登陆奖励双倍、太阳掉落双倍
	public static final byte RECHARGE_GOLD = 2; // 兑换100000阳光
	public static final byte RECHARGE_ITEM_SET = 3; // 10个复活道具、10个招募小伙伴道具、10个玉米核弹
	public static final byte RECHARGE_ITEM_SET_02 = 10; // 30个复活道具、30个招募小伙伴道具、30个玉米核弹、500000阳光
	public static final byte RECHARGE_LAND = 11;
	public static final byte RECHARGE_RECRUIT_TICKETS = 4; // 10个招募小伙伴道具
	public static final byte RECHARGE_GOD_WRATH_TICKETS = 5; // 10个玉米核弹
	public static final byte RECHARGE_REVIVE_TICKETS = 6; // 10个复活重生道具
	public static final byte RECHARGE_REVIVE_TICKETS2 = 12; // 1个复活重生道具
	public static final byte RECHARGE_REVIVE = 7; // 复活6个角色并且继续游戏
	public static final byte RECHARGE_LV_UP = 8; // 单个角色人物连升5级
	public static final byte RECHARGE_UNLOCK_BOSS_RUSH = 9; // 完全开启BOSS超决战，不再需要等待
	/**
	 * Descriptions indexed by product id 0 through 9, with a trailing empty entry.
	 */
	public static String strRecharge[] = { "开启后续关卡以及BOSS超决战模式", 
		"任务奖励双倍、登陆奖励双倍、太阳掉落双倍",
		"兑换100000阳光",
		"10个复活道具、10个招募小伙伴道具、10个玉米核弹",
		"10个招募小伙伴道具", 
		"10个玉米核弹道具", 
		"10个复活重生道具", 
		"复活6个角色并且继续游戏", 
		"单个角色人物连升5级",
		"完全开启BOSS超决战模式，无需时间等待", "" };
	static String[] smsData = { "144047",
			"144048",
			"144049",
			"144050",
			"144051",
			"144052",
			"144053",
			"144054",
			"144055",
			"144056",
			"5005122" };
	public static byte smsIndex = 0;
	/**
	 * Set while a purchase is in flight; sendSMS drops any request made before a callback clears
	 * it.
	 */
	static boolean runSMS = false;

	public static void getMessageCallBack(int id, String mess) {
	}

	public static void payCancel() {
		runSMS = false;
		// Ticket-only purchases (ids 4, 5, 6 and 10) leave the third state untouched; every other
		// product resets it to 0.
		if (smsIndex != RECHARGE_RECRUIT_TICKETS
				&& smsIndex != RECHARGE_REVIVE_TICKETS
				&& smsIndex != RECHARGE_GOD_WRATH_TICKETS
				&& smsIndex != RECHARGE_ITEM_SET_02)
			MyState.setThirdState((byte) 0);
	}

	public static void payFailed() {
		runSMS = false;
		if (smsIndex != RECHARGE_RECRUIT_TICKETS
				&& smsIndex != RECHARGE_REVIVE_TICKETS
				&& smsIndex != RECHARGE_GOD_WRATH_TICKETS
				&& smsIndex != RECHARGE_ITEM_SET_02)
			MyState.setThirdState((byte) 0);
	}

	public static void paySuccess() {
		switch (smsIndex) {
		case 0: // 开启后续关卡以及BOSS超决战模式
			MyState.setFirstState((byte) 0);
			SaveData.setOriginal();
			break;
		case 1: // VIP相关
			SaveData.setViplv();
			break;
		case 2: // 100000阳光
			// Sets isCL to true only when isCL2 is set and isCL is still false; the gold is
			// granted either way.
			if (SaveData.isCL2 && !SaveData.isCL)
				SaveData.isCL = SaveData.isCL ? false : true;
			SaveData.setGold_existingBasis(100000);
			break;
		case 3: // 10个复活道具、10个招募小伙伴道具、10个玉米核弹
			SaveData.setRecruitTickets(10);
			SaveData.setGodWrathTickets(10);
			SaveData.setReviveTickets(10);
			break;
		case 4:
			SaveData.setRecruitTickets(10);
			break;
		case 5:
			SaveData.setGodWrathTickets(10);
			break;
		case 6:
			SaveData.setReviveTickets(10);
			break;
		case 7: // 复活6个角色并且继续游戏
			MyGame.setrevive();
			break;
		case 8: // 单个角色人物连升5级
			// Makes five separate level-up calls on the currently selected hero, one per level.
			for (int i = 0; i < 5; i++)
				SaveData.setHeroLevelUp(SaveData.getSelectedHeroNumber());
			if (!SaveData.isCL4)
				SaveData.isCL4 = SaveData.isCL4 ? false : true;
			break;
		case 9: // 完全开启BOSS超决战模式，无需时间等待
			SaveData.setUnlimitedBossRushTickets();
			break;
		case 10: // 30个复活道具、30个招募小伙伴道具、30个玉米核弹、500000阳光
			if (SaveData.isCL6 && !SaveData.isCL5)
				SaveData.isCL5 = SaveData.isCL5 ? false : true;
			SaveData.setRecruitTickets(30);
			SaveData.setGodWrathTickets(30);
			SaveData.setReviveTickets(30);
			SaveData.setGold_existingBasis(500000);
			SaveData.resetPlayCount();
			break;
		// Login bundle: grants one of each ticket, then clears Charging_010.isGet and stores
		// today's day of month, so MainActivity.onCreate reopens the bundle only on a different
		// day, and saves at once.
		case 11:
			SaveData.setRecruitTickets(1);
			SaveData.setGodWrathTickets(1);
			SaveData.setReviveTickets(1);

			Charging_010.isGet = false;
			Time time = new Time();
			time.setToNow();
			Charging_010.saveDate = time.monthDay;
			SaveData.saveRMS();
			break;
		case 12:
			SaveData.setReviveTickets(1);
			break;
		}

		runSMS = false;
		if (smsIndex != RECHARGE_RECRUIT_TICKETS
				&& smsIndex != RECHARGE_REVIVE_TICKETS
				&& smsIndex != RECHARGE_GOD_WRATH_TICKETS
				&& smsIndex != RECHARGE_ITEM_SET_02)
			MyState.setThirdState((byte) 0);
		// Bundle 10 is excluded from the reset above, but it still resets the third state when the
		// first state is not 0.
		if (smsIndex == RECHARGE_ITEM_SET_02
				&& MyState.getFirstState() != 0)
			MyState.setThirdState((byte) 0);
	}

	public static void sendSMS(byte dataIndex) {
		if (!runSMS) {
			// Product-specific flags are cleared at request time, before the outcome is known;
			// paySuccess later reads isCL2 and isCL6 for these same products.
			if (dataIndex == RECHARGE_GOLD)
				SaveData.isCL2 = false;
			if (dataIndex == RECHARGE_ITEM_SET_02) {
				SaveData.isCL3 = false;
				SaveData.isCL6 = false;
			}
			runSMS = true;
			smsIndex = dataIndex;
			MainActivity.sendSMS();
		}
	}
}
