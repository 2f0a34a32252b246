/*
 * Shows a translucent preparation panel over the current screen and maps seven touch areas to
 * actions. Two areas start the game at SaveData.saveStage, one returns first state to 0, three
 * call Charging.sendSMS with different codes, and one toggles isGG. isGG starts true and shows
 * image 691 while set. While it is set, starting also calls Charging.sendSMS(10) and sets
 * SaveData.isCL6.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.Charging;
import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.SaveData;

public class MyPreparation extends DxMenu{
	private boolean isGG;
	public MyPreparation() {
		// Each row is a touch area (x, y, width, height). Its row index is the selectedButton
		// value that setGlobalState switches on.
		super(new short[][]{
				{240, 710, 170, 80},
				{30, 192, 40, 40},
				{442, 192, 40, 40},
				{398, 264, 110, 62},
				{398, 385, 110, 62},
				{398, 506, 110, 62},
				{40,  486,  20, 20}
				});
		isGG = false;
		isGG = true;
	}
	@Override
	protected void initState() {
		
	}

	@Override
	public void drawMenu(Canvas c, Paint p) {
		drawTranslucentCover(c, p, 0, 0, getScreenWidth(), getScreenHeight(), 143);
		
		drawImage(c, p, 690, getScreenWidth()/2, getScreenHeight()/2, ANCHOR_HV);
		
		if(isGG)
			drawImage(c, p, 691, 37f, 480f, ANCHOR_HV);
		
	}

	@Override
	public void touchMenu(MotionEvent event) {
		touchMenu_normal(event);
		
	}

	@Override
	public void runMenu() {
		runMenu_normal();
		
	}

	@Override
	protected void setGlobalState() {
		switch(selectedButton)
		{
			// Areas 0 and 2 run the same start sequence: change game mode, zeroth state 4, then
			// first state 0.
			case 0:
			case 2:
				MyCanvas.setSE((byte)16);
				MyCanvas.setGameMode((byte)0, SaveData.saveStage);
				MyState.setZerothState((byte)4);
				MyState.setFirstState((byte)0);
				
				// Clearing isGG through area 6 beforehand is the only way this start skips the
				// sendSMS(10) call.
				if(isGG){
					Charging.sendSMS((byte)10);
					SaveData.isCL6 = true;
				}
				break;
			case 1:
				MyCanvas.setSE((byte)16);
				MyState.setFirstState((byte)0);
				break;
			case 3:
				MyCanvas.setSE((byte)16);
				Charging.sendSMS((byte)5);
				break;
			case 4:
				MyCanvas.setSE((byte)16);
				Charging.sendSMS((byte)6);
				break;
			case 5:
				MyCanvas.setSE((byte)16);
				Charging.sendSMS((byte)10);
				break;
			case 6:
				MyCanvas.setSE((byte)16);
				isGG = !isGG;
				break;
		}
		// The back check runs after the switch, so it applies whichever area was chosen.
		if(isBack())
			MyState.setFirstState((byte)0);
	}

	@Override
	public void keyDownMenuBack() {
		MyState.setFirstState((byte)0);
	}
	
}
