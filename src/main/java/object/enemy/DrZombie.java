/*
 * Runs a boss made of a head and two hands, driven by the inner BaseState timer machine: runEnemy
 * advances the phase each tick, moves the parts for the current phase (entrance, idle
 * figure-eight, laser, zombie volleys, rocket punch) and returns to the idle phase when an attack
 * finishes. Attacks create MyBullet objects. Zombie shots are moved and drawn here in zombieBuffer
 * until they fall 250 px below the head, then join bulletBuffer, which enemyAttack drains for the
 * game. lastCheck keeps the laser and punch bullets pinned to the boss, or releases them once the
 * phase has changed. drawEnemy and drawMark read the same positions, offsets and state timers to
 * render the parts, effects and punch warning.
 */
package object.enemy;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import data.BulletData;

import java.util.Vector;

import object.MyBullet;
import object.MyEnemy;
import object.MyHero;

import playing.MyGame;

public class DrZombie extends MyEnemy {
	/**
	 * Punch bullet of the current rocket-punch attack; while it is set, the pulled-back hand waits
	 * before returning.
	 */
	MyBullet tempBullet;

	/**
	 * Sleep time summed by runEnemy across all phases, unlike stateTime, which resets; the
	 * entrance pause is timed against it.
	 */
	int runTime = 0;
	Paint paint = new Paint();
	Matrix matrix = new Matrix();
	/**
	 * 初始位置
	 */
	final int headOriginX = getScreenWidth() / 2, headOriginY = 220, handlOriginX = 70, handlOriginY = 350, handrOriginX = getScreenWidth() - 70, handrOriginY = 350;
	/**
	 * 坐标
	 */
	float headx = headOriginX, heady = -300, handlx = -500, handly = 350, handrx = 980, handry = 350;

	/**
	 * 最大旋转角度
	 */
	final int changeTime = 2000, changeAngle = -15;
	/**
	 * 模型运行一圈的时间
	 */
	final int headCycle = 2000, headr = 20;

	/**
	 * 出场速度
	 */
	final int headComeSpeed = 300, handComeSpeed = 1000;
	/**
	 * 恢复速度
	 */
	final int headAimSpeed = 500;
	final int cd = 4000;
	/**
	 * 下一次攻击的时间
	 */
	int nextAttackTime = 0;

	/**
	 * 子弹缓存，由enemyAttack取出；zombieBuffer中的子弹飞出一段距离后才移入bulletBuffer
	 */
	Vector<MyBullet> bulletBuffer = new Vector<MyBullet>();
	Vector<MyBullet> zombieBuffer = new Vector<MyBullet>();

	/**
	 * stateTime counts milliseconds in the current phase from getSleepTime, and every change calls
	 * endState and then initState with stateTime reset to zero.
	 */
	abstract class BaseState {
		/**
		 * tempState is a queued target applied on the next run(); setState skips the queue and
		 * switches at once.
		 */
		private byte currentState = 0, tempState = 0;
		private int stateTime = 0;

		protected abstract void endState(byte state);

		protected abstract void initState(byte state);

		public byte getState() {
			return currentState;
		}

		public int getStateTime() {
			return stateTime;
		}

		public float getStateFrame(int speed) {
			return (float) stateTime / speed;
		}

		public float getStateFrame(int speed, int maxFrame) {
			// Example: stateTime 130 with speed 30 gives 4.33, and with maxFrame 4 gives 0.33.
			return (float) stateTime / speed % maxFrame;
		}

		public void run() {
			// A queued change is applied here, and on the switching tick stateTime stays at zero
			// instead of gaining the sleep time.
			if (currentState != tempState) {
				endState(currentState);
				currentState = tempState;
				stateTime = 0;
				initState(currentState);
			} else {// 记录当前状态持续的时间
				stateTime += getSleepTime();
			}
		}

		public void setState(byte state) {
			// Setting the current phase again is ignored, so initState does not rerun and the
			// timers keep running.
			if (currentState != state) {
				endState(currentState);
				currentState = state;
				tempState = currentState;
				stateTime = 0;
				initState(currentState);
			}
		}

