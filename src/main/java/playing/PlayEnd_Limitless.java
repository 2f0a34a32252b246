/*
 * Shows the end-of-run screen for the limitless mode. It computes a score from gold, kills and
 * distance, and passes it to SaveData.setTop. It draws that score next to the first stored top
 * value and the raw figures, and runs the game-end achievement checks. Button 0 leads to zeroth
 * state 4, while button 1 and back lead to zeroth state 2.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MainActivity;
import galmeto.MyAchievement;
import galmeto.MyState;
import galmeto.SaveData;

public class PlayEnd_Limitless extends DxMenu {

	private int gold;
	private int killEnemyNumber;
	private int distance;
	
	public PlayEnd_Limitless(int gold, int killEnemyNumber, int distance) {
		super(new short[][]{
				{240, 590, 350, 91, 14},
				{240, 688, 350, 91, 15}
		});
		this.gold = gold;
		this.killEnemyNumber = killEnemyNumber;
		this.distance = distance;
		// The score is passed to SaveData.setTop before the screen is drawn. drawMenu then reads
		// back the top value.
		SaveData.setTop(this.getScore());
		
		MyAchievement.checkAchievement(MyAchievement.MODE_GAMEEND);
		MyAchievement.checkAchievement(MyAchievement.MODE_LIMITLESS_GAMEEND);
		if(!MainActivity.ISCHANGE && SaveData.isChargingItemSet()){
			MyState.setSecondState((byte) 8);
			SaveData.isCL3 = true;
		}
	}

	/**
	 * Gold counts 10, each kill counts 100, and distance counts 1. For example, 5 gold, 3 kills
	 * and 250 distance give 50 + 300 + 250 = 600. Negative gold lowers the score, even though the
	 * display clamps it to 0.
	 */
	private int getScore(){
		return gold*10+killEnemyNumber*100+distance;
	}
	
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawImage(canvas, paint, 560);
		drawImage(canvas, paint, 626, 240.0f, getScreenHeight()/2, ANCHOR_HV);
		for(byte i = 0; i < buttons.length; i++){
			drawImage(canvas, paint, 490, buttons[i][0], buttons[i][1]-20, ANCHOR_HV);
			drawString(canvas, paint, buttons[i][4], buttons[i][0], buttons[i][1], ANCHOR_HV);
		}
		drawString(canvas, paint, (short) 87, 155, 150, ANCHOR_HV);
		drawNumber(canvas, paint, 634, getScore(), 115, 200, 43, 46, 43, true);
		drawString(canvas, paint, (short) 88, 155, 265, ANCHOR_HV);
		drawNumber(canvas, paint, 635, SaveData.getTop()[0], 115, 315, 43, 46, 43, true);
		drawString(canvas, paint, (short) 83, 147, 390, ANCHOR_HV);
		drawNumber(canvas, paint, 642, gold<0?0:gold, 240, 390, 24, 34, 24, true);
		drawString(canvas, paint, (short) 84, 147, 440, ANCHOR_HV);
		drawNumber(canvas, paint, 642, killEnemyNumber, 240, 440, 24, 34, 24, true);
		drawString(canvas, paint, (short) 85, 147, 490, ANCHOR_HV);
		// The distance is shown divided by 10, so 250 is shown as 25.
		drawNumber(canvas, paint, 642, distance/10, 240, 490, 24, 34, 24, true);
		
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
	}

	@Override
	protected void setGlobalState() {
		switch (selectedButton) {
		case 0:
			MyState.setZerothState((byte) 4);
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
