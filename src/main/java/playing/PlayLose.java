/*
 * Shows the defeat overlay over the play screen, behind a translucent cover. It runs the general
 * and story game-end achievement checks. Button 0 leads to zeroth state 4, while button 1, the
 * back key and the on-screen back control all lead to zeroth state 13.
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

public class PlayLose extends DxMenu {

	public PlayLose() {
		super(new short[][]{
				{240, 487, 350, 91, 14},
				{240, 585, 350, 91, 16}
		});
		
		MyAchievement.checkAchievement(MyAchievement.MODE_GAMEEND);
		MyAchievement.checkAchievement(MyAchievement.MODE_STORY_GAMEEND);
		if(!MainActivity.ISCHANGE && SaveData.isChargingItemSet()){
			MyState.setSecondState((byte) 8);
			SaveData.isCL3 = true;
		}
	}

	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawTranslucentCover(canvas, paint, 0, 0, getScreenWidth(), getScreenHeight(), 0x8F);
		// These frames sit 20 px above the buttons' listed y values of 487 and 585, matching the
		// offset the other end screens use.
		drawImage(canvas, paint, 490, getScreenWidth()/2, 467.0f, ANCHOR_HV);
		drawImage(canvas, paint, 490, getScreenWidth()/2, 565.0f, ANCHOR_HV);
		for(byte i = 0; i < buttons.length; i++){
			// The labels use the buttonY positions rather than the fixed rows, so the text follows
			// the motion from runMenu_showMenu.
			drawString(canvas, paint, buttons[i][4], buttons[i][0], (int)buttonY[i], ANCHOR_HV);
		}
		drawImage(canvas, paint, 613, getScreenWidth()/2, 276.0f, ANCHOR_HV);
		
		drawBack(canvas, paint);
	}

	@Override
	protected void initState() {
		
	}

	@Override
	public void keyDownMenuBack() {
		MyState.setZerothState((byte) 13);
		MyState.setFirstState((byte) 0);
	}

	@Override
	public void runMenu() {
		runMenu_showMenu();
	}

	@Override
	protected void setGlobalState() {
		switch(selectedButton){
		case 0:
			MyState.setZerothState((byte) 4);
			MyState.setFirstState((byte) 0);
			break;
		case 1:
			MyState.setZerothState((byte) 13);
			MyState.setFirstState((byte) 0);
			break;
		}
		// This check runs after the switch, so the back control wins if both are set.
		if(isBack()){
			MyState.setZerothState((byte) 13);
			MyState.setFirstState((byte) 0);
		}
	}

	@Override
	public void touchMenu(MotionEvent event) {
		touchMenu_normal(event);
		this.checktouchBack(event);
	}

}
