package galmeto;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric: mvn -q test -Dtest=GameLauncher [-Dgame.input=FILE]. The
 * input file holds one command a line: wait MS, tap X Y, down X Y, move X Y, up X Y, back,
 * shot NAME (the last frame to target/frames/NAME.png). Without a file the game runs a few
 * seconds and its last frame is saved as target/frames/last.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class, qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	@Test
	public void run() throws Exception {
		GameHost host = new GameHost();
		host.startSurface();
		String input = System.getProperty("game.input");
		if (input == null || input.isEmpty()) {
			host.waitMs(15000);
			System.out.println("saved " + host.shot("last"));
		} else {
			try (BufferedReader reader = new BufferedReader(new FileReader(input))) {
				String line;
				while ((line = reader.readLine()) != null && !GameHost.exitRequested) {
					String[] word = line.trim().split("\\s+");
					switch (word[0]) {
					case "wait":
						host.waitMs(Long.parseLong(word[1]));
						break;
					case "tap":
						host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
						break;
					case "down":
						host.down(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
						break;
					case "move":
						host.move(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
						break;
					case "up":
						host.up(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
						break;
					case "back":
						host.back();
						break;
					case "shot":
						System.out.println("saved " + host.shot(word[1]));
						break;
					default:
						break;
					}
				}
			}
		}
		if (GameHost.exitRequested) {
			System.out.println("the game ended itself");
		}
		host.stopSurface();
	}
}
