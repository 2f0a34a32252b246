package lists;

/**
 * Daily missions. Slot 0 is always mission 14, the timed one; on day d of the week slots 1 and
 * 2 get missions 2d and 2d+1. Mission 13 counts level-ups of one hero, one octal digit per hero,
 * so its target stays at 7 or below.
 */
public interface MissionList {
	String[] NAME = { "消灭僵尸", "挑战BOSS超决战", "收集阳光", "使用道具", "前进里程", "击败头目",
			"消灭大量僵尸", "大量使用道具", "一次击败10个头目", "拥有阳光", "收集大量阳光", "长途前进",
			"多次挑战BOSS超决战", "培养植物", "在线时长" };
	int[] AWARD = { 1000, 1500, 1000, 1500, 1000, 2000, 2000, 2000, 5000, 2000, 2000, 2000, 3000,
			3000 };
	int[] FULL_VALUE = { 100, 1, 2000, 3, 3000, 3, 300, 5, 1, 50000, 5000, 6000, 3, 3 };
	/** Gold for the 8, 16 and 24 minute tiers of the timed mission. */
	int[] TIME_AWARD = { 500, 1000, 2000 };
}
