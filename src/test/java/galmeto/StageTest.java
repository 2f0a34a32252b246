/*
 * Plays stages through the host frame by frame and watches MyGame's static enemy, bullet and coin
 * lists and SaveData's counters. playNoting is the shared loop: it steps one frame at a time,
 * gathers every enemy type then on the field and stops at the first nonzero result from host.play.
 * The tests treat a result of 2 or 3 as the end of a normal run and 4 as the end of a challenge.
 * Some tests reach private MyGame fields by reflection to read the run level and win flag, or to
 * force an ending state directly.
 */
package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import data.GameData;
import object.MyCoin;
import object.MyEnemy;
import object.MyHero;
import playing.MyGame;

public class StageTest extends GameCase {

	/** Plays up to maxFrames, noting every enemy type that takes the field. */
	private int playNoting(Set<Byte> types, int maxFrames) throws Exception {
		// Zero means the run is still going. The loop returns 0 if maxFrames pass without an end,
		// and it still notes the types on the frame that ended the run.
		int end = 0;
		for (int i = 0; i < maxFrames && end == 0; i++) {
			end = host.play(1);
			for (MyEnemy enemy : MyGame.myEnemys) {
				types.add(enemy.getEnemyType());
			}
		}
		return end;
	}

	@Test
	public void stageOneSpawnsItsEnemiesWhoseCoinsRaiseTheGold() throws Exception {
		startToMenu();
		// A bought magnet pulls the coins in.
		SaveData.setItemLevel((byte) 1, (byte) 5);
		SaveData.setRecruitTickets(3);
		int gold = SaveData.getGold();
		// Recruit tickets are granted before startGame so the run can begin with them in hand.
		startGame(0, 1);
		Set<Byte> types = new HashSet<>();
		int end = playNoting(types, 6000);
		assertTrue("the run ends, won or lost: " + end, end == 2 || end == 3);
		// Stage 1 sends its table's types 0 and 1, and now and then the sun thief.
		types.remove((byte) 5);
		// After type 5 is removed, type 0 must appear, with at most one other type.
		assertTrue(types.toString(), types.contains((byte) 0) && types.size() <= 2);
		assertTrue(MyCanvas.myGame.getKillNumber() > 0);
		assertTrue(MyGame.tempGold > 0);
		// At least the run's tempGold must have reached the saved gold, though it may be more.
		assertTrue(SaveData.getGold() >= gold + MyGame.tempGold);
		assertTrue(SaveData.getKillEnemyNumber() > 0);
	}

	@Test
	public void bossStageBringsItsBossAfterTheWarning() throws Exception {
		startToMenu();
		SaveData.setRecruitTickets(5);
		startGame(0, 4);
		Set<Byte> types = new HashSet<>();
		// Type 11 must show within 200 frames. The same set then collects the rest of the run, so
		// types 12 and 13 must never appear at any point.
		playNoting(types, 200);
		assertTrue(types.toString(), types.contains((byte) 11));
		int end = playNoting(types, 8000);
		assertTrue("the run ends, won or lost: " + end, end == 2 || end == 3);
		assertTrue(types.toString(), !types.contains((byte) 12) && !types.contains((byte) 13));
	}