		public void setTempState(byte state) {
			if (tempState != state) {
				tempState = state;
			}
		}
	}

	/**
	 * Wraps an angle into [0, 360): -30 becomes 330 and 725 becomes 5. The recursive call handles
	 * -360, whose remainder plus 360 is exactly 360.
	 */
	public static float getPositiveAngle(float angle) {
		if (angle < 0) {
			angle = angle % 360;
			angle += 360;
			angle = getPositiveAngle(angle);
		} else if (angle >= 360) {
			angle = angle % 360;
			angle = getPositiveAngle(angle);
		}
		return angle;
	}

	/**
	 * Phase codes for the inner state machine, kept apart from enemyState; the attack codes 2 to 4
	 * are consecutive so one can be picked at random.
	 */
	final byte STATE_COME = 0, STATE_RUN = 1, STATE_ATTACK_JIGUANG = 2, STATE_ATTACK_JIANGSHI = 3, STATE_ATTACK_HUIQUAN = 4;

	public DrZombie() {
		super(0, 0, (byte) 14);
		// This is the outer override, so it sets enemyState to 7, not the phase.
		setState((byte) 7);
		setFly();
	}

	@Override
	public boolean isDeath() {
		return super.isDeath();
	}

	@Override
	public boolean isOutOfScreen(int distance) {
		// Always reports the boss as on screen, whatever the distance.
		return false;
	}
	// ===============================行为追踪
	int goRunTime = -1;
	int attackCount = 0;
	/**
	 * State time at which the head reached the hero's x and the laser countdown began, or -1
	 * before that; drawEnemy times every laser effect from it.
	 */
	int laserStartTime = -1;

	void setLaserStart() {
		laserStartTime = state.getStateTime();
	}

	float mouthOffset = 0;
	float zombieOffset = 0;
	/**
	 * Offsets are in pixels; each step adds the speed divided by the frame rate.
	 */
	final int mouthMaxOffset = 40, mouthSpeed = 80;
	final int zombieMaxOffset = 60, zombieSpeed = 60;
	final int handMaxOffset = 180, handSpeed = 200;
	BaseState state = new BaseState() {
		@Override
		protected void endState(byte state) {
		}

		@Override
		protected void initState(byte state) {
			// Each phase entry rerolls the idle time before the next attack and clears the
			// per-attack counters and variant.
			nextAttackTime = getRandomInt(3000, 5000);
			attackCount = 0;
			laserStartTime = -1;
			// 随机发射的方向
			isType1 = getRandomBoolean();
			warningStartTime = -1;
		}
	};

	@Override
	public void setState(byte enemyState) {
		this.enemyState = enemyState;
		// enemyState 4 also spawns the death effect at the head, with its y moved into world space
		// by MyGame.distance.
		if (enemyState == 4) {
			MyGame.setEnemyDeathEffect((int) headx, (int) heady + MyGame.distance, 4f, (byte) 14);
		}
	}

