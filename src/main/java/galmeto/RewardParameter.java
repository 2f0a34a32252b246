package galmeto;

/**
 * One reward, credited by MyCanvas.getReward and drawn by Reward and Reward2.
 */
public class RewardParameter {
	/** Images of the reward types: god-wrath ticket, revive ticket, recruit ticket, gold. */
	public static final short[] REWARD_IMAGES = { 497, 496, 543, 482 };
	/** 0 god-wrath tickets, 1 revive tickets, 2 recruit tickets, 3 gold. */
	public byte rewardType;
	public int rewardQuantity;
	/** Multiplied by the VIP level plus one when credited. */
	public boolean isVIPBonus;
	public int imgIndex;

	public RewardParameter(byte rewardType, int rewardQuantity, boolean isVIPBonus) {
		this.rewardType = rewardType;
		this.rewardQuantity = rewardQuantity;
		this.isVIPBonus = isVIPBonus;
		this.imgIndex = REWARD_IMAGES[rewardType];
	}
}
