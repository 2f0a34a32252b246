/*
 * Tracks progress for three daily missions. Slot 0 always holds mission 14, and slots 1 and 2 are
 * picked from a seven-day cycle. checkMissionUpdate resets the slots when the day changes.
 * changeParameter feeds game events into slots 1 and 2. run adds elapsed time to slot 0's
 * parameter.
 */
package galmeto;

import cyviTix.DxTools;

import lists.MissionList;

/*******************************************************************************************/
/** 任务 */
public class MyDailyTasks implements MissionList
{
	//进度和变更参量
	static MissionParameter mp = new MissionParameter();
	/** 改变参量 */
	public static void changeParameter(byte type,int parameter)
	{
		// Only slots 1 and 2 react to events, and only while their mission is not yet cleared.
		for(byte i=1;i<3;i++)
		{
			if(mp.mIndexs[i]==type&&!mp.isMissionClear(i))
			{
				switch(type)
				{
				case 9:
					// Type 9 stores a current value rather than a running total; it is seeded with
					// the current gold on each daily reset.
					mp.mParameters[i] = parameter;
					break;
				default:
					mp.mParameters[i]+=parameter;
					break;
				}
			}
		}
	}
	/** 检测任务刷新 */
	public static void checkMissionUpdate()
	{
		if(SaveData.getLastToday()!=DxTools.getToday())
		{
			SaveData.setLastToday();
			//每日任务
			int day = (SaveData.getLastToday()-SaveData.getStartDay())%7;
			for(byte i=0;i<3;i++)
			{
				if(i==0){SaveData.setMissionIndexs(i, (byte) 14);}
				else SaveData.setMissionIndexs(i, (byte) (day*2+i-1));
				SaveData.setMissionParameter(i, 0);
			}
			// mp is replaced only after the saved indexes and parameters have been reset.
			mp = new MissionParameter();
			changeParameter((byte) 9, SaveData.getGold());
		}
	}
	/** 获取任务进度 */
	public static MissionParameter getMissionParameter()
	{
		return mp;
	}
	/** 获取可领取奖励任务数量 */
	public static int getPendingAwardCount()
	{
		int missionNum = 0;
		for(int i=0;i<3;i++)
		{
			if(mp.isMissionClear(i)&&!mp.isMissionReceived(i))
				missionNum++;
		}
		return missionNum;
	}
	/** 运行 */
	public static void run()
	{
		// A negative slot-0 parameter stops time from being added.
		if(mp.mParameters[0]>=0)
			mp.mParameters[0]+=DxTools.getSleepTime();
	}
	/** 保存 */
	public static void saveMissionParameter()
	{
		mp.save();
	}
}
