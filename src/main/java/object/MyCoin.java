/*
 * A dropped coin that first hops along a random, nearly upward arc, then rests and bobs, and after
 * setFundHit flies toward the point (24, 24) and credits its value on arrival. runFund advances
 * whichever phase is active and returns true when the coin is finished. drawFund draws a squashed
 * shadow plus the coin for that phase. setMoveTo pulls the coin toward a point for the next
 * runFund call only, and isHitHero uses that pull to choose which hero may take the coin.
 */
package object;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import data.CoinData;

import cyviTix.DxTools;

import lists.AudioList;

import galmeto.MyCanvas;
import galmeto.MyDailyTasks;

import playing.MyGame;

public class MyCoin extends DxTools implements CoinData, AudioList {
	final static float MAX_SIZE = 1f;
	final static float MIN_SIZE = 0.5f;
	final static float BOSS_SIZE = 3f;
	/**
	 * Shared by every coin and reset with setTranslate before each draw.
	 */
	static Matrix matrix = new Matrix();

	private boolean isHit = false;
	private boolean isMove = true;
	private boolean isMoveTo = false;
	private float moveSpeed = 6;
	private float moveToX, moveToY;

	int value = 0;
	int angle = 0;
	float height = 0;
	float scale = 0f;
	boolean isBossSize = false;

	int coinRange = 30;

	float offsetY = 0;
	/**
	 * A resting coin bobs around an offsetY of 0, starting at this speed, with offsetYA pulling it
	 * back toward 0.
	 */
	float offsetYSpeed = getRandomBoolean() ? 10 : -10;
	float offsetYA = 5;

	private int hitHeroID = -1;

	private float coinX, coinY;

	private float totalMove;
	private float move;
	private float moveDirection;

	public MyCoin(float x, float y, int value, int maxValue, boolean isBoss) {
		coinX = x;
		coinY = y;
		this.value = value;
		if (isBoss) {
			this.scale = BOSS_SIZE;
			coinRange += 15;
		} else {
			// MIN_SIZE is a float, so the ratio stays fractional: a value of 50 with a maxValue of
			// 100 gives 0.75.
			this.scale = MIN_SIZE * value / maxValue + MIN_SIZE;
			if (this.scale > MAX_SIZE) {
				this.scale = MAX_SIZE;
			}
			coinRange = 30;
		}
		height = 24 * scale;
		totalMove = getRandomInt(200, 300);
		move = totalMove;
		// The heading is either 330 to 359 or under 30, which keeps the hop within about 30
		// degrees of straight up.
		moveDirection = getRandomBoolean() ? getRandomInt(330, 359)
				: getRandomInt(30);
	}

	public void drawFund(Canvas g, Paint p, int distance, boolean arrow) {
		// A collected coin already holds screen coordinates from setFundHit, so distance is not
		// subtracted here.
		if (isHit) {
			createImage(483);
			matrix.setTranslate(-getImageWidth(483) / 2,
					-getImageHeight(483) / 2);
			matrix.postScale(scale, scale / 3f);
			matrix.postTranslate(coinX, coinY + height);
			g.drawBitmap(bitmap[483], matrix, p);
			drawImage(g, p, 482, (int) coinX, (int) coinY, ANCHOR_HV, 0, scale, scale);
		} else if (isMove) {
			createImage(483);
			matrix.setTranslate(-getImageWidth(483) / 2,
					-getImageHeight(483) / 2);
			matrix.postScale((1 - 0.5f * getDrawScale()) * scale,
					(1 - 0.5f * getDrawScale()) * scale / 3f);
			matrix.postTranslate(coinX, coinY - distance + height);
			g.drawBitmap(bitmap[483], matrix, p);
			drawImage(g, p, 482, (int) coinX, (int) (coinY - distance
					- getDrawH()), ANCHOR_HV, 0,
					(getDrawScale() + 1) * scale, (getDrawScale() + 1) * scale);
		} else {
			createImage(483);
			matrix.setTranslate(-getImageWidth(483) / 2,
					-getImageHeight(483) / 2);
			matrix.postScale(scale, scale / 3f);
			matrix.postTranslate(coinX, coinY - distance + height);
			g.drawBitmap(bitmap[483], matrix, p);
			drawImage(g, p, 482, (int) coinX,
					(int) (coinY - distance) - offsetY,
					ANCHOR_HV, 0, scale, scale);
		}
	}

