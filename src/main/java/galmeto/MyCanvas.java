/*
 * Runs the game's frame loop on its own thread and routes each frame's logic, drawing, back key,
 * touch and tilt input to whichever screen object matches the four layered states held by MyState.
 * The layers are the zeroth base screen (menus, or gameplay at 3), the first in-game overlay, the
 * second popup and the third pause. Input and logic go to the topmost active layer only, while
 * drawing goes bottom to top so overlays paint over the base. When MyState.runState reports that a
 * layer changed, initStage rebuilds that layer's object before the frame's logic runs. Static
 * fields hold shared state (current game, mode, stage, rewards, shake, demo time) that other
 * modules set through the static setters.
 */
package galmeto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cyviTix.DxMenu;
import cyviTix.DxSecondaryMenu;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;

import lists.SpecialHelpList;
import lists.StateList;

import menu.Awards;
import menu.DailyTasks;
import menu.DemoTimeUp;
import menu.MyAbout;
import menu.MyAchievementMenu;
import menu.MyChargingPoint;
import menu.MyEnemyList;
import menu.MyHelp;
import menu.MyHeroList;
import menu.MyLoading;
import menu.MyLogo;
import menu.MyMenu;
import menu.MyOpen;
import menu.MyPreparation;
import menu.MySelectHero;
import menu.MySelectStage;
import menu.MySetting;
import menu.MyShop;
import menu.MyTop;

import playing.MyGame;
import playing.PlayBegin;
import playing.PlayEnd_BOSS;
import playing.PlayEnd_Limitless;
import playing.PlayLose;
import playing.PlaySpecialHelp;
import playing.PlayStop;
import playing.PlayWin;

import secondaryMenu.ChargingConfirm;
import secondaryMenu.Charging_001;
import secondaryMenu.Charging_002;
import secondaryMenu.Charging_003;
import secondaryMenu.Charging_004;
import secondaryMenu.Charging_005;
import secondaryMenu.Charging_006;
import secondaryMenu.Charging_007;
import secondaryMenu.Charging_008;
import secondaryMenu.Charging_009;
import secondaryMenu.Charging_01;
import secondaryMenu.Charging_010;
import secondaryMenu.Charging_011;
import secondaryMenu.Charging_02;
import secondaryMenu.MyExit;
import secondaryMenu.Reward;
import secondaryMenu.Reward2;

