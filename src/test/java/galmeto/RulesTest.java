/*
 * Checks game rules held in the static SaveData state, each test against a new GameHost made by
 * start(). The tests cover the login award streak, a timed mission's three award tiers, a level-up
 * mission's count, VIP multiplying of rewards, the seven-score ranking, and a bar button's scale
 * while it unfolds. Most tests set SaveData fields directly and then read them back through the
 * methods that use them. The restart test saves, clears memory and builds a second host to show
 * the start day is read back from the save.
 */
package galmeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;

import bar.FollowButton;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;
import lists.MissionList;

public class RulesTest extends GameCase {

	/**
	 * Runs before every test, so a host left by one test is not reused by the next.
	 */
	@Before
	public void start() throws Exception {
		host = new GameHost();
	}

	@Test
	public void loginAwardAdvancesOnConsecutiveDaysAndStartsOverAfterAGapOrTheSeventhDay() {
		// A streak begun yesterday with count 1 gives an award and moves to 2, and a second claim
		// the same day is refused. A three-day gap, or a streak that has reached 7, starts over at
		// 1.
		int today = DxTools.getToday();
		SaveData.awardsStartDay = today - 1;
		SaveData.awardsCount = 1;
		assertTrue(SaveData.isAwards());
		assertEquals(2, SaveData.getAwardsCount());
		assertFalse(SaveData.isAwards());

		SaveData.awardsStartDay = today - 3;
		SaveData.awardsCount = 1;
		assertTrue(SaveData.isAwards());
		assertEquals(1, SaveData.getAwardsCount());

		SaveData.awardsStartDay = today - 7;
		SaveData.awardsCount = 7;
		assertTrue(SaveData.isAwards());
		assertEquals(1, SaveData.getAwardsCount());
	}

	@Test
	public void timedMissionPaysItsThreeTiersInTurn() {
		// One unit short of 480000 is not clear, and 480000 is. Once a tier is received, raising
		// the parameter opens the next tier. After the third tier is received, getAward still
		// answers the third tier's award.
		SaveData.setMissionIndexs(0, (byte) 14);
		MissionParameter mission = new MissionParameter();
		mission.setMissionParameters(0, 480000 - 1);
		assertFalse(mission.isMissionClear(0));
		mission.setMissionParameters(0, 480000);
		assertTrue(mission.isMissionClear(0));
		assertEquals(MissionList.TIME_AWARD[0], mission.getAward(0));
		mission.setMissionReceived(0);
		// Nothing more to claim until the second tier's time.
		assertTrue(mission.isMissionReceived(0));
		mission.setMissionParameters(0, 100000000 + 960000);
		assertFalse(mission.isMissionReceived(0));
		assertTrue(mission.isMissionClear(0));
		assertEquals(MissionList.TIME_AWARD[1], mission.getAward(0));
		mission.setMissionReceived(0);
		assertTrue(mission.isMissionReceived(0));
		mission.setMissionParameters(0, 200000000 + 1440000);
		assertFalse(mission.isMissionReceived(0));
		assertEquals(MissionList.TIME_AWARD[2], mission.getAward(0));
		mission.setMissionReceived(0);
		assertTrue(mission.isMissionReceived(0));
		assertEquals(MissionList.TIME_AWARD[2], mission.getAward(0));
	}

	@Test
	public void levelUpMissionCountsLevelsOfOneHero() {
		SaveData.setMissionIndexs(1, (byte) 13);
		SaveData.setMissionParameter(1, 0);
		MyDailyTasks.mp = new MissionParameter();
		// Levelling each of FULL_VALUE[13] different heroes once is not enough. Hero 2 then gets
		// FULL_VALUE[13] - 1 more levels, so its total of 1 + (n - 1) reaches n and clears the
		// mission.
		for (byte hero = 0; hero < MissionList.FULL_VALUE[13]; hero++) {
			SaveData.setHeroLevelUp(hero);
		}
		assertFalse(MyDailyTasks.getMissionParameter().isMissionClear(1));
		for (int i = 1; i < MissionList.FULL_VALUE[13]; i++) {
			SaveData.setHeroLevelUp((byte) 2);
		}
		assertTrue(MyDailyTasks.getMissionParameter().isMissionClear(1));
	}

	@Test
	public void vipLevelMultipliesOnlyTheRewardsThatTakeIt() {
		SaveData.setViplv();
		int gold = SaveData.getGold();
		MyCanvas.setReward(new RewardParameter[] { new RewardParameter((byte) 3, 100, true),
				new RewardParameter((byte) 3, 10, false) });
		// With VIP set, the 100 whose flag is true counts as 200, while the 10 whose flag is false
		// stays 10.
		assertEquals(gold + 200 + 10, SaveData.getGold());
	}

	@Test
	public void rankingKeepsTheSevenBestScoresInOrder() {
		for (int score : new int[] { 50, 700, 10, 300, 300, 900, 20, 5, 1000 }) {
			SaveData.setTop(score);
		}
		// Of nine scores, 10 and 5 fall out and both 300s are kept. Another 20 only ties the
		// lowest score, so setTop answers false.
		assertArrayEquals(new int[] { 1000, 900, 700, 300, 300, 50, 20 }, SaveData.getTop());
		assertFalse(SaveData.setTop(20));
	}

	@Test
	public void dailyMissionWeekKeepsItsStartDayOverARestart() throws Exception {
		int start = DxTools.getToday() - 3;
		SaveData.startDay = start;
		SaveData.saveRMS();
		// A new process starts with nothing in memory and reads the save.
		SaveData.startDay = 0;
		host.stopSurface();
		host = new GameHost();
		assertEquals(start, SaveData.getStartDay());
	}

	@Test
	public void barButtonSettlesToItsSizeAsItUnfolds() {
		FollowButton button = new FollowButton(100, 100, 509) {
			@Override
			protected void touchButton() {
			}
		};
		button.open();
		// Six frames of the 210 ms fold: the button has grown and is settling back to full size.
		for (int i = 0; i < 180 / GlobalConstant.getSleepTime(); i++) {
			button.run();
		}
		float[] scale = new float[9];
		// The canvas override keeps the matrix of each drawBitmap call, so scale holds the last
		// bitmap drawn.
		button.draw(new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				matrix.getValues(scale);
			}
		});
		// X below 1 and Y above 1 mean the button is still squashed and stretched, not yet at
		// rest.
		assertTrue(scale[Matrix.MSCALE_X] > 0.9f && scale[Matrix.MSCALE_X] < 1);
		assertTrue(scale[Matrix.MSCALE_Y] > 1 && scale[Matrix.MSCALE_Y] < 1.2f);
	}
}