	@Override
	public void runEnemy(int screenX, int screenY, int distance) {
		// Applies any queued phase change before this tick's movement reads the phase.
		state.run();
		// 到场状态，到位后停留1秒钟
		switch (state.getState()) {
		case STATE_COME:
			// goRunTime stays -1 until head and hands are in place; then it holds the runTime at
			// which the one-second pause ends.
			if (goRunTime < 0) {
				// The head drops from -300 to 220 first, and only then do the hands slide in from
				// -500 and 980.
				if (heady < headOriginY) {
					heady += headComeSpeed / getFramesPerSecond();
					if (heady > headOriginY) {
						heady = headOriginY;
					}
				} else {
					handlx += handComeSpeed / getFramesPerSecond();
					handrx -= handComeSpeed / getFramesPerSecond();
					// Only the left hand is tested. Both hands move at the same speed, so when it
					// passes 70 both snap to their origins.
					if (handlx > 70) {
						handlx = 70;
						handrx = handrOriginX;
						goRunTime = getRunTime() + 1000;
					}
				}
			} else {
				if (getRunTime() > goRunTime) {
					// 到场跑位结束，进入移动状态
					state.setState(STATE_RUN);
					// Outer setState: it resets enemyState to 0, a different field from the phase.
					setState(STATE_COME);
				}
			}
			break;
		// 移动状态，循环运动，并规划下一个攻击的阶段
		case STATE_RUN:
			// Attacks start only on the last tick of a whole second, where the figure-eight brings
			// the head back to its origin, so every attack begins from rest.
			if (state.getStateTime() >= nextAttackTime && state.getStateTime() % 1000 > 1000 - getSleepTime()) {
				state.setState((byte) getRandomInt(STATE_ATTACK_JIGUANG, STATE_ATTACK_HUIQUAN));
			} else {
				// Over the 2000 ms cycle the head circles around a centre headr to the right of
				// the origin, then the other way around a centre headr to the left. Example: at
				// second 0 the angle is 270, so headx = origin + 20 - 20 and heady = origin.
				switch (state.getStateTime() % headCycle / 1000) {
				case 0:
					float temp = getPositiveAngle(270 + 360 * ((state.getStateTime() % 1000) / 1000f));
					headx = headOriginX + headr + sin(temp) * headr;
					heady = headOriginY - cos(temp) * headr;
					break;
				case 1:
					temp = getPositiveAngle(90 + 360 * ((1000 - state.getStateTime() % 1000) / 1000f));
					headx = headOriginX - headr + sin(temp) * headr;
					heady = headOriginY - cos(temp) * headr;
					break;
				}
				// 左右手的坐标
				angle = (state.getStateTime() + headCycle / 4) % headCycle * 2;
				angle = (angle < headCycle) ? (angle * changeAngle) / (1000 * 2) : (changeAngle * (headCycle * 2 - angle)) / headCycle;
				handlx = headx - headOriginX + handlOriginX;
				handrx = headx - headOriginX + handrOriginX;
			}
			break;
		case STATE_ATTACK_JIGUANG: {
			laserRun(distance);
			handlx = headx - headOriginX + handlOriginX;
			handrx = headx - headOriginX + handrOriginX;
		}
			break;
		case STATE_ATTACK_JIANGSHI:
			zombieCannonRun(distance);
			break;
		case STATE_ATTACK_HUIQUAN:
			rocketPunchesRun(distance);
			break;
		}

		// Walks backwards so a removal does not skip the next shot; a shot more than 250 px below
		// the head goes to bulletBuffer and is no longer moved here.
		for (int i = zombieBuffer.size() - 1; i >= 0; i--) {
			MyBullet bullet = zombieBuffer.elementAt(i);
			if (bullet.getBullet_Y() > heady + distance + 250) {
				bulletBuffer.add(bullet);
				zombieBuffer.removeElementAt(i);
			} else {
				bullet.runBullet();
			}
		}
		runTime += getSleepTime();
	}

