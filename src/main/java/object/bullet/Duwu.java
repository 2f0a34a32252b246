/*
 * A poison mist that drifts down the screen while growing through five images and hitbox sizes,
 * then expands and fades until it expires. Each hit check calls subtractHP on every overlapping
 * hero that is alive and not in states 2 to 4.
 */
package object.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import object.MyBullet;
import object.MyHero;

/**
 * 毒雾
 */
public class Duwu extends MyBullet {
	//					{图片大小}
	int[][] BULLET_RANGE = {{42,40},{66,43},{88, 54},{88, 54},{120,75}};
	
	/**
	 * 毒雾
	 */
	public Duwu(float bullet_cx, float bullet_cy, short bulletType,
			int bulletDirection, short bulletState, short bulletHp) {
		super(bullet_cx, bullet_cy, bulletType, bulletDirection, bulletState,
				bulletHp);
	}

	public void drawBullet(Canvas g, Paint p, int distance) {
		if (flag_bullet < 499f) {
			// Up to a counter of 498, this picks image 30 to 34, one step per 100 units.
			drawImage(g, p, (int)(30f+flag_bullet/100f), (int)bullet_X, (int)bullet_Y - distance, ANCHOR_HV);
		} else {
			// fade out and grow over the last 1000 units
			p.setAlpha((int)(255f*(1000f-(flag_bullet-499f))/1000f));
			// For example, at a counter of 999 the alpha is 127 and the scale is 1.25.
			drawImage(g, p, 34, (int)bullet_X, (int)bullet_Y - distance, ANCHOR_HV, 0, 1f+(flag_bullet-499f)*0.5f/1000f, 1f+(flag_bullet-499f)*0.5f/1000f);
			p.setAlpha(0xFF);
		}
	}

	public boolean runBullet() {
		bullet_Y += 100f/getFramesPerSecond();
		flag_bullet += (float)getSleepTime()/getRunTimes();
		// Returns true once the counter passes 1499, which is when the fade ends.
		return flag_bullet > 1499f;
	}

	public void checkHit_hero(MyHero[] hero) {
		for (byte i = 0; i < hero.length; i++) {
			// The hitbox row is flag_bullet/100 capped at 4, so a counter of 250 uses 88 by 54,
			// and anything from 400 on uses 120 by 75.
			if (hero[i] != null
					&& !hero[i].isDeath()
					&& hero[i].heroState != 2
					&& hero[i].heroState != 3
					&& hero[i].heroState != 4
					&& isHit_rectangleToRectangle((int)bullet_X, (int)bullet_Y, 
							BULLET_RANGE[(int)(flag_bullet/100f > 4f ? 4f : flag_bullet/100f)][0],
							BULLET_RANGE[(int)(flag_bullet/100f > 4f ? 4f : flag_bullet/100f)][1], 
							ANCHOR_HV,
							(int) hero[i].getHeroCoordinate_X(),
							(int) hero[i].getHeroCoordinate_Y(), 42, 27,
							ANCHOR_HV)) {
				hero[i].subtractHP();
			}
		}
	}
	
	public void checkHit_bullet(Vector<MyBullet> bullet) {}
}
