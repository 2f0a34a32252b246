/*
 * Checks two paths through the menus, driving GameHost frame by frame and reading MyState: the
 * day's first start stops at the login award and pays it once, and a stage picked in the stage
 * select is the one that preparation starts.
 */
package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import menu.MyPreparation;
import playing.MyGame;

public class AwardsTest extends GameCase {

	@Test
	public void firstStartOfTheDayPaysTheLoginAwardOnce() throws Exception {
		host = new GameHost();
		// Zeroth state 4 comes first; the 110 extra frames bring first state 10, the award screen,
		// over it.
		host.stepUntilZeroth(4, 400);
		host.step(110);
		assertEquals(10, MyState.getFirstState());
		assertEquals(0, SaveData.getGold());
		// 240, 680 is the claim button, the only button Awards declares.
		host.tap(240, 680);
		host.tap(240, 680);
		host.step(10);
		assertEquals(5, MyState.getSecondState());
		// Day one of the cycle pays 1000 gold.
		assertEquals(1000, SaveData.getGold());
		// Closing the reward screen leads to the main menu and pays nothing more.
		host.tap(240, 400);
		assertTrue(host.stepUntilZeroth(2, 300));
		assertEquals(1000, SaveData.getGold());

		// The next start on the same day reads the save and goes past the award.
		host.stopSurface();
		// A new host resets the start flags, so this start also begins at the logo, yet no frame
		// may show the award again.
		host = new GameHost();
		for (int i = 0; i < 400 && MyState.getZerothState() != 2; i++) {
			host.step(1);
			assertFalse(MyState.getFirstState() == 10);
		}
		assertEquals(2, MyState.getZerothState());
		assertEquals(1000, SaveData.getGold());
	}

	@Test
	public void stagePickedInStageSelectIsTheOnePreparationStarts() throws Exception {
		startToMenu();
		SaveData.setDemoClear();
		SaveData.setOriginal();
		SaveData.setStageEvaluation((byte) 2, (byte) 0);
		host.tap(260, 350);
		assertTrue(host.stepUntilZeroth(13, 20));
		// Restored in finally, so a failed assertion cannot leave it false for later tests.
		MainActivity.ISCHANGE = false;
		try {
			host.tap(296, 200);
			host.step(3);
			assertEquals(2, SaveData.saveStage);
			assertEquals(12, MyState.getFirstState());
			java.lang.reflect.Field menu = MyCanvas.class.getDeclaredField("myGameMenu");
			menu.setAccessible(true);
			assertTrue(menu.get(null) instanceof MyPreparation);
			// The start button of preparation; zeroth state 3 is the run itself.
			host.tap(240, 710);
			assertTrue(host.stepUntilZeroth(3, 300));
			assertEquals(2, MyGame.gameStage);
		} finally {
			MainActivity.ISCHANGE = true;
		}
	}
}
