/*
 * Models one projectile: its position, damage, range, state and animation, plus the sounds and
 * effects it triggers when it spawns and when it dies. runBullet advances motion, timers and the
 * frame counter; the checkHit methods resolve contact with other bullets, enemies or heroes;
 * drawBullet renders it with Y shifted by the offset passed in. bulletType indexes lookup tables
 * for class, hit box, speed and images, and several types take their own branches for movement and
 * drawing. bulletState is shared by all of these: 0 moves and collides, 1 is dead, and 2 is a
 * timed phase that skips bullet and enemy checks before moving to 3, which ends in 1.
 */
package object;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.BulletData;

import cyviTix.DxTools;

import java.util.Vector;

import lists.AudioList;
import lists.EffectList;

import object.enemy.DrZombie;

import galmeto.MyCanvas;
import galmeto.MyEffect;

import playing.MyGame;

public class MyBullet extends DxTools implements BulletData,EffectList,AudioList{
	/**
	 * Static counter that gives each new bullet the next ID; checkHit_bullet compares IDs so a
	 * bullet never collides with itself.
	 */
	private static int bulletIDIndex=0;
	/**子弹ID**/
	public int bulletID;
	/**子弹坐标**/
	public float bullet_X,bullet_Y;
	/**子弹类型**/
	public short bulletType;
	/**子弹的方向**/
	protected short bulletDirection;
	/**子弹攻击力**/
	private int bulletATK;
	/**子弹的状态**/
	private  byte bulletState;
	/**子弹最大飞行半径**/
	int totalDistance;
	
	/**子弹绘制种类**/
	byte drawType=0;
	
	/**子弹剩余飞行距离**/
	private float bulletDistance;
	/**是否加速**/
	private boolean isAccelerate,tempIsAccelerate;
	/**special attack**/
	private boolean[] specialStyle;
	//drop gold
	public final static byte SPECIAL_STYLE_GOLD_DROP=0;
	//penetrate
	public final static byte SPECIAL_STYLE_PENETRATE=1;
	//freeze
	public final static byte SPECIAL_STYLE_FREEZE=2;
	/**动画计时**/
	protected float flag_bullet=0;
	/**
	 * Set for type 12 once runDistance drops below -150; from then on the bullet stops moving,
	 * cycles its own frames, and is drawn from image 45.
	 */
	private boolean isHit;
	/**
	 * Running sum of the vertical movement term for type 12, added to only at the end of
	 * runBullet.
	 */
	private float runDistance;
	
	/**闪电**/
	private boolean isCreateShanDian=false;
	
	//damage rate
	float KBScale;

	/**已击中的敌人ID**/
	Vector<Integer> enemyID=new Vector<Integer>();
	
	/**
	 * Selects the red image set and the 100-pixel segment spacing when drawing type 18.
	 */
	public boolean isRedLaser=false;
	
