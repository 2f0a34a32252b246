/*
 * Starts the game on its own run thread from the logo to the main menu, then drives the main
 * menu's two sliding bars frame by frame: the left one leads to About and to exit, the right one
 * holds the music switch. tapUntil repeats a tap every half second until a condition holds or the
 * time ends, because on the run thread the screens advance in real time and one early tap can fall
 * on a screen that ignores it.
 */
package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import menu.MyAbout;
import menu.MyMenu;

public class GameStartTest extends GameCase {

	/** Taps every half second, as a player would again when nothing happens, until done. */
	private static void tapUntil(GameHost host, float x, float y, java.util.function.BooleanSupplier done, long ms)
			throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			host.tap(x, y);
			// waitMs also handles main-thread messages, so the game's handlers run between taps.
			host.waitMs(500);
		}
	}

	@Test
	public void runLoopGoesFromLogoToMainMenu() throws Exception {
		host = new GameHost();
		host.startSurface();
		// The first start of the day stops at the login award over the loading screen.
		long end = System.currentTimeMillis() + 60000;
		while (MyState.getFirstState() != 10 && System.currentTimeMillis() < end) {
			host.waitMs(50);
		}
		// The award opens over the loading screen, zeroth state 4.
		assertEquals(4, MyState.getZerothState());
		tapUntil(host, 240, 680, () -> MyState.getSecondState() == 5, 10000);
		tapUntil(host, 240, 560, () -> MyState.getZerothState() == 2, 20000);
		host.waitMs(500);

		assertEquals(2, MyState.getZerothState());
		java.lang.reflect.Field menu = MyCanvas.class.getDeclaredField("myMenu");
		menu.setAccessible(true);
		assertTrue(menu.get(null) instanceof MyMenu);
		// More than 300 posted frames show the run thread drew on its own.
		assertTrue(host.frameCount() > 300);
		Bitmap frame = host.frame();
		// The menu background is drawn over the whole frame.
		assertEquals(frame.getPixel(5, 600), frame.getPixel(470, 600));
		assertTrue(frame.getPixel(5, 600) != 0);
	}

	@Test
	public void mainMenuBarsSlideOutToAboutAndTheMusicSwitch() throws Exception {
		startToMenu();
		java.lang.reflect.Field menu = MyCanvas.class.getDeclaredField("myMenu");
		menu.setAccessible(true);
		// Opens the left bar; 45 frames let it slide out before its About button is tapped.
		host.tap(50, 800);
		host.step(45);
		host.tap(115, 800);
		host.step(3);
		assertEquals(9, MyState.getZerothState());
		assertTrue(menu.get(null) instanceof MyAbout);

		host.back();
		assertTrue(host.stepUntilZeroth(2, 60));
		assertTrue(SaveData.isBGM());
		// The right bar opens at 430, 800; its button at 365, 800 turns the music off.
		host.tap(430, 800);
		host.step(45);
		host.tap(365, 800);
		host.step(45);
		assertFalse(SaveData.isBGM());
	}

	@Test
	public void exitButtonOnTheMainMenuEndsTheGame() throws Exception {
		startToMenu();
		// The run thread is started here so the exit happens as it would on a device.
		host.startSurface();
		host.tap(50, 800);
		host.waitMs(1500);
		assertFalse(GameHost.exitRequested);
		host.tap(245, 800);
		host.waitMs(3000);
		// Set by GameHost's security manager when it refuses the game's exit.
		assertTrue(GameHost.exitRequested);
	}
}
