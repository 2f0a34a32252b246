/*
 * Shows the results of a boss run. The gold total and the bosses killed are shown, and one boss
 * icon appears at a time in a centred row. Each constructor call records the game end with the
 * achievement system. The two buttons start off screen and slide in only once every kill has been
 * revealed. runMenu draws from the per-type kill counts in killBoss, lowering them one pick at a
 * time, and drawMenu animates the newest pick.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import java.util.Vector;

import galmeto.MainActivity;
import galmeto.MyAchievement;
import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.SaveData;

public class PlayEnd_BOSS extends DxMenu {
	
	/**
	 * While true, the last element of enemy is the icon being animated. It becomes false once
	 * every kill has been shown.
	 */
	boolean isShowTime = true;
	int showOneStartTime = 0;
	/**
	 * Each reveal lasts 300 ms. Because showOneStartTime starts at 0, the first icon appears after
	 * 300 ms of run time.
	 */
	int showOneTime = 300;
	/**
	 * Each entry holds an image id, an x and a y.
	 */
	Vector<int[]> enemy = new Vector<int[]>();
	boolean needSE = false;
	
	private int gold;
	private int[] killBoss;
	private int killBossNumber;
	
	float startX;
	float nextX;
	
	public PlayEnd_BOSS(int gold, int[] killBoss) {
		super(new short[][]{
				{-240, 600, 350, 91, 14},
				{-240, 700, 350, 91, 15}
		});
		this.gold = gold;
		this.killBoss = killBoss;
		killBossNumber = 0;
		int temp = 0;
		for(byte i = 0; i < killBoss.length; i++){
			temp += killBoss[i];
		}
		// The spacing is 100 px for up to four icons, so they fit within 360 px. For example, 3
		// kills give startX = width/2 - 100, which places icons at -100, 0 and +100 from the
		// centre.
		if(temp <= 4)nextX = 100;
		else nextX = 360.0f/temp;
		startX = getScreenWidth()/2-(temp-1)*nextX/2;
		
		MyAchievement.checkAchievement(MyAchievement.MODE_GAMEEND);
		if(!MainActivity.ISCHANGE && SaveData.isChargingItemSet()){
			MyState.setSecondState((byte) 8);
			SaveData.isCL3 = true;
		}
	}

	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawImage(canvas, paint, 560);
		drawImage(canvas, paint, 626, 240.0f, getScreenHeight()/2, ANCHOR_HV);
		for(byte i = 0; i < buttons.length; i++){
			drawImage(canvas, paint, 490, buttons[i][0], buttons[i][1]-20, ANCHOR_HV);
			drawString(canvas, paint, buttons[i][4], buttons[i][0], buttons[i][1], ANCHOR_HV);
		}
		// The icon being revealed is left out here, because the block below draws it with the
		// animation.
		for(int i = 0; i < enemy.size()-(isShowTime?1:0); i++){
			int[] enemyData = enemy.elementAt(i);
			drawImage(canvas, paint, enemyData[0], enemyData[1], enemyData[2], ANCHOR_HV);
		}
		
		if(!enemy.isEmpty() && isShowTime){
			int[] enemyData = enemy.elementAt(enemy.size()-1);
			// In the first third (100 ms), the icon shrinks from scale 1.95 to 0.95.
			if(this.getRunTime()<this.showOneStartTime+this.showOneTime/3){
				drawImage(canvas, paint, enemyData[0], enemyData[1], enemyData[2], ANCHOR_HV, 
						0, 0.95f+(showOneTime/3.0f-this.getRunTime()+showOneStartTime)/(showOneTime/3), 0.95f+(showOneTime/3.0f-this.getRunTime()+showOneStartTime)/(showOneTime/3));
			}else{//1-2
				drawImage(canvas, paint, enemyData[0], enemyData[1], enemyData[2], ANCHOR_HV);
				// In the last 200 ms, a copy fades from alpha 0x88 to 0 while it grows from 1.0x
				// to 2.0x over the plain icon.
				paint.setAlpha(0x88*(this.showOneTime-this.getRunTime()+showOneStartTime)/(this.showOneTime*2/3));
				drawImage(canvas, paint, enemyData[0], enemyData[1], enemyData[2], ANCHOR_HV, 
						0, 1.0f+(float)(this.getRunTime()-this.showOneStartTime-this.showOneTime/3)/(this.showOneTime*2/3), 1.0f+(float)(this.getRunTime()-this.showOneStartTime-this.showOneTime/3)/(this.showOneTime*2/3));
				paint.setAlpha(0xFF);
			}
		}
		
		
		drawString(canvas, paint, (short) 86, 147, 400, ANCHOR_HV);
		drawNumber(canvas, paint, 642, killBossNumber, 240, 400, 24, 34, 24, true);
		drawString(canvas, paint, (short) 83, 147, 480, ANCHOR_HV);
		// A negative gold amount is shown as 0.
		drawNumber(canvas, paint, 642, gold<0?0:gold, 240, 480, 24, 34, 24, true);
	}

	@Override
	protected void initState() {
		
	}

	@Override
	public void keyDownMenuBack() {
		MyState.setZerothState((byte) 2);
		MyState.setFirstState((byte) 0);
	}

	@Override
	public void runMenu() {
		runMenu_normal();
		// Sound 21 plays once, early in each reveal, and needSE is cleared so it does not repeat.
		if(this.isShowTime && getRunTime()<this.showOneStartTime+this.showOneTime/3 && needSE){
			MyCanvas.setSE((byte) 21);
			needSE = false;
		}
		if(this.isShowTime && getRunTime()>this.showOneStartTime+this.showOneTime){
			int temp = 0;
			for(byte i = 0; i < killBoss.length; i++){
				temp += killBoss[i];
			}
			// Once no kills are left, the buttons move to x 240 and the reveal stops.
			if(temp==0){
				this.isShowTime = false;
				buttons[0][0] = 240;
				buttons[1][0] = 240;
				return;
			}
			// The pick is weighted by the kills left for each type. With killBoss {2,1} and index
			// 2, the loop gives 0 after type 0 and -1 after type 1, so type 1 is chosen with image
			// id 291.
			int randomIndex = this.getRandomInt(temp-1);
			// The icon uses the position before it is advanced, so the first icon sits at the
			// constructor's startX.
			float startX = this.startX;
			this.startX += this.nextX;
			for(byte i = 0; i < killBoss.length; i++){
				randomIndex -= killBoss[i];
				if(randomIndex<0){
					enemy.addElement(new int[]{i+290, (int)startX, 260});
					this.needSE = true;
					killBoss[i]--;
					break;
				}
			}
			killBossNumber++;
			this.showOneStartTime = getRunTime();
		}
	}

	@Override
	protected void setGlobalState() {
		switch (selectedButton) {
		case 0:
			MyState.setZerothState((byte) 14);
			MyState.setFirstState((byte) 0);
			break;
		case 1:
			MyState.setZerothState((byte) 2);
			MyState.setFirstState((byte) 0);
			break;
		}
	}

	@Override
	public void touchMenu(MotionEvent event) {
		touchMenu_normal(event);
	}

}
