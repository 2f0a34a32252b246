package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import lists.AchievementList;
import lists.MissionList;
import playing.MyGame;

public class ProgressTest extends GameCase {

	private static int bannersShown() throws Exception {
		java.lang.reflect.Field banners = MyAchievement.class.getDeclaredField("achievementEffect");
		banners.setAccessible(true);
		return ((Vector<?>) banners.get(null)).size();
	}

	@Test
	public void achievementReachedInPlayIsPaidOnce() throws Exception {
		startToMenu();
		// A save that has seen 49 zombies fall: the next kill reaches achievement 0.
		SaveData.setKillEnemyNumber(new int[] { 49 });
		SaveData.setItemLevel((byte) 1, (byte) 5);
		SaveData.setRecruitTickets(3);
		int gold = SaveData.getGold();
		startGame(0, 1);
		int end = host.play(6000);
		assertTrue("the run ends: " + end, end == 2 || end == 3);
		host.step(2);
		assertTrue(SaveData.getAchievement(0));
		assertTrue(MyAchievement.isNewAchievement[0]);
		assertTrue(bannersShown() > 0);
		int paid = 0;
		for (int i = 0; i < AchievementList.ACHIEVEMENTS.length; i++) {
			paid += SaveData.getAchievement(i) ? AchievementList.ACHIEVEMENT_REWARD[i] : 0;
		}
		// Stage 1's first clear pays 10000 gold besides the run's own coins.
		int expected = gold + MyGame.tempGold + (end == 2 ? 10000 : 0) + paid;
		assertEquals(expected, SaveData.getGold());

		// The next run's end checks again and pays nothing more.
		int banners = bannersShown();
		MyAchievement.checkAchievement(MyAchievement.MODE_GAMEEND);
		assertEquals(expected, SaveData.getGold());
		assertEquals(banners, bannersShown());
	}

	@Test
	public void dailyMissionIsClaimedOnceWhenItsTargetIsReached() throws Exception {
		startToMenu();
		MissionParameter missions = MyDailyTasks.getMissionParameter();
		// On the first day of the week slot 0 is the timed mission and slot 2 asks for one boss
		// challenge.
		assertEquals(14, missions.mIndexs[0]);
		assertEquals(1, missions.mIndexs[2]);
		assertFalse(missions.isMissionClear(2));
		SaveData.setOriginal();
		host.tap(194, 480);
		assertTrue(host.stepUntilZeroth(14, 20));
		host.tap(70, 820);
		assertTrue(host.stepUntilZeroth(3, 300));
		assertTrue(missions.isMissionClear(2));

		// Once the opening count is over, the back key pauses the run.
		host.step(80);
		host.back();
		host.step(10);
		assertEquals(1, MyState.getFirstState());
		host.tap(340, 600);
		host.step(10);
		assertEquals(9, MyState.getFirstState());
		int gold = SaveData.getGold();
		host.tap(239, 514);
		host.step(10);
		assertEquals(gold + MissionList.AWARD[1], SaveData.getGold());
		assertTrue(missions.isMissionReceived(2));
		host.tap(240, 400);
		host.step(5);
		assertEquals(0, MyState.getSecondState());
		host.tap(239, 514);
		host.step(10);
		assertEquals(gold + MissionList.AWARD[1], SaveData.getGold());
	}
}
