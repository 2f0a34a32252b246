/*
 * A menu-screen bullet built on the MyBullet effect tables. runBullet moves it at half its class's
 * normal speed along its direction, advances the animation counter flag_bullet, and spawns trail
 * effects on the hero-select screen for types 1, 2, 5 and 17. drawBullet renders the frame chosen
 * by that counter at three-quarter scale.
 */
package object;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxTools;

import menu.MySelectHero;

import playing.MyGame;

public class MenuBullet extends MyBullet {

	public MenuBullet(float bullet_cx, float bullet_cy, short bulletType) {
		super(bullet_cx, bullet_cy, bulletType, 0, (short) 0, false, 0.0f);
	}

	public MenuBullet(float bullet_cx, float bullet_cy, short bulletType,
			short bulletDirection) {
		// The parent constructor is given direction 0, so the requested direction is set
		// afterwards.
		super(bullet_cx, bullet_cy, bulletType, 0, (short) 0, false, 0.0f);
		this.bulletDirection = bulletDirection;
	}

	public void drawBullet(Canvas g, Paint p, int distance) {
		if (EFFECT_SLICE[bulletType].length == 0) {
			drawImage(g, p, BULLET_EFFECT[bulletType],
					(int) bullet_X, (int) bullet_Y - distance, ANCHOR_HV,
					bulletDirection, 0.75f, 0.75f);
		} else {
			// The frame index is flag_bullet/100*getSleepTime(); for example, a counter of 12 with
			// a sleep time of 20 picks frame 2.
			drawImage(
					g,
					p,
					BULLET_EFFECT[bulletType],
					EFFECT_SLICE[bulletType][(int) (flag_bullet / 100.0f * getSleepTime())][0],
					EFFECT_SLICE[bulletType][(int) (flag_bullet / 100.0f * getSleepTime())][1],
					EFFECT_SLICE[bulletType][(int) (flag_bullet / 100.0f * getSleepTime())][2],
					EFFECT_SLICE[bulletType][(int) (flag_bullet / 100.0f * getSleepTime())][3],
					(int) bullet_X, (int) bullet_Y - distance, ANCHOR_HV,
					bulletDirection, 0.75f, 0.75f);
		}
	}

	public boolean runBullet() {
		switch (bulletType) {
		case 1:
			MySelectHero.setEffects((int)bullet_X, (int)bullet_Y - MyGame.distance, 482, DxTools.getRandomInt(5)+5);
			break;
		case 2:
			MySelectHero.setEffects((int)bullet_X, (int)bullet_Y - MyGame.distance, 7, DxTools.getRandomInt(50)+50);
			break;
		case 5:
			MySelectHero.setEffects((int)bullet_X, (int)bullet_Y - MyGame.distance, 11, DxTools.getRandomInt(50)+50);
			break;
		case 17:
			MySelectHero.setEffects((int)bullet_X, (int)bullet_Y - MyGame.distance, 14, DxTools.getRandomInt(50)+50);
			break;
		}
		// Direction 0 moves straight up because y decreases by the cosine, and each step is
		// divided across getRunTimes() calls.
		bullet_X += BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]] / 2.0f * sin(bulletDirection) / getRunTimes();
		bullet_Y -= BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]] / 2.0f * cos(bulletDirection) / getRunTimes();
		flag_bullet += 1.0f / getRunTimes();
		if (bulletType!=10) {
			// A type with no slices gets a limit of -1, so its counter is zeroed on every call;
			// type 10 never wraps.
			if (flag_bullet > 100 / getSleepTime() * EFFECT_SLICE[bulletType].length - 1) { // 动画播完一次（回到初始）
				flag_bullet = 0.0f;
			}
		}
		return false;
	}
}
