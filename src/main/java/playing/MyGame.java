/*
 * Runs one play session of a vertically scrolling game. It owns the squad of heroes, the caged
 * heroes, enemies, bullets, coins and many small effect records, spawns them by game mode and
 * stage, steps and collides them, decides win or loss, and draws the frame with its buttons and
 * gauges. Most lists and counters are static, several of them public, so other game classes can
 * add enemies, effects and slowdowns through the static setters; the constructor replaces them all
 * and stores itself in me. Each runGame tick calls gameFirstRuning (button flags, buffs, stamina,
 * coins, end check), then gameRuning once per sub-step from getRunTimes(), then gameLastRuning
 * (attacks, removals, spawning, sorting) and setDistance, which moves the camera. Touch and sensor
 * callbacks only set flags and speeds that the next tick consumes, and drawGame renders from the
 * same shared state.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.view.MotionEvent;

import data.GameData;
import data.ItemCost;

import cyviTix.CyviTix;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;

import java.util.Vector;

import lists.AudioList;
import lists.StateList;

import object.MyBullet;
import object.MyCoin;
import object.MyEnemy;
import object.MyHero;
import object.enemy.DrZombie;

import galmeto.MainActivity;
import galmeto.MyCanvas;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

public class MyGame extends CyviTix implements GameData, StateList, ItemCost, AudioList {
	/**
	 * Counters indexed by the JIFEI_* constants. Index JIFEI_GOD_WRATH_TICKETS goes up by one per
	 * rescued hero in gameRuning. runGame checks that index against multiples of
	 * JIFEI_GOD_WRATH_TICKETS_NUMS, and index JIFEI_VIP against JIFEI_VIP_NUMS, to decide when to
	 * open the matching second-level state. initGame zeroes all four.
	 */
	public static int[] showJiFeiNums = new int[4];
	/**
	 * isShowJiFei marks a prompt waiting to be shown this tick. isShowJiFei2 is a latch that lets
	 * the JIFEI_GOD_WRATH_TICKETS prompt fire once per multiple. Example: the rescue count reaches
	 * 4, both flags flip, and runGame opens state 13 and clears isShowJiFei[0]. While the count
	 * stays 4 the latch stays false; it is re-armed when the count becomes 5, so 8 can fire again.
	 */
	static boolean[] isShowJiFei = new boolean[2];
	static boolean[] isShowJiFei2 = new boolean[2];
	public final static byte JIFEI_GOD_WRATH_TICKETS = 0;
	/** 怒火之力几次出现一次触发 */
	static final byte JIFEI_GOD_WRATH_TICKETS_NUMS = 4;
	public final static byte JIFEI_VIP = 1;
	/** 购买vip的触发条件 */
	static final byte JIFEI_VIP_NUMS = 30;
	/** 道具套装购买 */
	public final static byte JIFEI_ITEM_SET = 2;
	/**
	 * Wall-clock time of the last acceleration sound. It is kept static so the 100 ms throttle in
	 * gameFirstRuning spans ticks.
	 */
	private static long accelerateTime = System.currentTimeMillis();
	boolean flag_log = true;
	boolean flag_FPS = false;
	/**
	 * Set by the constructor. In mode 1 the static addEnemy overloads read the run time through
	 * it, so they need a constructed game.
	 */
	static MyGame me;
	/**
	 * Six seats. Seat 0 is the hero the camera follows and the one steered by touch or tilt; the
	 * other seats follow it in gameRuning. resetAllHeroSeatNumber packs live heroes to the front,
	 * and several loops rely on that by stopping at the first null.
	 */
	static MyHero myHeros[];
	/**
	 * Heroes placed on the track to be freed. Once checkHit_hero puts one in heroState 1,
	 * gameRuning moves it into a free seat; gameLastRuning drops those more than 1000 below the
	 * camera.
	 */
	static Vector<MyHero> imprisonedHeros;
	public static Vector<MyEnemy> myEnemys;
	private Vector<MyBullet> heroBullet;
	public static Vector<MyBullet> enemyBullet;
	public static Vector<MyCoin> coins;
	/**
	 * Effect records are plain int arrays whose layout is given in each draw method. Those draw
	 * methods age a record every frame and remove it while walking the vector backwards, so a
	 * removal does not make the loop skip an element.
	 */
	static Vector<int[]> enemyDeathEffect;
	static Vector<int[]> enemyBlewEffect;
	static Vector<int[]> heroDeathEffect;
	static Vector<int[]> coinDeathEffect;
	static Vector<int[]> effects;
	static Vector<int[]> jumpEffect;
	static Vector<int[]> runningEffect;
	static Vector<int[]> musicEffect;
	static Vector<int[]> StealingEffect;
	static Vector<int[]> mapOrnament;
	public static int gameStage;
	/**
	 * Mode 0 runs a stage from the STAGE_* tables chosen by gameStage. Modes 1 and 2 are endless
	 * runs driven by the LEVEL_* tables and a timed type 14 enemy.
	 */
	public static byte gameMode;
	byte runLevel;
	/**
	 * Camera position on the track. initGame sets it to 0 and setDistance only ever lowers it, so
	 * -distance is how far the run has gone, and an object at track y is drawn at y - distance.
	 */
	public static int distance;
	/**
	 * Per enemy type (0-14), the kills and spawns of this run. getBossBornNumber and
	 * getKillBossNumber sum types 11 and up, and the difference between the two sums is how many
	 * of those are still alive.
	 */
	private static int[] killNumber;
	private static int[] bornNumber;
	private int heroDistance;					// 用于下一次添加英雄的距离
	public static int tempGold;
	/**
	 * Counts ticks that went through the unpaused branch of runGame. getEvaluation and setGameEnd
	 * turn it into time by multiplying by getSleepTime().
	 */
	private static int runTime;
	boolean isClean;
	private int heroDeathNumber;				// 英雄死亡次数
	/**
	 * Starting far in the past keeps the getRunTime() < deathTime + canReviveTime test false until
	 * a hero actually dies, so the revive window is closed at the start.
	 */
	int deathTime = -1000000;					// 英雄死亡时刻
	int canReviveTime = 5000;					// 死亡后可复活的时间限制
	MyHero deathHero;
	/**
	 * Button boxes as {x, y, width, height}. They are drawn and hit-tested with the same ANCHOR_HV,
	 * so a change here moves the icon and the touch area together.
	 */
	int[] accelerateButton = { 430, 570, 120, 180 };
	int[] godButton = { 440, 530, 80, 80 };
	int[] recruitButton = { 440, 440, 80, 80 };
	int[] reviveButton = { 440, 350, 80, 80 };
	/** 道具套装按钮 */
	int[] itemSetButton = { 435, 105, 100, 100 };
	private boolean isStop;						// 按下返回键或暂停按钮时停止游戏
	private boolean isPause;					// 弹出购买界面时暂停游戏，而不停止游戏。
	private boolean isWin;						// 获胜动画播放标记
	private int winTime;
	int lastEnemyDistance;
	static int lastGodTime;
	static int lastRecruitTime;
	static int lastReviveTime;
	static boolean flag_god;
	static boolean flag_recruit;
	static boolean flag_revive;
	private static boolean isRevive;
	static boolean isReviveEnd = false;
	int occurrenceFlagChangeTime;
	int enemyDistance;							// 每次添加怪物的距离（单位为镜头移动的距离），具体数值由游戏难度、是否波次以及等级确定。
	/**
	 * -1 means no warning is pending. Once it holds a run time, the warning sound has played;
	 * drawRun flashes the warning image for the next 3000 ms, and the spawner waits that long
	 * before adding the enemy.
	 */
	int bossAddTime = -1;
	/**
	 * Index of the next unused row in the scripted wave table read by addEnemys(int[][]). It only
	 * moves forward within a run.
	 */
	private static int flag_wave;
	static int nextAddOrnamentDistance;
	byte enemyOccurrenceFlag;					// 怪物出现标志，用于根据不同的标志选取不同概率的怪物
	int nextDrAddTime;
	private int bossDistance;					// 记录上一次添加boss的坐标，使其与当前镜头坐标相减
	private int nextBossDistance;				// 与上面的数据相关联，不过只记录两次boss坐标间隔的固定数值，降低时对坐标进行操作。
	byte bossEnemyType = -1;					// 记录上一次添加boss的类型，用于在下一次添加boss时根据此数值得到下一个boss的类型，暂时为11-13
	/**
	 * Value of -distance when the special bird of stages 11, 12, 15 and 16 was last tracked. The
	 * next bird comes once the camera has moved a fixed gap past it. initGame starts it at 900.
	 */
	private int birdDistance;
	private MyEnemy specialBird;
	/**
	 * Number of 7000-distance marks passed on stage 19. specialBOSS holds the extra boss added at
	 * such a mark; on stage 19 it is kept out of bornNumber, and gameLastRuning does not count its
	 * kill.
	 */
	private int specialBOSSIndex;
	private MyEnemy specialBOSS;
	private byte mapIndex;
	/**
	 * Acceleration reserve from 0 to 5000. gameFirstRuning drains getSleepTime() per tick while
	 * accelerating and otherwise refills 0.3 per unit of sleep time, so an empty gauge refills in
	 * about 16.7 s of sleep time. Starting a new acceleration needs more than 1250.
	 */
	private float stamina;
	private int fogTime = 0;
	private int time_gebulingdaozei;
	int bomby;
	static boolean isSpecial_revive = false;
	static boolean isSpecial_godWrath = false;
	static boolean isSpecial_recruit = false;
	static boolean isSpecial_help00 = false;
	static boolean isSpecial_help01 = false;
	public static boolean isSpecial_help02 = false;
	public static boolean isSpecial_daozeigebulin = false;
	/**
	 * Set by setGameEnd after tempGold has been added to the saved gold, so the HUD stops adding
	 * tempGold on top a second time.
	 */
	private static boolean isGameEnd;
	/**
	 * True while a menu state is open after a stop or pause. runGame then skips play until the
	 * zeroth state is 3 and the first three states are back to 0. Drawing goes on, but stealing
	 * particles freeze.
	 */
	boolean isStoping = false;
	long startTime = 0;
	long startTime_CalculationFPS = 0;
	long startRunTime_CalculationFPS = 0;
	long runStartTime = 0;
	int nextSparkTime = 0;
	int demoStageBird = -1;
	boolean isSpecialOccurred_01 = false;
	boolean isSpecialOccurred_02 = false;
	boolean isSpecialOccurred_03 = false;
	byte demo_heroType = 3;
	/**
	 * Weights for the ten hero types picked by addHero_air; they add up to 100. Example: a roll of
	 * 22 passes type 0 (22 - 5 = 17) and type 1 (17 - 15 = 2), then stops at type 2 because 2 < 5.
	 */
	byte[] heroProbability = { 5, 15, 5, 5, 15, 15, 5, 5, 10, 20 };
	final int frameTime = 100;
	final int halfOvalW = 550;
	final int halfOvalH = 340;
	final int maxAlpha = 255;
	final int showTime = 500;
	final int cleanTime = 500;
	final int diffuseTime = 300;
	final int disappearTime = 1000;
	static final int MAX_INVISIBLE_TIME = 10000;

	/**
	 * Remaining ms of the fog fade started by setFogInvisible. drawRun counts it down by
	 * getSleepTime() per frame and ignores it once it is negative. initGame sets 0, which gives
	 * one frame of full fog before the value goes negative.
	 */
	static int fogInvisibleTime = -1;
	/**
	 * Slowdown raised by setDecelerate and passed to every hero at the end of gameRuning.
	 * resetDecelerate clears it part way through the step, so only a call made after that point in
	 * the same step reaches the heroes.
	 */
	private static boolean isDecelerate = false;
	private static long decelerateTime = System.currentTimeMillis();
	
	/**
	 * Adds an enemy at distance + 250 instead of distance, marks it with setCome, then scales its
	 * HP. subtractHP with a negative amount raises HP; in mode 1 that is how a DrZombie gains half
	 * its HP for each earlier kill of its type.
	 */
	public static void addComeEnemy(int distance, byte enemyType) {
		MyEnemy mye;
		if (enemyType == 14) {
			mye = new DrZombie();
			if (gameMode == 1)// 每击杀一次龙Z，血量增加一半
				mye.subtractHP((int) (-mye.getEnemyHP() * 0.5 * killNumber[14]));
		} else
			mye = new MyEnemy(distance + 250, enemyType);
		// Mode 1 scaling counts earlier spawns of types 11 and up; this spawn is not counted yet.
		// Example: a type 12 enemy with 10000 HP after two such spawns loses 7000 and starts at
		// 3000, and after six or more spawns it keeps full HP. Lower types lose 80% in the first
		// 60000 ms of run time and 50% until 120000.
		if (gameMode == 1) {
			if (enemyType >= 11) {// 根据已出现头目数量的衰减效果
				switch (getBossBornNumber()) {
				case 0:
				case 1:
				case 2:
					mye.subtractHP((int) (mye.getEnemyHP() * 0.7));
					break;
				case 3:
				case 4:
				case 5:
					mye.subtractHP((int) (mye.getEnemyHP() * 0.5));
					break;
				}
			} // 根据运行时间的衰减效果
			else if (me.getRunTime() < 60000)
				mye.subtractHP((int) (mye.getEnemyHP() * 0.8));
			else if (me.getRunTime() < 120000)
				mye.subtractHP((int) (mye.getEnemyHP() * 0.5));
		}
		// 以下关卡难度衰减
		if (gameMode == 0) {
			// Stage play scaling: on stage 0, types 2 and 9 are set to exactly 1500 and 3000 HP by
			// subtracting the excess. Stage 1 keeps a quarter of the HP, and stages 5 and 6 keep
			// half.
			switch (gameStage) {
			case 0:
				if (mye.getEnemyType() == 2) {
					mye.subtractHP(mye.getEnemyHP() - 1500);
				}
				if (mye.getEnemyType() == 9) {
					mye.subtractHP(mye.getEnemyHP() - 3000);
				}
				break;
			case 1:
				mye.subtractHP(mye.getEnemyHP() * 3 / 4);
				break;
			case 5:
			case 6:
				mye.subtractHP(mye.getEnemyHP() / 2);
				break;
			}
		}
		mye.setCome();
		myEnemys.addElement(mye);
		// Counted after the scaling above, so the getBossBornNumber call there did not include
		// this enemy.
		bornNumber[enemyType]++;
	}

	/**
	 * Places an enemy at exact coordinates. Only type 14 is scaled, and only in mode 1, where it
	 * gets the cut for earlier spawns of types 11 and up but not the per-kill HP rise. For that
	 * type x and y are not used.
	 */
	public static void addEnemy(float x, float y, byte enemyType) {
		if (enemyType == 14) {
			MyEnemy mye = new DrZombie();
			myEnemys.addElement(mye);
			if (gameMode == 1) {
				if (enemyType >= 11) {// 根据已出现头目数量的衰减效果
					switch (getBossBornNumber()) {
					case 0:
					case 1:
					case 2:
						mye.subtractHP((int) (mye.getEnemyHP() * 0.7));
						break;
					case 3:
					case 4:
					case 5:
						mye.subtractHP((int) (mye.getEnemyHP() * 0.5));
						break;
					}
				} // 根据运行时间的衰减效果
				else if (me.getRunTime() < 60000)
					mye.subtractHP((int) (mye.getEnemyHP() * 0.8));
				else if (me.getRunTime() < 120000)
					mye.subtractHP((int) (mye.getEnemyHP() * 0.5));
			}
		} else
			myEnemys.addElement(new MyEnemy(x, y, enemyType));
		bornNumber[enemyType]++;
	}

	/**
	 * Like addComeEnemy, but at the given distance itself and without setCome; on stage 0 only
	 * type 2 is reset, to 1500 HP. The batch spawners and the boss logic in addEnemys use this
	 * overload.
	 */
	public static void addEnemy(int distance, byte enemyType) {
		MyEnemy mye;
		if (enemyType == 14) {
			mye = new DrZombie();
			if (gameMode == 1)// 每击杀一次龙Z，血量增加一半
				mye.subtractHP((int) (-mye.getEnemyHP() * 0.5 * killNumber[14]));
		} else
			mye = new MyEnemy(distance, enemyType);
		if (gameMode == 0) {
			switch (gameStage) {
			case 0:
				if (mye.getEnemyType() == 2) {
					mye.subtractHP(mye.getEnemyHP() - 1500);
				}
				break;
			case 1:
				mye.subtractHP(mye.getEnemyHP() * 3 / 4);
				break;
			case 5:
			case 6:
				mye.subtractHP(mye.getEnemyHP() / 2);
				break;
			}
		} // 挑战模式难度
		if (gameMode == 1) {
			if (enemyType >= 11) {// 根据已出现头目数量的衰减效果
				switch (getBossBornNumber()) {
				case 0:
				case 1:
				case 2:
					mye.subtractHP((int) (mye.getEnemyHP() * 0.7));
					break;
				case 3:
				case 4:
				case 5:
					mye.subtractHP((int) (mye.getEnemyHP() * 0.5));
					break;
				}
			} // 根据运行时间的衰减效果
			else if (me.getRunTime() < 60000)
				mye.subtractHP((int) (mye.getEnemyHP() * 0.8));
			else if (me.getRunTime() < 120000)
				mye.subtractHP((int) (mye.getEnemyHP() * 0.5));
		}
		myEnemys.addElement(mye);
		bornNumber[enemyType]++;
	}

	/**
	 * Adds one row of a scripted spawn table. temp[2] chooses what is added: 0 is an enemy, 1 is
	 * an enemy bullet of type temp[3], and 3 is a team whose members are expanded recursively.
	 */
	private void addEnemy(int[] temp) {
		// temp[0]:X轴值	temp[1]:距离起跑线Y值		temp[2]:出怪类型	temp[3]：出怪内部值
		switch (temp[2]) {
		case 0:
			// An x of 9999 asks for a random column at least 50 from the left edge.
			addEnemy((temp[0] == 9999) ? getRandomInt(getScreenWidth() - 50) + 50 : temp[0], temp[1], (byte) temp[3]);
			break;
		case 1:
			enemyBullet.addElement(new MyBullet((temp[0] == 9999) ? getRandomInt(getScreenWidth() - 50) + 50 : temp[0], temp[1], (short) temp[3],
					1, (short) getScreenHeight(), (short) 180));
			break;
		case 3:
			// ENEMY_TEAM rows hold members in groups of four: kind, value, x offset, y offset.
			// Example: member {0, 3, 40, -60} in a team placed at {100, -2000} becomes an enemy of
			// type 3 at x 140, y -2060.
			for (byte i = 0; i < ENEMY_TEAM[temp[3]].length; i += 4) {
				addEnemy(new int[] { ENEMY_TEAM[temp[3]][i + 2] + temp[0], ENEMY_TEAM[temp[3]][i + 3] + temp[1], ENEMY_TEAM[temp[3]][i + 0],
						ENEMY_TEAM[temp[3]][i + 1] });// 将小队坐标加上小队成员坐标后放入进行添加
			}
			break;
		}
	}

	/**
	 * Spawns a batch once the camera has moved more than enemyDistance past the last batch. After
	 * initGame enemyDistance is 0, so the first batch comes as soon as the camera moves. The
	 * STAGE_BIRTH_TIME row for the current runLevel gives the range of the next gap (columns 0 and
	 * 1) and the batch size (column 2).
	 */
	private void addEnemy_basedOnTime() {
		if (distance - lastEnemyDistance < -enemyDistance) {
			// 根据实时概率添加小怪
			int flag_quantity;
			// One roll serves the whole batch, so every enemy in a batch has the same type: the
			// first index whose cumulative threshold in STAGE_ENEMY_OCCURRENCE reaches the roll.
			// Example: thresholds {5999, 8999, 9999} and a roll of 7000 give type 1.
			int rand = getRandomInt(0, 9999);
			for (flag_quantity = 0; flag_quantity < STAGE_BIRTH_TIME[gameStage][runLevel][2]; flag_quantity++) {
				for (byte i = 0; i < STAGE_ENEMY_OCCURRENCE[gameStage].length; i++) {
					if (STAGE_ENEMY_OCCURRENCE[gameStage][i] >= rand) {
						addEnemy(distance, i);
						break;
					}
				}
			}
			refreshDifficulty();
			lastEnemyDistance = distance;
			// The difficulty row is refreshed first, so the new gap already uses the level for the
			// current distance.
			enemyDistance = getRandomInt(STAGE_BIRTH_TIME[gameStage][runLevel][0], STAGE_BIRTH_TIME[gameStage][runLevel][1]);
		}
	}

	/**
	 * Picks and runs this tick's spawn rule by mode and STAGE_MODE. It then runs the extras shared
	 * by several stages: the special bird or boss of stages 11, 12, 15, 16 and 19, and the random
	 * type 5 enemy outside the demo stage. It reads and writes the spacing fields, so it runs once
	 * per tick, from gameLastRuning.
	 */
	private void addEnemys() {
		switch (gameMode) {
		case 0:
			switch (STAGE_MODE[gameStage]) {
			case 0:
			case 3:
			case 4:
				// A negative STAGE_DISTANCE means the stage has no finish line, and enemies keep
				// coming.
				if (distance > -STAGE_DISTANCE[gameStage] || STAGE_DISTANCE[gameStage] < 0)// 未到终点时继续出怪
					addEnemy_basedOnTime();
				break;
			case 1:
				switch (gameStage) {
				// Stages 4, 10 and 14 share one pattern. They wait until the field is empty, play
				// the warning and set bossAddTime, then after 3000 ms keep spawning batches and
				// add the stage's single enemy of type 11, 12 or 13 once. Batches stop after that
				// enemy is killed.
				case 4:if (killNumber[11] == 0) {
							if (bossAddTime < 0) {
								if (myEnemys.isEmpty()) {
									MyCanvas.setSE((byte) 41);
									bossAddTime = getRunTime();
								}
							} else if (getRunTime() >= bossAddTime + 3000) {
								addEnemy_basedOnTime();
								if (bornNumber[11] == 0)
									addEnemy(distance, (byte) 11);
							}
						}
						break;
				case 10:if (killNumber[12] == 0) {
							if (bossAddTime < 0) {
								if (myEnemys.isEmpty()) {
									MyCanvas.setSE((byte) 41);
									bossAddTime = getRunTime();
								}
							} else if (getRunTime() >= bossAddTime + 3000) {
								addEnemy_basedOnTime();
								if (bornNumber[12] == 0)
									addEnemy(distance, (byte) 12);
							}
						}
						break;
				case 14:if (killNumber[13] == 0) {
							if (bossAddTime < 0) {
								if (myEnemys.isEmpty()) {
									MyCanvas.setSE((byte) 41);
									bossAddTime = getRunTime();
								}
							} else if (getRunTime() >= bossAddTime + 3000) {
								addEnemy_basedOnTime();
								if (bornNumber[13] == 0)
									addEnemy(distance, (byte) 13);
							}
						}
						break;
				// Stage 18 brings types 11, 12 and 13 in turn, each after the previous one is
				// killed, with batches in between. It stops once all three have died.
				case 18:if (killNumber[11] != 0 && killNumber[12] != 0 && killNumber[13] != 0)
							break;
						addEnemy_basedOnTime();
						if (bornNumber[11] == 0)
							addEnemy(distance, (byte) 11);
						if (killNumber[11] > 0 && bornNumber[12] == 0)
							addEnemy(distance, (byte) 12);
						if (killNumber[12] > 0) {
							if (bornNumber[13] == 0)
								addEnemy(distance, (byte) 13);
						}
						break;
				// Stage 19 runs the same chain and then adds type 14. That needs no enemy of type
				// 11 and up alive, no specialBOSS, and a finished 3000 ms warning.
				case 19:if (killNumber[11] != 0 && killNumber[12] != 0 && killNumber[13] != 0 && killNumber[14] != 0)
							break;
						if (bornNumber[11] == 0)
							addEnemy(distance, (byte) 11);
						if (killNumber[11] > 0 && bornNumber[12] == 0)
							addEnemy(distance, (byte) 12);
						if (killNumber[12] > 0 && bornNumber[13] == 0)
							addEnemy(distance, (byte) 13);
						if (killNumber[13] > 0 && bornNumber[14] == 0 && getBossNumber() == 0 && specialBOSS == null) {
							if (bossAddTime < 0) {
								if (myEnemys.isEmpty()) {
									MyCanvas.setSE((byte) 41);
									bossAddTime = getRunTime();
								}
								// Leaving the switch here also skips the batch below, so no batch
								// is added while the warning is pending.
								break;
							}
							if (getRunTime() < bossAddTime + 3000)
								break;
							addEnemy(distance, (byte) 14);
						}
						addEnemy_basedOnTime();
						break;
				}
				break;
			case 2:
				// STAGE_MODE 2 stages replay STAGE_BORN_POINT_03 by track position instead of
				// random batches.
				if (distance > -STAGE_DISTANCE[gameStage] || STAGE_DISTANCE[gameStage] < 0)
					addEnemys(STAGE_BORN_POINT_03);
				break;
			case 5:
				addEnemy_demoStage();
				break;
			}
			break;
		case 1:
			// Endless modes spawn a batch each time the camera has moved enemyDistance since the
			// last one. addEnemys(byte, byte) may advance runLevel before the next gap is drawn.
			if (lastEnemyDistance - distance > enemyDistance) {
				addEnemys(runLevel, enemyOccurrenceFlag);
				lastEnemyDistance = distance;
				// 重设下次添加怪物的距离
				enemyDistance = getEnemyTime(runLevel, enemyOccurrenceFlag);
			}
			// nextDrAddTime is the run time for the next type 14 enemy. While it is -1, that is
			// from a DrZombie's spawn until its death, this whole boss block is idle. Before that
			// time comes, bosses of types 11-13 are added instead.
			if (nextDrAddTime >= 0) {
				if (getRunTime() > nextDrAddTime) {
					// The DrZombie waits until every enemy of type 11 and up is dead, then plays
					// the warning and waits for it to end.
					if (getBossNumber() == 0) {
						if (bossAddTime < 0) {
							MyCanvas.setSE((byte) 41);
							bossAddTime = getRunTime();
						} else if (getRunTime() >= bossAddTime + 3000) {
							addEnemy(distance, (byte) 14);
							nextDrAddTime = -1;
							bossAddTime = -1;
						}
					}
				} else {
					if (getBossNumber() < getBossNumberLimit()) {
						// After more than three kills of types 11 and up, bosses come by distance.
						// nextBossDistance is cut by 1500 per boss with a floor of 3000, so from
						// the mode 1 start of 1600 it is already 3000 after the first boss.
						if (getKillBossNumber() > 3) {
							if (distance - bossDistance < -nextBossDistance) {
								if (bossEnemyType < 0)
									bossEnemyType = (byte) getRandomInt(11, 13);
								else {
									// Types rotate through 11-13 without repeating, by adding 1 or
									// 2 and wrapping by 3. Example: 12 + 2 = 14 wraps to 11, and
									// 13 + 1 also wraps to 11.
									bossEnemyType += getRandomInt(1, 2);
									if (bossEnemyType > 13)
										bossEnemyType -= 3;
								}
								addEnemy(distance, bossEnemyType);
								bossDistance = distance;
								nextBossDistance -= 1500;
								if (nextBossDistance < 3000)
									nextBossDistance = 3000;
							}
						} else {
							// Before that, a new boss comes only when the run is past -800 and
							// every earlier one of types 11 and up has been killed, so they appear
							// one at a time.
							if (distance < -800 && getBossBornNumber() == getKillBossNumber()) {
								if (bossEnemyType < 0)
									bossEnemyType = (byte) getRandomInt(11, 13);
								else {
									bossEnemyType += getRandomInt(1, 2);
									if (bossEnemyType > 13)
										bossEnemyType -= 3;
								}
								addEnemy(distance, bossEnemyType);
								bossDistance = distance;
								nextBossDistance -= 1500;
								if (nextBossDistance < 3000)
									nextBossDistance = 3000;
							}
						}
					}
				}
			}
			break;
		// Mode 2 uses the same schedule without the warning, the alive limit or the type rotation.
		// Bosses come purely by distance, with a random type.
		case 2:
			if (lastEnemyDistance - distance > enemyDistance) {
				addEnemys(runLevel, enemyOccurrenceFlag);
				lastEnemyDistance = distance;
				// 重设下次添加怪物的距离
				enemyDistance = getEnemyTime(runLevel, enemyOccurrenceFlag);
			}
			if (nextDrAddTime >= 0) {
				if (getRunTime() > nextDrAddTime) {
					if (getBossNumber() == 0) {
						addEnemy(distance, (byte) 14);
						nextDrAddTime = -1;
					}
				} else {
					if (distance - bossDistance < -nextBossDistance) {
						addEnemy(distance, (byte) getRandomInt(11, 13));
						bossDistance = distance;
						nextBossDistance -= 1500;
						if (nextBossDistance < 3000)
							nextBossDistance = 3000;
					}
				}
			}
			break;
		}
		// 特殊关出怪
		if (gameMode == 0 && (distance > -STAGE_DISTANCE[gameStage] || STAGE_DISTANCE[gameStage] < 0))
			switch (gameStage) {
			case 11:
				if (distance <= -STAGE_DISTANCE[gameStage] && STAGE_DISTANCE[gameStage] >= 0) {
				} else if (specialBird != null) {
					if (specialBird.isOutOfScreen(distance))
						specialBird = null;
					// While the bird lives, birdDistance follows the camera, so the gap to the
					// next bird is measured from the tick this one left the screen.
					birdDistance = -distance;
				} else {
					if (-distance > birdDistance + 100) {
						specialBird = new MyEnemy(distance, (byte) 7);
						myEnemys.addElement(specialBird);
						bornNumber[7]++;
					}
				}
				break;
			case 12:
				if (distance <= -STAGE_DISTANCE[gameStage] && STAGE_DISTANCE[gameStage] >= 0) {
				} else if (specialBird != null) {
					if (specialBird.isOutOfScreen(distance))
						specialBird = null;
					birdDistance = -distance;
				} else {
					if (-distance > birdDistance + 854) {
						specialBird = new MyEnemy(distance, (byte) 8);
						myEnemys.addElement(specialBird);
						bornNumber[8]++;
					}
				}
				break;
			case 15:{
				if (distance <= -STAGE_DISTANCE[gameStage] && STAGE_DISTANCE[gameStage] >= 0) {
				} else if (specialBird != null) {
					if (specialBird.isOutOfScreen(distance))
						specialBird = null;
					birdDistance = -distance;
				} else {
					if (-distance > birdDistance + 600) {
						specialBird = new MyEnemy(distance, (byte) 7);
						myEnemys.addElement(specialBird);
						bornNumber[7]++;
					}
				}
				break;
			}
			case 16:{
				if (distance <= -STAGE_DISTANCE[gameStage] && STAGE_DISTANCE[gameStage] >= 0) {
				} else if (specialBird != null) {
					if (specialBird.isOutOfScreen(distance))
						specialBird = null;
					birdDistance = -distance;
				} else {
					if (-distance > birdDistance + 854) {
						specialBird = new MyEnemy(distance, (byte) 8);
						myEnemys.addElement(specialBird);
						bornNumber[8]++;
					}
				}
				break;
			}
			// On stage 19 an extra random boss of type 11-13 is placed every 7000 of distance,
			// except while type 13 is dead and type 14 has not yet spawned. specialBOSSIndex
			// advances at each mark even when the previous boss is still alive, so at most one
			// exists, and marks passed in the meantime are used up.
			case 19:{
				if (killNumber[13] > 0 && bornNumber[14] == 0)
					break;
				if (-distance <= (specialBOSSIndex + 1) * 7000)// 每7000距离出现一只
					break;
				if (specialBOSS == null) {
					byte mybossEnemyType = (byte) getRandomInt(11, 13);
					specialBOSS = new MyEnemy(distance, mybossEnemyType);
					myEnemys.addElement(specialBOSS);
				}
				specialBOSSIndex++;
				break;
			}
			default:break;
			}
		// 随机出现道具怪
		if (!isDemoStage()) {
			if (gameMode == 0 && (distance > -STAGE_DISTANCE[gameStage] || STAGE_DISTANCE[gameStage] < 0) || gameMode != 0) {
				// Every 5000-10000 ms of run time, a type 5 enemy is added if getRandomInt(31)
				// returns 0. On stages the check stops past the finish line.
				if (getRunTime() > time_gebulingdaozei) {
					time_gebulingdaozei += getRandomInt(5000, 10000);
					if (getRandomInt(31) == 0)
						addEnemy(distance, (byte) 5);
				}
			}
		}
	}

	/**
	 * Endless-mode batch: LEVEL_ENEMY_QUANTITY gives the size. Each enemy rolls its own type
	 * against the cumulative LEVEL_ENEMY_OCCURRENCE row and takes the first entry the roll does
	 * not exceed.
	 */
	private void addEnemys(byte level, byte enemyOccurrenceFlag) {
		for (byte i = 0; i < LEVEL_ENEMY_QUANTITY[level][enemyOccurrenceFlag]; i++) {
			int rand = getRandomInt(9999);
			for (byte j = 0; j < LEVEL_ENEMY_OCCURRENCE[level][enemyOccurrenceFlag].length; j++) {
				if (rand <= LEVEL_ENEMY_OCCURRENCE[level][enemyOccurrenceFlag][j]) {
					addEnemy(distance, j);
					break;
				}
			}
		}
		resetRunLevel();
	}

	/**
	 * Spawns every unused row whose track y (index 1) the camera has passed. The loop stops at the
	 * first row not yet reached, so rows must be ordered from larger to smaller y. Example: at
	 * distance -500 a row at -300 spawns, and a following row at -900 waits.
	 */
	private void addEnemys(int[][] aryRuntime) {
		while (flag_wave < aryRuntime.length && aryRuntime[flag_wave][1] > distance) {
			addEnemy(aryRuntime[flag_wave]);
			flag_wave++;
		}
	}

	/**
	 * Adds a caged hero of random type at the given track distance. On the demo stage its HP is
	 * cut by 100 during the first 14.9 s of real run time.
	 */
	private void addHero(int distance) {
		MyHero temp = new MyHero(distance, (byte) getRandomInt(9));
		if (isDemoStage() && getRealRunTime() < 14900)
			temp.subtractHP((byte) 100);// 演示用血量衰减功能。
		imprisonedHeros.addElement(temp);
	}

	/**
	 * Same as addHero(int) but with a chosen type; callers pass the camera distance as the first
	 * argument.
	 */
	private void addHero(int theCoordinateOfX, byte theHeroType) {
		MyHero temp = new MyHero(theCoordinateOfX, theHeroType);
		if (isDemoStage() && getRealRunTime() < 14900)
			temp.subtractHP((byte) 100);// 演示用血量衰减功能。
		imprisonedHeros.addElement(temp);
	}

	/**
	 * Seats a hero directly. An out-of-range seat is logged and ignored.
	 */
	private void addHero(int theCoordinateOfX, int theCoordinateOfY, byte heroNumber, byte heroType, boolean isSpecial) {
		if (heroNumber > (myHeros.length - 1) || heroNumber < 0) {// heroNumber过界
			logE("heroNumber超出范围，addHero失败。");
			return;
		}
		// When the seat is taken, a random-type hero built from seat 0 goes into the first empty
		// seat instead, so the requested type and position are not used. With no empty seat
		// nothing is added.
		if (myHeros[heroNumber] != null) {// 该位置已有英雄
			logI("该座位号的英雄已存在，在其他座位添加英雄。");
			for (byte i = 0; i < myHeros.length; i++) {
				if (myHeros[i] == null) {
					myHeros[i] = new MyHero(myHeros[0], (byte) getRandomInt(9));
					if (isDemoStage() && getRealRunTime() < 14900)
						myHeros[i].subtractHP((byte) 100);// 演示用血量衰减功能。
					resetAllHeroSeatNumber();
					return;
				}
			}
		} else {
			myHeros[heroNumber] = new MyHero(theCoordinateOfX, theCoordinateOfY, heroType, isSpecial);
			resetAllHeroSeatNumber();
			if (isDemoStage() && getRealRunTime() < 14900)
				myHeros[heroNumber].subtractHP((byte) 100);// 演示用血量衰减功能。
		}
	}

	private void addHero(int theCoordinateOfX, int theCoordinateOfY, byte heroType, boolean isSpecial) {
		addHero(theCoordinateOfX, theCoordinateOfY, (byte) 0, heroType, isSpecial);
	}

	/**
	 * Recruit effect: adds a flying hero of weighted random type, built next to seat 0, in the
	 * first empty seat from 1 up. With every seat taken nothing is added.
	 */
	private void addHero_air() {
		byte type = (byte) getRandomInt(99);
		for (byte i = 0; i < heroProbability.length; i++) {
			if (type < heroProbability[i]) {
				type = i;
				break;
			}
			type -= heroProbability[i];
		}
		if (type > 9)
			type = 9;
		for (byte i = 1; i < myHeros.length; i++) {
			if (myHeros[i] == null) {
				myHeros[i] = new MyHero(getMainHero(), type);
				myHeros[i].setFly();
				break;
			}
		}
	}

	private void addHeros() {
		// No new caged heroes while the squad is empty or already has six.
		if (getHeroQuantity() > 5 || getHeroQuantity() < 1)
			return;
		switch (gameMode) {
		case 0:
			// The demo cycles through types 3, 4 … 9, 0, 1 …, one per 854 of distance. Other
			// stages pick from STAGE_HERO_TYPE every 1708.
			if (isDemoStage()) {
				if (distance - heroDistance < -854) {
					addHero(distance, demo_heroType);
					demo_heroType += 1;
					if (demo_heroType > 9)
						demo_heroType = 0;
					heroDistance = distance;
				}
			} else {
				if (STAGE_HERO_TYPE[gameStage].length != 0)
					if (distance - heroDistance < -1708) {
						addHero(distance, STAGE_HERO_TYPE[gameStage][getRandomInt(STAGE_HERO_TYPE[gameStage].length - 1)]);
						heroDistance = distance;
					}
			}
			break;
		case 1:
			// Endless spacing depends on the current squad size through HERO_BORN_POINT. In mode
			// 1, while sanTouCount lasts, spawns alternate between a type from getRandomInt(8) and
			// type 9. The first is random, the second is type 9, and so on until three type 9
			// heroes have come; after that any type can appear.
			if (distance - heroDistance < -HERO_BORN_POINT[getHeroQuantity() - 1]) {
				if (sanTouCount > 0) {
					if (demoIsSanTou) {
						addHero(distance, (byte) 9);
						sanTouCount -= 1;
					} else
						addHero(distance, (byte) getRandomInt(8));
				} else
					addHero(distance);
				demoIsSanTou = (demoIsSanTou) ? false : true;
				heroDistance = distance;
			}
			break;
		case 2:
			if (distance - heroDistance < -HERO_BORN_POINT[getHeroQuantity() - 1]) {
				addHero(distance);
				heroDistance = distance;
			}
			break;
		}
	}

	byte sanTouCount = 3;// 剩余可交替出现的三头英雄数量
	boolean demoIsSanTou = false;// 每出一个英雄就取反一次

	/**
	 * Swaps seats number and number + 1; callers keep number + 1 inside the array.
	 */
	private static void changeHeroSeat(byte number) {
		MyHero mh = myHeros[number];
		myHeros[number] = myHeros[number + 1];
		myHeros[number + 1] = mh;
	}

	/**
	 * Decides loss and stage clear. In every mode an empty squad first goes through isRevive,
	 * which may offer or perform a revive and postpone the end. A stage is cleared once it is past
	 * its finish line, or at once for stages without one, when no enemies, enemy bullets or coins
	 * are left and, on boss stages, the required types have been killed. The demo waits for type
	 * 12 instead.
	 */
	private void checkOver() {
		switch (gameMode) {
		case 0:
			if (getHeroQuantity() <= 0) {
				if (isRevive())
					return;
				MyState.setFirstState((byte) 3);
				MyCanvas.setSE((byte) 25);
				setGameEnd();
				return;
			}
			// Returns until -distance has passed STAGE_DISTANCE, unless the stage has no finish
			// line.
			if (!(STAGE_DISTANCE[gameStage] < -distance || STAGE_DISTANCE[gameStage] < 0))
				return;
			switch (STAGE_MODE[gameStage]) {
			case 0:
			case 2:
			case 3:
			case 4:
				if (myEnemys.isEmpty() && enemyBullet.isEmpty() && coins.isEmpty()) {
					setWin();
				}
				break;
			case 1:
				if (myEnemys.isEmpty() && enemyBullet.isEmpty() && coins.isEmpty()) {
					switch (gameStage) {
					case 4:
						if (killNumber[11] > 0)
							setWin();
						break;
					case 10:
						if (killNumber[12] > 0)
							setWin();
						break;
					case 14:
						if (killNumber[13] > 0)
							setWin();
						break;
					case 18:
						if (killNumber[11] > 0 && killNumber[12] > 0 && killNumber[13] > 0)
							setWin();
						break;
					case 19:
						if (killNumber[11] > 0 && killNumber[12] > 0 && killNumber[13] > 0 && killNumber[14] > 0)
							setWin();
						break;
					}
				}
				break;
			case 5:
				if (killNumber[12] > 0 && myEnemys.isEmpty() && enemyBullet.isEmpty() && coins.isEmpty()) {
					setWin();
				}
				break;
			}
			break;
		case 1:
			if (getHeroQuantity() <= 0 && !isRevive()) {// 只对所有英雄死亡挑战模式的胜败
				MyState.setFirstState((byte) 4);
				MyCanvas.setSE((byte) 39);
				setGameEnd();
			}
			break;
		case 2:
			if (getHeroQuantity() <= 0 && !isRevive()) {// 只对所有英雄死亡终极模式的胜败
				MyState.setFirstState((byte) 5);
				MyCanvas.setSE((byte) 39);
				setGameEnd();
			}
			break;
		}
	}

	/**
	 * Coin sparkle records are {x, y, scale, frames}. Each rises 1 px per frame and fades over 500
	 * ms, measured as frames times getSleepTime(). Example: at 20 ms per frame, frame 10 draws at
	 * alpha 255 × 300 / 500 = 153, and the record is removed at frame 25.
	 */
	private void drawCoinDeathEffect(Canvas canvas, Paint paint) {
		if (!coinDeathEffect.isEmpty()) {
			for (int i = coinDeathEffect.size() - 1; i >= 0; i--) {
				int[] temp = coinDeathEffect.elementAt(i);// {x,y,r,time}
				paint.setAlpha((int) (255 * ((500 - temp[3] * getSleepTime()) / 500f)));
				drawImage(canvas, paint, 482, temp[0], temp[1], ANCHOR_HV, 0, temp[2] / 100f, temp[2] / 100f);
				paint.setAlpha(255);
				temp[1] -= 1;
				temp[3] += 1;
				if (temp[3] * getSleepTime() >= 500)
					coinDeathEffect.remove(i);
			}
		}
	}

	private void drawEffect_01(Canvas canvas, Paint paint, int x, int y) {}

	/**
	 * Uses the same 500 ms fade as the coin sparkle, but the image comes from the record and it
	 * does not move.
	 */
	private void drawEffects(Canvas canvas, Paint paint) {
		/** {x,y,r,time,id bitmap} */
		if (!effects.isEmpty()) {
			for (int i = effects.size() - 1; i >= 0; i--) {
				int[] temp = effects.elementAt(i);
				paint.setAlpha((int) (255 * ((500 - temp[3] * getSleepTime()) / 500f)));
				drawImage(canvas, paint, temp[4], temp[0], temp[1], ANCHOR_HV, 0, temp[2] / 100f, temp[2] / 100f);
				paint.setAlpha(255);
				temp[3] += 1;
				if (temp[3] * getSleepTime() >= 500)
					effects.remove(i);
			}
		}
	}

	/**
	 * Plays ten images, each held for 30 / getSleepTime() frames. Example: at 10 ms per frame each
	 * image lasts 3 frames, and the record is dropped after 30.
	 */
	private void drawEnemyBlewEffect(Canvas canvas, Paint paint) {
		if (!enemyBlewEffect.isEmpty()) {
			for (int i = enemyBlewEffect.size() - 1; i >= 0; i--) {
				/** temp[0]:地图XY值，temp[2]:值（总共十帧，十帧的值可分别设为0-9） */
				int[] temp = enemyBlewEffect.elementAt(i);
				drawImage(canvas, paint,
						((temp[2] / (30 / getSleepTime()) > 9) ? 9 : temp[2] / (30 / getSleepTime())) + 35, temp[0],
								temp[1] - distance, ANCHOR_HV);
				temp[2] += 1;
				if (temp[2] >= (30 / getSleepTime()) * 10)
					enemyBlewEffect.remove(i);
			}
		}
	}

	/**
	 * Records with a fifth element, added for types 11 and up, blink for 400 ms, request screen
	 * shake, then play the six-image explosion at 90 ms per image. Shorter records play only the
	 * explosion, scaled by temp[3] / 10000. temp[2] counts frames, so each time limit is divided
	 * by getSleepTime().
	 */
	private void drawEnemyDeathEffect(Canvas canvas, Paint paint) {
		if (!enemyDeathEffect.isEmpty()) {
			for (int i = enemyDeathEffect.size() - 1; i >= 0; i--) {
				/** temp[0]:地图XY值，temp[2]:值，temp[3]:缩放 */
				int[] temp = enemyDeathEffect.elementAt(i);
				if (temp.length >= 5) {// 高端怪物死亡动画
					if (temp[2] < (100f / getSleepTime()) * 4) {
						// Visible only in the second half of each 100 ms, which makes the blink.
						if (temp[2] * getSleepTime() % 100 > 49) {
							if (temp[4] == 14) {
								drawImage(canvas, paint, 281, temp[0], temp[1] - distance + 135, ANCHOR_HV);
								drawImage(canvas, paint, 280, temp[0] - 1, temp[1] - distance + 65, ANCHOR_HV);
								drawImage(canvas, paint, 277, temp[0], temp[1] - distance, ANCHOR_HV);
							} else {
								drawImage(canvas, paint, MyEnemy.ENEMY_IMG[temp[4]][0], temp[0], temp[1] - distance, ANCHOR_HV);
							}
						}
					} else {
						if (temp[2] < (30f / getSleepTime()) * 4 + 100f * getSleepTime())
							MyCanvas.setScreenShake(500);
						drawImage(canvas, paint,
								(int) (((temp[2] - (100f / getSleepTime()) * 4) / (90f / getSleepTime())) > 5 ? 5
										: ((temp[2] - (100f / getSleepTime()) * 4) / (90f / getSleepTime()))) + 91,
										temp[0], temp[1] - distance - 15, ANCHOR_HV);
					}
					temp[2] += 1;
					if (temp[2] > (100f / getSleepTime()) * 4 + (90f / getSleepTime()) * 6)
						enemyDeathEffect.remove(i);
				} else {
					drawImage(canvas, paint,
							(int) (((temp[2] / (90f / getSleepTime())) > 5 ? 5 : (temp[2] / (90f / getSleepTime()))) + 91.0f), temp[0],
									temp[1] - distance, ANCHOR_HV, 0, temp[3] / 10000f, temp[3] / 10000f);
					temp[2] += 1;
					if (temp[2] > (90f / getSleepTime()) * 6)
						enemyDeathEffect.remove(i);
				}
			}
		}
	}

	/**
	 * Milliseconds since god power was triggered, or -1 when idle. runGame advances it and
	 * drawGodPowerEffect reads it.
	 */
	int flag_godPower = -1;

	/**
	 * God power timeline: from 0 to 500 ms an image drops from y -300 to 500; from 500 to 800 ms a
	 * burst grows to 5x scale; from 800 to 1800 ms a white cover fades from 255 to 0. runGame
	 * deals its damage once at 500 ms and resets the timer at 1800.
	 */
	private void drawGodPowerEffect(Canvas canvas, Paint paint) {
		if (flag_godPower < 0)
			return;
		if (flag_godPower < 500) {
			drawImage(canvas, paint, 22, getScreenWidth() / 2, flag_godPower * 800 / 500 - 300, ANCHOR_HV);
			bomby = distance + 500;
		} else {
			paint.setColor(-1);
			if (flag_godPower > 500 && flag_godPower < 800) {
				float rate = (flag_godPower - 500f) / 300;
				paint.setAlpha(255);
				drawImage(canvas, paint, 29, getScreenWidth() / 2, 500.0f, ANCHOR_HV, 0, rate * 5.0f, rate * 5.0f);
			}
			if (flag_godPower > 800 && flag_godPower < 1800) {
				drawTranslucentCover(canvas, paint, 0, 0, GlobalConstant.getScreenWidth(), GlobalConstant.getScreenHeight(), ANCHOR_TOP,
						(int) (255 * (1000 - (flag_godPower - 500 - 300)) / 1000f), 0x00ffffff);// 白色覆盖层逐渐消失
			}
		}
	}

	/**
	 * Hero death records are {x, y, frames}. For the first 100 ms one image grows while another
	 * drops into place, then six images play at 100 ms each.
	 */
	private void drawHeroDeathEffect(Canvas canvas, Paint paint) {
		if (!heroDeathEffect.isEmpty()) {
			for (int i = heroDeathEffect.size() - 1; i >= 0; i--) {
				/** temp[0]:地图XY值，temp[2]:值 */
				int[] temp = heroDeathEffect.elementAt(i);
				if (temp[2] < 100f / getSleepTime()) {
					drawImage(canvas, paint, 23, temp[0], temp[1] - distance, ANCHOR_HV, 0, (temp[2] * getSleepTime()) / 200f * 0.8f,
							(temp[2] * getSleepTime()) / 200f * 0.8f);
					drawImage(canvas, paint, 90, temp[0], (int) (temp[1] - distance - (200f - (temp[2] * 200 * getSleepTime()) / 100f)
							- 35), ANCHOR_HV);
				} else {
					drawImage(canvas, paint,
							(int) ((((temp[2] - 100f / getSleepTime()) / (100f / getSleepTime())) > 5 ? 5
									: ((temp[2] - 100f / getSleepTime()) / (100f / getSleepTime()))) + 85.0f), temp[0], temp[1] - distance - 35,
									ANCHOR_HV);
				}
				temp[2] += 1;
				// Removal depends on position, not time. The record goes once its y is more than
				// 900 below the camera, holding the last image until then.
				if (temp[1] - distance > 900)
					heroDeathEffect.remove(i);
			}
		}
	}

	/**
	 * Jump records age in ms and show five images at 100 ms each. An optional fourth element gives
	 * the scale in percent.
	 */
	private void drawJumpEffect(Canvas canvas, Paint paint) {
		if (!jumpEffect.isEmpty()) {
			for (int i = jumpEffect.size() - 1; i >= 0; i--) {
				/** temp[0]:地图XY值，temp[2]:值，temp[3]:缩放比例 */
				int[] temp = jumpEffect.elementAt(i);
				if (temp.length > 3) {
					drawImage(canvas, paint, (int) (((temp[2] / 100f) > 4 ? 4 : (temp[2] / 100f)) + 74), temp[0], temp[1] - distance, ANCHOR_HV,
							0, temp[3] / 100f, temp[3] / 100f);
				} else
					drawImage(canvas, paint, (int) (((temp[2] / 100f) > 4 ? 4 : (temp[2] / 100f)) + 74), temp[0], temp[1] - distance, ANCHOR_HV);
				temp[2] += getSleepTime();
				if (temp[2] > 500)
					jumpEffect.remove(i);
			}
		}
	}

	/**
	 * Tiles the map image chosen by mapIndex down the screen so it scrolls with the camera. A
	 * height of 0 or less from getImageHeight is logged, and nothing is drawn.
	 */
	private void drawMap(Canvas canvas, Paint paint, int distance) {
		int flag_image = 475;
		switch (mapIndex) {
		case 0:
			flag_image = 475;
			break;
		case 1:
			flag_image = 478;
			break;
		case 2:
			flag_image = 481;
			break;
		}
		int imageHeight = getImageHeight(flag_image);
		if (imageHeight <= 0) {
			logE("获取地图高度失败，drawMap异常退出。");
			return;
		}
		// Start offset in (-height, 0]. Example: a height of 854 and distance -1000 give 1000 %
		// 854 = 146, shifted to -708, so tiles land at -708, 146 and further down until the screen
		// is covered.
		int beginY = -1 * distance % imageHeight;
		if (beginY > 0)
			beginY -= imageHeight;
		for (int i = 0; i < getScreenHeight() + imageHeight; i += imageHeight)
			drawImage(canvas, paint, flag_image, 0.0f, beginY + i, ANCHOR_TOP);
	}

	/**
	 * Music note records age in ms and rise 3 px per frame, showing six images of 100 ms each
	 * before removal at 600.
	 */
	private void drawMusicEffect(Canvas canvas, Paint paint) {
		if (!musicEffect.isEmpty()) {
			for (int i = musicEffect.size() - 1; i >= 0; i--) {
				/** temp[0]:地图XY值，temp[2]:值 */
				int[] temp = musicEffect.elementAt(i);
				drawImage(canvas, paint, temp[2] / 100 + 79, temp[0], temp[1] - distance, ANCHOR_HV);
				temp[2] += getSleepTime();
				temp[1] -= 3;
				if (temp[2] >= 600)
					musicEffect.remove(i);
			}
		}
	}

	/**
	 * Draws back to front: map, coins, ground effects, hero bullets, ground enemies, enemy
	 * bullets, enemy deaths, heroes, flying enemies over the heroes, particle effects, ornaments,
	 * fog, the god power overlay, then the HUD and buttons, and last the hero death effect. The
	 * flag_FPS blocks only log timings.
	 */
	private void drawRun(Canvas canvas, Paint paint) {
		if (flag_FPS) {
			startTime = System.currentTimeMillis();
			if (startTime > startTime_CalculationFPS + 1000) {
				runStartTime = System.currentTimeMillis();
			}
		}
		drawMap(canvas, paint, distance);
		if (!coins.isEmpty()) {
			for (int i = coins.size() - 1; i >= 0; i--)
				coins.elementAt(i).drawFund(canvas, paint, distance, isStoping);
		}
		if (flag_FPS) {
			if (startTime > startTime_CalculationFPS + 1000) {
				DxTools.logI("1花费时间：" + (System.currentTimeMillis() - runStartTime));
			}
		}
		// DrZombie marks go under everything except the map and coins. The cast relies on type 14
		// being a DrZombie, which every addEnemy overload here ensures.
		if (!myEnemys.isEmpty()) {
			for (MyEnemy mye : myEnemys)
				if (mye.getEnemyType() == 14) {
					DrZombie dr = (DrZombie) mye;
					dr.drawMark(canvas, paint);
				}
		}
		drawJumpEffect(canvas, paint);
		drawRunningEffect(canvas, paint);
		if (!heroBullet.isEmpty()) {
			for (int i = heroBullet.size() - 1; i >= 0; i--)
				heroBullet.elementAt(i).drawBullet(canvas, paint, distance);
		}
		// Enemies are drawn from the end of the vector, which sortForEnemySeat orders by falling
		// y. Ones higher on the screen are drawn first and lower ones overlap them. Flying enemies
		// get a second pass above the heroes.
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				MyEnemy me = myEnemys.elementAt(i);
				if (!me.isFly())
					me.drawEnemy(canvas, paint, distance);
			}
		}
		if (!enemyBullet.isEmpty()) {
			for (int i = enemyBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = enemyBullet.elementAt(i);
				if (mb.bulletType == 18 && mb.isRedLaser)
					;
				else
					mb.drawBullet(canvas, paint, distance);
			}
		}
		drawEnemyDeathEffect(canvas, paint);
		drawEnemyBlewEffect(canvas, paint);
		for (MyHero mh : imprisonedHeros)
			mh.drawHero(canvas, paint, distance);
		for (byte i = 0; i < myHeros.length; i++) {
			if (myHeros[i] != null)
				myHeros[i].drawHero(canvas, paint, distance);
		}
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				MyEnemy me = myEnemys.elementAt(i);
				if (me.isFly()) {
					me.drawEnemy(canvas, paint, distance);
				}
			}
		}
		drawStealingEffect(canvas, paint);
		drawMusicEffect(canvas, paint);
		for (byte i = 0; i < myHeros.length; i++) {
			if (myHeros[i] != null)
				myHeros[i].drawEffect(canvas, paint, distance);
		}
		drawEffects(canvas, paint);
		drawMapOrnament(canvas, paint, distance);
		// Fog on STAGE_MODE 4: two copies 480 apart scroll sideways with the frame count. After a
		// win the fog fades over 1000 ms and then stays hidden.
		if (gameMode == 0 && STAGE_MODE[gameStage] == 4) {
			// fogTime counts frames, so the offset moves getSleepTime() / 20 px per frame and
			// wraps every 480.
			int x = ((fogTime++) * getSleepTime()) / 20 % 480, y = 0;
			if (isWin) {
				if (getRunTime() - winTime <= 1000)
					paint.setAlpha((int) (255 * (1000 - getRunTime() + winTime) / 1000f));
			}
			// After setFogInvisible the fog starts clear and shifted up by 854, then returns over
			// 10 s. Example: at 5000 left it has half its alpha and sits at -427.
			if (fogInvisibleTime >= 0) {
				paint.setAlpha((paint.getAlpha() * (MAX_INVISIBLE_TIME - fogInvisibleTime)) / MAX_INVISIBLE_TIME);
				y = fogInvisibleTime * -854 / MAX_INVISIBLE_TIME;
				fogInvisibleTime -= getSleepTime();
			}
			if (isWin) {
				if (getRunTime() - winTime > 1000)
					paint.setAlpha(0);
			}
			drawImage(canvas, paint, 26, x - 480, y);
			drawImage(canvas, paint, 26, x, y);
			paint.setAlpha(255);
		}
		drawGodPowerEffect(canvas, paint);
		drawImage(canvas, paint, 484, getScreenWidth() / 2 - 21 + 10, 90.0f, ANCHOR_HV);
		// A full gauge shows two pulses half a period (250 ms) apart, each growing and fading
		// every 500 ms.
		if (stamina == 5000) {
			float rate = getRunTime() % 500f / 500;
			paint.setAlpha((int) (0x88 * (1 - rate)));
			drawImage(canvas, paint, 484, getScreenWidth() / 2 - 21 + 10, (int) (90 + rate * 5), ANCHOR_HV, 0, 1 + rate * 0.1f, 1 + rate * 0.5f);
			paint.setAlpha(0xff);
			rate = (getRunTime() + 250) % 500f / 500;
			paint.setAlpha((int) (0x88 * (1 - rate)));
			drawImage(canvas, paint, 484, getScreenWidth() / 2 - 21 + 10, (int) (90 + rate * 5), ANCHOR_HV, 0, 1 + rate * 0.1f, 1 + rate * 0.5f);
			paint.setAlpha(0xff);
		}
		// The drawn width scales linearly up to 221 at 5000. The other image below 1250 matches
		// the level a new acceleration needs.
		if (stamina > 1250) {
			drawImage(canvas, paint, 485, 0, 0, (int) (221 * stamina / 5000), 29, 145, 73, ANCHOR_TOP);
		} else {
			drawImage(canvas, paint, 495, 0, 0, (int) (221 * stamina / 5000), 29, 145, 73, ANCHOR_TOP);
		}
		if (flag_FPS) {
			if (startTime > startTime_CalculationFPS + 1000) {
				DxTools.logI("2花费时间：" + (System.currentTimeMillis() - runStartTime));
			}
		}
		drawImage(canvas, paint, 486, 0.0f, 0.0f, ANCHOR_TOP);
		// tempGold is shown on top of the saved gold until setGameEnd has saved it.
		drawNumber(canvas, paint, 633, SaveData.getGold() + (isGameEnd ? 0 : tempGold), 375.0f, 34.0f, 28, (byte) 10);
		drawCoinDeathEffect(canvas, paint);
		// The revive button shows during the 5000 ms after a death while the squad is not full, or
		// whenever tickets have run out; a tap in that case opens the purchase state instead.
		// touchGame uses the same test for the hit.
		if ((!isDemoStage() || (isDemoStage() && isSpecial_revive)) && (getRunTime() < deathTime + canReviveTime && getHeroQuantity() < 6 || SaveData.getReviveTickets() <= 0)) {
			drawImage(canvas, paint, 496, reviveButton[0], reviveButton[1], ANCHOR_HV);
			if (!isDemoStage()) {
				paint.setTextSize(24);
				// Four dark copies shifted by 1.5 px, then a white copy, make outlined text.
				drawString2(canvas, paint, "" + SaveData.getReviveTickets(), Color.BLACK, reviveButton[0] + 1.5f, reviveButton[1] + 25 + 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getReviveTickets(), Color.BLACK, reviveButton[0] + 1.5f, reviveButton[1] + 25 - 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getReviveTickets(), Color.BLACK, reviveButton[0] - 1.5f, reviveButton[1] + 25 + 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getReviveTickets(), Color.BLACK, reviveButton[0] - 1.5f, reviveButton[1] + 25 - 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getReviveTickets(), Color.WHITE, reviveButton[0], reviveButton[1] + 25, ANCHOR_HV);
			}
			drawEffect_01(canvas, paint, reviveButton[0], reviveButton[1]);
			if (SaveData.getReviveTickets() > 0) {
				drawIndicator(canvas, paint, reviveButton[0], reviveButton[1]);
			}
		}
		if (!isDemoStage() || (isDemoStage() && isSpecial_recruit)) {
			// Recruit shows while a seat is free or tickets are out, the same test touchGame uses.
			if ((getHeroQuantity() < 6 || SaveData.getRecruitTickets() <= 0)) {
				drawImage(canvas, paint, 543, recruitButton[0], recruitButton[1], ANCHOR_HV);
				if (!isDemoStage()) {
					paint.setTextSize(24);
					drawString2(canvas, paint, "" + SaveData.getRecruitTickets(), Color.BLACK, recruitButton[0] + 1.5f, recruitButton[1] + 25 + 1.5f, ANCHOR_HV);
					drawString2(canvas, paint, "" + SaveData.getRecruitTickets(), Color.BLACK, recruitButton[0] + 1.5f, recruitButton[1] + 25 - 1.5f, ANCHOR_HV);
					drawString2(canvas, paint, "" + SaveData.getRecruitTickets(), Color.BLACK, recruitButton[0] - 1.5f, recruitButton[1] + 25 + 1.5f, ANCHOR_HV);
					drawString2(canvas, paint, "" + SaveData.getRecruitTickets(), Color.BLACK, recruitButton[0] - 1.5f, recruitButton[1] + 25 - 1.5f, ANCHOR_HV);
					drawString2(canvas, paint, "" + SaveData.getRecruitTickets(), Color.WHITE, recruitButton[0], recruitButton[1] + 25, ANCHOR_HV);
				}
				drawEffect_01(canvas, paint, recruitButton[0], recruitButton[1]);
			}
		}
		if (!isDemoStage() || (isDemoStage() && isSpecial_godWrath)) {
			drawImage(canvas, paint, 497, godButton[0], godButton[1], ANCHOR_HV);
			if (!isDemoStage()) {
				paint.setTextSize(24);
				drawString2(canvas, paint, "" + SaveData.getGodWrathTickets(), Color.BLACK, godButton[0] + 1.5f, godButton[1] + 25 + 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getGodWrathTickets(), Color.BLACK, godButton[0] + 1.5f, godButton[1] + 25 - 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getGodWrathTickets(), Color.BLACK, godButton[0] - 1.5f, godButton[1] + 25 + 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getGodWrathTickets(), Color.BLACK, godButton[0] - 1.5f, godButton[1] + 25 - 1.5f, ANCHOR_HV);
				drawString2(canvas, paint, "" + SaveData.getGodWrathTickets(), Color.WHITE, godButton[0], godButton[1] + 25, ANCHOR_HV);
			}
			drawEffect_01(canvas, paint, godButton[0], godButton[1]);
		}
		// With no tickets, a five-image animation at 90 ms per image sits above the button.
		// Otherwise the god button gets the indicator when six or more enemies are on the field.
		if (!isDemoStage() && SaveData.getGodWrathTickets() <= 0) {
			drawImage(canvas, paint, 204 + getRunTime() / 90 % 5, godButton[0] + 5, godButton[1] - 25, ANCHOR_HV);
		} else if (getEnemyCount() >= 6 && (!isDemoStage() || (isDemoStage() && getRealRunTime() >= 32000))) {
			drawIndicator(canvas, paint, godButton[0], godButton[1]);
		}
		if (!isDemoStage() && SaveData.getReviveTickets() <= 0) {
			drawImage(canvas, paint, 204 + getRunTime() / 90 % 5, reviveButton[0] + 5, reviveButton[1] - 25, ANCHOR_HV);
		}
		if (!isDemoStage() && SaveData.getRecruitTickets() <= 0) {
			drawImage(canvas, paint, 204 + getRunTime() / 90 % 5, recruitButton[0] + 5, recruitButton[1] - 25, ANCHOR_HV);
		} else if (getHeroQuantity() <= 2 && (!isDemoStage() || (isDemoStage() && isSpecial_recruit))) {
			drawIndicator(canvas, paint, recruitButton[0], recruitButton[1]);
		}
		// The clear banner grows from 1x to 2x and fades to 0 over the 2000 ms after setWin.
		if (isWin && getRunTime() - winTime <= 2000) {
			paint.setAlpha((2000 - getRunTime() + winTime) * 255 / 2000);
			drawImage(canvas, paint, 625, getScreenWidth() / 2, getScreenHeight() / 2, ANCHOR_HV, 0,
					1 + (getRunTime() - winTime) / 2000f, 1 + (getRunTime() - winTime) / 2000f);
			paint.setAlpha(255);
		}

		// Progress bar for stages with a finish line; percent is the share still ahead. Example:
		// STAGE_DISTANCE 10000 at distance -2500 gives 0.75. Past the line it is clamped to 0.
		if (gameStage >= 0 && STAGE_DISTANCE[gameStage] > 0) {
			float percent = 1 - ((float) (-distance) / STAGE_DISTANCE[gameStage]);
			if (percent < 0)
				percent = 0;
			if (percent > 1)
				percent = 1;
			drawImage(canvas, paint, 645, 10.0f, 250.0f, ANCHOR_TH);
			drawImage(canvas, paint, 644, 0, (int) (getImageHeight(644) * percent), 4, (int)((1 - percent) * getImageHeight(644)), 10,
					getImageHeight(644) + 260 , ANCHOR_BH);
			drawImage(canvas, paint, 643, 9.5f, 250 + 0.95f * percent * getImageHeight(644), ANCHOR_TH);
		}

		// This local shadows the field. It holds the elapsed ms within the 3000 ms warning, or -1
		// outside it.
		int bossAddTime = -1;
		if (this.bossAddTime >= 0 && getRunTime() < this.bossAddTime + 3000) {
			bossAddTime = getRunTime() - this.bossAddTime;
		}
		if (bossAddTime >= 0) {
			// Triangle blink with a 1000 ms period: at 250 or 750 ms the alpha is 127, and at 500
			// it peaks at 255.
			paint.setAlpha((bossAddTime % 1000 < 500 ? bossAddTime % 1000 : 1000 - bossAddTime % 1000) * 255 / 500);
			drawImage(canvas, paint, 218, 240.0f, 380.0f, ANCHOR_HV);
			paint.setAlpha(255);
		}
		// 道具套装按钮
		if (!isDemoStage()) {
			// A second copy grows from 1x to 2x and fades from alpha 0x88 every second, making a
			// pulse around the item set button.
			drawImage(canvas, paint, 3, itemSetButton[0], itemSetButton[1], ANCHOR_HV);
			paint.setAlpha((999 - getRunTime() % 1000) * 0x88 / 999);
			drawImage(canvas, paint, 3, itemSetButton[0], itemSetButton[1], ANCHOR_HV, 0, 1 + (getRunTime() % 1000) / 999f,
					1 + (getRunTime() % 1000) / 999f);
			paint.setAlpha(0xff);
		}

		drawHeroDeathEffect(canvas, paint);
		if (flag_FPS) {
			if (startTime > startTime_CalculationFPS + 1000) {
				DxTools.logI("3花费时间：" + (System.currentTimeMillis() - runStartTime));
			}
		}
		// Once per wall-clock second, logs the frames counted since the last log and then restarts
		// the window.
		if (flag_FPS) {
			// 如果当前时间大于起始时间+1秒
			if (startTime > startTime_CalculationFPS + 1000) {
				DxTools.logI("FPS：" + (getRunFrames() - startRunTime_CalculationFPS));
				startTime_CalculationFPS = startTime;
				startRunTime_CalculationFPS = getRunFrames();
			}
		}
	}

	/**
	 * Running trail records fade out over 500 ms of age.
	 */
	private void drawRunningEffect(Canvas canvas, Paint paint) {
		if (!runningEffect.isEmpty()) {
			for (int i = runningEffect.size() - 1; i >= 0; i--) {
				/** temp[0]:地图XY值，temp[2]:值 */
				int[] temp = runningEffect.elementAt(i);
				paint.setAlpha((int) ((500 - temp[2]) * 255 / (500f)));
				drawImage(canvas, paint, 27, temp[0], temp[1] - distance, ANCHOR_HV);
				paint.setAlpha(255);
				temp[2] += getSleepTime();
				if (temp[2] > 500)
					runningEffect.remove(i);
			}
		}
	}

	/**
	 * Particles that fly from a point to a target. A record is {x, y, target x, target y, angle,
	 * spread, spread left, height}. First each particle spreads 5 px per frame along its angle
	 * while rising and falling; then temp[7] goes on as a clock, and after 200 ms the particle
	 * flies 20 px per frame toward the target. Positions freeze while isStoping.
	 */
	private void drawStealingEffect(Canvas canvas, Paint paint) { // 吸金效果
		if (!StealingEffect.isEmpty()) {
			for (int i = StealingEffect.size() - 1; i >= 0; i--) {
				/** temp[0],temp[1]:当前坐标，temp[2],temp[3]:目标坐标 */
				int[] temp = StealingEffect.elementAt(i);
				if (temp[6] > 0) {
					if (!isStoping) {
						if (temp[6] > 5) {
							// Sin for x and minus cos for y make angle 0 point up the screen. The
							// last move covers only the spread left, so the total movement equals
							// the spread.
							temp[0] += 5 * sin(temp[4]);
							temp[1] -= 5 * cos(temp[4]);
							temp[6] -= 5;
						} else {
							temp[0] += temp[6] * sin(temp[4]);
							temp[1] -= temp[6] * cos(temp[4]);
							temp[6] = 0;
						}
					}
					float r_rate = 0;
					// Height rises during the first half of the spread and falls in the second,
					// clamped at 0. r_rate is 1 at both ends and 0 at the midpoint; it scales the
					// shadow down and the coin up to 2x mid-flight.
					if (temp[6] > temp[5] / 2) {
						r_rate = (temp[6] - temp[5] / 2f) / (temp[5] / 2f);
						temp[7] += (temp[5] * r_rate / 20);
					} else {
						r_rate = ((temp[5] / 2f) - temp[6]) / (temp[5] / 2f);
						temp[7] -= (temp[5] * r_rate / 20);
						if (temp[7] < 0)
							temp[7] = 0;
					}
					drawImage(canvas, paint, 23, temp[0], temp[1] - distance, ANCHOR_HV, 0,
							(getImageWidth(482) * (r_rate)) / getImageWidth(23), (getImageHeight(482) * (r_rate))
									/ getImageHeight(23));
					drawImage(canvas, paint, 482, temp[0], temp[1] - distance - temp[7], ANCHOR_HV, 0, 2 - r_rate, 2 - r_rate);
				} else {
					if (temp[7] > 200 && !isStoping) {
						short angle = checkPosition_circleToCircle(temp[0], temp[1], temp[2], temp[3]);
						temp[0] += 20 * sin(angle);
						temp[1] -= 20 * cos(angle);
					}
					drawImage(canvas, paint, 482, temp[0], temp[1] - distance, ANCHOR_HV);
					if (!isStoping)
						temp[7] += getSleepTime();
					// Removed as soon as either axis is within 10 px of the target.
					if (getAbsolute(temp[0] - temp[2]) <= 10 || getAbsolute(temp[1] - temp[3]) <= 10) {
						StealingEffect.remove(i);
					}
				}
			}
		}
	}

	/**
	 * First part of each play tick: applies button flags, buffs, stamina and coin movement. It
	 * then either checks for the end of the run or, right after setrevive, skips that check once.
	 */
	private void gameFirstRuning() {
		if (flag_log) {
			int frame = runTime % 1000;
		}
		if (flag_god) {
			// The flag is cleared before the 2000 ms cooldown test, so a tap during the cooldown
			// is dropped rather than queued. Without a ticket the purchase state opens, and
			// isPause makes the next tick enter the stopped state.
			flag_god = false;
			if (getRunTime() >= lastGodTime + 2000)// 每隔2秒才能使用一次怒火之力
				if (isDemoStage()) {
					setGodPower();
					lastGodTime = getRunTime();
				} else {
					if (SaveData.getGodWrathTickets() > 0) {// 判断怒火之力券
						SaveData.setGodWrathTickets(-1);
						MyDailyTasks.changeParameter((byte) 3, 1);
						MyDailyTasks.changeParameter((byte) 7, 1);
						setGodPower();
						lastGodTime = getRunTime();
					} else {
						isPause = true;
						MyState.setSecondState((byte) 13);
					}
				}
		}
		// Seats are packed here so the hero loops below see live heroes first.
		resetAllHeroSeatNumber();
		if (flag_revive) {
			flag_revive = false;
			if (getRunTime() >= lastReviveTime + 2000)// 每隔2秒才能使用一次复活之力
				if (isDemoStage()) {
					deathTime = -1000000;
					// Revive puts the last dead hero back into the first free seat after seat 0.
					// Resetting deathTime and deathHero closes the revive window.
					deathHero.setNoDamage(2000);
					deathHero.resetLocation();
					for (byte i = 1; i < myHeros.length; i++) {
						if (myHeros[i] == null) {
							myHeros[i] = deathHero;
							break;
						}
					}
					deathHero = null;
					lastReviveTime = getRunTime();
				} else {
					if (SaveData.getReviveTickets() > 0) {// 判断复活券
						SaveData.setReviveTickets(-1);
						MyDailyTasks.changeParameter((byte) 3, 1);
						MyDailyTasks.changeParameter((byte) 7, 1);
						deathTime = -1000000;
						deathHero.setNoDamage(2000);
						deathHero.resetLocation();
						for (byte i = 1; i < myHeros.length; i++) {
							if (myHeros[i] == null) {
								myHeros[i] = deathHero;
								break;
							}
						}
						deathHero = null;
						lastReviveTime = getRunTime();
					} else {
						MyState.setSecondState((byte) 14);
						isPause = true;
					}
				}
		}
		if (flag_recruit) {
			flag_recruit = false;
			if (getRunTime() >= lastRecruitTime + 2000)// 每隔2秒才能使用一次招募
				if (isDemoStage()) {
					addHero_air();
					lastRecruitTime = getRunTime();
				} else {
					if (SaveData.getRecruitTickets() > 0) {// 判断招募券
						SaveData.setRecruitTickets(-1);
						MyDailyTasks.changeParameter((byte) 3, 1);
						MyDailyTasks.changeParameter((byte) 7, 1);
						addHero_air();
						lastRecruitTime = getRunTime();
					} else {
						MyState.setSecondState((byte) 12);
						isPause = true;
					}
				}
		}
		// Buffs are reset on every hero before the type 5 count is applied, so they are rebuilt
		// each tick instead of piling up.
		byte fengling_quantity = 0;// 风玲带来的蓄力效果
		for (byte i = 0; i < myHeros.length; i++) {
			if (myHeros[i] != null) {
				if (myHeros[i].getHeroType() == 5 && myHeros[i].heroState == 1)
					fengling_quantity += 1;
				myHeros[i].resetBuff();
			}
		}
		if (fengling_quantity > 0)
			for (byte i = 0; i < myHeros.length; i++) {
				if (myHeros[i] != null) {
					myHeros[i].setBuff_fengling(fengling_quantity);
				}
			}
		// Touch steering: seat 0 moves by the finger's x change since the last tick. The start is
		// then moved to the finger so each movement is applied once.
		if (!SaveData.isGravityMode() && isMove) { // 判断是不是重力模式
			if (myHeros[0] != null) {
				myHeros[0].setHeroX(touchMoveX - touchStartX);
				touchStartX = touchMoveX;
			}
		}
		// The same rebuild for enemies: the count of type 4 enemies is passed to every enemy after
		// all of their buffs are reset.
		byte jisi_quantity = 0;// 吉斯带来的强化效果
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				MyEnemy me = myEnemys.elementAt(i);
				if (me.getEnemyType() == 4)
					jisi_quantity += 1;
				me.resetBuff();
			}
		}
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				MyEnemy me = myEnemys.elementAt(i);
				me.setBuff_jisi(jisi_quantity);
			}
		}
		// Stamina drains by getSleepTime() per tick while accelerating, except on STAGE_MODE 2
		// stages and the demo, and acceleration stops at 0. Example: a full gauge of 5000 lasts
		// 250 ticks at 20 ms.
		if (isAccelerate) {
			if (gameMode == 0) {
				if (STAGE_MODE[gameStage] != 2 && !isDemoStage()) // 该类关卡和演示关不消耗体力
					stamina -= getSleepTime();
			} else
				stamina -= getSleepTime();
			if (stamina < 0) {
				stamina = 0;
				stopAccelerate();
			}
		} else {
			stamina += 0.3f * getSleepTime();
			if (stamina > 5000)
				stamina = 5000;
		}
		// Stops at the first empty seat, which works because the seats were packed above.
		for (byte i = 0; i < myHeros.length && myHeros[i] != null; i++) {
			myHeros[i].setAccelerate(isAccelerate);
		}
		if (!heroBullet.isEmpty()) {
			for (int i = heroBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = heroBullet.elementAt(i);
				mb.setAccelerate(isAccelerate);
			}
		}
		if (isAccelerate && System.currentTimeMillis() - accelerateTime > 100) { // 加速音效每100毫秒最多播放一次
			accelerateTime = System.currentTimeMillis();
			MyCanvas.setSE((byte) 26);
		}
		if (!coins.isEmpty()) {
			for (int i = coins.size() - 1; i >= 0; i--) {
				MyCoin mc = coins.elementAt(i);
				if (mc.runFund())
					coins.remove(i);
			}
		}
		// After setrevive, the rest of that tick removes no heroes, and the next tick skips
		// checkOver once because runRevive clears the flag instead.
		if (!isRevive) {
			checkOver();
		} else
			runRevive();
	}

	/**
	 * Last part of each play tick: attacks, enemy and hero removal, spawning, depth sorting, and
	 * scripted demo and tutorial events. It runs once per tick, however many sub-steps gameRuning
	 * took.
	 */
	private void gameLastRuning() {
		addOrnament();
		if (getRunTime() > 10000) {
			if (isDemoStage() && !MyGame.isSpecial_help01)
				MyGame.isSpecial_help01 = true;
		}
		runStartTime = System.currentTimeMillis();
		// Attacks run once per tick. Their bullets join the shared lists, where gameRuning moves
		// and collides them on the next tick.
		for (byte i = 0; i < myHeros.length; i++)
			if (myHeros[i] != null) {
				setHeroBullet(myHeros[i].heroAttack());
			}
		for (byte i = 0; i < myHeros.length; i++)
			if (myHeros[i] != null)
				myHeros[i].addEffect();
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				MyEnemy me = myEnemys.elementAt(i);
				setEnemyBullet(me.enemyAttack(this));
			}
		}
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				MyEnemy me = myEnemys.elementAt(i);
				if (me.isDeath()) {
					switch (me.getEnemyType()) {
					case 0:
					case 1:
						MyCanvas.setSE((byte) 21);
						break;
					case 2:
					case 3:
					case 4:
						MyCanvas.setSE((byte) 23);
						break;
					case 5:
						MyCanvas.setSE((byte) 18);
						break;
					case 6:
						MyCanvas.setSE((byte) 19);
						break;
					case 9:
					case 10:
						MyCanvas.setSE((byte) 22);
						break;
					case 11:
					case 12:
					case 13:
					case 14:
						MyCanvas.setSE((byte) 22);
						break;
					}
					// An enemy still held in specialBOSS is not counted as a kill, so the stage
					// clear checks and boss counts leave it out.
					if (specialBOSS != null) {
						if (!me.equals(specialBOSS))
							killEnemyNumberUp(me.getEnemyType());
					} else
						killEnemyNumberUp(me.getEnemyType());
					// Killing a DrZombie schedules the next one 180000 ms later in mode 1 and
					// 360000 ms later in mode 2; addEnemys set nextDrAddTime to -1 when it
					// spawned.
					if (me.getEnemyType() == 14) {
						switch (gameMode) {
						case 1:
							nextDrAddTime = getRunTime() + 180000;
							break;
						case 2:
							nextDrAddTime = getRunTime() + 360000;
							break;
						}
					}
					myEnemys.remove(i);
				} else if (me.isOutOfScreen(distance) && me.getEnemyType() <= 10) {
					if (me.getEnemyType() == 7 && SaveData.getKillEnemyNumbers()[7] == 0
							|| me.getEnemyType() == 8 && SaveData.getKillEnemyNumbers()[8] == 0)
						killEnemyNumberUp(me.getEnemyType());
					myEnemys.remove(i);
				}
			}
		}
		boolean flag_resetSeat = false;// 是否有英雄被移除（死亡、飞走或被埋），有则为true
		// While a revive is settling, no hero is removed. Otherwise dead heroes, and heroes in
		// state 3 or 4 more than 1000 below the camera, leave their seat; a dead one becomes
		// deathHero and opens the 5000 ms revive window.
		if (!isRevive) {
			for (byte i = 0; i < myHeros.length; i++) {
				if (myHeros[i] != null) {
					if (myHeros[i].isDeath() || ((myHeros[i].heroState == 3 || myHeros[i].heroState == 4) && (myHeros[i]
							.getHeroCoordinate_Y() > distance + 1000))) {
						if (myHeros[i].isDeath()) {
							setHeroDeathEffect((int) myHeros[i].getHeroCoordinate_X(), (int) myHeros[i].getHeroCoordinate_Y());
							deathHero = myHeros[i];
							deathTime = getRunTime();
							heroDeathNumber++;
							if (!isDemoStage() && SaveData.getSpecialHelpFlag(10)) {
								flag_revive = true;
								MyCanvas.setSpecialHelp(10);
							}
						}
						myHeros[i] = null;
						flag_resetSeat = true;
					}
				}
			}
		}
		// Caged heroes check contact with the squad again here and are dropped once they are 1000
		// below the camera.
		for (int i = imprisonedHeros.size() - 1; i >= 0; i--) {
			MyHero mh = imprisonedHeros.elementAt(i);
			mh.checkHit_hero(myHeros);
			if (mh.getHeroCoordinate_Y() > distance + 1000)
				imprisonedHeros.removeElementAt(i);
		}
		if (flag_resetSeat)
			resetAllHeroSeatNumber();
		// Spawning after the removals lets the boss and squad counts used by addEnemys and
		// addHeros include this tick's deaths. Sorting comes last so new enemies are drawn in
		// order.
		addEnemys();
		addHeros();
		sortForEnemySeat();
		// Demo tutorial: one second after a death the recruit button is unlocked and used for
		// free; after 32 s of real time the same happens for god power.
		if (getRunTime() > deathTime + 1000 && deathHero != null && isDemoStage() && !isSpecial_recruit) {
			MyCanvas.setSpecialHelp(14);
			isSpecial_recruit = true;
			flag_recruit = true;
		}
		if (getRealRunTime() > 32000 && isDemoStage() && !isSpecial_godWrath) {
			MyCanvas.setSpecialHelp(11);
			isSpecial_godWrath = true;
			flag_god = true;
		}
		// At 65 s of real time the demo boss is dropped to 100 HP and released from specialBOSS,
		// so its kill then counts toward the demo clear in checkOver.
		if (isDemoStage() && getRealRunTime() > 65000 && specialBOSS != null) {
			specialBOSS.subtractHP(specialBOSS.getEnemyHP() - 100);
			specialBOSS = null;
		}
		if (specialBOSS != null && specialBOSS.isDeath()) {
			specialBOSS = null;
		}
		for (MyEnemy mye : myEnemys)
			mye.lastCheck();
		// On stage 2 with help flag 13 set, one god power ticket is granted a quarter of the way
		// in and used at once through flag_god.
		if (SaveData.getSpecialHelpFlag(13) && gameMode == 0 && gameStage == 2) {
			if (-distance > STAGE_DISTANCE[gameStage] / 4) {
				SaveData.setGodWrathTickets(1);
				MyCanvas.setSpecialHelp(13);
				flag_god = true;
			}
		}

		if (!isDemoStage()) {
			// A spark burst every 120 ms of run time decorates the item set button.
			if (getRunTime() > nextSparkTime) {
				nextSparkTime += 120;
				setCoinDeathEffect(itemSetButton[0] + DxTools.getRandomInt(30) - 15, itemSetButton[1] - 20, 20);
			}
		}
	}

	/**
	 * One movement sub-step. Bullets and figures move, then collisions are checked in a fixed
	 * order: bullets against bullets, hero bullets against enemies, enemies against heroes, enemy
	 * bullets against heroes, heroes against coins. Rescued caged heroes are seated last. runGame
	 * and runWin repeat this getRunTimes() times per tick.
	 */
	private void gameRuning() {
		if (!heroBullet.isEmpty()) {
			for (int i = heroBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = heroBullet.elementAt(i);
				if (mb.runBullet())
					heroBullet.remove(i);
			}
		}
		if (!enemyBullet.isEmpty()) {
			for (int i = enemyBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = enemyBullet.elementAt(i);
				if (mb.runBullet())
					enemyBullet.remove(i);
			}
		}
		// Seat 0 moves on its own; the others follow it, given their seat index and the squad
		// size.
		if (myHeros[0] != null)
			myHeros[0].runHero((byte) 0);
		for (byte i = 1; i < myHeros.length; i++) {
			if (myHeros[i] != null)
				myHeros[i].runHero((byte) 1, myHeros[0], getHeroQuantity(), i);
		}
		for (MyHero mh : imprisonedHeros)
			mh.runHero((byte) 1, myHeros[0], getHeroQuantity(), (byte) 1);
		if (!myEnemys.isEmpty()) {
			// Without a seat 0, enemies move without a target.
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				if (myHeros[0] == null)
					myEnemys.elementAt(i).runEnemy();
				else
					myEnemys.elementAt(i).runEnemy((int) myHeros[0].getHeroCoordinate_X(), (int) myHeros[0].getHeroCoordinate_Y(), distance);
			}
		}
		if (!enemyBullet.isEmpty()) {
			for (int i = enemyBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = enemyBullet.elementAt(i);
				mb.checkHit_bullet(heroBullet);
			}
		}
		if (!heroBullet.isEmpty()) {
			for (int i = heroBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = heroBullet.elementAt(i);
				mb.checkHit_enemy(myEnemys);
			}
		}
		if (!myEnemys.isEmpty()) {
			for (int i = myEnemys.size() - 1; i >= 0; i--) {
				myEnemys.elementAt(i).checkHit_hero(myHeros);
			}
		}
		// Clearing here drops any slowdown raised earlier in this step, so only a setDecelerate
		// from the enemy bullet checks below reaches the heroes.
		resetDecelerate();
		if (!enemyBullet.isEmpty()) {
			for (int i = enemyBullet.size() - 1; i >= 0; i--) {
				enemyBullet.elementAt(i).checkHit_hero(myHeros);
			}
		}
		for (byte i = 0; i < myHeros.length; i++)
			if (myHeros[i] != null)
				myHeros[i].setDecelerate(isDecelerate);
		for (byte i = 0; i < myHeros.length; i++)
			if (myHeros[i] != null)
				myHeros[i].checkHit_Coin(coins);
		// A caged hero in heroState 1 takes the first free seat, and the seats are packed again.
		// It leaves the caged list either way, and each rescue adds one to showJiFeiNums[0].
		for (int q = imprisonedHeros.size() - 1; q >= 0; q--) {
			MyHero mh = imprisonedHeros.elementAt(q);
			mh.checkHit_hero(myHeros);
			if (mh.heroState == 1) {
				for (byte i = 0; i < myHeros.length; i++) {
					if (myHeros[i] == null) {
						myHeros[i] = mh;
						resetAllHeroSeatNumber();
						break;
					}
				}
				imprisonedHeros.removeElementAt(q);
				showJiFeiNums[0]++;// 统计解救的英雄数量
			}
		}
	}

	/**
	 * Total spawns of types 11 to 14 in this run, alive or dead.
	 */
	public static int getBossBornNumber() {
		int ret = 0;
		for (byte i = 11; i < bornNumber.length; i++) {
			ret += bornNumber[i];
		}
		return ret;
	}

	private int getEnemyCount() {
		return myEnemys != null ? myEnemys.size() : 0;
	}

	private byte getEnemyOccurrenceFlag(byte scoreFlag) {
		return (byte) getRandomInt(LEVEL_ENEMY_OCCURRENCE[scoreFlag].length - 1);
	}

	private int getEnemyTime(byte level, byte enemyOccurrenceFlag) {
		return getRandomInt(LEVEL_ENEMY_TIME_MIN[level][enemyOccurrenceFlag], LEVEL_ENEMY_TIME_MAX[level][enemyOccurrenceFlag]);
	}

	/**
	 * Counts seats holding a hero in heroState 0 or 1, or one in no-damage time. The loss checks
	 * and the button tests use this number.
	 */
	public static byte getHeroQuantity() {
		byte hq = 0;
		for (byte i = 0; i < myHeros.length; i++) {
			if (myHeros[i] != null)
				if (myHeros[i].heroState == 0 || myHeros[i].heroState == 1 || myHeros[i].isNoDamage())
					hq++;
		}
		return hq;
	}

	/** 获取英雄的所有类型 */
	public static byte[] getHeroTypeQuantity() {
		// Same filter as getHeroQuantity, counted per hero type; hero types must be 0-9.
		byte[] hq = new byte[10];
		for (byte i = 0; i < myHeros.length; i++) {
			if (myHeros[i] != null)
				if (myHeros[i].heroState == 0 || myHeros[i].heroState == 1 || myHeros[i].isNoDamage())
					hq[myHeros[i].getHeroType()]++;
		}
		return hq;
	}

	public static MyHero getMainHero() {
		return myHeros[0];
	}

	/**
	 * Resets all run state for the current gameMode and gameStage. It clears counters and flags,
	 * places the starting squad and caged heroes, and sets spawn spacing, the map and
	 * special-event state. The constructor calls it after the lists exist.
	 */
	private void initGame() {
		for (byte i = 0; i < showJiFeiNums.length; i++)
			showJiFeiNums[i] = 0;
		for (byte i = 0; i < isShowJiFei.length; i++)
			isShowJiFei[i] = false;
		for (byte i = 0; i < isShowJiFei2.length; i++)
			isShowJiFei2[i] = true;
		// Starting at 0 gives one frame of full fog before the countdown goes negative.
		MyGame.fogInvisibleTime = 0;

		MyGame.distance = 0;
		for (byte i = 0; i < myHeros.length; i++)
			myHeros[i] = null;
		imprisonedHeros.removeAllElements();
		if (gameMode == 0) {
			// Stages seat their STAGE_INIT_HEROS in order, below the bottom of the screen; addHero
			// handles seat conflicts.
			for (byte i = 0; i < STAGE_INIT_HEROS[gameStage].length; i++)
				addHero(getScreenWidth() / 2, getScreenHeight() + 100, i, STAGE_INIT_HEROS[gameStage][i], false);
		} else {
			addHero(getScreenWidth() / 2, getScreenHeight() + 100, SaveData.getSelectedHeroNumber(), false);
			// Endless modes start with the chosen hero plus item level 0 + 1 caged random heroes
			// at distance 0. Example: item level 2 places three.
			for (byte i = (byte) (SaveData.getItemLevel((byte) 0) + 1); i > 0; i--) {
				addHero(distance, (byte) getRandomInt(9));
			}
		}
		resetAllHeroSeatNumber();
		runTime = 0;
		lastEnemyDistance = 0;
		runLevel = 0;
		enemyOccurrenceFlag = getEnemyOccurrenceFlag(runLevel);
		occurrenceFlagChangeTime = 0;
		enemyDistance = 0;
		flag_wave = 0;
		bossDistance = 0;
		// A mode 1 ticket is spent only when MyCanvas.isUseTichets() returns true. Mode 1 starts
		// bosses close together (1600), and other modes far apart (11000).
		if (gameMode == 1) {
			if (MyCanvas.isUseTichets())
				SaveData.setBossRushTickets(-1);
			nextBossDistance = 1600;
		} else
			nextBossDistance = 11000;
		for (byte i = 0; i < killNumber.length; i++) {
			killNumber[i] = 0;
			bornNumber[i] = 0;
		}
		heroDeathNumber = 0;
		heroDistance = 0;
		birdDistance = 900;
		specialBird = null;
		specialBOSSIndex = 0;
		specialBOSS = null;
		fogTime = 0;
		time_gebulingdaozei = 1000;
		stamina = 5000;
		stopAccelerate();
		tempGold = 0;
		isStop = false;
		isPause = false;
		flag_revive = false;
		flag_god = false;
		flag_recruit = false;
		isGameEnd = false;
		isRevive = false;
		switch (gameMode) {
		case 0:
			// Stage map: stages 0-6 use map 1, stages 7-14 use map 0, and stage 15 and up use map
			// 2.
			if (gameStage <= 6)
				mapIndex = 1;
			else if (gameStage <= 14)
				mapIndex = 0;
			else
				mapIndex = 2;
			if (!MainActivity.ISCHANGE) {
				if (gameStage > 0) {
					if (!SaveData.isCL) {
						MyState.setSecondState((byte) 10);
						SaveData.isCL2 = true;
					}
				}
			}
			break;
		case 1:
			nextDrAddTime = 120000;
			mapIndex = (byte) getRandomInt(2);
			break;
		case 2:
			nextDrAddTime = 360000;
			mapIndex = (byte) getRandomInt(2);
			break;
		}
		nextAddOrnamentDistance = DxTools.getRandomInt(-getScreenWidth() / 2, 0);
		isWin = false;
		isSpecial_revive = false;
		isSpecial_godWrath = false;
		isSpecial_recruit = false;
		isSpecial_help00 = false;
		isSpecial_help01 = false;
		isSpecial_help02 = false;
		isSpecial_daozeigebulin = false;
		// Cooldowns start at -2000 so all three buttons work from run time 0.
		lastGodTime = -2000;
		lastReviveTime = -2000;
		lastRecruitTime = -2000;
		deathHero = null;
		deathTime = -1000000;
		isReviveEnd = false;
	}

	/**
	 * The demo stage is the stage-play stage whose STAGE_MODE is 5.
	 */
	public static boolean isDemoStage() {
		return gameMode == 0 && STAGE_MODE[gameStage] == 5;
	}

	/**
	 * True while a type 12 enemy has spawned but has not yet been killed.
	 */
	public static boolean isMichael() {
		boolean flag = false;
		try {
			if (bornNumber[12] != killNumber[12]) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * On the demo stage it respawns the whole squad at once. Elsewhere the first call opens second
	 * state 15 and pauses. The next call returns false, and the caller ends the run. setrevive and
	 * initGame clear isReviveEnd again.
	 */
	private boolean isRevive() {
		if (isDemoStage()) {
			setrevive();
			return true;
		} else {
			if (!isReviveEnd) {
				MyState.setSecondState((byte) 15);
				isPause = true;
				isReviveEnd = true;
				return true;
			}
		}
		return false;
	}

	/** 此方法为由于击败怪物而进行的统计 */
	private void killEnemyNumberUp(byte type) {
		// Each kill counts toward daily task parameters 0 and 6; types 11 and up also count toward
		// parameter 5.
		killNumber[type]++;
		MyDailyTasks.changeParameter((byte) 0, 1);
		MyDailyTasks.changeParameter((byte) 6, 1);
		if (type >= 11)
			MyDailyTasks.changeParameter((byte) 5, 1);
	}

	/**
	 * runLevel is how many STAGE_LEVEL_DEMARCATION_POINT lengths have been covered, capped at the
	 * last STAGE_BIRTH_TIME row. Example: a length of 5000 at distance -12000 gives level 2.
	 */
	private void refreshDifficulty() {
		runLevel = (byte) (-distance / STAGE_LEVEL_DEMARCATION_POINT[gameStage]);
		if (runLevel > STAGE_BIRTH_TIME[gameStage].length - 1)
			runLevel = (byte) (STAGE_BIRTH_TIME[gameStage].length - 1);
	}

	/**
	 * Bubble sort over the seats. Empty seats move to the back, heroes in heroState 2, 3 or 4 move
	 * behind the others, and the rest are ordered by the HERO_SEAT_NUMBER of their type, smallest
	 * in seat 0. A pair is left as it is when the later hero is in state 2, 3 or 4.
	 */
	public static void resetAllHeroSeatNumber() {
		for (byte i = 0; i < myHeros.length - 1; i++)
			for (byte j = 0; j < myHeros.length - i - 1; j++) {
				if (myHeros[j + 1] != null) {
					if (myHeros[j] == null)
						changeHeroSeat(j);
					else {
						if (myHeros[j + 1].heroState == 2 || myHeros[j + 1].heroState == 3 || myHeros[j + 1].heroState == 4)
							;
						else if (myHeros[j].heroState == 2 || myHeros[j].heroState == 3 || myHeros[j].heroState == 4)
							changeHeroSeat(j);
						else if (HERO_SEAT_NUMBER[myHeros[j].getHeroType()] > HERO_SEAT_NUMBER[myHeros[j + 1].getHeroType()]) {
							changeHeroSeat(j);
						}
					}
				}
			}
	}

	/**
	 * Clears the slowdown, so it has to be raised again in each sub-step.
	 */
	public static void resetDecelerate() {
		if (isDecelerate) {
			isDecelerate = false;
		}
	}

	/**
	 * Records where the flag was last rerolled, then rerolls it from the row count of the current
	 * runLevel.
	 */
	private void resetOccurrenceFlag() {
		occurrenceFlagChangeTime = distance;
		enemyOccurrenceFlag = getEnemyOccurrenceFlag(runLevel);
	}

	/**
	 * Moves up at most one level per batch, when the run passes the next LEVEL_CRITICAL_POINT, and
	 * rerolls the occurrence flag along with it.
	 */
	private void resetRunLevel() {
		if (runLevel < LEVEL_CRITICAL_POINT.length - 1 && -distance > LEVEL_CRITICAL_POINT[runLevel + 1]) {
			runLevel++;
			resetOccurrenceFlag();
		}
		if (-distance - occurrenceFlagChangeTime > 3000) {
			resetOccurrenceFlag();
		}
	}

	/**
	 * Ends the revive grace started by setrevive.
	 */
	private void runRevive() {
		isRevive = false;
	}

	/**
	 * Win run: heroes and their bullets keep moving, but enemies are no longer updated and the
	 * camera no longer follows. Seat 0, set accelerating by setWin, runs off the top. Once it is
	 * far enough above the view, the clear state opens and the run is saved.
	 */
	private void runWin() {
		for (byte frames = 0; frames < getRunTimes(); frames++) {
			if (!heroBullet.isEmpty()) {
				for (int i = heroBullet.size() - 1; i >= 0; i--) {
					MyBullet mb = heroBullet.elementAt(i);
					if (mb.runBullet())
						heroBullet.remove(i);
				}
			}
			if (myHeros[0] != null) {
				myHeros[0].runHero((byte) 0);
			}
			for (byte i = 1; i < myHeros.length; i++) {
				if (myHeros[i] != null)
					myHeros[i].runHero((byte) 1, myHeros[0], getHeroQuantity(), i);
			}
		}
		if (myHeros[0].getHeroCoordinate_Y() + getScreenHeight() - SPACING_OF_HERO_TO_TOP < distance) {
			MyState.setFirstState((byte) 2);
			setGameEnd();
		}
	}

	/**
	 * Adds that many sparkles around (x, y), spread up to 15 px sideways and 10 px up or down,
	 * each with a random scale.
	 */
	public static void setCoinDeathEffect(int x, int y, int times) {
		for (int i = 0; i < times; i++)
			coinDeathEffect.addElement(new int[] { DxTools.getRandomInt(30) + x - 15, DxTools.getRandomInt(20) + y - 10, DxTools.getRandomInt(10) + 10, 0 });
	}

	/**
	 * Raises the slowdown. Its sound plays at most once per 2000 ms of wall-clock time.
	 */
	public static void setDecelerate() {
		if (System.currentTimeMillis() - decelerateTime > 2000) {
			decelerateTime = System.currentTimeMillis();
			MyCanvas.setSE((byte) 24);
		}
		isDecelerate = true;
	}

	/**
	 * The camera follows seat 0 upward only. If the hero is closer to the top than
	 * SPACING_OF_HERO_TO_TOP, distance drops by the shortfall. Example: distance -1000, spacing
	 * 600 and hero y -450 give -450 + 1000 - 600 = -50, so distance becomes -1050 and the hero
	 * sits 600 from the top.
	 */
	private void setDistance() {
		if (myHeros[0] != null) {
			int dis = (int) (myHeros[0].getHeroCoordinate_Y() - distance - SPACING_OF_HERO_TO_TOP);
			if (dis < 0)
				distance += dis;
		}
	}

	/**
	 * Adds one effect record shifted up to 10 px each way; scaling is in percent.
	 */
	public static void setEffects(int x, int y, int res, int scaling) {
		effects.addElement(new int[] { DxTools.getRandomInt(20) + x - 10, DxTools.getRandomInt(20) + y - 10, scaling, 0, res });
	}

	public static void setEnemyBlewEffect(int x, int y) {
		enemyBlewEffect.addElement(new int[] { x, y, 0 });
	}

	private void setEnemyBullet(MyBullet[] mbs) {
		if (mbs == null)
			return;
		for (int i = 0; i < mbs.length; i++)
			enemyBullet.addElement(mbs[i]);
	}

	/**
	 * Scale is stored as an int times 10000. Types 11 and up get a fifth element, which selects
	 * the long animation in drawEnemyDeathEffect.
	 */
	public static void setEnemyDeathEffect(int x, int y, float scale, byte enemyType) {
		if (enemyType >= 11) {
			enemyDeathEffect.addElement(new int[] { x, y, 0, (int) (10000 * scale), enemyType });
		} else {
			enemyDeathEffect.addElement(new int[] { x, y, 0, (int) (10000 * scale) });
		}
	}

	/**
	 * Starts the 10000 ms fog fade; runGame calls it when god power strikes.
	 */
	public static void setFogInvisible() {
		fogInvisibleTime = MAX_INVISIBLE_TIME;
	}

	/**
	 * Saves the run's gold and kills and reports distance / 10 to daily task parameters 4 and 11.
	 * It adds a step to task 8 when kills of types 11-14 total ten or more, and saves the play
	 * time when isDemo is set.
	 */
	public static void setGameEnd() {
		SaveData.setGold_existingBasis(tempGold);
		SaveData.setKillEnemyNumber(killNumber);
		MyDailyTasks.changeParameter((byte) 4, -distance / 10);
		MyDailyTasks.changeParameter((byte) 11, -distance / 10);
		if ((killNumber[11] + killNumber[12] + killNumber[13] + killNumber[14]) >= 10)
			MyDailyTasks.changeParameter((byte) 8, 1);
		if ((isDemo))
			SaveData.setPlayTime(runTime * getSleepTime());
		isGameEnd = true;
		MyDailyTasks.checkMissionUpdate();
	}

	/**
	 * Starts the god power timeline and arms the one-time enemy strike in runGame.
	 */
	private void setGodPower() {
		flag_godPower = 0;
		isClean = false;
	}

	private void setHeroBullet(MyBullet[] mbs) {
		if (mbs == null)
			return;
		for (int i = 0; i < mbs.length; i++)
			heroBullet.addElement(mbs[i]);
	}

	public static void setHeroDeathEffect(int x, int y) {
		heroDeathEffect.addElement(new int[] { x, y, 0 });
	}

	public static void setJumpEffect(int x, int y) {
		jumpEffect.addElement(new int[] { x, y, 0 });
	}

	public static void setJumpEffect(int x, int y, int scale) {
		jumpEffect.addElement(new int[] { x, y, 0, scale });
	}

	public static void setMusicEffect(int x, int y) {
		musicEffect.addElement(new int[] { x, y, 0 });
	}

	public static void setRunningEffect(int x, int y) {
		runningEffect.addElement(new int[] { x, y, 0 });
	}

	/**
	 * Adds 21 particles from (fx, fy) to (tx, ty), each with a random angle and a spread between
	 * 50 and 150.
	 */
	public static void setStealingEffect(int fx, int fy, int tx, int ty) {
		for (int i = 20; i >= 0; i--) {
			int randomLength = getRandomInt(50, 150);
			// 起点，终点，飞散角度，飞散距离，剩余飞散距离，高度
			StealingEffect.addElement(new int[] { fx, fy, tx, ty, getRandomInt(359), randomLength, randomLength, 0 });
		}
	}

	/**
	 * Starts the win run. It stops the sideways motion of seat 0, forces acceleration on the squad
	 * and its bullets, and records winTime for the fades. From then on runGame calls runWin
	 * instead of the normal tick.
	 */
	private void setWin() {
		MyCanvas.setSE((byte) 39);
		isWin = true;
		myHeros[0].setHeroSpeedScale_X(0);// 横向速度设置为0
		isAccelerate = true;
		for (byte i = 0; i < myHeros.length && myHeros[i] != null; i++) {
			myHeros[i].setAccelerate(isAccelerate);
		}
		if (!heroBullet.isEmpty()) {
			for (int i = heroBullet.size() - 1; i >= 0; i--) {
				MyBullet mb = heroBullet.elementAt(i);
				mb.setAccelerate(isAccelerate);
			}
		}
		winTime = getRunTime();
	}

	/**
	 * Replaces every seat with a new flying hero of random type: seat 0 at x 240 and
	 * SPACING_OF_HERO_TO_TOP below the camera top, and the rest built from it. While isRevive is
	 * set, gameLastRuning removes no heroes and gameFirstRuning skips the end check once.
	 */
	public static void setrevive() {
		isRevive = true;
		isReviveEnd = false;
		myHeros[0] = new MyHero(240.0f, distance + SPACING_OF_HERO_TO_TOP, (byte) getRandomInt(9), false);
		myHeros[0].setFly();
		for (byte i = 1; i < myHeros.length; i++) {
			myHeros[i] = new MyHero(getMainHero(), (byte) DxTools.getRandomInt(9));
			myHeros[i].setFly();
		}
		resetAllHeroSeatNumber();
	}

	/**
	 * Bubble sorts enemies and coins by falling y. drawRun walks both lists from the back, so it
	 * draws the ones higher on the screen first.
	 */
	private void sortForEnemySeat() {
		// 按Y坐标冒泡排序
		for (byte i = 0; i < myEnemys.size() - 1; i++)
			for (byte j = 0; j < myEnemys.size() - i - 1; j++) {
				MyEnemy me = myEnemys.elementAt(j);
				if (me.getEnemyY() < myEnemys.elementAt(j + 1).getEnemyY()) {
					myEnemys.setElementAt(myEnemys.elementAt(j + 1), j);
					myEnemys.setElementAt(me, j + 1);
				}
			}
		for (int i = 0; i < coins.size() - 1; i++)
			for (int j = 0; j < coins.size() - i - 1; j++) {
				MyCoin mc = coins.elementAt(j);
				if (mc.getY() < coins.elementAt(j + 1).getY()) {
					coins.setElementAt(coins.elementAt(j + 1), j);
					coins.setElementAt(mc, j + 1);
				}
			}
	}

	/**
	 * Scripted demo stage keyed to real run time. It spawns batches from the DEMO_STAGE tables,
	 * then fixed events at 15, 30 and 38 s, and a type 12 boss after 43 s.
	 */
	void addEnemy_demoStage() {
		// Once type 12 has spawned this returns at once, so all demo spawning ends with the boss.
		if (killNumber[12] > 0 || bornNumber[12] > 0)
			return;
		if (getRealRunTime() > 80000 && getRealRunTime() > demoStageBird) {
			addEnemy(distance, (byte) (getRandomInt(1) + 7));
			demoStageBird = getRealRunTime() + 10000;
		}
		if (lastEnemyDistance - distance > enemyDistance) {
			int rand, flag_quantity;
			// 根据实时概率添加小怪
			for (flag_quantity = 0; flag_quantity < DEMO_STAGE_BIRTH_TIME[runLevel][2]; flag_quantity++) {
				// Unlike the stage batches, each enemy here rolls its own type. runLevel advances
				// by real time from DEMO_STAGE_LEVEL_DEMARCATION_TIME.
				rand = getRandomInt(9999);
				for (byte i = 0; i < DEMO_STAGE_ENEMY_OCCURRENCE[runLevel].length; i++) {
					if (DEMO_STAGE_ENEMY_OCCURRENCE[runLevel][i] >= rand) {
						addEnemy(distance, i);
						break;
					}
				}
			}
			if (runLevel < DEMO_STAGE_LEVEL_DEMARCATION_TIME.length - 1)
				if (getRealRunTime() > DEMO_STAGE_LEVEL_DEMARCATION_TIME[runLevel + 1])
					runLevel++;
			lastEnemyDistance = distance;
			enemyDistance = getRandomInt(DEMO_STAGE_BIRTH_TIME[runLevel][0], DEMO_STAGE_BIRTH_TIME[runLevel][1]);
		}
		// After 43 s the warning plays. 3000 ms later a type 12 boss appears with its HP raised by
		// 99999999; it is held in specialBOSS, so its kill is not counted until gameLastRuning
		// releases it.
		if (getRealRunTime() > 43000 && bornNumber[12] <= 0) {
			if (bossAddTime < 0) {
				MyCanvas.setSE((byte) 41);
				bossAddTime = getRunTime();
				return;
			} else {
				if (getRunTime() < bossAddTime + 3000)
					return;
			}
			specialBOSS = new MyEnemy(distance, (byte) 12);
			specialBOSS.subtractHP(-99999999);
			myEnemys.addElement(specialBOSS);
			bornNumber[12]++;
			MyCanvas.setSpecialHelp(4);
		}
		// At 15 s every hero outside seat 0 and every caged hero drops to 1 HP. Two rows of eleven
		// type 2 enemies, 48 px apart and with the rows 100 apart, appear in state 1 with no
		// knockback.
		if (getRealRunTime() > 15000) {
			if (!isSpecialOccurred_01) {
				for (byte i = 1; i < myHeros.length; i++) {
					if (myHeros[i] != null) {
						myHeros[i].subtractHP((byte) (-myHeros[i].getHeroHP() + 1));// 快要死亡
					}
				}
				for (MyHero mh : imprisonedHeros) {
					mh.subtractHP((byte) (-mh.getHeroHP() + 1));
				}
				for (byte i = 0; i <= 10; i++) {
					MyEnemy mye = new MyEnemy(i * 48, distance, (byte) 2);
					mye.setState((byte) 1);
					mye.setNoKnockBack();
					myEnemys.addElement(mye);
					mye = new MyEnemy(i * 48, distance - 100, (byte) 2);
					mye.setState((byte) 1);
					mye.setNoKnockBack();
					myEnemys.addElement(mye);
				}
				bornNumber[2] += 22;
				isSpecialOccurred_01 = true;
			}
			// Until 30 s nothing below runs. At 30 s eighteen type 0 enemies come in three rows,
			// at distance, distance - 80 and distance - 160.
			if (getRealRunTime() > 30000) {
				if (!isSpecialOccurred_02) {
					for (byte i = 0; i <= 5; i++) {
						addEnemy(distance, (byte) 0);
						addEnemy(distance - 80, (byte) 0);
						addEnemy(distance - 160, (byte) 0);
					}
					isSpecialOccurred_02 = true;
				}
			} else
				return;
			// At 38 s six type 5 enemies appear below the screen, 84 px apart starting from x 30.
			if (getRealRunTime() > 38000) {
				if (!isSpecialOccurred_03) {
					for (byte i = 0; i <= 5; i++) {
						addEnemy(30 + (i * 420 / 5), distance + getScreenHeight() + 100, (byte) 5);
					}
					isSpecialOccurred_03 = true;
					return;
				}
			}
		}
	}

	/**
	 * Adds a side ornament each time the camera passes nextAddOrnamentDistance, spacing the next
	 * one by a random gap set by the map. It drops ornaments that are more than 530 below the
	 * bottom of the screen.
	 */
	void addOrnament() {
		if (distance < nextAddOrnamentDistance) {
			mapOrnament.add(getRandomOrnament());
			switch (mapIndex) {
			case 0:
				nextAddOrnamentDistance -= DxTools.getRandomInt(600, 1800);
				break;
			case 1:
				nextAddOrnamentDistance -= DxTools.getRandomInt(400, 1500);
				break;
			case 2:
				nextAddOrnamentDistance -= DxTools.getRandomInt(200, 800);
				break;
			}
		}
		for (int i = mapOrnament.size() - 1; i >= 0; i--) {
			int temp = mapOrnament.elementAt(i)[1] - distance;
			if (temp > getScreenHeight() + 530)
				mapOrnament.removeElementAt(i);
		}
	}

	/**
	 * Stores itself in me and replaces every shared list and counter array before initGame, so
	 * lists from any earlier game are no longer used here. The enemy counters hold 15 types.
	 */
	public MyGame(byte gameMode, int gameStage) {
		me = this;
		myHeros = new MyHero[6];
		imprisonedHeros = new Vector<MyHero>();
		myEnemys = new Vector<MyEnemy>();
		heroBullet = new Vector<MyBullet>();
		enemyBullet = new Vector<MyBullet>();
		coins = new Vector<MyCoin>();
		enemyDeathEffect = new Vector<int[]>();
		enemyBlewEffect = new Vector<int[]>();
		heroDeathEffect = new Vector<int[]>();
		coinDeathEffect = new Vector<int[]>();
		effects = new Vector<int[]>();
		jumpEffect = new Vector<int[]>();
		runningEffect = new Vector<int[]>();
		musicEffect = new Vector<int[]>();
		StealingEffect = new Vector<int[]>();
		mapOrnament = new Vector<int[]>();
		killNumber = new int[15];
		bornNumber = new int[killNumber.length];
		MyGame.gameMode = gameMode;
		MyGame.gameStage = gameStage;
		initGame();
		// Selected stages open a tutorial help page at the start.
		if (gameMode == 0) {
			// 新手帮助，操作说明书
			switch (gameStage) {
			case 2:
				MyCanvas.setSpecialHelp(8);
				break;
			case 3:
				MyCanvas.setSpecialHelp(7);
				break;
			case 4:
				MyCanvas.setSpecialHelp(3);
				break;
			case 8:
				MyCanvas.setSpecialHelp(8);
				break;
			case 10:
				MyCanvas.setSpecialHelp(4);
				break;
			case 14:
				MyCanvas.setSpecialHelp(5);
				break;
			case 19:
				MyCanvas.setSpecialHelp(6);
				break;
			default:break;
			}
		}
	}

	@Override
	public void drawGame(Canvas canvas, Paint paint) {
		drawRun(canvas, paint);
	}

	/**
	 * Four arrows around (x, y) point at it and bob up to about 6 px every 300 ms, plus an image
	 * that fades every 900 ms.
	 */
	protected void drawIndicator(Canvas canvas, Paint paint, int x, int y) {
		float r = -getRunTime() % 300 / 1200f * 25;
		drawImage(canvas, paint, 544, x, (int) (y + 30 + r + 10), ANCHOR_HV, 180, 1.0f, 1.0f);
		drawImage(canvas, paint, 544, x, (int) (y - 30 - r - 10), ANCHOR_HV, 0, 1.0f, 1.0f);
		drawImage(canvas, paint, 544, (int) (x + 30 + r + 10), y, ANCHOR_HV, 90, 1.0f, 1.0f);
		drawImage(canvas, paint, 544, (int) (x - 30 - r - 10), y, ANCHOR_HV, 270, 1.0f, 1.0f);
		paint.setAlpha((900 - getRunTime() % 900) * 255 / 900);
		drawImage(canvas, paint, 648, x, y, ANCHOR_HV);
		paint.setAlpha(255);
	}

	/**
	 * An ornament is {x, y, image, size}. Left-side ones are anchored at their bottom and
	 * right-side ones at their bottom-right. A negative size mirrors sideways while the vertical
	 * scale stays positive. Example: size -90 draws at x scale -0.9 and y scale 0.9.
	 */
	void drawMapOrnament(Canvas canvas, Paint paint, int distance) {
		for (int[] ornament : mapOrnament) { // X坐标，Y坐标，图片ID，缩放
			DxTools.drawImage2(canvas, paint, ornament[2], ornament[0], ornament[1] - distance, ornament[0] <= 0 ? DxTools.ANCHOR_BOTTOM : DxTools.ANCHOR_RB, ornament[3] / 100f,
					ornament[3] / 100f * (ornament[3] > 0 ? 1 : -1));
		}
	}

	/**
	 * Draws a number with one image per digit, cut from a strip of width-wide cells. When
	 * isBackword is true the leftmost digit is at x and the digits go right. Otherwise the last
	 * digit is at x and the digits go left, with at least one digit so 0 is drawn.
	 */
	protected void drawNumber(Canvas canvas, Paint paint, int res, int number, int x, int y, int width, int height, int interval, boolean isBackword) {
		paint.setAlpha(0x66);
		if (isBackword) {
			for (int i = (getIntLength(number) - 1); i >= 0; i--) {
				drawImage(canvas, paint, res, (number % 10) * width, 0, width, height, x + i * interval, y, ANCHOR_HV);
				number /= 10; // 砍掉最后一位数字
			}
		} else {
			for (int i = 0; (number > 0 || i == 0); i++) {
				drawImage(canvas, paint, res, (number % 10) * width, 0, width, height, x - i * interval, y, ANCHOR_HV);
				number /= 10; // 砍掉最后一位数字
			}
		}
		paint.setAlpha(255);
	}

	// 用于决定是否出龙Z
	int getBossNumber() {
		// Bosses alive now: spawns minus kills of types 11 and up.
		return (getBossBornNumber() - getKillBossNumber());
	}

	// 同时存在的头目数量上限，随运行时间增加
	int getBossNumberLimit() {
		// Example: at 400000 ms the limit is 3.
		return getRunTime() < 360000 ? 2 : getRunTime() < 540000 ? 3 : 4;
	}

	/**
	 * Grade 6 down to 2 for stage play, from run seconds or hero deaths depending on
	 * EVALUATION[stage][0]. Below the base value gives 6, and each further step lowers the grade
	 * by one. Example: base 60, step 15 and 70 s give 5. Other modes log and return -1.
	 */
	public byte getEvaluation() {
		int ret = -1;
		if (gameMode != 0)
			logE("MyGame.getEvaluation()，非stage模式，获取评价失败。");
		else {
			switch (EVALUATION[gameStage][0]) {
			case 0:
				ret = runTime * getSleepTime() / 1000 < EVALUATION[gameStage][1] ? 6
						: runTime * getSleepTime() / 1000 < EVALUATION[gameStage][1] + EVALUATION[gameStage][2] ? 5
								: runTime * getSleepTime() / 1000 < EVALUATION[gameStage][1] + EVALUATION[gameStage][2] * 2 ? 4
										: runTime * getSleepTime() / 1000 < EVALUATION[gameStage][1] + EVALUATION[gameStage][2] * 3 ? 3 : 2;
				break;
			case 1:
				ret = heroDeathNumber < EVALUATION[gameStage][1] ? 6
						: heroDeathNumber < EVALUATION[gameStage][1] + EVALUATION[gameStage][2] ? 5
								: heroDeathNumber < EVALUATION[gameStage][1] + EVALUATION[gameStage][2] * 2 ? 4
										: heroDeathNumber < EVALUATION[gameStage][1] + EVALUATION[gameStage][2] * 3 ? 3 : 2;
				break;
			default:
				logE("MyGame.getEvaluation()，评价获取失败。");
			}
		}
		return (byte) ret;
	}

	/**
	 * Kills of types 11, 12, 13 and 14, in slots 0-3.
	 */
	public int[] getKillBoss() {
		int[] ret = new int[4];
		for (byte i = 11; i < killNumber.length; i++) {
			ret[i - 11] += killNumber[i];
		}
		return ret;
	}

	public int getKillBossNumber() {
		int ret = 0;
		for (byte i = 11; i < killNumber.length; i++) {
			ret += killNumber[i];
		}
		return ret;
	}

	public int getKillNumber() {
		int ret = 0;
		for (byte i = 0; i < killNumber.length; i++) {
			ret += killNumber[i];
		}
		return ret;
	}

	/**
	 * Builds an ornament 100 above the top of the view, just outside the left or right edge at
	 * random. The sign of size marks the side (positive for left), and map 2 flips it.
	 */
	int[] getRandomOrnament() {
		int size = DxTools.getRandomInt(80, 100);
		int x = DxTools.getRandomInt(size);
		x = (DxTools.getRandomBoolean()) ? 0 - x : getScreenWidth() + x;
		size = size * (x <= 0 ? 1 : -1);

		int resource = 476;
		switch (mapIndex) {
		case 0:
			resource = 476;
			break;
		case 1:
			resource = 477;
			break;
		case 2:
			resource = 479;
			size *= -1;
			break;
		}
		return new int[] { x, distance - 100, resource, size }; // 左右随机，+-表示左右
	}

	/**
	 * True once a type 13 enemy has spawned in this run.
	 */
	public boolean isBossTime() {
		return bornNumber[13] > 0;
	}

	/**
	 * The back key asks runGame to stop and open the pause state, except during the win run.
	 */
	@Override
	public void keyDownGame() {
		if (!isWin) {
			isStop = true;
		}
	}

	/**
	 * Per-tick driver. The god power timer runs in every state. The rest waits while isStoping,
	 * plays the win run, enters the stopped state on isStop or isPause, or plays a normal tick and
	 * then checks the purchase prompt counters.
	 */
	@Override
	public void runGame() {
		// At 500 ms god power deals 999999 damage once to every enemy below type 11, except types
		// 7 and 8 and enemies in states 3, 4, 6 or 7, and starts the fog fade.
		if (flag_godPower >= 0) {
			flag_godPower += getSleepTime();
			if (!isClean && flag_godPower >= 500) {
				for (int i = myEnemys.size() - 1; i >= 0; i--) {
					MyEnemy me = myEnemys.elementAt(i);
					if (me.enemyState != 4 && me.enemyState != 7 && me.enemyState != 6 && me.enemyState != 3
							&& me.getEnemyType() != 7 && me.getEnemyType() != 8 && me.getEnemyType() < 11) {
						me.subtractHP(999999, 1.0f);
					}
				}
				isClean = true;
				setFogInvisible();
			}
			if (flag_godPower >= 1800) {
				flag_godPower = -1;
			}
		}
		// After a stop, play resumes when the zeroth state is 3 and the first three states are
		// back to 0.
		if (isStoping) {
			if (MyState.getZerothState() == 3) {
				if (MyState.getFirstState() == 0 && MyState.getSecondState() == 0 && MyState.getThirdState() == 0)
					isStoping = false;
			}
		} else {
			super.runGame();
			if (isWin)
				runWin();
			else {
				if (isStop) {
					MyState.setFirstState((byte) 1);
					stopHeroOperation();
					isStop = false;
					isStoping = true;
				} else {
					if (!isPause) {
						gameFirstRuning();
						// getRunTimes() sub-steps per tick; the first and last parts run once.
						for (int frames = 0; frames < getRunTimes(); frames++) {
							gameRuning();
						}
						gameLastRuning();
						setDistance();
						runTime += 1;
						// The JIFEI_GOD_WRATH_TICKETS prompt is checked in mode 1 and on stages
						// after 0; the JIFEI_VIP prompt only on stages after 0. Each flag is
						// cleared as it is handled, and the state opens unless
						// MainActivity.ISCHANGE is set.
						if (gameMode == 1 || (gameMode == 0 && gameStage > 0)) {
							if (showJiFeiNums[JIFEI_GOD_WRATH_TICKETS] > 0
									&& showJiFeiNums[JIFEI_GOD_WRATH_TICKETS] % JIFEI_GOD_WRATH_TICKETS_NUMS == 0) {
								if (!isShowJiFei[JIFEI_GOD_WRATH_TICKETS] && isShowJiFei2[JIFEI_GOD_WRATH_TICKETS]) {
									isShowJiFei[JIFEI_GOD_WRATH_TICKETS] = !isShowJiFei[JIFEI_GOD_WRATH_TICKETS];// 取反
									isShowJiFei2[JIFEI_GOD_WRATH_TICKETS] = !isShowJiFei2[JIFEI_GOD_WRATH_TICKETS];// 取反
								}
							} else {
								isShowJiFei2[JIFEI_GOD_WRATH_TICKETS] = true;
							}
						}
						if (gameMode == 0 && gameStage > 0) {
							if (!isShowJiFei[JIFEI_VIP] && showJiFeiNums[JIFEI_VIP] >= JIFEI_VIP_NUMS) {
								isShowJiFei[JIFEI_VIP] = !isShowJiFei[JIFEI_VIP];// 取反
								showJiFeiNums[JIFEI_VIP] = 0;
							}
						}
						if (isShowJiFei[JIFEI_GOD_WRATH_TICKETS]) {// 怒火之力
							isShowJiFei[JIFEI_GOD_WRATH_TICKETS] = !isShowJiFei[JIFEI_GOD_WRATH_TICKETS];// 取反
							if (!MainActivity.ISCHANGE) {
								MyState.setSecondState((byte) 13);
							}
						}
						if (isShowJiFei[JIFEI_VIP]) {
							isShowJiFei[JIFEI_VIP] = !isShowJiFei[JIFEI_VIP];// 取反
							if (!MainActivity.ISCHANGE) {
								MyState.setSecondState((byte) 9);
							}
						}
					} else {
						// isPause is set when a purchase state opens. This tick stops hero control
						// and hands over to the waiting branch above.
						stopHeroOperation();
						isPause = false;
						isStoping = true;
					}
				}
			}
		}
	}

	/**
	 * Tilt steering: readings within 0.5 of zero stop sideways motion, and beyond that the speed
	 * scale grows by a quarter per unit. Example: 2.5 gives 0.5, and -1.5 gives -0.25.
	 */
	@Override
	public void sensorChangedGame(SensorEvent sensorEvent) {
		if (SaveData.isGravityMode()) {
			if (!isWin && !isStoping && !isStop && !isPause && myHeros[0] != null) {
				float x = sensorEvent.values[0];
				if (x < -0.5) {
					myHeros[0].setHeroSpeedScale_X(((x + 0.5f) / 4));
				} else if (x <= 0.5) {
					myHeros[0].setHeroSpeedScale_X(0);
				} else {
					myHeros[0].setHeroSpeedScale_X(((x - 0.5f) / 4));
				}
			}
		}
	}

	/**
	 * isTouch marks a touch that started in the play area, so its move and up events are handled;
	 * lastDownTime feeds the double-tap test.
	 */
	boolean isTouch;
	long lastDownTime = -9999;// 上次按下的时刻
	final int DOUBLE_DOWN_INTERVAL = 300;// 双击的间隔时间
	boolean isMove;
	float moveX = 0;
	/**
	 * Logical-screen x at the last applied drag position and at the latest finger position;
	 * gameFirstRuning moves seat 0 by their difference.
	 */
	short touchStartX;
	short touchMoveX;
	public boolean isAccelerate;

	void stopAccelerate() {
		isAccelerate = false;
	}

	/**
	 * Stops steering and acceleration and zeroes the sideways speed of seat 0; runGame uses it
	 * when play stops.
	 */
	public void stopHeroOperation() {
		stopMove();
		stopAccelerate();
	}

	void stopMove() {
		isMove = false;
		isTouch = false;
		if (myHeros[0] != null)
			myHeros[0].setHeroSpeedScale_X(0);
	}

	/**
	 * Turns touches into flags for the next tick. A down event is tested against the item set,
	 * pause, revive, recruit and god buttons in that order, and any other down starts steering and
	 * may start acceleration.
	 */
	@Override
	public void touchGame(MotionEvent motionEvent) {
		if (!isWin) {
			// Events other than a down are handled only while isTouch is set, so a touch that
			// began on a button does not steer.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || isTouch) {
				// Touch coordinates are scaled from the real view size to the logical screen that
				// the button boxes use.
				short x = (short) (motionEvent.getX() * getScreenWidth() / getActWidth());
				short y = (short) (motionEvent.getY() * getScreenHeight() / getActHeight());
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!isDemoStage() && MyGame.isHit_pointToRectangle(x, y, itemSetButton[0], itemSetButton[1], itemSetButton[2], itemSetButton[3], MyGame.ANCHOR_HV)){
						MyState.setSecondState((byte) 8);
					}else if (isHit_pointToRectangle(x, y, getScreenWidth(), 0, 100, 100, ANCHOR_RT)) {// 暂停
						isStop = true;
						isMove = false;
						isAccelerate = false;
					} else if (((getRunTime() < deathTime + canReviveTime && getHeroQuantity() < 6) || SaveData.getReviveTickets() <= 0)
							&& (MyGame.isHit_pointToRectangle(x, y, reviveButton[0], reviveButton[1], reviveButton[2], reviveButton[3], MyGame.ANCHOR_HV))
									&& (!isDemoStage() || (isDemoStage() && isSpecial_revive))) {// 复活之力
						flag_revive = true;
					} else if ((getHeroQuantity() < 6 || SaveData.getRecruitTickets() <= 0)
							&& MyGame.isHit_pointToRectangle(x, y, recruitButton[0], recruitButton[1], recruitButton[2], recruitButton[3], MyGame.ANCHOR_HV)
							&& (!isDemoStage() || (isDemoStage() && isSpecial_recruit))) {// 募集之力
						flag_recruit = true;
					} else if (MyGame.isHit_pointToRectangle(x, y, godButton[0], godButton[1], godButton[2], godButton[3], MyGame.ANCHOR_HV)
							&& (!isDemoStage() || (isDemoStage() && isSpecial_godWrath))) {// 怒火之力
							flag_god = true;
					} else {
						isTouch = true;
						// In tilt mode any touch accelerates; in touch mode a second tap within
						// 300 ms does. Either way stamina must be above 1250.
						if (SaveData.isGravityMode() || System.currentTimeMillis() < (lastDownTime + DOUBLE_DOWN_INTERVAL)) {// 是不是双击
							if (stamina > 1250)
								isAccelerate = true;
						}
						if (!SaveData.isGravityMode())
							lastDownTime = System.currentTimeMillis();
						if (!isMove) {
							touchStartX = x;
							touchMoveX = x;
							isMove = true;
						}
					}
					break;
				// Lifting or cancelling the touch ends both acceleration and steering.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isTouch = false;
					if (!SaveData.isGravityMode()) {
						if (isMove) {
							touchMoveX = x;
						}
					}
					isAccelerate = false;
					isMove = false;
					break;
				case MotionEvent.ACTION_MOVE:// 拖动事件
					if (!SaveData.isGravityMode()) {
						if (isMove) {
							touchMoveX = x;
						}
					}
					break;
				}
			}
		}
	}
}
