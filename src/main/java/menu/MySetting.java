/*
 * Runs the settings menu: four toggles for music, sound effects, vibration and control mode. Each
 * label switches between two string ids based on the current SaveData flag, and tapping a toggle
 * flips that flag in setGlobalState.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MainActivity;
import galmeto.MyState;
import galmeto.SaveData;

public class MySetting extends DxMenu {
	
	public MySetting() {
		super(new short[][]{{240,350,350,91},{240,450,350,91},
				{240,550,350,91},{240,650,350,91}});
	}
	
	@Override
	protected void initState() { }
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawMenu_normal( canvas, paint);
		drawMainMenuButton( canvas, paint);
		// Label ids come in pairs, and the first id of each pair is used while the flag is on.
		for(byte i=0;i<buttons.length;i++){
			short buttonName = 0;
			switch(i){
			case 0:buttonName =(short) ( SaveData.isBGM()?17:18);break;
			case 1:buttonName =(short) ( SaveData.isSE()?66:67);break;
			case 2:buttonName =(short) ( SaveData.isShake()?99:100);break;
			case 3:buttonName =(short) ( SaveData.isGravityMode()?104:105);break;
			case 4:buttonName = buttons[i][4];break;
			default:logE("drawSetting出错。");return;
			}
			drawString(canvas,paint,buttonName, buttons[i][0],(int) buttonY[i],ANCHOR_HV);
		}
		
		
		drawImage(canvas, paint,606,getScreenWidth()/2,30.0f,ANCHOR_TH);
		
		
		drawBack(canvas, paint);
	}
	
	@Override
	public void keyDownMenuBack() {
		MyState.setZerothState((byte) 2);
	}
	@Override
	public void touchMenu(MotionEvent event) {
		touchMenu_normal(event);
		checktouchBack(event);
	}
	public void runMenu() {
		runMenu_showMenu();
	}
	
	@Override
	protected void setGlobalState() {
		switch(selectedButton){
		case 0:SaveData.changeBGMState();break;
		case 1:SaveData.changeSEState();break;
		// Turning vibration on gives a 200 ms vibration as feedback; turning it off gives none.
		case 2:SaveData.changeShakeState();if(SaveData.isShake())MainActivity.vibrator.vibrate(200);break;
		case 3:SaveData.changeOperationalMode();break;
		}
		if(isBack()){
			MyState.setZerothState( (byte) 2);
		}
	}
	
}
