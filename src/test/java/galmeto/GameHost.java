package galmeto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cyviTix.GlobalConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.Permission;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as the device would and feeds it input. The game either runs on its own
 * thread once the surface exists (startSurface), or frame by frame on the caller's thread (step),
 * which is the same loop body without the frame sleep.
 */
public class GameHost {
	/** Set when the game asks to end the process; the exit itself is refused. */
	public static volatile boolean exitRequested;

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			/** Refuses only the game's own exits, so the test JVM can still end. */
			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : new Throwable().getStackTrace()) {
					if (frame.getClassName().startsWith("galmeto.M") || frame.getClassName().startsWith("menu.")) {
						exitRequested = true;
						throw new SecurityException("exit " + status);
					}
				}
			}
		});
	}

	public final MainActivity activity;
	public final MyCanvas view;
	final ShadowGameSurface.Holder holder;
	private final Method runGame;
	private final Method drawGame;
	private long downTime;
	private long lastTouch;

	public GameHost() throws Exception {
		exitRequested = false;
		// A new activity in the same process starts over from the logo, as a fresh process would.
		setStatic(MainActivity.class, "isOpen", true);
		setStatic(MyCanvas.class, "isFirstOpen", true);
		// The game's random sources start from one seed, so a test plays the same run each time.
		setStatic(cyviTix.DxTools.class, "random", new java.util.Random(1));
		setStatic(cyviTix.DxMath.class, "random", new java.util.Random(1));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (MyCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		holder = ((ShadowGameSurface) Shadow.extract(view)).holder;
		runGame = MyCanvas.class.getDeclaredMethod("runGame");
		runGame.setAccessible(true);
		drawGame = MyCanvas.class.getDeclaredMethod("drawGame", Canvas.class);
		drawGame.setAccessible(true);
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Starts the game's own run thread. */
	public void startSurface() {
		holder.create();
	}

	/** Ends the run thread, as the system does when the surface goes. */
	public void stopSurface() {
		holder.destroy();
	}

	/** Runs the loop body for the given number of frames on this thread. */
	public void step(int frames) throws Exception {
		for (int i = 0; i < frames; i++) {
			MyCanvas.realRunTime = GlobalConstant.getSleepTime();
			runGame.invoke(view);
			Canvas canvas = holder.lockCanvas(null);
			drawGame.invoke(view, canvas);
			holder.unlockCanvasAndPost(canvas);
		}
		idle();
	}

	/** Steps until the zeroth state is reached, at most the given number of frames. */
	public boolean stepUntilZeroth(int state, int maxFrames) throws Exception {
		for (int i = 0; i < maxFrames && MyState.getZerothState() != state; i++) {
			step(1);
		}
		return MyState.getZerothState() == state;
	}

	/**
	 * Plays like a player for at most maxFrames: double-taps to run, keeps a finger down and steers
	 * the lead hero into the column of the nearest enemy ahead, away from close enemies and shots;
	 * taps through help pages and declines offers with the back key. Returns the first state that
	 * ends the run (2 won, 3, 4 or 5 lost), or 0 if the frames ran out.
	 */
	public int play(int maxFrames) throws Exception {
		for (int i = 0; i < maxFrames; i++) {
			byte first = MyState.getFirstState();
			if (first >= 2 && first <= 5) {
				return first;
			}
			if (MyState.getSecondState() == 2) {
				tapHelp();
			} else if (MyState.getSecondState() != 0) {
				back();
			}
			// Tickets in hand are used as a player would: recruit below three heroes, revive after
			// a loss.
			if (first == 0 && MyState.getSecondState() == 0 && playing.MyGame.getHeroQuantity() < 3) {
				if (SaveData.getRecruitTickets() > 0) {
					tap(440, 440);
					fingerDown = false;
				}
				if (SaveData.getReviveTickets() > 0) {
					tap(440, 350);
					fingerDown = false;
				}
			}
			object.MyHero lead = playing.MyGame.getMainHero();
			if (lead != null && first == 0 && MyState.getSecondState() == 0 && MyState.getThirdState() == 0) {
				float x = lead.getHeroCoordinate_X(), y = lead.getHeroCoordinate_Y();
				float target = x, nearest = Float.MAX_VALUE;
				for (object.MyEnemy e : playing.MyGame.myEnemys) {
					float dy = y - e.getEnemyY();
					if (dy > 0 && dy < nearest) {
						nearest = dy;
						// An attacking boss is faced from the side, out of its line of fire.
						target = e.isBoss() && e.enemyState != 0 ? e.getEnemyX() + (e.getEnemyX() < 240 ? 150 : -150) : e.getEnemyX();
					}
				}
				for (object.MyEnemy e : playing.MyGame.myEnemys) {
					if (Math.abs(y - e.getEnemyY()) < 130 && Math.abs(e.getEnemyX() - target) < 80) {
						target += e.getEnemyX() < target ? 110 : -110;
					}
				}
				for (object.MyBullet b : playing.MyGame.enemyBullet) {
					float dy = y - b.getBullet_Y();
					boolean laser = b.bulletType == 18;
					if ((laser || (dy > -20 && dy < 200)) && Math.abs(b.getBullet_X() - target) < (laser ? 130 : 60)) {
						target += b.getBullet_X() < target ? 140 : -140;
					}
				}
				target = Math.max(40, Math.min(440, target));
				if (!fingerDown) {
					// Two presses within 300 ms are a double tap, which runs the team at full speed
					// past the sun thieves that chase it. A steady finger waits that long, so its
					// press is a single one.
					while (steady && System.currentTimeMillis() - lastTouch <= 300) {
						Thread.sleep(10);
					}
					fingerX = 240;
					if (!steady) {
						tap(fingerX, 750);
					}
					down(fingerX, 750);
					fingerDown = true;
				}
				fingerX += Math.max(-8, Math.min(8, target - x));
				move(fingerX, 750);
			} else if (fingerDown) {
				up(fingerX, 750);
				fingerDown = false;
			}
			step(1);
		}
		return 0;
	}

	private boolean fingerDown;
	/** Set, play never double-taps, so the team keeps its normal speed. */
	public boolean steady;
	private float fingerX;

	/** Answers a help page: the button it points at, or a tap anywhere. */
	private void tapHelp() {
		for (float[] point : new float[][] { { 440, 350 }, { 440, 530 }, { 440, 440 }, { 70, 820 }, { 240, 600 } }) {
			tap(point[0], point[1]);
		}
	}

	/** Runs the main looper's pending messages, such as those sent to MainActivity's handlers. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits in real time while the run thread plays, handling main-thread messages meanwhile, until
	 * the time is up or the game exits itself.
	 */
	public void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !exitRequested) {
			Thread.sleep(Math.min(20, Math.max(1, end - System.currentTimeMillis())));
			try {
				idle();
			} catch (SecurityException e) {
				// The game's own exit was refused: the wait ends, as the process would.
				if (!exitRequested) {
					throw e;
				}
			}
		}
	}

	public void down(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
		lastTouch = System.currentTimeMillis();
	}

	public void back() {
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The last frame posted to the surface. */
	public Bitmap frame() {
		return holder.lastFrame();
	}

	public int frameCount() {
		return holder.frameCount();
	}

	/** Saves the last frame as target/frames/NAME.png. */
	public File shot(String name) throws IOException {
		File file = new File("target/frames", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