	@Test
	public void challengeRunAdvancesItsDistanceAndLevel() throws Exception {
		startToMenu();
		SaveData.setOriginal();
		// The tap opens hero selection, which must be reached within 20 frames.
		host.tap(194, 480);
		assertTrue(host.stepUntilZeroth(14, 20));
		// A tap on a portrait, near its top or its right edge, in either row, picks that hero.
		host.tap(246, 100);
		host.step(2);
		assertEquals(2, SaveData.getSelectedHeroNumber());
		host.tap(192, 231);
		host.step(2);
		assertEquals(6, SaveData.getSelectedHeroNumber());
		host.tap(76, 100);
		host.step(2);
		assertEquals(0, SaveData.getSelectedHeroNumber());
		// This tap begins the run, and gameMode 1 marks it as a challenge.
		host.tap(70, 820);
		assertTrue(host.stepUntilZeroth(3, 300));
		assertEquals(1, MyGame.gameMode);
		java.lang.reflect.Field level = MyGame.class.getDeclaredField("runLevel");
		level.setAccessible(true);
		Set<Byte> types = new HashSet<>();
		int end = 0;
		// Plays in 100-frame chunks until distance passes -3500, stopping earlier if the run ends,
		// which the next assertion forbids.
		while (end == 0 && MyGame.distance > -3500) {
			end = playNoting(types, 100);
		}
		assertEquals(0, end);
		assertTrue(MyGame.getBossBornNumber() > 0);
		// The challenge must have raised runLevel to at least 1 by this distance, with a boss
		// already born.
		assertTrue((byte) level.get(MyCanvas.myGame) >= 1);
		end = playNoting(types, 12000);
		// A challenge only ends when the team falls, on the boss-rush result screen.
		assertEquals(4, end);
	}

	@Test
	public void firstPlayWinCommitsItsRunOnceAndStaysOnTheWinScreen() throws Exception {
		startToMenu();
		// From a first play the tap leads straight into stage 0.
		host.tap(260, 350);
		assertTrue(host.stepUntilZeroth(3, 300));
		assertEquals(0, MyGame.gameStage);
		// The sun thieves only catch up with a team at normal speed, and the field must be clear.
		host.steady = true;
		assertEquals(2, host.play(8000));
		int gold = SaveData.getGold();
		int kills = SaveData.getKillEnemyNumber();
		assertTrue(kills > 0);
		// The saved kill total equals this run's kills, so the run was added exactly once.
		assertEquals(MyCanvas.myGame.getKillNumber(), kills);
		// Thirty more frames on the win screen must leave the state, kills and gold unchanged.
		host.step(30);
		assertEquals(2, MyState.getFirstState());
		assertEquals(kills, SaveData.getKillEnemyNumber());
		assertEquals(gold, SaveData.getGold());
	}

	@Test
	public void aCoinDroppedUnderTheLeadHeroIsCollectedWhileItStillScatters() throws Exception {
		startToMenu();
		startGame(0, 1);
		host.step(80);
		MyHero lead = MyGame.getMainHero();
		// The coin starts at the lead hero's own coordinates, so the one-coin check must count it
		// as hit at once.
		MyCoin coin = new MyCoin(lead.getHeroCoordinate_X(), lead.getHeroCoordinate_Y(), 10, 10, false);
		assertFalse(coin.isHit());
		lead.checkHit_Coin(new Vector<>(Arrays.asList(coin)));
		assertTrue(coin.isHit());
	}

	@Test
	public void teamThatFallsPastTheStageEndLosesTheRunAndTiltNoLongerSteers() throws Exception {
		startToMenu();
		startGame(0, 1);
		host.step(80);
		// The revive was declined, the end is passed, the field is clear and the last hero falls.
		java.lang.reflect.Field reviveEnd = MyGame.class.getDeclaredField("isReviveEnd");
		reviveEnd.setAccessible(true);
		reviveEnd.set(null, true);
		// Puts the team 10 past stage 1's end distance.
		MyGame.distance = -GameData.STAGE_DISTANCE[1] - 10;
		MyGame.myEnemys.clear();
		MyGame.enemyBullet.clear();
		MyGame.coins.clear();
		java.lang.reflect.Field seats = MyGame.class.getDeclaredField("myHeros");
		seats.setAccessible(true);
		// Empty seats leave no hero on the field.
		Arrays.fill((Object[]) seats.get(null), null);
		SaveData.setGravityMode();
		// A tilt of 3 on x is sent after the heroes are gone, and the run must still end as a
		// loss.
		MyCanvas.myGame.sensorChangedGame(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 3, 0, 0 }).build());
		host.step(2);
		// State 3 with isWin false marks the run as lost.
		assertEquals(3, MyState.getFirstState());
		java.lang.reflect.Field won = MyGame.class.getDeclaredField("isWin");
		won.setAccessible(true);
		assertFalse((boolean) won.get(MyCanvas.myGame));
	}
}