	/**
	 * The screenY argument receives the world distance from runEnemy.
	 */
	void laserRun(int screenY) {
		float desX = MyGame.getMainHero().getHeroCoordinate_X();
		// Phase one: slide toward the hero's x at headAimSpeed; reaching or passing it clamps
		// headx and starts the laser clock.
		if (attackCount == 0 && laserStartTime < 0) {
			if (headx > desX) {
				// 左移激光走位
				headx -= headAimSpeed / getFramesPerSecond();
				if (headx < desX) {
					headx = desX;
					setLaserStart();
				}
			} else {
				// 右移激光走位
				headx += headAimSpeed / getFramesPerSecond();
				if (headx > desX) {
					headx = desX;
					setLaserStart();
				}
			}
		} else {
			// The laser is created once, one second after the clock starts. 1000 plus its 1850
			// sums to 2850, when drawEnemy begins the 150 ms end effect.
			if (attackCount == 0 && state.getStateTime() >= laserStartTime + 1000) {
				tempJiguang = new MyBullet(headx, heady + screenY, (short) 18, 1, (short) 1000, (short) 180);
				tempJiguang.setRedLaser();
				tempJiguang.setLaserTime(1000 + 850);
				bulletBuffer.add(tempJiguang);
				attackCount++;
			}
			// While the laser exists, the head follows the hero at 100 instead of 500.
			if (tempJiguang != null) {
				// 追踪激光走位
				if (headx > desX) {
					headx -= 100 / getFramesPerSecond();
					if (headx < desX) {
						headx = desX;
					}
				} else {
					// 右移激光走位
					headx += 100 / getFramesPerSecond();
					if (headx > desX) {
						headx = desX;
					}
				}
			}
			// After 3 s the head returns to headOriginX, and the phase ends on arrival.
			if (state.getStateTime() >= laserStartTime + 3000) {
				if (headx > headOriginX) {
					headx -= headAimSpeed / getFramesPerSecond();
					if (headx < headOriginX) {
						headx = headOriginX;
						state.setState(STATE_RUN);
					}
				} else {
					headx += headAimSpeed / getFramesPerSecond();
					if (headx > headOriginX) {
						headx = headOriginX;
						state.setState(STATE_RUN);
					}
				}
			}
		}
	}

	/**
	 * Opens the mouth, fires three volleys, each after a zombie slides out, then closes the mouth
	 * and returns to idle; attackCount and the offsets choose the branch.
	 */
	void zombieCannonRun(int screenY) {
		// 嘴固定后才能开火,固定后随机一个开火的方向
		// 僵尸攻击
		if (attackCount == 0 && mouthOffset < mouthMaxOffset - 0.0001) {
			mouthOffset += mouthSpeed / getFramesPerSecond();
			if (mouthOffset > mouthMaxOffset) {
				mouthOffset = mouthMaxOffset;
				// The variant is rerolled when the mouth opens and after each volley, so the drawn
				// zombie matches the shot that follows.
				isType1 = getRandomBoolean();
			}
		} else if (attackCount < 3 && zombieOffset < zombieMaxOffset - 0.0001) {
			zombieOffset += zombieSpeed / getFramesPerSecond();
			if (zombieOffset > zombieMaxOffset) {
				zombieOffset = zombieMaxOffset;
			}
		} else if (attackCount < 3) {
			zombieOffset = 0;
			// 发射
			if (isType1) {
				// Spawn y adds 14 + 60, the zombie's draw offset at full extension, so shots leave
				// where the zombie was drawn.
				zombieBuffer.add(new MyBullet(headx, heady + screenY + 14 + 60, (short) 22, 1, (short) 1000, (short) 180));
			} else {
				zombieBuffer.add(new MyBullet(headx, heady + screenY + 14 + 60, (short) 23, 1, (short) 1000, (short) 150));
				zombieBuffer.add(new MyBullet(headx, heady + screenY + 14 + 60, (short) 23, 1, (short) 1000, (short) 210));
			}
			isType1 = getRandomBoolean();
			attackCount++;
		} else if (attackCount >= 3 && mouthOffset > 0) {
			mouthOffset -= mouthSpeed / getFramesPerSecond();
			if (mouthOffset < 0) {
				mouthOffset = 0;
				state.setState(STATE_RUN);
			}
		}
	}

	/**
	 * Variant of the current attack: one zombie or two, left hand or right hand.
	 */
	boolean isType1 = true;
	/**
	 * State time when the punching hand reached its pulled-back spot, or -1; drawMark shows the
	 * warning for 2 s from it.
	 */
	int warningStartTime = -1;

