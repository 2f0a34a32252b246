/*
 * Holds an editable copy of the saved missions: each slot pairs a mission type from SaveData with
 * an int progress value. The accessors read that value according to the type. A value of -1 marks
 * a claimed mission, level-up missions pack levels as octal digits, and the time mission packs its
 * claim count and time into one number. Setters change only the copy, so save must be called to
 * write the values back to SaveData.
 */
package galmeto;

import lists.MissionList;

public class MissionParameter implements MissionList {
	byte mIndexs[] = new byte[SaveData.missionIndexs.length];
	int mParameters[] = new int[mIndexs.length];

	public MissionParameter() {
		for (byte i = 0; i < mIndexs.length; i++) {
			mIndexs[i] = SaveData.getMissionIndex(i);
			mParameters[i] = SaveData.getMissionParameter(i);
		}
	}

	// 参数按八进制逐位存储，取其中最大的一位
	private int getLvUpParameter(int dataRef) {
		int parameter = 0;
		int data = dataRef;
		for (byte i = 0; i < 10; i++) {
			if (parameter < (data % 8))
				parameter = (data % 8);
			data /= 8;
		}
		return parameter;
	}

	public int getAward(int index) {
		switch (mIndexs[index]) {
		// A time mission's value is its claim count times 100000000 plus accumulated time, at
		// 480000 per tier. The award follows the claim count, and a fully claimed value uses the
		// last award.
		case 14: // 时间任务
			if (mParameters[index] < 0)
				return TIME_AWARD[2];
			else
				return TIME_AWARD[mParameters[index] / 100000000];
		default:
			return AWARD[mIndexs[index]];
		}
	}

	public int getFullValue(int index) {
		switch (mIndexs[index]) {
		case 14: // 时间任务
			return 480000;
		default:
			return FULL_VALUE[mIndexs[index]];
		}
	}

	public String getName(int index) {
		return NAME[mIndexs[index]];
	}

	public int getParameter(int index) {
		switch (mIndexs[index]) {
		case 13: // 升级任务
			if (isMissionClear(index))
				return getFullValue(index);
			else
				return getLvUpParameter(mParameters[index]);
		case 14: // 时间任务
			if (mParameters[index] < 0)
				return getFullValue(index) * 3;
			else {
				// Caps the displayed time at three tiers, 1440000.
				if (mParameters[index] % 100000000 > getFullValue(index) * 3)
					return getFullValue(index) * 3;
				else
					return mParameters[index] % 100000000;
			}
		default:
			if (isMissionClear(index))
				return getFullValue(index);
			else
				return mParameters[index];
		}
	}

	public boolean isMissionClear(int index) {
		boolean isFinish = true;
		if (!isMissionReceived(index))
			switch (mIndexs[index]) {
			case 13: // 升级任务
				if (getLvUpParameter(mParameters[index]) < FULL_VALUE[mIndexs[index]])
					isFinish = false;
				break;
			case 14: // 时间任务
				// Claim count 1 with 900000 time needs 960000, so it is not yet clear.
				if (mParameters[index] % 100000000 < 480000
						* (mParameters[index] / 100000000 + 1))
					isFinish = false;
				break;
			default:
				if (mParameters[index] < FULL_VALUE[mIndexs[index]])
					isFinish = false;
				break;
			}
		return isFinish;
	}

	public boolean isMissionReceived(int index) {
		boolean isReceived = true;
		switch (mIndexs[index]) {
		case 14: // 时间任务：高位为已领取次数，低位为累计时间
			// Reads as unclaimed only once the time for the next tier is reached: count 1 with
			// 500000 reads as received until time reaches 960000.
			if (mParameters[index] >= 0
					&& (mParameters[index] % 100000000 >= 480000 * 3 || mParameters[index] / 100000000 < 2)
					&& (mParameters[index] % 100000000 >= 480000 * 2 || mParameters[index] / 100000000 < 1))
				isReceived = false;
			break;
		default:
			if (mParameters[index] >= 0)
				isReceived = false;
		}
		return isReceived;
	}

	public void save() {
		for (byte i = 0; i < mIndexs.length; i++)
			SaveData.setMissionParameter(i, mParameters[i]);
	}

	public void setMissionParameters(int index, int data) {
		mParameters[index] = data;
	}

	public void setMissionReceived(int index) {
		switch (mIndexs[index]) {
		case 14: // 时间任务
			// A third claim (count already 2) or an already-closed value becomes -1; otherwise the
			// claim count in the upper part is raised by one.
			if (mParameters[index] < 0 || mParameters[index] / 100000000 > 1)
				mParameters[index] = -1;
			else
				mParameters[index] += 100000000;
			break;
		default:
			// Any other mission is closed by setting -1, which isMissionReceived reads as claimed.
			mParameters[index] = -1;
		}
	}
}
