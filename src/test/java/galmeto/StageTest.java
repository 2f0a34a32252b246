package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import object.MyEnemy;
import playing.MyGame;

public class StageTest extends GameCase {

	/** Plays up to maxFrames, noting every enemy type that takes the field. */
	private int playNoting(Set<Byte> types, int maxFrames) throws Exception {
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
		startGame(0, 1);
		Set<Byte> types = new HashSet<>();
		int end = playNoting(types, 6000);
		assertTrue("the run ends, won or lost: " + end, end == 2 || end == 3);
		// Stage 1 sends its table's types 0 and 1, and now and then the sun thief.
		types.remove((byte) 5);
		assertTrue(types.toString(), types.contains((byte) 0) && types.size() <= 2);
		assertTrue(MyCanvas.myGame.getKillNumber() > 0);
		assertTrue(MyGame.tempGold > 0);
		assertTrue(SaveData.getGold() >= gold + MyGame.tempGold);
		assertTrue(SaveData.getKillEnemyNumber() > 0);
	}

	@Test
	public void bossStageBringsItsBossAfterTheWarning() throws Exception {
		startToMenu();
		SaveData.setRecruitTickets(5);
		startGame(0, 4);
		Set<Byte> types = new HashSet<>();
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
		host.tap(194, 480);
		assertTrue(host.stepUntilZeroth(14, 20));
		host.tap(70, 820);
		assertTrue(host.stepUntilZeroth(3, 300));
		assertEquals(1, MyGame.gameMode);
		java.lang.reflect.Field level = MyGame.class.getDeclaredField("runLevel");
		level.setAccessible(true);
		Set<Byte> types = new HashSet<>();
		int end = 0;
		while (end == 0 && MyGame.distance > -3500) {
			end = playNoting(types, 100);
		}
		assertEquals(0, end);
		assertTrue(MyGame.getBossBornNumber() > 0);
		assertTrue((byte) level.get(MyCanvas.myGame) >= 1);
		end = playNoting(types, 12000);
		// A challenge only ends when the team falls, on the boss-rush result screen.
		assertEquals(4, end);
	}

	@Test
	public void firstPlayWinCommitsItsRunOnceAndStaysOnTheWinScreen() throws Exception {
		startToMenu();
		host.tap(260, 350);
		assertTrue(host.stepUntilZeroth(3, 300));
		assertEquals(0, MyGame.gameStage);
		// The sun thieves only catch up with a team at normal speed, and the field must be clear.
		host.steady = true;
		assertEquals(2, host.play(8000));
		int gold = SaveData.getGold();
		int kills = SaveData.getKillEnemyNumber();
		assertTrue(kills > 0);
		assertEquals(MyCanvas.myGame.getKillNumber(), kills);
		host.step(30);
		assertEquals(2, MyState.getFirstState());
		assertEquals(kills, SaveData.getKillEnemyNumber());
		assertEquals(gold, SaveData.getGold());
	}
}