	void rocketPunchesRun(int screenY) {
		if (warningStartTime < 0) {
			// The left hand pulls back to -110 (-180 / 2 - 20); the right hand goes 180 px past
			// its origin.
			if (isType1) {
				handlx -= handSpeed / getFramesPerSecond();
				// 移到位后停下，发出一段提示警报
				if (handlx < -handMaxOffset / 2 - 20) {
					handlx = -handMaxOffset / 2 - 20;
					warningStartTime = state.getStateTime();
				}
			} else {
				handrx += handSpeed / getFramesPerSecond();
				// 移到位后停下，发出一段提示警报
				if (handrx > handrOriginX + handMaxOffset) {
					handrx = handrOriginX + handMaxOffset;
					warningStartTime = state.getStateTime();
				}
			}
		} else {
			// After the warning, one punch is fired from 170 px beyond the chosen side at screen
			// offset 700, the middle of the warning rows.
			if (state.getStateTime() > warningStartTime + 2000) {
				if (attackCount == 0) {
					if (isType1) {
						// 冲拳发射
						tempBullet = new MyBullet(-170, screenY + 700, (short) 24, 1, (short) 0, (short) 0);
						bulletBuffer.add(tempBullet);
					} else {
						tempBullet = new MyBullet(getScreenWidth() + 170, screenY + 700, (short) 25, 1, (short) 0, (short) 0);
						bulletBuffer.add(tempBullet);
					}
					attackCount++;
				}
				// The hand returns and the phase ends only after the punch bullet dies.
				if (tempBullet != null) {
					if(tempBullet.isDeath()){
						tempBullet=null;
					}
				} else {
					if (isType1) {
						handlx += handSpeed / getFramesPerSecond();
						if (handlx > handlOriginX) {
							handlx = handlOriginX;
							state.setState(STATE_RUN);
						}
					} else {
						handrx -= handSpeed / getFramesPerSecond();
						if (handrx < handrOriginX) {
							handrx = handrOriginX;
							state.setState(STATE_RUN);
						}
					}
				}
			}
		}
	}
	@Override
	public void lastCheck() {
		// Outside the laser phase, the bullet's state is set to 1 and the reference dropped.
		if (tempJiguang != null) {
			if (tempJiguang.isDeath()) {
				tempJiguang = null;
			} else {
				if (state.getState() == STATE_ATTACK_JIGUANG) {
					tempJiguang.setBullet_X(headx);
					tempJiguang.setBullet_Y(heady + MyGame.distance);
				} else {
					tempJiguang.setBulletState((byte) 1);
					tempJiguang = null;
				}
			}
		}
		if (tempBullet != null) {
			if (tempBullet.isDeath()) {
				tempBullet = null;
			} else {
				if (state.getState() == STATE_ATTACK_HUIQUAN) {
					// Holds the punch 700 px below MyGame.distance, so its height follows the
					// scroll.
					tempBullet.setBullet_Y(MyGame.distance + 700);
				} else {
					tempBullet.setBulletState((byte) 1);
					tempBullet = null;
				}
			}
		}
	}

	@Override
	public MyBullet[] enemyAttack(MyGame game) {
		// Hands every queued bullet over at once and empties the queue; returns null when none are
		// queued.
		if (bulletBuffer.size() > 0) {
			MyBullet[] bullets = new MyBullet[bulletBuffer.size()];
			bulletBuffer.toArray(bullets);
			bulletBuffer.removeAllElements();
			return bullets;
		} else {
			return null;
		}
	}

	int getRunTime() {
		return runTime;
	}

	public boolean isHit_bullet(MyBullet mybullet) {
		int bulletX = (int) mybullet.bullet_X, bulletY = (int) mybullet.bullet_Y;
		// Sizes come from BulletData.BULLET_RANGE by type. The head is tested as 116 by 200 and
		// each hand as 100 by 230, all at world y, and the first hit returns true.
		short bulletWidth = BulletData.BULLET_RANGE[mybullet.bulletType][0], bulletHeight = BulletData.BULLET_RANGE[mybullet.bulletType][1];
		// 碰撞脑袋
		if (isHit_rectangleToRectangle(bulletX, bulletY, bulletWidth, bulletHeight, ANCHOR_HV, (int) headx, (int) heady + MyGame.distance, 116, 200, ANCHOR_HV)) {
			return true;
		}
		// 碰撞左手
		if (isHit_rectangleToRectangle(bulletX, bulletY, bulletWidth, bulletHeight, ANCHOR_HV, (int) handlx, (int) handly + MyGame.distance, 100, 230, ANCHOR_HV)) {
			return true;
		}
		// 碰撞右手
		if (isHit_rectangleToRectangle(bulletX, bulletY, bulletWidth, bulletHeight, ANCHOR_HV, (int) handrx, (int) handry + MyGame.distance, 100, 230, ANCHOR_HV)) {
			return true;
		}
		return false;
	}

