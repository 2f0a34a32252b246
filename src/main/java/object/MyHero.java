/*
 * Models one hero unit in the running formation: it moves forward each tick, shoots, collects
 * coins, takes damage and draws itself, all driven by heroState. States 0 and 1 move and animate,
 * only state 1 fires, 2 plays the death blink, 3 is a newly spawned hero that waits to be touched
 * by a team member, and 4 is a spawned hero that fled instead of joining. Speed and acceleration
 * setters only fill temp fields, which runHero copies at the start of the next tick, so changes
 * made between ticks apply together. Stats come from the HeroData tables indexed by heroType and
 * scaled by heroLevel.
 */
package object;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.CoinData;
import data.HeroData;

import cyviTix.DxTools;

import java.util.Vector;

import lists.AudioList;

import galmeto.MyAchievement;
import galmeto.MyCanvas;
import galmeto.SaveData;

import playing.MyGame;

/**
 * 主英雄和新加入英雄的类。
 */
public class MyHero extends DxTools implements HeroData, AudioList {

	/**
	 * 英雄图像偏移值，英雄落脚点向上偏移值。
	 */
	static final int HERO_OFFSET_Y = 35;
	
	/** 给英雄的唯一ID计数。 */
	private static int heroIDIndex = 0;
		
	/** 是否加速 */
	private boolean isAccelerate;
	/** 暂时是否加速（在下一次runHero时生效） */
	private boolean tempIsAccelerate;
	/** 是否减速 */
	boolean isDecelerate;
	/** 英雄已经运行的时间。 */
	private float heroRunTime;
	/** 上次射击的时间。 */
	private float lastShootTime;
	/** 主英雄X坐标。 */
	private float hero_X;
	/** 主英雄Y坐标。 */
	private float hero_Y;
	/** 英雄血量的设置。 */
	private int heroHP;
	/** 英雄状态，0~4。 */
	public byte heroState;
	/** 英雄等级。 */
	private int heroLevel;
	/** 用于动画的标志变量。 */
	private float flag_hero;
	/** 英雄类型。 */
	private byte heroType;
	/** 英雄ATK的附加值。 */
	private float heroATKBuff;
	/** 英雄冷却时间的附加值。 */
	private float heroCoolDownBuff;
	/** 英雄左右移动的速度系数，从-1到1，负数反方向。 */
	private float heroSpeedScale_X;
	/** 给英雄的唯一ID。 */
	private int heroID;
	/** 暂时的英雄左右移动速度系数（在下一次runHero时生效） */
	private float tempHeroSpeedScale_X;
	/** 类型4英雄的连射计数。 */
	byte shootFlag = 0;
	/** 表示处于免伤状态的时间。 */
	private float noDamageTime;
	/** 英雄是否处于死亡动画中。 */
	private boolean deathing = false;
	/** 是否将英雄坐标直接重置到阵型位置。 */
	boolean isReset = false;
	/** 类型6英雄交替子弹类型的标志。 */
	boolean jianshenggongji = false;
	/** 复活特效的计时，负值为无效。 */
	float flag_revive = -1;
	/** 用于记录音乐特效的时间。 */
	int nextAddTime = 200;
	/** 用于记录音乐特效的运行时间。 */
	int runTime = 0;
	
	/** 英雄是否处于飞行状态。 */
	boolean isFly;
	/** 上次触发奔跑特效的时间。 */
	private int runningTime;
	/** 飞行的高度 */
	float flyH = 0;
	/** 飞行的下落速度 */
	float flySpeed = 0;
	/** 下落的加速度 */
	float flyA = 2000;
	/** X方向偏移值 */
	float flyOffset = 0;
	/** X方向偏移的回归速度 */
	float flyOffsetSpeed = 300;

	
	/**
	 * 构造函数，用于构造每个主角和新加入的英雄，固定位置出现。
	 * @param x 出现的X坐标。
	 * @param y 出现的Y坐标。
	 * @param heroType 英雄类型。
	 * @param isAccelerate 是否加速。
	 */
	public MyHero(float x, float y, byte heroType, boolean isAccelerate) {
		// The temp copy must match, or the first runHero would overwrite isAccelerate with the
		// default false.
		this.tempIsAccelerate = isAccelerate;
		this.isAccelerate = isAccelerate;
		// State 1 makes this hero take part in play and fire at once.
		initHero(x, y, heroType, (byte) 1);
	}
	
	/**
	 * 构造函数，用于构造新出生的英雄，在背景底端随机位置出现。
	 * @param backgroundStarY 背景的底部Y坐标。
	 * @param heroType 英雄类型。
	 */
	public MyHero(int backgroundStarY, byte heroType) {
		// The X position lies between 50 and screen width minus 50, so a spawned hero is never
		// placed flush against an edge.
		final float x = getRandomInt(50, getScreenWidth() - 50);
		final float y = backgroundStarY - getRandomInt(50, 100);
		// State 3 keeps this hero still and waiting until checkHit_hero sees a team member touch
		// it; isAccelerate stays false.
		initHero(x, y, heroType, (byte) 3);
	}
	
	/**
	 * 构造函数，用于构造英雄需要从某个英雄的位置出现的情况。
	 * @param hero 参照的英雄。
	 * @param heroType 英雄类型。
	 */
	public MyHero(MyHero hero, byte heroType) {
		this.tempIsAccelerate = hero.isAccelerate;
		this.isAccelerate = hero.isAccelerate;
		// Starts at the reference hero's point and inherits its acceleration mode in both the live
		// and the pending field.
		initHero(hero.hero_X, hero.hero_Y, heroType, (byte) 1);
	}
	
