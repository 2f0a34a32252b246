package galmeto;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the game tests: the device as GameLauncher sets it up, and a start that claims the
 * day's login award and stops at the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class, qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameCase {
	protected GameHost host;

	protected GameHost startToMenu() throws Exception {
		host = new GameHost();
		for (int i = 0; i < 600 && MyState.getFirstState() != 10 && MyState.getZerothState() != 2; i++) {
			host.step(1);
		}
		if (MyState.getFirstState() == 10) {
			host.tap(240, 680);
			host.step(10);
			host.tap(240, 400);
		}
		host.stepUntilZeroth(2, 300);
		host.step(5);
		return host;
	}

	/** Starts a run of the given mode and stage as the menus do, and steps into the game. */
	protected void startGame(int mode, int stage) throws Exception {
		MyCanvas.setGameMode((byte) mode, (byte) stage);
		MyState.setZerothState((byte) 4);
		host.stepUntilZeroth(3, 300);
	}

	@After
	public void stopSurface() {
		if (host != null) {
			host.stopSurface();
		}
	}
}