	@Override
	public void checkHit_hero(MyHero[] hero) {
	}

	/**
	 * Starts at -7 because -15 / 2 is integer division.
	 */
	float angle = changeAngle / 2;

	@Override
	public void drawEnemy(Canvas canvas, Paint paint, int screenY) {
		// Arm links fade and stretch as a hand moves past its rest gap. At the rest gap, alpha is
		// 255 and scale 1; 50 px wider gives alpha 127 and scale 1.5; from 100 px wider they are
		// not drawn.
		int temp = headOriginX - handlOriginX - 70;
		float dis = headx - 70 - handlx;
		if (dis - temp < 100) {
			paint.setAlpha((int) (255 * (100 - (dis - temp)) / 100));
			drawImage(canvas, paint, 149 + (state.getStateTime() / 30) % 4, headx - 70 - dis / 2, heady + 35, ANCHOR_HV, 0, 1 + 1 * (dis - temp) / 100, 1);
			paint.setAlpha(255);
		}
		temp = handrOriginX - headOriginX - 70;
		dis = handrx - headx - 70;
		if (dis - temp < 100) {
			paint.setAlpha((int) (255 * (100 - (dis - temp)) / 100));
			// Adding 60 ms puts the right link two frames off the left.
			drawImage(canvas, paint, 149 + ((state.getStateTime() + 60) / 30) % 4, headx + 70 + dis / 2, heady + 35, ANCHOR_HV, 0, 1 + 1 * (dis - temp) / 100, -1);
			paint.setAlpha(255);
		}

		// =================绘制头
		// 开场动画，身体由大变小并逐渐显现
		if (state.getState() == STATE_COME) {
			// During the entrance the body stays at y 420, and heady drives only fade and scale:
			// at -300, alpha is 0 and scale 3; at 220, alpha is 255 and scale 1.
			paint.setAlpha((int) (255 * (520 - (220 - heady)) / 520));
			drawImage(canvas, paint, 283, headx, 220 + 200, ANCHOR_HV, 0, 1 + 2 * (220 - heady) / 520, 1 + 2 * (220 - heady) / 520);
			paint.setAlpha(255);
		} else {
			drawImage(canvas, paint, 283, headx, heady + 200, ANCHOR_HV);
		}
		// 闪电动画
		drawImage(canvas, paint, 281 + (state.getStateTime() / 30) % 2, headx, heady + 135, ANCHOR_HV);
		// 头，口的y需要加上存储的偏移
		drawImage(canvas, paint, 280, headx - 1, heady + 65 + mouthOffset, ANCHOR_HV);

		// 僵尸出现
		if (zombieOffset > 0) {
			if (isType1) {
				drawImage(canvas, paint, 130, headx, heady + 14 + zombieOffset, ANCHOR_HV);
			} else {
				// Two copies turned 20 degrees each way show the two-shot volley.
				drawImage(canvas, paint, 132, headx, heady + 14 + zombieOffset, ANCHOR_HV, 20, 1, 1);
				drawImage(canvas, paint, 132, headx, heady + 14 + zombieOffset, ANCHOR_HV, 360 - 20, 1, 1);
			}
		}

		// Drawn before the neck, so the neck covers them.
		for (MyBullet bullet : zombieBuffer) {
			bullet.drawBullet(canvas, paint, screenY);
		}

		// 绘制脖子
		drawImage(canvas, paint, 277, headx, heady, ANCHOR_HV);
		// 画出激光的发射口
		if (laserStartTime > 0 && state.getStateTime() < laserStartTime + 3100) {
			if (state.getStateTime() < laserStartTime + 100) {
				paint.setAlpha((state.getStateTime() - laserStartTime) * 255 / 100);
			} else if (state.getStateTime() > laserStartTime + 3000) {
				paint.setAlpha((laserStartTime + 3100 - state.getStateTime()) * 255 / 100);
			}
			drawImage(canvas, paint, 128 + (state.getStateTime() / 30) % 2, headx, heady + 45, ANCHOR_HV);
			paint.setAlpha(255);
		}

		// 绘制召唤激光的动画，在激光发射前90ms播放
		if (laserStartTime > 0 && state.getStateTime() >= laserStartTime + 910 && state.getStateTime() < laserStartTime + 1000) {
			// Frames 122 to 124, one per 30 ms, over the 90 ms before the laser is created.
			drawImage(canvas, paint, 122 + (state.getStateTime() - (laserStartTime + 910)) / 30, headx, heady, ANCHOR_TH);
		}
		// 绘制激光结束效果，在激光结束前150ms播放
		if (laserStartTime > 0 && state.getStateTime() >= laserStartTime + 3000 - 150 && state.getStateTime() < laserStartTime + 3000) {
			drawImage(canvas, paint, 127 + (state.getStateTime() - (laserStartTime + 3000 - 150)) / 30, headx, heady, ANCHOR_TH);
			// 沿激光向下绘制结束效果
			for (int i = 0;; i++) {
				if (heady + 204 + i * 100 < getScreenHeight()) {
					drawImage(canvas, paint, 139 + (state.getStateTime() - (laserStartTime + 3000 - 150)) / 30, (int) headx, (int) heady + 204 + i * 100, ANCHOR_TH);
				} else {
					break;
				}
			}
		}

		if (tempJiguang != null) {
			tempJiguang.drawBullet(canvas, paint, screenY);
		}

		// 绘制左手（镜像）
		matrix.setScale(-1, 1, getImageWidth(278) / 2, getImageHeight(278) / 2);
		matrix.postRotate(angle - changeAngle, 37 + 30, 31);
		// 需要调整手臂的中心点位置
		matrix.postTranslate(-getImageWidth(278) / 2, -getImageHeight(278) / 2);
		matrix.postTranslate(handlx, handly + heady - headOriginY);
		// 绘制手腕
		matrix.postTranslate(0, 200);
		drawImage_paintAndMatrix(canvas, 279, paint, matrix);
		matrix.postTranslate(0, -200);
		// 绘制手臂
		drawImage_paintAndMatrix(canvas, 278, paint, matrix);

		// 绘制右手
		matrix.setRotate(angle, 200 - 63, 31);
		// 需要调整手臂的中心点位置
		matrix.postTranslate(handrx - getImageWidth(278) / 2, handry - getImageHeight(278) / 2 + heady - headOriginY);
		// 绘制手腕
		matrix.postTranslate(0, 200);
		drawImage_paintAndMatrix(canvas, 279, paint, matrix);
		matrix.postTranslate(0, -200);
		// 绘制手臂
		drawImage_paintAndMatrix(canvas, 278, paint, matrix);

	}

	public void drawMark(Canvas canvas, Paint paint) {
		// 绘制警告
		if (warningStartTime > 0 && state.getStateTime() < warningStartTime + 2000) {
			for (int j = 0; j < 10; j++) {
				int index = (state.getStateTime() - warningStartTime - j * 100) / 55;
				if (index >= 0 && index < 9) {
					for (int i = 0; i < 3; i++) {
						int x;
						if (isType1) {
							x = j * 25;
						} else {
							x = getScreenWidth() - j * 25;
						}
						int y = 600 + 50 + i * 50;
						drawImage(canvas, paint, 209 + index, x, y, ANCHOR_HV);
					}
				}
			}
		}
	}
}