	/**
	 * Lifetime of a type 18 bullet, compared against flag_bullet*getSleepTime() in runBullet.
	 */
	int laserTime=1000;
	public MyBullet(float x,float y,short type,int atk,short totalDistance,short direc) {
		this(x,y,type,atk,totalDistance,false,direc,0f);
	}
	/**
	 * With direction 0, the sin term is 0 and the cos term is 1, so runBullet moves this bullet
	 * straight toward smaller Y.
	 */
	public MyBullet(float x,float y,short type,int atk,short totalDistance,boolean isAccelerate,float KBScale) {
		this(x,y,type,atk,totalDistance,isAccelerate,(short)0,KBScale);
	}
	/**
	 * Every constructor ends here, so every bullet gets an ID and plays its launch sound when it
	 * is created.
	 */
	public MyBullet(float x,float y,short type,int atk,short totalDistance,boolean isAccelerate,short direc,float KBScale) {
		initBullet(x,y,type,atk,totalDistance,isAccelerate,direc,KBScale);
	}
	/**
	 * bulletDistance starts equal to totalDistance and is counted down by runBullet;
	 * tempIsAccelerate is seeded so the first runBullet keeps the constructor's choice.
	 */
	private void initBullet(float x,float y,short type,int atk,short totalDistance,boolean isAccelerate,short direc,float KBScale){
		this.bullet_X=x;
		this.bullet_Y=y;
		this.bulletType=type;
		this.bulletATK=atk;
		this.totalDistance=totalDistance;
		this.bulletDistance=totalDistance;
		this.isAccelerate=isAccelerate;
		tempIsAccelerate=this.isAccelerate;
		this.bulletDirection=direc;
		// Type 10 skips flight and starts in the timed state 2.
		if(bulletType==10){
			bulletState=2;
		}
		else{
			bulletState=0;
		}
		bulletID=bulletIDIndex;
		bulletIDIndex++;
		// Three flags indexed by the SPECIAL_STYLE constants; all stay false until the setters at
		// the end switch them on.
		specialStyle=new boolean[3];
		
		isHit=false;
		
		this.KBScale=KBScale;
		
		/**子弹音效**/
		switch(bulletType){
		// Launch sound per type; types 10 and 20, and any type not listed, play nothing.
		case 0:case 17:case 19:case 21:
			MyCanvas.setSE((byte)2);
			break;
		case 1:case 16:
			MyCanvas.setSE((byte)4);
			break;
		case 2:
			MyCanvas.setSE((byte)5);
			break;
		case 3:
			MyCanvas.setSE((byte)7);
			break;
		case 4:
			MyCanvas.setSE((byte)4);
			break;
		case 5:
			MyCanvas.setSE((byte)0);
			break;
		case 6:case 7:case 8:
			MyCanvas.setSE((byte)2);
			break;
		case 9:
			MyCanvas.setSE((byte)7);
			break;
		case 11:
			MyCanvas.setSE((byte)12);
			break;
		case 12:
			MyCanvas.setSE((byte)9);
			break;
		case 13:
			MyCanvas.setSE((byte)1);
			break;
		case 14:
			MyCanvas.setSE((byte)3);
			break;
		case 15:
			MyCanvas.setSE((byte)11);
			break;
		case 18:
			MyCanvas.setSE((byte)6);
			break;
		case 22:case 23:
			MyCanvas.setSE((byte)13);
			break;
		case 24:case 25:
			MyCanvas.setSE((byte)10);
			break;
		default:
			break;
		}
	}
	/**子弹死亡效果**/
	private void setDeathEffect(){
		// Keyed on the bullet's class, not its type: classes 0 to 3 all spawn the same effect at
		// the bullet's position, and other classes spawn none.
		switch(BULLET_CLASS[bulletType]){
		case 0:
			MyEffect.setEffect((byte)1,(int)bullet_X,(int)bullet_Y);
			break;
		case 1:
		case 2:
		case 3:
			MyEffect.setEffect((byte)1,(int)bullet_X,(int)bullet_Y);
			break;
		default:
			break;
		}
	}
	/**设定子弹死亡音效**/
	private void setDeathSE(){
		// Only types 0 to 15 have a death sound; higher types die silently.
		switch(bulletType){
		case 0:
			MyCanvas.setSE((byte)30);
			break;
		case 1:
			MyCanvas.setSE((byte)31);
			break;
		case 2:
			MyCanvas.setSE((byte)32);
			break;
		case 3:
			MyCanvas.setSE((byte)33);
			break;
		case 4:
			MyCanvas.setSE((byte)32);
			break;
		case 5:
			MyCanvas.setSE((byte)32);
			break;
		case 6:case 7:case 8:
			MyCanvas.setSE((byte)30);
			break;
		case 9:
			MyCanvas.setSE((byte)33);
			break;
		case 10:
			MyCanvas.setSE((byte)19);
			break;
		case 11:case 12:
			MyCanvas.setSE((byte)30);
			break;
		case 13:
			MyCanvas.setSE((byte)33);
			break;
		case 14:
			MyCanvas.setSE((byte)32);
			break;
		case 15:
			MyCanvas.setSE((byte)34);
			break;
		default:
			break;
		}
	}
	/**子弹攻击**/
	//check bullet hit 
	public void checkHit_bullet(Vector<MyBullet> bullet){
		// A bullet in state 2 neither destroys other bullets nor is destroyed from this side.
		if(bulletState==2){
			return;
		}
		if(bullet!=null&&!bullet.isEmpty()){
			for(int i=bullet.size()-1;i>=0;i--){
				// Stops as soon as this bullet has died, so a bullet can destroy several weaker
				// ones in one call but none after it loses a clash.
				if(bulletState==1||bulletState==2){
					break;
				}
				MyBullet tempBullet=bullet.elementAt(i);
				if(bulletID!=tempBullet.bulletID&&tempBullet.bulletState!=1&&tempBullet.bulletState!=2){
					if(isHit_rectangleToRectangle((int)bullet_X,(int)bullet_Y,BULLET_RANGE[bulletType][0],BULLET_RANGE[bulletType][1],ANCHOR_HV,
							(int)tempBullet.bullet_X,(int)tempBullet.bullet_Y,BULLET_RANGE[tempBullet.bulletType][0],BULLET_RANGE[tempBullet.bulletType][1],ANCHOR_HV)){
						// An intensity of -1 on either class lets the pair pass through each
						// other.
						if(CLASS_INTENSITY[BULLET_CLASS[bulletType]]==-1||CLASS_INTENSITY[BULLET_CLASS[tempBullet.bulletType]]==-1){
							continue;
						}
						// The lower intensity loses: with 1 against 2 only this bullet dies, equal
						// values destroy both, and a higher value kills only the other bullet.
						if(CLASS_INTENSITY[BULLET_CLASS[bulletType]]<CLASS_INTENSITY[BULLET_CLASS[tempBullet.bulletType]]){
							bulletState=1;
							/**子弹死亡效果**/
							setDeathSE();
							setDeathEffect();
							continue;
						}
						else if(CLASS_INTENSITY[BULLET_CLASS[bulletType]]==CLASS_INTENSITY[BULLET_CLASS[tempBullet.bulletType]]){
							bulletState=1;
							/**子弹死亡效果**/
							setDeathSE();
							setDeathEffect();
							tempBullet.bulletState=1;
							/**子弹死亡效果**/
							tempBullet.setDeathSE();
							tempBullet.setDeathEffect();
							continue;
						}
						else{
							tempBullet.bulletState=1;
							/**子弹死亡效果**/
							tempBullet.setDeathSE();
							tempBullet.setDeathEffect();
							continue;
						}
					}
				}
				
			}
		}
		
	}
	/**子弹击中怪物**/
	public void checkHit_enemy(Vector<MyEnemy> enemy){
		if(enemy!=null&&!enemy.isEmpty()){
			
			// The scan ends once the bullet dies or is in state 2; a penetrating bullet keeps
			// going and can hit several enemies in one call.
			for(int i=enemy.size()-1;i>=0&&bulletState!=1&&bulletState!=2;i--){
				MyEnemy temp=enemy.elementAt(i);
				// Because && binds tighter than ||, an enemy is checked if it is alive, has
				// non-negative size and is not in state 3, 4, 6 or 7, or if it is type 14 in state
				// 0.
				if(!(!temp.isDeath()
					&&temp.getEnemyWide()>=0&&temp.getEnemyHigh()>=0
					&&temp.enemyState!=4&&temp.enemyState!=3
					&&temp.enemyState!=7&&temp.enemyState!=6
					||temp.getEnemyType()==14&&temp.enemyState==0)
				){
					continue;
				}
				/**回避已打到的敌人**/
				if(!enemyID.isEmpty()){
					// Enemies already damaged by a penetrating bullet are skipped, so it does not
					// damage them again on every later frame.
					boolean isHitted=false;
					for(int j=enemyID.size()-1;j>=0;j--){
						if(enemyID.elementAt(j)==temp.enemyID){
							isHitted=true;
							break;
						}
					}
					if(isHitted){
						continue;
					}
				}
				/**检测怪物是否受伤**/
				if(temp.getEnemyType()==14){
					// Type 14 enemies are cast to DrZombie and run their own hit test; freeze is
					// not applied on this path, and the loop ends after the first type 14 enemy is
					// checked, whether or not it was hit.
					if(((DrZombie) temp).isHit_bullet(this)){
						/**扣血**/
						if(bulletATK>0){
							// Reached only with positive ATK. Coin amount is (50 - value) * value
							// / 10 with integer division: value 10 gives 40 and value 25 gives 62.
							if(specialStyle[0]){
								int coinValue=getRandomInt(10,30);
								int coinAmount=(50-coinValue)*coinValue/10;
								MyGame.coins.addElement(new MyCoin(temp.getEnemyX(), temp.getEnemyY(),coinValue,coinAmount,false));
							}
							temp.subtractHP(bulletATK,KBScale);
						}
						/**检测是否穿透**/
						if(specialStyle[1]){
							// A penetrating bullet remembers the enemy and plays only its death
							// sound, and the break still ends this call.
							enemyID.addElement(temp.enemyID);
							setDeathSE();
							break;
						}
						else{
							// Without penetration the bullet dies on its first hit, which also
							// ends the enemy loop through the loop condition.
							bulletState=1;
							/**子弹死亡效果**/
							setDeathSE();
							setDeathEffect();
						}	
					}
					/**跳出循环**/
					break;
				}
				else{
					/**检测怪物是否受伤**/
					
					if(isHit_rectangleToRectangle((int)bullet_X, (int)bullet_Y,BULLET_RANGE[bulletType][0],BULLET_RANGE[bulletType][1],ANCHOR_HV
						,temp.getEnemyX(), temp.getEnemyY(), temp.getEnemyWide(), temp.getEnemyHigh(), ANCHOR_HV)){
						/**冰冻**/
						if(specialStyle[2]){
							// Freeze is rolled before damage and applies when getRandomInt(99)
							// falls below 50.
							if(getRandomInt(99)<50){
								temp.setFreeze();
							}
						}
						/**扣血**/
						if(bulletATK>0){
							if(specialStyle[0]){
								int coinValue=getRandomInt(10,30);
								int coinAmount=(50-coinValue)*coinValue/10;
								MyGame.coins.addElement(new MyCoin(temp.getEnemyX(), temp.getEnemyY(),coinValue,coinAmount,false));
							}
							temp.subtractHP(bulletATK,KBScale);
						}
						/**检测是否穿透**/
						if(specialStyle[1]){
							// There is no break here, so the scan goes on to earlier enemies in
							// the list.
							enemyID.addElement(temp.enemyID);
							setDeathSE();
						}
						else{
							bulletState=1;
							/**子弹死亡效果**/
							setDeathSE();
							setDeathEffect();
						}	
					}
					
				}
			}
		}
	}
	/**人物被击**/
	public void checkHit_hero(MyHero[] hero){
		// Only heroes that exist, are alive and are not in state 2, 3 or 4 can be hit.
		for(byte i=0;i<hero.length&&bulletState!=1&&bulletState!=2;i++){
			if(hero[i]!=null&&!hero[i].isDeath()&&hero[i].heroState!=2 &&hero[i].heroState!=3
					&&hero[i].heroState!=4){
				// Heroes use a fixed 42 by 27 box at their coordinates.
				if(isHit_rectangleToRectangle((int)bullet_X, (int)bullet_Y,BULLET_RANGE[bulletType][0],BULLET_RANGE[bulletType][1],ANCHOR_HV
						,(int)hero[i].getHeroCoordinate_X(), (int)hero[i].getHeroCoordinate_Y(), 42, 27, ANCHOR_HV)){
					// Type 12 deals no damage and survives, so it calls MyGame.setDecelerate again
					// on every frame it still overlaps a hero.
					if(bulletType==12){
						MyGame.setDecelerate();
					}else{
						hero[i].subtractHP();
						// Types 10, 15, 18 and 22 to 25 hurt the hero but stay alive; all other
						// types die on contact.
						if(bulletType!=10 &&bulletType!=15 &&bulletType!=18 &&bulletType!=22
								&&bulletType!=23 &&bulletType!=24 &&bulletType!=25){
							bulletState=1;
							/**子弹死亡效果**/
							setDeathSE();
							setDeathEffect();
						}
					}
				}
			}
		}
	
	}
	/**绘制子弹图像**/
	public void drawBullet(Canvas g,Paint p,int distance){
		//draw bullet effect
		switch(bulletState){
		// In state 0, several types draw themselves and return early, skipping the fade and the
		// table-driven drawing below.
		case 0:
			switch(bulletType){
			case 12:
				if(isHit){
					// Before isHit, type 12 falls through to the common drawing below.
					drawImage(g,p,(int)(45+flag_bullet/100*getSleepTime()),(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
					return;
				}
				break;
			case 14:
				drawImage(g,p,(int)(65+flag_bullet/100*getSleepTime()),(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
				return;
			case 15:
				return;
			case 18:
				// The head image alternates on ((flag_bullet/100)*getSleepTime()) % 2.
				drawImage(g,p,(int)((isRedLaser?125:97)+flag_bullet/100*getSleepTime()%2),(int)bullet_X,(int)bullet_Y-distance,ANCHOR_TH);
				if(isRedLaser){
					// The beam grows downward. Segment i sits 204 + 100i below the head and is
					// drawn full once flag_bullet*getSleepTime() exceeds (i+1)*10; otherwise it is
					// drawn as the end piece and the loop stops. At 25, two full segments are
					// drawn and the third is the end piece.
					for(int i=0;bullet_Y-distance+204+i*100<getScreenHeight();i++){
						if(flag_bullet*getSleepTime()>(i+1)*10){
							drawImage(g,p,(int)(138+flag_bullet/100*getSleepTime()%2),(int)bullet_X,(int)bullet_Y+204+i*100-distance,ANCHOR_TH);
						}else{
							drawImage(g,p,(int)(144+flag_bullet/100*getSleepTime()%2),(int)bullet_X,(int)bullet_Y+204+i*100-distance,ANCHOR_TH);
							break;
						}
					}
				}else{
					// Same scheme, with 146-pixel steps starting 88 below the head and a threshold
					// of (i+1)*15.
					for(int i=0;bullet_Y-distance+88+i*146<getScreenHeight();i++){
						if(flag_bullet*getSleepTime()>(i+1)*15){
							drawImage(g,p,(int)((isRedLaser?138:99)+flag_bullet/100*getSleepTime()%2),(int)bullet_X,(int)bullet_Y+88+i*146-distance,ANCHOR_TH);
						}else{
							drawImage(g,p,(int)((isRedLaser?126:101)+flag_bullet/100*getSleepTime()%2),(int)bullet_X,(int)bullet_Y+88+i*146-distance,ANCHOR_TH);
							break;
						}
					}
				}
				
				return;
			case 22:
				// At direction 180 the bullet is drawn unrotated; otherwise it is rotated by
				// direction - 180.
				if(bulletDirection==180){
					drawImage(g,p,131,(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
				}
				else{
					drawImage(g,p,131,(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV,bulletDirection-180,1f, 1f);
				}
				return;
			case 23:
				if(bulletDirection==180){
					drawImage(g,p,133,(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
				}
				else{
					drawImage(g,p,133,(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV,bulletDirection-180,1f, 1f);
				}
				return;
			case 24:
				drawImage(g, p, 287, (int)bullet_X, (int)bullet_Y-distance+65, ANCHOR_HV);
				// The second image depends on drawType: 286, 285 and 284 for phases 0, 1 and 2.
				drawImage(g, p, 286-drawType, (int)bullet_X, (int)bullet_Y-distance, ANCHOR_HV);
				return;
			case 25:
				drawImage(g, p, 287, (int)bullet_X, (int)bullet_Y-distance+65, ANCHOR_HV);
				// Same as type 24, except that -1 is passed as the first scale factor.
				drawImage(g, p, 286-drawType, (int)bullet_X, (int)bullet_Y-distance, ANCHOR_HV, 0, -1f,1f);
				return;
			default:
				break;
			}
			/**设置透明度**/
			if(totalDistance>0&&bulletDistance<totalDistance*0.3f){
				// The bullet fades over the last 30% of its range. With totalDistance 500, the
				// fade starts below 150, and 75 remaining gives alpha 127. The totalDistance > 0
				// test avoids dividing by zero.
				float a=(bulletDistance/(totalDistance*0.3f));
				p.setAlpha((int)(255*(a<0?0:a)));
			}
			if(bulletDirection==0){
				if(EFFECT_SLICE[bulletType].length==0){
					drawImage(g,p,BULLET_EFFECT[bulletType],(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
				}else{
					// A sliced type uses row flag_bullet/100*getSleepTime() of EFFECT_SLICE, and
					// its four values go to drawImage.
					drawImage(g,p,BULLET_EFFECT[bulletType],EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][0]
					                                                                  	,EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][1], 
					                                                                  	EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][2], 
					                                                                  	EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][3],
					                                                                  (int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
				}
			}
			
			else{
				if(EFFECT_SLICE[bulletType].length==0){
					drawImage(g,p,BULLET_EFFECT[bulletType],(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV,bulletDirection, 1f,1f);
				}else{
					drawImage(g,p,BULLET_EFFECT[bulletType],EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][0]
					                                                                  	,EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][1], 
					                                                                  	EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][2], 
					                                                                  	EFFECT_SLICE[bulletType][(int)(flag_bullet/100*getSleepTime())][3],
					                                                                  (int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV,bulletDirection,1f,1f);
				}
			}
			
			// Restores full opacity so the fade does not carry over to later drawing with the same
			// Paint.
			p.setAlpha(0xff);
			break;
		case 1:
			break;
		case 2:
			// Cycles through nine images starting at 209.
			drawImage(g,p,209+(int)(flag_bullet/(100/getSleepTime()))%9,(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
			break;
		case 3:
			// Steps up from image 35 and holds at 44 once the frame value passes 9.
			drawImage(g,p,(int)(35+(flag_bullet/(100/getSleepTime())>9?9:(flag_bullet/(100/getSleepTime())))),(int)bullet_X,(int)bullet_Y-distance,ANCHOR_HV);
			break;	
		default:
			break;
		}
		
	}
	/**获取子弹坐标**/
	public float getBullet_X(){
		return bullet_X;
	}
	public float getBullet_Y(){
		return bullet_Y;
	}
	/**子弹是否死亡**/
	public boolean isDeath(){
		// Only state 1 counts as dead; states 2 and 3 are still alive.
		return bulletState==1;
	}
	/**设定子弹加速**/
	public void setAccelerate(boolean isAccelerate){
		// Only stored here; runBullet copies it into isAccelerate at its start, so the change
		// applies from the next update.
		this.tempIsAccelerate=isAccelerate;
	}
	/**子弹运行**/
	public boolean runBullet(){
		// isDeath becomes true only on the type 12 and type 15 expiry paths; state 1 returns true
		// directly. A bullet set to state 1 elsewhere returns false now and true on the next call.
		boolean isDeath=false;
		/**当可加速时,设定子弹为加速状态**/
		isAccelerate=tempIsAccelerate;
		/**判断滞留时间,逾时消失**/
		switch(bulletState){
		case 0:
			if(bulletType==18){
				// Type 18 never moves and expires once flag_bullet*getSleepTime() passes
				// laserTime.
				if(flag_bullet*getSleepTime()>laserTime){
					bulletState=1;
					break;
				}
			}else if(bulletType==24){
				// Phase 0 slides right at double speed and is clamped at x 70, phase 1 waits until
				// flag_bullet passes 100, and phase 2 waits past 400, then moves left and dies
				// below -170.
				switch(drawType){
				case 0:
					bullet_X+=BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]]*2;
					if(bullet_X>=80-10){
						bullet_X=80-10;
						drawType=1;
						flag_bullet=0;
					}
					break;
				case 1:
					if(flag_bullet>100){
						drawType=2;
						flag_bullet=0;
					}
					break;
				case 2:

					if(flag_bullet>400){
						bullet_X-=BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]];
						if(bullet_X<-170){
							bulletState=1;
						}
					}
					break;
				}
				// Types 24 and 25 advance the counter by getSleepTime() and return early,
				// bypassing the shared step and the frame wrap.
				flag_bullet+=getSleepTime();
				return isDeath;
			}else if(bulletType==25){
				switch(drawType){
				case 0:
					bullet_X-=BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]]*2;
					// Mirror of type 24: it stops at screen width - 70 and dies past screen width
					// + 170.
					if(bullet_X<=getScreenWidth()-80+10){
						bullet_X=getScreenWidth()-80+10;
						drawType=1;
						flag_bullet=0;
					}
					break;
				case 1:
					if(flag_bullet>100){
						drawType=2;
						flag_bullet=0;
					}
					break;
				case 2:

					if(flag_bullet>400){
						bullet_X+=BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]];
						if(bullet_X>getScreenWidth()+170){
							bulletState=1;
						}
					}
					break;
				}
				flag_bullet+=getSleepTime();
				return isDeath;
			}
			else{
				/**飞行特效**/
				switch(bulletType){
				case 1:
					// Trail effects are spawned on every update for types 1, 2, 5 and 17.
					MyGame.setEffects((int)bullet_X,(int)bullet_Y-MyGame.distance,482,DxTools.getRandomInt(5)+5);
					break;
				case 2:
					MyGame.setEffects((int)bullet_X,(int)bullet_Y-MyGame.distance,7,DxTools.getRandomInt(50)+50);
					break;
				case 5:
					MyGame.setEffects((int)bullet_X,(int)bullet_Y-MyGame.distance,11,DxTools.getRandomInt(50)+50);
					break;
				case 17:
					MyGame.setEffects((int)bullet_X,(int)bullet_Y-MyGame.distance,14,DxTools.getRandomInt(50)+50);
					break;
				default:
					break;
				}
				// Type 12, once hit, stops moving, resets its counter to 8 after fifteen frames'
				// worth, and dies returning true once bullet_Y exceeds MyGame.distance + 1000.
				if(bulletType==12&&isHit){
					flag_bullet+=1f/getRunTimes();
					if(flag_bullet>(100/getSleepTime())*15-1){
						flag_bullet=8;
					}
					/**计算消失距离**/
					if(MyGame.distance-bullet_Y<-1000){
						bulletState=1;
						isDeath=true;
					}
					return isDeath;
				}
				/**闪电**/
				if(bulletType==15){
					/**创建闪电**/
					if(flag_bullet>(100/getSleepTime())*3-1&&!isCreateShanDian){
						/**创建时判断对象是否跟随地图移动到屏幕中**/
						if(MyGame.distance-bullet_Y>-854){
							// Spawned once, thanks to isCreateShanDian, and only while bullet_Y is
							// under MyGame.distance + 854. The new bullet is also type 15, so it
							// runs this same step itself.
							MyGame.enemyBullet.addElement(new MyBullet(bullet_X, bullet_Y+50, (short)15, 1, (short)0,(short)180));
							isCreateShanDian=true;
						}
					}
					flag_bullet+=1f/getRunTimes();
					// Type 15 never moves and dies, returning true, after six frames' worth of
					// counter.
					if(flag_bullet>(100/getSleepTime())*6-1){
						bulletState=1;
						isDeath=true;
					}
					return isDeath;
				}
				/**减速子弹轨道**/
				if(bulletType==7){
					/**x座标**/
					bullet_X+=((isAccelerate?BULLET_MAX_SPEED[BULLET_CLASS[bulletType]]*0.6f:BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]]*0.6f)
							*sin(bulletDirection)/getRunTimes());
					// Type 7 moves like the general case below, at 60% of the chosen speed.
					bullet_Y-=((isAccelerate?BULLET_MAX_SPEED[BULLET_CLASS[bulletType]]*0.6f:BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]]*0.6f)
							*cos(bulletDirection)/getRunTimes());
				}
				/**一般子弹轨道**/
				else{
					/**x座标**/
					bullet_X+=((isAccelerate?BULLET_MAX_SPEED[BULLET_CLASS[bulletType]]:BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]])
							*sin(bulletDirection)/getRunTimes());
					// BULLET_MAX_SPEED applies while accelerating, and each step is divided by
					// getRunTimes().
					bullet_Y-=((isAccelerate?BULLET_MAX_SPEED[BULLET_CLASS[bulletType]]:BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]])
							*cos(bulletDirection)/getRunTimes());
				}
				// Range is used up at normal speed whatever the actual speed, so accelerated and
				// type 7 bullets cover more or less ground than totalDistance before dying.
				bulletDistance-=BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]]/getRunTimes();
				if(bulletDistance<0){
					bulletState=1;
				}
			}
			break;
		case 1:
			return true;
		case 2:
			/**判断停留时间**/
			if(flag_bullet*getSleepTime()>2000){
				// State 2 lasts until flag_bullet*getSleepTime() passes 2000, then restarts the
				// counter for state 3, which ends after ten frames' worth.
				bulletState=3;
				flag_bullet=0;
			}
			break;
		case 3:
			if (flag_bullet >= (100 / getSleepTime()) * 10) {
				bulletState = 1;
				flag_bullet = 0;
			}
			break;
		default:
			break;
		}
		
		flag_bullet+=1f/getRunTimes();
		
		/**动画帧循环**/
		if(bulletType==10){
			/**不循环**/
		}
		else if(bulletType==14){
			if(flag_bullet>(100/getSleepTime())*4-1){
				flag_bullet=0;
			}
		}
		else if(bulletType==18){}
		else if(bulletType==22){
			if(flag_bullet>(100/getSleepTime())*4-1){
				flag_bullet=0;
			}
		}
		else if(bulletType==23){
			if(flag_bullet>(100/getSleepTime())*4-1){
				flag_bullet=0;
			}
		}
		else{
			// Most types wrap after their slice count: if 100/getSleepTime() were 5 and the count
			// 4, the counter would reset once it passed 19. Types 10 and 18 never wrap, and 14, 22
			// and 23 use a fixed count of 4.
			if(flag_bullet>(100/getSleepTime())*EFFECT_SLICE[bulletType].length-1){
				flag_bullet=0;
			}
		}
		if(bulletType==12){
			/**累计纵向距离**/
			runDistance+=((isAccelerate?BULLET_MAX_SPEED[BULLET_CLASS[bulletType]]
					:BULLET_NORMAL_SPEED[BULLET_CLASS[bulletType]])*cos(bulletDirection)/getRunTimes());
			// isHit is latched once and never cleared.
			if(!isHit&&runDistance<-150){
				isHit=true;
			}
		}
		return isDeath;
	}
	
	/**设定子弹状态**/
	public void setBulletState(byte bulletState){
		// Setting 1 makes isDeath() true and makes the next runBullet return true.
		this.bulletState=bulletState;
	}
	/**设定子弹坐标**/
	public void setBullet_X(float x){
		this.bullet_X=x;
	}
	public void setBullet_Y(float y){
		this.bullet_Y=y;
	}
	
	public void setDropGold(){
		// Enables coin drops in checkHit_enemy; the next two setters enable penetration and freeze
		// the same way.
		specialStyle[SPECIAL_STYLE_GOLD_DROP]=true;
	}
	public void setPenetrate(){
		specialStyle[SPECIAL_STYLE_PENETRATE]=true;
	}
	public void setFreeze(){
		specialStyle[SPECIAL_STYLE_FREEZE]=true;
	}
	public void setRedLaser(){
		isRedLaser=true;
	}
	public void setLaserTime(int laserTime){
		this.laserTime=laserTime;
	}
}
