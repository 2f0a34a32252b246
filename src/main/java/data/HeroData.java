package data;

/**
 * The ten hero types: 0 trumpet, 1 sunflower (drops gold), 2 chili (fire), 3 cactus (pierces),
 * 4 rapid trumpet (three quick shots, then a pause), 5 wind chime (no shot, strengthens the team),
 * 6 qigong boxer (two blade types in turn), 7 frost flower (freezes), 8 helmet nut (two hits),
 * 9 three-headed trumpet (three shots at 0, 10 and 350 degrees). Attack is in tenths as the hero
 * screen shows it; times are milliseconds, distances and speeds pixels per frame.
 */
public interface HeroData {
	/** [type][set][frame]; set 1 is the damaged helmet nut. */
	short[][][] HERO_IMG = { {{294, 295}}, {{296, 297}}, {{298, 299}}, {{300, 301}},
			{{302, 303}}, {{304, 305}}, {{306, 307}}, {{308, 309}}, {{310, 311}, {314, 315}},
			{{312, 313}} };
	/** {trait, description} */
	String[][] HERO_DESCRIPTION = { {"均衡射击", "植物大军的基层射手，攻守平衡。"},
			{"阳光掉落", "击中敌人时会掉落额外的阳光。"}, {"火焰攻击", "投出的辣椒化作火球，攻击力高。"},
			{"穿透攻击", "尖刺能穿透一排敌人。"}, {"快速连射", "每轮连射多发，火力猛烈。"},
			{"鼓舞队友", "不会攻击，但能提升全队的攻击力和攻速。"}, {"气刃斩击", "交替打出两种气刃。"},
			{"冰冻敌人", "寒气有一半机会冻住普通敌人。"}, {"坚固防御", "钢盔能多承受一次攻击。"},
			{"三向射击", "三个头同时向三个方向射击。"} };
	short[] HERO_SHOOT_TYPE = { 0, 1, 2, 3, 4, 0, 6, 5, 8, 17 };
	float[] KNOCK_BACK_SCALE = { 1f, 1f, 1f, 0.5f, 0.5f, 0f, 1f, 0.5f, 2f, 0.8f };
	/** For type 5 the attack columns are the bonus it gives every hero. */
	int[] HERO_INITIAL_ATK = { 100, 80, 150, 90, 60, 20, 110, 80, 120, 80 };
	int[] HERO_ATK_FOR_LEVEL = { 10, 8, 15, 9, 6, 2, 11, 8, 12, 8 };
	int[] HERO_MAX_ATK = { 250, 200, 375, 225, 150, 50, 275, 200, 300, 200 };
	int[] HERO_INITIAL_SHOOT_ATTACK_DISTANCE = { 400, 400, 350, 450, 400, -1, 300, 400, 350, 400 };
	int[] HERO_SHOOT_ATTACK_DISTANCE_FOR_LEVEL = { 10, 10, 10, 10, 10, 0, 10, 10, 10, 10 };
	int[] HERO_MAX_SHOOT_ATTACK_DISTANCE = { 550, 550, 500, 600, 550, -1, 450, 550, 500, 550 };
	/** For type 5 the cooldown columns are the percent it takes off every hero's cooldown. */
	int[] HERO_INITIAL_SHOOT_COOL_DOWN = { 600, 700, 800, 700, 900, 5, 600, 800, 700, 800 };
	int[] HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP = { 20, 20, 25, 20, 30, 1, 20, 25, 20, 25 };
	int[] HERO_MIN_SHOOT_COOL_DOWN = { 300, 350, 400, 350, 450, 15, 300, 400, 350, 400 };
	/** Coin pull radius by magnet level; entry 0 is also the pickup radius. */
	short[] GET_ITEM_RANGE = { 40, 80, 120, 160, 200, 240 };
	float HERO_SPEED_X = 8f;
	float HERO_SPEED_Y = 3f;
	float HERO_SPEED_Y_MAX = 9f;
	float FORMATION_NORMAL_LINE2_SPEED_X = 1f;
	float FORMATION_NORMAL_LINE2_SPEED_Y = 1.5f;
	float FORMATION_NORMAL_LINE3_SPEED_X = 0.8f;
	float FORMATION_NORMAL_LINE3_SPEED_Y = 1.2f;
	float FORMATION_ACCELERATE_LINE2_SPEED_X = 1.5f;
	float FORMATION_ACCELERATE_LINE2_SPEED_Y = 3f;
	float FORMATION_ACCELERATE_LINE3_SPEED_X = 1.2f;
	float FORMATION_ACCELERATE_LINE3_SPEED_Y = 2.5f;
}
