package data;

/**
 * Gold of the five coin tiers, from the common small coin to the rare large one.
 */
public interface CoinData {
	int[] COIN_VALUE = { 10, 20, 50, 100, 200 };
}