public class MyCanvas extends SurfaceView implements SurfaceHolder.Callback,
		SensorEventListener, Runnable, StateList, SpecialHelpList {
	/**
	 * Counts completed loop iterations; getRunTime multiplies it by the sleep interval to get an
	 * elapsed time in milliseconds, and screen shake deadlines are measured on that scale.
	 */
	private static int runTime;// 游戏刷新屏幕次数
	private static final boolean flag_AntiAlias = false, // 防锯齿
			flag_FPS = false, // 统计FPS
			flag_showFPS = false, // 显示FPS
			flag_log = true; // 输出Log
	/**
	 * Recomputed in run() about once per second as the number of frames drawn since the previous
	 * update.
	 */
	int fps = 0;
	long realRunStartTime = 0;
	// 屏幕抖动 第一次打开 Flag
	private static boolean isScreenShake = false, isFirstOpen = true;
	private static long screenShakeTime = 0;
	// 游戏模式 关卡
	public static byte gameMode = 0, gameStage = 0;
	// 游戏奖励结算属性数组
	public static RewardParameter[] rewardParameters;
	// 游戏菜单
	private static DxMenu myGameMenu, mySpecialHelp, demoTimeUp, myMenu,
			myPause;
	// 演示版相关属性
	public static long demoTime = 0;
	// 特殊提示index
	private static int specialHelpIndex = 0;

	/**
	 * Wall-clock milliseconds of the last loop iteration, sleep included; in demo builds it is
	 * added to demoTime each frame.
	 */
	static int realRunTime = 0;

	// 获取上一帧的实际运行时长
	public static int getRealRunTime() {
		return realRunTime;
	}

	// 二级菜单
	private static DxSecondaryMenu mySecondaryMenu;
	// 是否使用券
	static boolean useTichets = false;
	/**
	 * Null until the zeroth state first becomes 3; only initStage assigns it, and the result
	 * overlays read from it.
	 */
	public static MyGame myGame;
	public static MyAudio myAudio = null;

	/**
	 * Starts a loop thread only when no thread reference is held. The flag is set before start so
	 * the loop condition holds on its first check. A false result makes surfaceCreated retry until
	 * runStop has cleared the old reference.
	 */
	public boolean runStart() {
		if (runThread == null) {
			runThread = new Thread(this);
			isGameRun = true;
			runThread.start();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clearing the flag lets the loop finish its current frame and exit; join waits for that so no
	 * frame draws after the surface is gone. If the join is interrupted, the reference is kept and
	 * false is returned, so surfaceDestroyed calls again.
	 */
	public boolean runStop() {
		isGameRun = false;
		try {
			if (runThread != null) {
				runThread.join();
			}
			runThread = null;
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	private Thread runThread;
	/**
	 * Volatile because the UI thread writes it while the loop thread reads it each iteration.
	 */
	private volatile boolean isGameRun;

	private SurfaceHolder holder;
	private Paint tempPaint;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** MyCanvas的构造函数，主要做一些初始化的工作 */
	public MyCanvas(Context context) {

		super(context);
		// 初始化变量
		isScreenShake = false;
		screenShakeTime = 0;
		specialHelpIndex = 0;
		// 如果是第一次打开的话，则创建MyLogo菜单和音频对象
		if (isFirstOpen) {
			// Statics outlive the view, so only the first instance starts on the logo screen and
			// creates the audio object; later instances keep the current menu. setStateChangeEnd
			// is called here as runGame does after each round of initStage.
			myMenu = new MyLogo();
			MyState.setStateChangeEnd();
			isFirstOpen = false;
			myAudio = new MyAudio(getContext());
		}
		holder = this.getHolder();
		holder.addCallback(this);
		// 16-bit pixel format for the surface.
		holder.setFormat(PixelFormat.RGB_565);
		this.setFocusableInTouchMode(true);
		this.setWillNotCacheDrawing(false);
		tempPaint = new Paint();
		tempPaint.setTextSize(GlobalConstant.getFontSize());
		tempPaint.setColor(GlobalConstant.getFontColor());
		isGameRun = false;
		// 获得传感器的引用并注册监听器
		try {
			// Any exception while getting or registering the accelerometer is only logged, so the
			// game runs on without tilt input.
			SensorManager manager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			manager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		} catch (Exception e) {
			DxTools.logE("无法获得机器的陀螺仪...");
		}

	}

	// 退出菜单弹出
	public void DialogExit() {
		// Must run on a thread with no Looper yet, since Looper.prepare throws if one exists;
		// Looper.loop then blocks this thread while the dialog is up.
		Looper.prepare();
		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
		builder.setMessage("确定退出游戏?");
		// 不可以点击返回键返回
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {// 退出按钮

					public void onClick(DialogInterface dialog, int i) {
						System.exit(0);
					}

				});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {// 取消按钮
					public void onClick(DialogInterface dialog, int i) {
						// Declining clears the exit request and starts a fresh loop thread, so the
						// frame loop is expected to have stopped before this dialog opened.
						MyState.setExit(false);
						isGameRun = true;
						runThread = new Thread(MyCanvas.this);
						runThread.start();

					}
				});
		AlertDialog alert1 = builder.create();
		alert1.setOwnerActivity(MainActivity.instance);
		alert1.show();
		Looper.loop();
	}

	/** 绘图函数，主要功能是根据当前游戏状态，调用相应模块的绘图函数 */
	protected void drawGame(Canvas canvas) {
		// Base layer: zeroth state 3 draws the running game, the listed menu states draw myMenu,
		// and any other value draws nothing.
		switch (MyState.getZerothState()) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			myMenu.drawMenu(canvas, tempPaint);
			break;
		case 3:
			myGame.drawGame(canvas, tempPaint);
			break;
		default:
			break;
		}

		// Effects are drawn between the base screen and the overlays, so popups and pause cover
		// them.
		MyEffect.drawEffect(canvas, tempPaint);

		switch (MyState.getFirstState()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			myGameMenu.drawMenu(canvas, tempPaint);
			break;
		default:
			break;
		}

		switch (MyState.getSecondState()) {
		case 1:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			mySecondaryMenu.drawSecondaryMenu(canvas, tempPaint);
			break;
		case 2:
			mySpecialHelp.drawMenu(canvas, tempPaint);
			break;
		case 3:
			demoTimeUp.drawMenu(canvas, tempPaint);
			break;
		default:
			break;
		}

		switch (MyState.getThirdState()) {
		case 1:
			myPause.drawMenu(canvas, tempPaint);
			break;
		default:
			break;
		}
		// Debug info and achievement notices are drawn last so they sit above every layer.
		if (DxTools.isInfo) {
			DxTools.drawInfo(canvas, tempPaint, 0, 0);
		}
		MyAchievement.drawAchievement(canvas, tempPaint);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a state change is in progress every key is consumed and ignored, so no screen
		// object sees input during a transition.
		if (!MyState.isStateChanging()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_BACK:
				// Back is offered to the pause layer first, then the popup, then the in-game
				// overlay, then the base screen; only the first active layer handles it.
				switch (MyState.getThirdState()) {
				case 1:
					myPause.onKeyDownMenu();
					break;
				default:
					switch (MyState.getSecondState()) {
					case 1:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
						mySecondaryMenu.keyDownSecondaryMenuBack();
						break;
					case 2:
						mySpecialHelp.keyDownMenuBack();
						break;
					case 3:
						demoTimeUp.keyDownMenuBack();
						break;
					default:
						switch (MyState.getFirstState()) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
							myGameMenu.keyDownMenuBack();
							break;
						default:
							switch (MyState.getZerothState()) {
							case 0:
							case 1:
							case 2:
							case 4:
							case 5:
							case 6:
							case 7:
							case 8:
							case 9:
							case 12:
							case 13:
							case 14:
							case 15:
							case 16:
								myMenu.onKeyDownMenu();
								break;
							case 3:
								myGame.keyDownGame();
								break;
							default:
								break;
							}
							break;
						}
						break;
					}
					break;
				}
				// Consuming back keeps the system from finishing the activity; each screen decides
				// itself what back means.
				return true;

			case KeyEvent.KEYCODE_VOLUME_UP:
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return super.onKeyDown(keyCode, event);
			// Keys other than home, back and volume are logged and consumed.
			default:
				DxTools.logI("无效的按键，按键keyCode：" + keyCode);
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Tilt reaches the game only in gameplay (zeroth 3) with every overlay closed, so tilting
		// behind a menu or pause has no effect.
		if (!MyState.isStateChanging()) {
			if (MyState.getThirdState() == 0
					&& MyState.getSecondState() == 0
					&& MyState.getFirstState() == 0
					&& MyState.getZerothState() == 3) {
				myGame.sensorChangedGame(event);
			}
		}
	}

	public void setGamePause() {
		// Opens the pause layer; mission progress is saved at the same moment.
		MyState.setThirdState((byte) 1);
		MyDailyTasks.saveMissionParameter();
	}

	/** 触屏函数，主要功能是对手指的触碰事件进行分配处理，将事件分配给正确的模块去处理 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same top-down order as the back key. Returning true even when nothing handled the event
		// keeps Android sending the rest of the gesture (move and up) to this view.
		if (!MyState.isStateChanging()) {
			switch (MyState.getThirdState()) {
			case 1:
				myPause.touchMenu(event);
				break;
			default:
				switch (MyState.getSecondState()) {
				case 1:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					mySecondaryMenu.touchSecondaryMenu(event);
					break;
				case 2:
					mySpecialHelp.touchMenu(event);
					break;
				case 3:
					demoTimeUp.touchMenu(event);
					break;
				default:
					switch (MyState.getFirstState()) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
						myGameMenu.touchMenu(event);
						break;
					default:
						switch (MyState.getZerothState()) {
						case 0:
						case 1:
						case 2:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 12:
						case 13:
						case 14:
						case 15:
						case 16:
							myMenu.touchMenu(event);
							break;
						case 3:
							myGame.touchGame(event);
							break;
						default:
							break;
						}
						break;
					}
					break;
				}
				break;
			}
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		DxTools.logD("surfaceChanged...");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Busy-loops until no previous loop thread is held, then starts a new one.
		while (!runStart()) {
			DxTools.logD("正在起动runThread");
		}
		DxTools.logD("surfaceCreated...");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Retries until the join completes so the surface is not released while a frame is
		// drawing.
		while (!runStop()) {
			DxTools.logD("正在结束runThread");
		}
		DxTools.logD("surfaceDestroyed...");
	}

	@Override
	public void run() {
		// Each iteration checks for exit, updates logic, locks and scales the canvas, applies
		// shake, draws, checks demo time, posts, updates FPS, sleeps to pad the frame, and
		// measures it.
		long startTime = System.currentTimeMillis();
		long nextTime = System.currentTimeMillis();
		long nowTime = System.currentTimeMillis();
		int lastRunFrame = getRunFrames();
		while (isGameRun) {
			realRunStartTime = System.currentTimeMillis();
			if (MyState.isExit()) {
				System.exit(0);
			}
			nextTime = System.currentTimeMillis();
			if (nextTime > startTime + 1000) {
				nowTime = System.currentTimeMillis();
			}

			// ///////////////////////////// update /////////////////////////////////////
			// 逻辑更新处理
			runGame();
			if (nextTime > startTime + 1000) {
				nowTime = System.currentTimeMillis();
			}

			// ////////////////////////// render //////////////////////////////////////
			Canvas canvas = null;
			try {
				// lockCanvas can yield null when the surface is not ready; logic has already run
				// for this frame, but nothing is drawn.
				canvas = holder.lockCanvas(null);
			} catch (Exception e) {
				DxTools.logE("画布获取异常。");
				e.printStackTrace();
			}
			// The canvas is scaled on each axis by the image rate divided by that axis' scale
			// factor, so all drawing below goes through that scale.
			if (canvas != null) {
				if (nextTime > startTime + 1000) {
					nowTime = System.currentTimeMillis();
				}
				// 画布缩放
				canvas.scale(GlobalConstant.getImageRate()
						/ GlobalConstant.getCrossScale(),
						GlobalConstant.getImageRate()
								/ GlobalConstant.getVerticalScale());
				// 菜单震动需要限制(游戏中且未暂停才会震动)
				if (isScreenShake && MyState.getZerothState() == 3) {
					// Shake applies only in gameplay with no overlay: the canvas shifts by
					// getRandomInt(0, 20) minus 10 on each axis, about ten pixels either way, with
					// a new offset every frame.
					if (MyState.getFirstState() == 0
							&& MyState.getSecondState() == 0
							&& MyState.getThirdState() == 0) {
						// 画布随机震动
						canvas.translate(
								DxTools.getRandomInt(0, 20) - 10,
								DxTools.getRandomInt(0, 20) - 10);
					}
				}
				drawGame(canvas);
				if (GlobalConstant.isDemo) {
					if (GlobalConstant.demoTime - demoTime < 0) {
						;
					}
					// 演示时间用完后弹出提示
					if (demoTime > GlobalConstant.demoTime) {
						// Once accumulated demo time passes the limit, the demo-over popup is
						// opened and play time saved; this repeats every frame while the condition
						// holds.
						MyState.setSecondState((byte) 3);
						SaveData.setPlayTime(getRunTime());
					}
				}
				// Posting releases the canvas lock so the next frame can lock it again.
				holder.unlockCanvasAndPost(canvas);
				// ////////////////////////// FPS /////////////////////////////////////
				if (nextTime > startTime + 1000) {
					// FPS is the frame count since the last window; for example, runTime going
					// from 120 to 150 within the window gives 30. startTime then moves to nextTime
					// to open the next window.
					fps = getRunFrames() - lastRunFrame;
					startTime = nextTime;
					lastRunFrame = getRunFrames();
				}
			} else {
				DxTools.logE("run()，canvas为空。");
			}
			// ////////////////////////// sleep //////////////////////////////////////
			// 渲染时间差值
			long s = System.currentTimeMillis() - nextTime;
			runTime++;
			// s covers logic and drawing since nextTime; the sleep pads the frame to the
			// configured interval. With an interval of 50, a 20 ms frame sleeps 30, and a 60 ms
			// frame does not sleep.
			if (s < GlobalConstant.getSleepTime()) {
				try {
					Thread.sleep(GlobalConstant.getSleepTime() - s);
				} catch (Exception e) {
					DxTools.logE("等待异常");
				}
			}

			// Measured after the sleep, so it is the whole frame time that demo time is charged
			// with.
			realRunTime = (int) (System.currentTimeMillis() - realRunStartTime);
			if (GlobalConstant.isDemo) {
				demoTime += realRunTime;
			}
		}
	}

	public int getRunFrames() {
		return runTime;
	}

	// 运行总时长(帧数×帧间隔)
	public int getRunTime() {
		return runTime * DxTools.getSleepTime();
	}

	/**
	 * Order matters: shake and state are updated first, then each changed layer (index 0 to 3) is
	 * rebuilt by initStage before change tracking ends, so this frame's logic already runs on the
	 * new screen objects.
	 */
	private void runGame() {

		runScreenShake();
		// 获取状态
		boolean[] isStateChange = MyState.runState();
		// 音乐刷新
		if (myAudio != null) {
			myAudio.run();
		}
		MyDailyTasks.run();
		// 初始化
		for (byte i = 0; i < isStateChange.length; i++) {
			if (isStateChange[i]) {
				initStage(i);
			}
		}
		// 结束状态修改
		MyState.setStateChangeEnd();
		switch (MyState.getThirdState()) {
		case 1:
			myPause.runMenu();
			break;
		default:
			switch (MyState.getSecondState()) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				mySecondaryMenu.runSecondaryMenu();
				break;
			case 2:
				mySpecialHelp.runMenu();
				break;
			case 3:
				demoTimeUp.runMenu();
				break;
			default:
				switch (MyState.getFirstState()) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					myGameMenu.runMenu();
					break;
				default:
					switch (MyState.getZerothState()) {
					case 0:
					case 1:
					case 2:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
						// Entering the main menu (zeroth 2) sets MyGame.showJiFeiNums[2] to 1 if
						// it is still 0.
						if (MyState.getZerothState() == 2
								&& MyGame.showJiFeiNums[2] == 0) {
							MyGame.showJiFeiNums[2] = 1;
						}
						myMenu.runMenu();
						break;
					case 3:
						myGame.runGame();
						break;
					default:
						break;
					}
					break;
				}
				break;
			}
			break;
		}
	}

	// 震动服务
	private void runScreenShake() {
		// While shaking, the device vibrates for one frame interval each frame if the saved
		// setting allows it; the shake ends once frame time passes the deadline set by
		// setScreenShake.
		if (isScreenShake) {
			if (SaveData.isShake()) {
				MainActivity.vibrator.vibrate(DxTools.getSleepTime());
			}
			if (getRunTime() > screenShakeTime) {
				isScreenShake = false;
			}
		}
	}

	/**
	 * thisState is the layer index from MyState.runState; the new state of that layer picks which
	 * object is built, and a value with no case leaves the old object in place.
	 */
	private void initStage(byte thisState) {
		switch (thisState) {
		case 0:
			switch (MyState.getZerothState()) {
			case 0:
				myMenu = new MyLogo();
				;
				break;
			case 1:
				myMenu = new MyOpen();
				;
				break;
			case 2:
				myMenu = new MyMenu();
				;
				break;
			case 3:
				// Entering gameplay drops the menu and builds MyGame from the mode and stage set
				// earlier through setGameMode, counting one more play.
				myMenu = null;
				myGame = new MyGame(gameMode, gameStage);
				SaveData.setPlayCount();
				break;
			case 4:
				myMenu = new MyLoading(this);
				;
				break;
			case 5:
				myMenu = new MyTop();
				;
				break;
			case 6:
				myMenu = new MyShop();
				break;
			case 7:
				myMenu = new MySetting();
				break;
			case 8:
				myMenu = new MyHelp();
				break;
			case 9:
				myMenu = new MyAbout();
				break;
			case 12:
				myMenu = new MyAchievementMenu();
				break;
			case 13:
				myMenu = new MySelectStage();
				break;
			case 14:
				myMenu = new MySelectHero();
				break;
			case 15:
				myMenu = new MyHeroList();
				break;
			case 16:
				myMenu = new MyEnemyList();
				break;
			}
			break;
		case 1:
			switch (MyState.getFirstState()) {
			case 0:
				myGameMenu = null;
				break;
			case 1:
				myGameMenu = new PlayStop(gameMode);
				break;
			case 2:
				// The result overlays read from myGame, so they depend on a game having been
				// created in zeroth state 3.
				myGameMenu = new PlayWin(gameStage,
						myGame.getEvaluation());
				break;
			case 3:
				myGameMenu = new PlayLose();
				break;
			case 4:
				myGameMenu = new PlayEnd_BOSS(MyGame.tempGold,
						myGame.getKillBoss());
				break;
			case 5:
				myGameMenu = new PlayEnd_Limitless(MyGame.tempGold,
						myGame.getKillNumber(), -MyGame.distance);
				break;
			case 6:
				myGameMenu = new PlayBegin();
				break;
			case 8:
				myGameMenu = new MyHelp();
				break;
			case 9:
				myGameMenu = new DailyTasks();
				break;
			case 10:
				myGameMenu = new Awards();
				break;
			case 11:
				myGameMenu = new MyChargingPoint();
				break;
			case 12:
				myGameMenu = new MyPreparation();
				break;
			}
			break;
		case 2:
			switch (MyState.getSecondState()) {
			// Closing the popup layer clears both the secondary menu and the special help.
			case 0:
				mySecondaryMenu = null;
				mySpecialHelp = null;
				break;
			case 1:
				// Mission progress is saved before the exit popup opens.
				MyDailyTasks.saveMissionParameter();
				mySecondaryMenu = new MyExit();
				break;
			case 2:
				mySpecialHelp = new PlaySpecialHelp(specialHelpIndex);
				break;
			case 3:
				demoTimeUp = new DemoTimeUp();
				break;
			case 4:
				mySecondaryMenu = new ChargingConfirm();
				break;
			case 5:
				mySecondaryMenu = new Reward();
				break;
			case 6:
				mySecondaryMenu = new Reward2();
				break;
			case 7:
				mySecondaryMenu = new Charging_01();
				break;
			case 8:
				mySecondaryMenu = new Charging_02();
				break;
			case 9:
				mySecondaryMenu = new Charging_001();
				break;
			case 10:
				mySecondaryMenu = new Charging_002();
				break;
			case 11:
				mySecondaryMenu = new Charging_003();
				break;
			case 12:
				mySecondaryMenu = new Charging_004();
				break;
			case 13:
				mySecondaryMenu = new Charging_005();
				break;
			case 14:
				mySecondaryMenu = new Charging_006();
				break;
			case 15:
				mySecondaryMenu = new Charging_007();
				break;
			case 16:
				mySecondaryMenu = new Charging_008();
				break;
			case 17:
				mySecondaryMenu = new Charging_009();
				break;
			case 18:
				mySecondaryMenu = new Charging_010();
				break;
			case 19:
				mySecondaryMenu = new Charging_011();
				break;
			}
			break;
		case 3:
			switch (MyState.getThirdState()) {
			case 0:
				// Leaving pause drops the pause object; a new one is built on each pause.
				myPause = null;
				break;
			case 1:
				myPause = new MyPause();
				break;
			}
			break;
		}
	}

	public static void setGameMode(byte gameMode, byte gameStage) {
		// Must be set before the zeroth state switches to 3, because initStage reads these values
		// when it builds MyGame.
		MyCanvas.gameMode = gameMode;
		MyCanvas.gameStage = gameStage;
		System.out.println("关卡: " + gameStage);
	}

	/**
	 * 设置一次单独的奖励
	 * 
	 * @param rewardParameter
	 */
	public static void setReward(RewardParameter rewardParameter) {
		// Wraps the single reward in a one-element array, opens the reward popup (second state 5)
		// and grants the goods at once through getReward; the popup is built on the next frame by
		// initStage.
		rewardParameters = new RewardParameter[1];
		rewardParameters[0] = rewardParameter;
		MyState.setSecondState((byte) 5);
		getReward();
	}

	/**
	 * 设置多次奖励
	 * 
	 * @param rewardParameter
	 */
	public static void setReward(RewardParameter[] rewardParameter) {
		MyCanvas.rewardParameters = rewardParameter;
		MyState.setSecondState((byte) 5);
		getReward();
	}

	public static void setReward2(RewardParameter[] rewardParameter) {
		// Same as setReward, but the popup is second state 6 (Reward2).
		MyCanvas.rewardParameters = rewardParameter;
		MyState.setSecondState((byte) 6);
		getReward();
	}

	/**
	 * 获取全部的奖励，因为奖励只有当setReward(RewardParameter[] rewardParameter)后才能获取，所以放在此处来直接获取
	 */
	private static void getReward() {
		// The array and each element must be non-null. VIP rewards are multiplied by VIP level
		// plus one, others by 1: quantity 10 at VIP level 2 gives 30. Reward types outside 0 to 3
		// are skipped.
		for (int i = 0; i < rewardParameters.length; i++) {
			RewardParameter temp = rewardParameters[i];
			int isVIPBonus = 1;
			// 需要VIP加成的奖励按VIP等级乘以系数
			if (temp.isVIPBonus) {
				isVIPBonus = SaveData.getViplv() + 1;
			}
			switch (temp.rewardType) {
			case 0:
				SaveData.setGodWrathTickets(temp.rewardQuantity * isVIPBonus);
				break;
			case 1:
				SaveData.setReviveTickets(temp.rewardQuantity * isVIPBonus);
				break;
			case 2:
				SaveData.setRecruitTickets(temp.rewardQuantity * isVIPBonus);
				break;
			case 3:
				SaveData.setGold_existingBasis(temp.rewardQuantity
						* isVIPBonus);
				break;
			default:
				break;
			}
		}
	}

	public static boolean isUseTichets() {
		return useTichets;
	}

	public static void setUseTickets(boolean temp) {
		MyCanvas.useTichets = temp;
	}

	/**
	 * 播放某一个音效
	 * 
	 * @param SE
	 */
	public static void setSE(byte SE) {
		MyAudio.setSE(SE);
	}

	/**
	 * 设置屏幕抖动
	 * 
	 * @param timeNumber
	 */
	public static void setScreenShake(int timeNumber) {
		isScreenShake = true;
		// The deadline is the current frame time plus timeNumber ms: at frame 100 with a 50 ms
		// interval and timeNumber 300 it is 5300, so shaking stops once getRunTime exceeds 5300,
		// about seven frames later.
		screenShakeTime = runTime * DxTools.getSleepTime() + timeNumber;
	}

	public static void setSpecialHelp(int index) {
		// In a demo stage the hint is always shown; any exception thrown in this block is
		// swallowed.
		try {
			// 演示关卡中总是显示特殊提示
			if (MyGame.isDemoStage()) {
				specialHelpIndex = index;
				MyState.setSecondState((byte) 2);
				if (myGame != null) {
					myGame.stopHeroOperation();
				}
			}
		} catch (Exception e) {
		}
		// Outside that case the hint shows only when ISREPEAT marks it repeatable or its saved
		// flag is set; index must lie within ISREPEAT, since this lookup is not inside the try.
		if (ISREPEAT[index]
				|| SaveData.getSpecialHelpFlag(index)) {
			specialHelpIndex = index;
			MyState.setSecondState((byte) 2);
			if (myGame != null) {
				myGame.stopHeroOperation();
			}
		}
	}
}
