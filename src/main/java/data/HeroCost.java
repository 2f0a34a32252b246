package data;

/**
 * Gold to buy each hero type, and the cost of its first two level-ups; later levels grow from
 * these by 1.1 times the last step.
 */
public interface HeroCost {
	int[] COST_BUY_HERO = { 0, 1000, 2000, 3000, 5000, 5000, 8000, 8000, 10000, 15000 };
	int[][] COST_HERO_LEVEL_UP_BASE = { {500, 1000}, {600, 1200}, {800, 1600}, {700, 1400},
			{800, 1600}, {1000, 2000}, {800, 1600}, {800, 1600}, {900, 1800}, {1000, 2000} };
}