	/**
	 * 取得英雄的当前攻击力（ATK）。
	 * @return 英雄攻击力，负值为无攻击力
	 */
	private int getHeroATK() {
		int ATK = 0;
		// A negative base value in the table marks a type that deals no damage; callers then get
		// -1.
		if (HERO_INITIAL_ATK[heroType] < 0) {
			logI("该英雄没有攻击力。");
			ATK = -1;
		} else {
			// Level scaling is linear and then capped. With base 10, 2 per level and level 5 the
			// result is 20, unless HERO_MAX_ATK is lower.
			ATK = HERO_INITIAL_ATK[heroType] + HERO_ATK_FOR_LEVEL[heroType] * this.heroLevel;
			if (ATK > HERO_MAX_ATK[heroType]) {
				ATK = HERO_MAX_ATK[heroType];
			}
			// The buff is added after the cap, so buffs can push ATK past the maximum; the float
			// sum is narrowed back to int.
			ATK += this.heroATKBuff;
		}
		
		return ATK;
	}

	/**
	 * 取得英雄子弹的当前飞行距离。
	 * @return 英雄子弹的射击距离。
	 */
	private short getHeroAttackDistance() {
		short distance = 0;
		// As with ATK, a negative base distance means the type has no range and -1 is returned.
		if (HERO_INITIAL_SHOOT_ATTACK_DISTANCE[heroType] < 0) {
			logI("该英雄没有攻击距离。");
			distance = -1;
		} else {
			int tempDistance = HERO_INITIAL_SHOOT_ATTACK_DISTANCE[heroType] + HERO_SHOOT_ATTACK_DISTANCE_FOR_LEVEL[heroType] * this.heroLevel;
			// The distance grows with level and is limited to the table maximum before it is
			// narrowed to short.
			distance = (short) (tempDistance > HERO_MAX_SHOOT_ATTACK_DISTANCE[heroType] ? HERO_MAX_SHOOT_ATTACK_DISTANCE[heroType] : tempDistance);
		}

		return distance;
	}

	/**
	 * 取得英雄的攻击冷却时间。
	 * @return 冷却时间的时间。
	 */
	private float getShootCoolDown() {
		float coolDown = 0;
		
		// A negative per-level step means the type never shoots; heroAttack() checks for the -1.
		if (HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP[heroType] < 0) {// 负值表示该英雄不射击。
			coolDown = -1;
		} else {// 有冷却时间的英雄的攻速计算。
			// Each level lowers the cooldown until it reaches the table minimum, then
			// heroCoolDownBuff scales it. Wind buffs make this factor smaller than 1.
			coolDown = HERO_INITIAL_SHOOT_COOL_DOWN[heroType] - HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP[heroType] * this.heroLevel;
			if (coolDown < HERO_MIN_SHOOT_COOL_DOWN[heroType]) {
				coolDown = HERO_MIN_SHOOT_COOL_DOWN[heroType];
			}
		
			coolDown *= this.heroCoolDownBuff;
			
			// 类型4英雄除第4发外使用固定的短冷却时间。
			if (heroType == 4 && shootFlag != 3) {
				coolDown = getSleepTime() * 50 / 1000;
			} else {
				coolDown = (((float) getSleepTime() * coolDown) / 1000);
			}
		}
			
		return coolDown;
	}
	
