package data;

/**
 * Shop prices per level: item 0 adds a hero to rescue at the start of a challenge, item 1 widens
 * the coin pull (GET_ITEM_RANGE), item 2 adds 10% to every coin. The row length is the top level.
 */
public interface ItemCost {
	int[][] ITEM_PRICES = { {2000, 5000, 10000, 20000, 40000}, {1000, 3000, 6000, 10000, 15000},
			{2000, 5000, 10000, 20000, 40000} };
}