	float getDrawH() {
		float temp = 10 * move / totalMove;
		// A parabola over the hop: temp falls from 10 to 0 as move runs out, so the height is 0 at
		// both ends and 75 halfway. At that peak the coin is drawn 1.5 times larger and its shadow
		// 0.75 times.
		return -3 * (temp - 5) * (temp - 5) + 75;
	}

	float getDrawScale() {
		return getDrawH() / (75 * 2);
	}

	public float getX() {
		return coinX;
	}

	public float getY() {
		return coinY;
	}

	public boolean isHit() {
		return isHit;
	}

	public boolean isHitHero(int heroID) {
		// While a pull is active only the pulling hero matches; otherwise any hero does.
		return heroID == hitHeroID || !isMoveTo;
	}

	public boolean runFund() {
		angle += 2;
		if (angle > 360)
			angle -= 360;
		boolean isDeath = false;
		if (isHit) {
			if (coinY <= 25 + moveSpeed * cos(moveDirection)) {
				// When getImageRate() is not 1, game mode 1 doubles the payout; otherwise demo
				// stages pay a third using integer division, so a value of 10 pays 3.
				if (getImageRate() != 1) {
					if(MyGame.gameMode == 1){
						MyGame.tempGold += value * 2;
						MyDailyTasks.changeParameter((byte) 2, value * 2);
						MyDailyTasks.changeParameter((byte) 10, value * 2);
					}else{
						MyGame.tempGold += value;
						MyDailyTasks.changeParameter((byte) 2, value);
						MyDailyTasks.changeParameter((byte) 10, value);
					}
				} else {
					if (MyGame.isDemoStage()) {
						MyGame.tempGold += value / 3;
						MyDailyTasks.changeParameter((byte) 2, value / 3);
						MyDailyTasks.changeParameter((byte) 10, value / 3);
					} else {
						MyGame.tempGold += value;
						MyDailyTasks.changeParameter((byte) 2, value);
						MyDailyTasks.changeParameter((byte) 10, value);
					}
				}
				MyCanvas.setSE((byte) 29);
				// The burst is capped: a value of 100 gives 100*17/200+3 = 11, and any value from
				// 200 up gives 20.
				MyGame.setCoinDeathEffect(25, 25, (value>200?200:value)*17/200 + 3);
				MyGame.showJiFeiNums[1]++;
				isDeath = true;
			} else {
				short direction = checkPosition_circleToCircle((int) coinX,
						(int) coinY, 24, 24);
				coinX += 60f * sin(direction);
				coinY -= 60f * cos(direction);
			}
		} else {
			if (isMove) {
				if (move > moveSpeed) {
					if (coinX < 10 || coinX > 470) {
						// Mirrors the heading at the side edges; for example, 340 becomes 20.
						moveDirection = 360 - moveDirection;
					}
					coinX += moveSpeed * sin(moveDirection);
					coinY -= moveSpeed * cos(moveDirection);
					move -= moveSpeed;
				} else {
					// The last step covers only the remaining distance, so the hop ends at exactly
					// totalMove.
					coinX += move * sin(moveDirection);
					coinY -= move * cos(moveDirection);
					move = 0;
					isMove = false;
				}
			}
			if (isMoveTo) {
				short direction = checkPosition_circleToCircle((int) coinX,
						(int) coinY, (int) moveToX, (int) moveToY);
				coinX += 1.5 * moveSpeed * sin(direction);
				coinY -= 1.5 * moveSpeed * cos(direction);
				// The pull lasts a single call, so setMoveTo must be repeated before each runFund
				// to keep the coin moving; without it, hitHeroID is reset to -1.
				isMoveTo = false;
			} else {
				hitHeroID = -1;
			}
			if (!isMove && !isMoveTo) {
				offsetY += offsetYSpeed / getFramesPerSecond();
				// The speed is always pushed against the sign of offsetY, so the coin oscillates
				// around its rest height.
				if (offsetY > 0) {
					offsetYSpeed -= offsetYA / getFramesPerSecond();
				} else {
					offsetYSpeed += offsetYA / getFramesPerSecond();
				}
			}
			if (coinY - MyGame.distance > 900) {
				isDeath = true;
			}
		}
		return isDeath;
	}

	public void setFundHit() {
		isHit = true;
		isMove = true;
		coinY -= MyGame.distance;
	}

	public void setMoveTo(int x, int y, int hitHeroID) {
		isMoveTo = true;
		moveToX = x;
		moveToY = y;
		this.hitHeroID = hitHeroID;
	}

}
