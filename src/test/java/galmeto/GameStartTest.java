package galmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import menu.MyMenu;

public class GameStartTest extends GameCase {

	private static void waitFor(GameHost host, java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			host.waitMs(50);
		}
	}

	@Test
	public void runLoopGoesFromLogoToMainMenu() throws Exception {
		host = new GameHost();
		host.startSurface();
		// The first start of the day stops at the login award over the loading screen.
		waitFor(host, () -> MyState.getFirstState() == 10, 20000);
		assertEquals(4, MyState.getZerothState());
		host.tap(240, 680);
		waitFor(host, () -> MyState.getSecondState() == 5, 2000);
		host.waitMs(300);
		host.tap(240, 400);
		waitFor(host, () -> MyState.getZerothState() == 2, 5000);
		host.waitMs(500);

		assertEquals(2, MyState.getZerothState());
		java.lang.reflect.Field menu = MyCanvas.class.getDeclaredField("myMenu");
		menu.setAccessible(true);
		assertTrue(menu.get(null) instanceof MyMenu);
		assertTrue(host.frameCount() > 300);
		Bitmap frame = host.frame();
		// The menu background is drawn over the whole frame.
		assertEquals(frame.getPixel(5, 600), frame.getPixel(470, 600));
		assertTrue(frame.getPixel(5, 600) != 0);
	}
}