	/**
	 * 返回子弹对象。
	 * @param heroType 英雄的类型，决定射击的弹道类型。
	 * @return 子弹。
	 */
	private MyBullet[] heroAttack(byte heroType) {
		MyBullet[] bullet = null;
		
		// Every bullet starts 20 pixels above the hero's foot point and receives fresh ATK and
		// range values, so buffs apply from the next shot.
		switch (heroType) {
		case 0:
		case 2:
		case 4:
		case 8:
			bullet = new MyBullet[1];
			bullet[0] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, KNOCK_BACK_SCALE[heroType]);
			break;
		case 1:
			bullet = new MyBullet[1];
			bullet[0] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, KNOCK_BACK_SCALE[heroType]);
			bullet[0].setDropGold();
			break;
		case 3:
			bullet = new MyBullet[1];
			bullet[0] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, KNOCK_BACK_SCALE[heroType]);
			bullet[0].setPenetrate();
			break;
		case 5:
			// Type 5 never fires a bullet; it acts through setBuff_fengling and addEffect instead.
			bullet = null;
			break;
		case 6:// 交替使用两种子弹类型。
			// The flag is flipped before the bullet is built, so the first shot uses type 6 and
			// later shots alternate with 21.
			jianshenggongji = !jianshenggongji;
			bullet = new MyBullet[1];
			bullet[0] = new MyBullet(hero_X, hero_Y - 20, jianshenggongji ? (short) 6 : (short) 21, getHeroATK(), getHeroAttackDistance(), isAccelerate, KNOCK_BACK_SCALE[heroType]);
			break;
		case 7:
			bullet = new MyBullet[1];
			bullet[0] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, KNOCK_BACK_SCALE[heroType]);
			bullet[0].setFreeze();
			break;
		case 9:
			// Type 9 fires three bullets per shot; two of them pass an extra short argument, 10
			// and 350, to a different MyBullet constructor.
			bullet = new MyBullet[3];
			bullet[0] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, KNOCK_BACK_SCALE[heroType]);
			bullet[1] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, (short) 10, KNOCK_BACK_SCALE[heroType]);
			bullet[2] = new MyBullet(hero_X, hero_Y - 20, HERO_SHOOT_TYPE[heroType], getHeroATK(), getHeroAttackDistance(), isAccelerate, (short) 350, KNOCK_BACK_SCALE[heroType]);
			break;
		default:
			bullet = null;
			break;
		}

		return bullet;
	}
	
	/**
	 * 初始化英雄的属性。
	 * @param x 出现的X坐标。
	 * @param y 出现的Y坐标。
	 * @param heroType 英雄类型。
	 * @param heroState 英雄状态。
	 */
	private void initHero(float x, float y, byte heroType, byte heroState) {
		this.hero_X = x;
		this.hero_Y = y;
		this.heroSpeedScale_X = 0;
		this.tempHeroSpeedScale_X = 0;
		this.heroType = heroType;
		this.heroState = heroState;
		this.heroRunTime = 0;
		// Resetting the shot clock to 0 matches heroRunTime, so the first shot waits one full
		// cooldown.
		this.lastShootTime = 0;
		// 演示关卡和模式0的关卡使用固定等级，其他情况读取存档等级。
		if (MyGame.isDemoStage()) {
			heroLevel = 9;
		} else if (MyGame.gameMode == 0) {
			switch (MyGame.gameStage) {
			case 16:
			case 17:
				heroLevel = 7;
				break;
			case 18:
			case 19:
				heroLevel = 10;
				break;
			default:
				heroLevel = 12;
				break;
			}
		} else {
			heroLevel = SaveData.getHeroLevel(heroType);
		}
		this.heroCoolDownBuff = 1;
		this.heroATKBuff = 0;
		this.flag_hero = 0;
		this.heroID = heroIDIndex;
		heroIDIndex++;
		// IDs wrap to 0 after 9999999, so the counter cannot overflow. IDs are only unique among
		// heroes created since the last wrap.
		if (heroIDIndex > 9999999) {
			heroIDIndex = 0;
		}
		// Type 8 starts with 2 HP, so it survives one hit; drawHero then shows its damaged image
		// row.
		if (heroType == 8) {
			heroHP = 2;
		} else {
			heroHP = 1;
		}
		this.isDecelerate = false;
		this.noDamageTime = 0;
		this.runningTime = 0;
	}
	
	/**
	 * 辅助英雄跟随被跟随的英雄移动到阵型位置。
	 * @param hero 被跟随的英雄。
	 * @param mainHeroQuantity 主英雄数量。
	 * @param heroPosition 英雄位置，1~5。
	 */
	private void setAssistHeroMove(MyHero hero, byte mainHeroQuantity, byte heroPosition) {
		// The target is the leader's position plus a formation offset, and the hero steps toward
		// it without overshooting.
		float x = hero.getHeroCoordinate_X();
		float y = hero.getHeroCoordinate_Y();
		float assist_x = x;
		float assist_y = y;
		float speed2_X = 0;
		float speed2_Y = 0;
		
		// 每支阵型里的移动速度。
		if (isAccelerate) {
			switch (heroPosition) {
			case 1:
				if (mainHeroQuantity >= 3) {
					// Positions 1 and 3 only move to the left side when the leader count reaches 3
					// or 5; below that they line up directly behind.
					assist_x = x + (isDecelerate ? 0.5f : 1) * -25;
				} else {
					assist_x = x + (isDecelerate ? 0.5f : 1) * 0;
				}
				assist_y = y + (isDecelerate ? 0.5f : 1) * 25;
				speed2_X = FORMATION_ACCELERATE_LINE2_SPEED_X;
				speed2_Y = FORMATION_ACCELERATE_LINE2_SPEED_Y;
				break;
			case 2:
				// Decelerating halves the formation spacing. For example, position 4 without
				// acceleration targets the leader plus (80, 80), or plus (40, 40) while
				// decelerating.
				assist_x = x + (isDecelerate ? 0.5f : 1) * 25;
				assist_y = y + (isDecelerate ? 0.5f : 1) * 25;
				speed2_X = FORMATION_ACCELERATE_LINE2_SPEED_X;
				speed2_Y = FORMATION_ACCELERATE_LINE2_SPEED_Y;
				break;

			case 3:
				if (mainHeroQuantity >= 5) {
					assist_x = x + (isDecelerate ? 0.5f : 1) * -50;
				} else {
					assist_x = x + (isDecelerate ? 0.5f : 1) * 0;
				}
				assist_y = y + (isDecelerate ? 0.5f : 1) * 50;
				speed2_X = FORMATION_ACCELERATE_LINE3_SPEED_X;
				speed2_Y = FORMATION_ACCELERATE_LINE3_SPEED_Y;
				break;
			case 4:
				assist_x = x + (isDecelerate ? 0.5f : 1) * 50;
				assist_y = y + (isDecelerate ? 0.5f : 1) * 50;
				speed2_X = FORMATION_ACCELERATE_LINE3_SPEED_X;
				speed2_Y = FORMATION_ACCELERATE_LINE3_SPEED_Y;
				break;
			case 5:
				assist_x = x + (isDecelerate ? 0.5f : 1) * 0;
				assist_y = y + (isDecelerate ? 0.5f : 1) * 50;
				speed2_X = FORMATION_ACCELERATE_LINE3_SPEED_X;
				speed2_Y = FORMATION_ACCELERATE_LINE3_SPEED_Y;
				break;
			}
		} else {
			switch (heroPosition) {
			case 1:
				if (mainHeroQuantity >= 3) {
					assist_x = x + (isDecelerate ? 0.5f : 1) * -40;
				} else {
					assist_x = x + (isDecelerate ? 0.5f : 1) * 0;
				}
				assist_y = y + (isDecelerate ? 0.5f : 1) * 40;
				speed2_X = FORMATION_NORMAL_LINE2_SPEED_X;
				speed2_Y = FORMATION_NORMAL_LINE2_SPEED_Y;
				break;
			case 2:
				assist_x = x + (isDecelerate ? 0.5f : 1) * 40;
				assist_y = y + (isDecelerate ? 0.5f : 1) * 40;
				speed2_X = FORMATION_NORMAL_LINE2_SPEED_X;
				speed2_Y = FORMATION_NORMAL_LINE2_SPEED_Y;
				break;

			case 3:
				if (mainHeroQuantity >= 5) {
					assist_x = x + (isDecelerate ? 0.5f : 1) * -80;
				} else {
					assist_x = x + (isDecelerate ? 0.5f : 1) * 0;
				}
				assist_y = y + (isDecelerate ? 0.5f : 1) * 80;
				speed2_X = FORMATION_NORMAL_LINE3_SPEED_X;
				speed2_Y = FORMATION_NORMAL_LINE3_SPEED_Y;
				break;
			case 4:
				assist_x = x + (isDecelerate ? 0.5f : 1) * 80;
				assist_y = y + (isDecelerate ? 0.5f : 1) * 80;
				speed2_X = FORMATION_NORMAL_LINE3_SPEED_X;
				speed2_Y = FORMATION_NORMAL_LINE3_SPEED_Y;
				break;
			case 5:
				assist_x = x + (isDecelerate ? 0.5f : 1) * 0;
				assist_y = y + (isDecelerate ? 0.5f : 1) * 80;
				speed2_X = FORMATION_NORMAL_LINE3_SPEED_X;
				speed2_Y = FORMATION_NORMAL_LINE3_SPEED_Y;
				break;
			}
		}

		// 根据主英雄的运行状态设置辅助英雄的速度。
		float heroSpeedScale_X = hero.getHeroSpeedScale_X();
		// The leader's speed magnitude is taken, with a floor of 0.1, and mapped to a factor of
		// 0.5·s + 0.5. A scale of -0.6 gives 0.8, and a stationary leader gives 0.5.
		if (heroSpeedScale_X != 0) {// 如果主英雄不在移动，辅助英雄的运动系数减半。
			if (heroSpeedScale_X < 0) {
				heroSpeedScale_X *= -1;
			}

			if (heroSpeedScale_X < 0.1f) {
				heroSpeedScale_X = 0.1f;
			}

			speed2_X *= heroSpeedScale_X * 0.5f + 0.5f;
		} else {
			speed2_X *= 0.5f;
		}

		// 非重力模式下，X速度增加到10倍。
		if (!SaveData.isGravityMode()) {
			speed2_X *= 10;
		}
		
		// Each step is clamped at the target, so a hero close to its slot settles on it instead of
		// oscillating around it.
		if (hero_X < assist_x) {
			hero_X += speed2_X / getRunTimes() * (isDecelerate ? 0.5f : 1);
			if (hero_X > assist_x) {
				hero_X = assist_x;
			}
		} else if (hero_X > assist_x) {
			hero_X -= speed2_X / getRunTimes() * (isDecelerate ? 0.5f : 1);
			if (hero_X < assist_x) {
				hero_X = assist_x;
			}
		}
		// The forward scroll is applied before the catch-up step, so the follower keeps pace with
		// the leader. A position outside 1–5 leaves the target at the leader with zero approach
		// speed, so only this scroll moves it.
		hero_Y -= isAccelerate ? HERO_SPEED_Y_MAX / getRunTimes() :
			HERO_SPEED_Y / getRunTimes() * (!isDecelerate ? 1 : 0.5f);
		if (hero_Y < assist_y) {
			hero_Y += speed2_Y / getRunTimes() * (!isDecelerate ? 1 : 0.5f);
			if (hero_Y > assist_y) {
				hero_Y = assist_y;
			}
		} else if (hero_Y > assist_y) {
			hero_Y -= speed2_Y / getRunTimes() * (!isDecelerate ? 1 : 0.5f);
			if (hero_Y < assist_y) {
				hero_Y = assist_y;
			}
		}
		// The snap runs once after resetLocation and then clears the flag, so later ticks go back
		// to gradual movement.
		if (isReset) {
			hero_X = assist_x;
			hero_Y = assist_y;
			isReset = false;
		}
	}
	
	/**
	 * 用于英雄正常位置的速度设置。
	 */
	private void setMainHeroMove() {
		// 设置位置，移动。
		hero_X -= HERO_SPEED_X * heroSpeedScale_X / getRunTimes() * (isDecelerate ? 0.5f : 1);
		if (hero_X < 0) {
			hero_X = 0;
		}
		if (hero_X > getScreenWidth()) {
			hero_X = getScreenWidth();
		}

		// 根据加速状态，连续地获取加速的效果。
		hero_Y -= isAccelerate ? HERO_SPEED_Y_MAX / getRunTimes() :
			HERO_SPEED_Y / getRunTimes() * (!isDecelerate ? 1 : 0.5f);
	}
	
	/** 类型5的英雄在正常或攻击状态下，每隔200的运行时间添加一次音乐特效。 */
	public void addEffect() {
		// runTime grows on every call for any type, but only a type 5 hero in state 0 or 1 spawns
		// a note. This happens once more than 200 of accumulated sleep time has passed, near a
		// random point about 100 pixels above it.
		runTime += getSleepTime();
		if ((heroState == 0 || heroState == 1) && heroType == 5 && runTime > nextAddTime) {
			nextAddTime = runTime + 200;
			MyGame.setMusicEffect((int) hero_X + getRandomInt(80) - 40, (int) hero_Y - 100 + getRandomInt(40) - 20);
		}
	}
	
	/**
	 * 吃金币检测用。
	 * @param coins 金币类集合。
	 */
	public void checkHit_Coin(Vector<MyCoin> coins) {
		// Heroes that are dead, waiting or fleeing never pick up coins.
		if (heroState != 2 && heroState != 3 && heroState != 4) {
			if (coins != null && !coins.isEmpty()) {// 根据道具增益等级进行金币的吸引半径判定。
				// The attraction radius comes from the saved item level; demo stages use the last
				// table entry.
				short itemRange = MyGame.isDemoStage() ? GET_ITEM_RANGE[GET_ITEM_RANGE.length - 1] : GET_ITEM_RANGE[SaveData.getItemLevel((byte) 1)];
				
				for (int i = coins.size() - 1; i >= 0; i--) {
					MyCoin coin = coins.elementAt(i);
					// isHitHero(heroID) lets a coin that is flying toward one hero be ignored by
					// the others.
					if (!coin.isHit() && coin.isHitHero(this.heroID)) {
						// There are two tests: the wider item range only pulls the coin toward the
						// hero, and the base range against the coin's own radius picks it up. Both
						// can fire on the same tick.
						if (isHit_circleToCircle((int) hero_X, (int) hero_Y, itemRange, (int) coin.getX(), (int) coin.getY(), 30)) {// 进入吸引半径时，金币飞向英雄。
							coin.setMoveTo((int) hero_X, (int) hero_Y, this.heroID);
						}
						if (isHit_circleToCircle((int) hero_X, (int) hero_Y, GET_ITEM_RANGE[0], (int) coin.getX(), (int) coin.getY(), coin.coinRange)) {// 进入拾取范围时拾取金币。
							coin.setFundHit();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 检测新出生的英雄是否和已有英雄碰撞。
	 */
	public void checkHit_hero(MyHero[] heros) {
		// Only a waiting, newly spawned hero runs this check, and each comparison skips itself by
		// ID.
		if (heroState == 3) {// 只检测新出生的英雄
			for (byte i = 0; i < heros.length; i++) {
				if (heros[i] != null && heroID != heros[i].heroID) {// 不能自己碰到自己
					// 只与处于正常或攻击状态的英雄检测
					if (heros[i].heroState == 0 || heros[i].heroState == 1) {
						// A small box at the newcomer's feet is tested against a larger box around
						// each active hero, both centred on their points.
						if (isHit_rectangleToRectangle((int) hero_X, (int) hero_Y, 42, 17, ANCHOR_HV, (int) heros[i].hero_X, (int) heros[i].hero_Y, 77, 84, ANCHOR_HV)) {
							if (MyGame.isDemoStage() && !MyGame.isSpecial_help02) {
								MyCanvas.setSpecialHelp(2);
								MyGame.isSpecial_help02 = true;
							}
							MyCanvas.setSE((byte) 37);
							// The hero cannot join if its saved level is negative outside mode 0,
							// or if the team already has 6 heroes. It then flees and drops
							// getRandomInt(3, 6) coins of random value.
							if ((SaveData.getHeroLevel(heroType) < 0 && MyGame.gameMode != 0) || MyGame.getHeroQuantity() >= 6) {// 英雄无法加入时逃跑并掉落金币。
								heroState = 4;
								int num = getRandomInt(3, 6);
								while (num > 0) {
									num--;
									MyGame.coins.addElement(new MyCoin(hero_X, hero_Y,
											CoinData.COIN_VALUE[getRandomInt(4)], 100, false));
								}
								
								// 没满英雄，逃跑了……
								if (MyGame.getHeroQuantity() < 6) {
									MyCanvas.setSpecialHelp(12);
								}
							} else {// 加入队伍。
								// State 1 adds the hero to the active team, and from then on
								// runHero moves it and heroAttack lets it shoot.
								heroState = 1;
								MyAchievement.checkAchievement(MyAchievement.MODE_RESCUEHERO);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 绘制英雄的特效。
	 * @param g Canvas。
	 * @param p Paint。
	 * @param mapViewOffset 地图视图的偏移值。
	 */
	public void drawEffect(Canvas g, Paint p, int mapViewOffset) {
	}
	
	/**
	 * 设置英雄的显示。
	 * @param g Canvas。
	 * @param p Paint。
	 * @param mapViewOffset 地图视图的偏移值。
	 */
	public void drawHero(Canvas g, Paint p, int mapViewOffset) {
		switch (heroState) {
		case 0:
		case 1:
			// The buff ring is drawn only while an ATK buff is active, and it rotates with
			// heroRunTime.
			if (heroATKBuff > 0) {
				drawImage(g, p, 21, (int) hero_X, (int) hero_Y + 005 - mapViewOffset, ANCHOR_HV, (int) (heroRunTime * getSleepTime() / 20 % 360), 0.45000002f, 0.15f, true);
			}
			// While accelerating, a running effect is emitted at most once per 100 units of
			// heroRunTime·sleepTime. This happens here, during drawing, not in runHero.
			if (isAccelerate && heroRunTime * getSleepTime() > runningTime + 100) {
				MyGame.setRunningEffect((int) hero_X, (int) hero_Y);
				runningTime = (int) (heroRunTime * getSleepTime());
			}
			if (isFly) {
				// The sprite scales linearly with height, so at the start height of 1000 it is 5
				// times larger, and at 0 it is normal size.
				float scale = 1 + 4 * flyH / 1000;
				drawImage(g, p, HERO_IMG[heroType][getHeroHP() <= 1 && getHeroType() == 8 ? 1 : 0][(int) (flag_hero / (150 / getSleepTime()))], (int) hero_X + flyOffset, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset - flyH, ANCHOR_HV, 0, scale, scale);
				break;
			}
			// During invulnerability, noDamageTime % 100 switches the sprite to a see-through
			// alpha for 50 out of every 100 units, which makes it blink.
			if (noDamageTime % 100 > 49) {
				p.setAlpha(128 + 8);
				drawImage(g, p, HERO_IMG[heroType][getHeroHP() <= 1 && getHeroType() == 8 ? 1 : 0][(int) (flag_hero / (150 / getSleepTime()))], (int) hero_X + flyOffset, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset - flyH, ANCHOR_HV);
				p.setAlpha(255);
				break;
			}
			drawImage(g, p, HERO_IMG[heroType][getHeroHP() <= 1 && getHeroType() == 8 ? 1 : 0][(int) (flag_hero / (150 / getSleepTime()))], (int) hero_X + flyOffset, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset - flyH, ANCHOR_HV);
			break;
		case 2:
			// 死亡时闪烁显示。
			if (flag_hero * getSleepTime() % 100 > 50 && flag_hero * getSleepTime() <= 600) {
				drawImage(g, p, HERO_IMG[heroType][getHeroHP() <= 1 && getHeroType() == 8 ? 1 : 0][0], (int) hero_X, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset, ANCHOR_HV);
			}
			break;
		case 3:
			// Waiting (3) and fleeing (4) heroes draw a shadow, a per-type image at index heroType
			// + 463, and a different marker above the head.
			drawImage(g, p, 23, (int) hero_X - 06, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset + 46, ANCHOR_HV, 0, 0.7f, 0.7f);
			drawImage(g, p, heroType + 463, (int) hero_X, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset, ANCHOR_HV);
			drawImage(g, p, 24, (int) hero_X + 005, (int) hero_Y - 90 - mapViewOffset, ANCHOR_HV);
			break;
		case 4:
			drawImage(g, p, 23, (int) hero_X - 06, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset + 46, ANCHOR_HV, 0, 0.7f, 0.7f);
			drawImage(g, p, heroType + 463, (int) hero_X, (int) hero_Y - HERO_OFFSET_Y - mapViewOffset, ANCHOR_HV);
			drawImage(g, p, 25, (int) hero_X + 005, (int) hero_Y - 82 - mapViewOffset, ANCHOR_HV);
			break;
		default:
			break;
		}
		
		// The revive timer runs from 0 to 1400, so the image index advances every 100 units and
		// stops at 103 + 14.
		if (flag_revive > 0) {
			drawImage(g, p, (int) (flag_revive / 100 > 14 ? 14 : flag_revive / 100) + 103, (int) hero_X + 005, (int) hero_Y - 60 - mapViewOffset, ANCHOR_HV);
		}
	}

	/**
	 * 取得英雄的X坐标。
	 * @return 英雄X坐标。
	 */
	public float getHeroCoordinate_X() {
		return this.hero_X;
	}
	
	/**
	 * 取得英雄的Y坐标。
	 * @return 英雄Y坐标。
	 */
	public float getHeroCoordinate_Y() {
		return this.hero_Y;
	}
	/**
	 * 取得英雄血量。
	 * @return 英雄血量
	 */
	public int getHeroHP() {
		return this.heroHP;
	}
	
	/**
	 * 获取英雄的移动速度比例。
	 * @return 速度比例，-1～1。
	 */
	public float getHeroSpeedScale_X() {
		return this.heroSpeedScale_X;
	}
	
	/**
	 * 获得英雄的类型。
	 * @return 英雄类型。
	 */
	public byte getHeroType() {
		return this.heroType;
	}
	
	/**
	 * 检查英雄是否需要射击。
	 * @return 子弹的集合，不射击时为null
	 */
	public MyBullet[] heroAttack() {
		MyBullet[] bullet = null;
		// The cooldown is compared against heroRunTime, so shots follow the tick count. Only state
		// 1 fires, so heroes in state 0 never shoot.
		if (heroState == 1 && !(getShootCoolDown() < 0) && heroRunTime - lastShootTime > getShootCoolDown()) {// 冷却时间为负值的英雄不射击。
			if (heroType == 4) {// 类型4英雄的连射计数，0~3循环。
				// shootFlag cycles 1, 2, 3, 0 and drives the type 4 burst pattern in
				// getShootCoolDown.
				shootFlag++;
				if (shootFlag >= 4) {
					shootFlag = 0;
				}
			}
			lastShootTime = heroRunTime;
			bullet = heroAttack(heroType);
		}
		return bullet;
	}

	/**
	 * 英雄是否已死亡。
	 * @return 英雄是否死亡
	 */
	public boolean isDeath() {
		// A hero in state 2 counts as dead only after runHero clears deathing at the end of the
		// blink, so it can be removed once the animation has finished.
		if (heroState == 2 && !deathing) {// 死亡动画结束后才算死亡。
			return true;
		}
		return false;
	}

	/**
	 * 英雄是否处于免伤期。
	 * @return 是否处于免伤期
	 */
	public boolean isNoDamage() {
		return (noDamageTime > 0);
	}

	/**
	 * 重置英雄的属性（多为重置Buff）。
	 */
	public void resetBuff() {
		// Buffs are removed by resetting them to neutral values: 0 extra ATK and a cooldown factor
		// of 1.
		this.heroATKBuff = 0;
		this.heroCoolDownBuff = 1;
	}

	/**
	 * 重置英雄的位置，下一次移动时直接到达阵型位置，并开始复活特效。
	 */
	public void resetLocation() {
		// Setting the revive timer to 0 starts the effect; drawHero shows it from the next tick,
		// once the timer is above 0.
		isReset = true;
		flag_revive = 0;
	}

	/**
	 * 主英雄的运行。
	 * @param heroRole 英雄在游戏角色的标志，只能为0。
	 */
	public void runHero(byte heroRole) {
		// Only role 0 may use this shortcut, because assist heroes need a leader and a formation
		// slot.
		if (heroRole != 0) {
			logE("不是HERO_TYPE_MAIN的话，请使用runHero(byte heroType, int mainHero_x)方法。");
		} else {
			runHero(heroRole, null, (byte) 0, (byte) 0);
		}
	}

	/**
	 * 英雄的运行。
	 * @param heroRole 英雄在游戏角色的标志，0为主英雄，1为辅助英雄。
	 * @param mainHero 被跟随的英雄，当heroRole为0时，可设为null。
	 * @param mainHeroQuantity 主英雄数量。
	 * @param heroPosition 英雄位置，1~5。
	 */
	public void runHero(byte heroRole, MyHero mainHero, byte mainHeroQuantity,
			byte heroPosition) {
		// The pending values are applied first, so every movement call in this tick uses the same
		// speed and acceleration.
		heroSpeedScale_X = tempHeroSpeedScale_X;
		isAccelerate = tempIsAccelerate;
		switch (heroState) {
		case 0:
		case 1:
			switch (heroRole) {
			case 0:// 主英雄
				setMainHeroMove();
				break;
			case 1:// 新加入的辅助英雄
				setAssistHeroMove(mainHero, mainHeroQuantity, heroPosition);
				break;
			default:
				break;
			}
			flag_hero += 1.0f / getRunTimes();
			// The frame index is flag_hero / (150 / sleepTime), so each frame lasts 150 units of
			// sleep time. The counter wraps before the index would run past the image row.
			if (flag_hero > (HERO_IMG[heroType][0].length) * (150 / getSleepTime()) - 1) {
				flag_hero = 0;
			}
			break;
		case 2:
			// If setNoDamage revived the hero while it was dying, it goes straight back to active
			// play.
			if (noDamageTime > 0) {
				heroState = 1;
				deathing = false;
				break;
			}
			flag_hero += 1.0f / getRunTimes();
			if (flag_hero * getSleepTime() > 600) {// 死亡动画结束。
				flag_hero = 0;
				deathing = false;
			}
			break;
		default:
			break;
		}
		// Invulnerability counts down in sleep-time units and is floored at 0, so isNoDamage turns
		// false exactly when it runs out.
		if (noDamageTime > 0) {
			noDamageTime -= (float) getSleepTime() / getRunTimes();
			if (noDamageTime < 0) {
				noDamageTime = 0;
			}
		}
		heroRunTime += 1.0f / getRunTimes();
		if (flag_revive >= 0) {
			flag_revive += 1.0f / getRunTimes() * getSleepTime();
			if (flag_revive >= 1400) {// 复活特效结束
				flag_revive = -1;
			}
		}
		runFly();
		// The sideways fly offset drifts back to 0 at flyOffsetSpeed per second and snaps to 0
		// rather than crossing it.
		if (flyOffset != 0) {
			if (flyOffset < 0) {
				flyOffset += flyOffsetSpeed / getFramesPerSecond();
				if (flyOffset > 0) {
					flyOffset = 0;
				}
			} else {
				flyOffset -= flyOffsetSpeed / getFramesPerSecond();
				if (flyOffset < 0) {
					flyOffset = 0;
				}
			}
		}
	}

	/**
	 * 运行飞行后的下落。
	 */
	private void runFly() {
		if (isFly) {
			// This is simple gravity: the height drops by the current speed, and the speed grows
			// by flyA per second.
			flyH -= flySpeed / getFramesPerSecond();
			flySpeed += flyA / getFramesPerSecond();
	
			if (flyH < 0) {
				MyGame.setJumpEffect((int) hero_X, (int) hero_Y, 50);
				flyH = 0;
				// On landing the hero bounces back up at a third of its speed. Once a bounce is
				// slower than 60 the flight ends; a landing at 300 gives -100 and bounces, while
				// one at 150 gives -50 and stops.
				flySpeed = -flySpeed / 3;
				if (flySpeed > -60) {
					isFly = false;
					flyH = 0;
				}
			}
	
			// Each tick in the air spawns four particles, spread randomly around the sprite's
			// drawn position.
			for (int i = 3; i >= 0; i--) {
				MyGame.setEffects((int) (hero_X + getRandomInt(40) - 20 + flyOffset), (int) (hero_Y - MyGame.distance - flyH) + getRandomInt(80) - 80, 28, getRandomInt(50) + 50);
			}
		}
	}
	/**
	 * 设置加速模式，设置的值在下一次runHero时生效。
	 * @param accelerate 是否加速。
	 */
	public void setAccelerate(boolean accelerate) {
		// This only takes effect at the next runHero, which copies the value into isAccelerate.
		this.tempIsAccelerate = accelerate;
	}
	
	/**
	 * 设置风灵buff效果。
	 * @param num 风灵的数量。
	 */
	public void setBuff_fengling(byte num) {
		// Each wind unit adds type 5's level-scaled ATK, and the addition accumulates until
		// resetBuff.
		this.heroATKBuff += (HERO_INITIAL_ATK[5] + HERO_ATK_FOR_LEVEL[5] * SaveData.getHeroLevel((byte) 5)) * num;
		float tempCoolDownBuff = (HERO_INITIAL_SHOOT_COOL_DOWN[5] + HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP[5] * SaveData.getHeroLevel((byte) 5));
		if (tempCoolDownBuff > HERO_MIN_SHOOT_COOL_DOWN[5]) {
			tempCoolDownBuff = HERO_MIN_SHOOT_COOL_DOWN[5];
		}
		// The cooldown factor shrinks multiplicatively per unit. With a value of 20 and num 2 it
		// becomes 0.8 × 0.8 = 0.64 of the original.
		for (byte i = 0; i < num; i++) {
			heroCoolDownBuff *= (100 - tempCoolDownBuff) / 100;
		}
	}

	/**
	 * 设置减速模式。
	 * @param decelerate 是否减速。
	 */
	public void setDecelerate(boolean decelerate) {
		if (this.isDecelerate != decelerate) {
			this.isDecelerate = decelerate;
		}
	}

	/**
	 * Launches the hero to height 1000 with zero speed, so it falls from rest, and grants 2000 of
	 * invulnerability. setNoDamage also restores HP and state 1.
	 */
	public void setFly() {
		isFly = true;
		flyH = 1000;
		flySpeed = 0;
		setNoDamage(2000);
	}
	
	/**
	 * 设置血量。
	 * @param HP 血量。
	 */
	public void setHP(byte HP) {
		this.heroHP = HP;
	}

	/**
	 * 设置英雄的位置。
	 * @param x X坐标
	 * @param y Y坐标
	 */
	public void setHeroCoordinate(float x, float y) {
		this.hero_X = x;
		this.hero_Y = y;
	}
	
	/**
	 * 设置英雄的移动速度比例，供英雄的左右移动使用，允许负数用于反方向。
	 * @param heroSpeedScale_X 左右速度比例，负数代表反方向，超出-1～1的范围自动限制。
	 */
	public void setHeroSpeedScale_X(float heroSpeedScale_X) {
		// The value is clamped to -1…1, so 1.7 is stored as 1, and takes effect at the next
		// runHero.
		this.tempHeroSpeedScale_X = heroSpeedScale_X;
		if (this.tempHeroSpeedScale_X < -1) {
			this.tempHeroSpeedScale_X = -1;
		}
		if (this.tempHeroSpeedScale_X > 1) {
			this.tempHeroSpeedScale_X = 1;
		}
	}
	
	/**
	 * 设置英雄的移动X坐标。
	 * @param deltaX 移动距离(带正负号）。
	 */
	public void setHeroX(float deltaX) {
		// The relative move is clamped to the screen, the same range that setMainHeroMove
		// enforces.
		hero_X += deltaX;
		if (hero_X < 0) {
			hero_X = 0;
		}
		if (hero_X > getScreenWidth()) {
			hero_X = getScreenWidth();
		}
	}

	/**
	 * 设置免伤时间，并恢复血量和状态。
	 * @param time 免伤时间。
	 */
	public void setNoDamage(int time) {
		// Besides the timer, this fully revives the hero: HP goes back to the type default and the
		// state to 1, which also cancels a running death animation.
		noDamageTime = time;
		if (heroType == 8) {
			heroHP = 2;
		} else {
			heroHP = 1;
		}
		heroState = 1;
	}

	/**
	 * 减血，判断生命和判死，免伤期间不减血。
	 */
	public void subtractHP() {
		// A hit removes one HP. If the hero survives, it gets 1000 of invulnerability, so a type 8
		// hero that drops to 1 HP ignores further hits for that time.
		if (!isNoDamage()) {
			heroHP--;
			if (heroHP <= 0) {
				heroState = 2;
				deathing = true;
				flag_hero = 0;
				MyCanvas.setSE((byte) 20);
			} else {
				// A surviving hero becomes invulnerable, which makes it blink in drawHero and
				// ignore damage until the timer runs out.
				noDamageTime = 1000;
			}
		}
	}

	/**
	 * 改变血量并判死，免伤期间不改变。
	 * @param damage 血量的变化值，负数为减血。
	 */
	public void subtractHP(byte damage) {
		// Unlike subtractHP(), this adds the signed value and grants no invulnerability on
		// survival; a positive value heals.
		if (!isNoDamage()) {
			heroHP += damage;
			if (heroHP <= 0) {
				// Entering the death state resets the animation counter, so the blink and the 600
				// limit start from zero.
				heroState = 2;
				deathing = true;
				flag_hero = 0;
				MyCanvas.setSE((byte) 20);
			}
		}
	}
}
