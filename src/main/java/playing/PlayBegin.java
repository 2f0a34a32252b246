/*
 * Plays a short intro animation before play begins. Every 500 ms a new frame grows from normal to
 * double size while it fades out. After about two seconds it resets the first state so play can go
 * on.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyCanvas;
import galmeto.MyState;

public class PlayBegin extends DxMenu {

	public PlayBegin() {
		super(null);
	}

	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		// Alpha runs from 0x88 down to 0 across each 500 ms cycle. For example, at 250 ms into a
		// cycle it is 249*136/499, which is 67.
		paint.setAlpha((499-getRunTime()%500)*0x88/499);
		// The frame id steps once per 500 ms and is capped at 121, so ids 118 to 121 are used. The
		// scale goes from 1.0 to about 2.0 within each cycle.
		drawImage(canvas, paint, 
				118+(getRunTime()/500>3?3:getRunTime()/500), 
				getScreenWidth()/2, getScreenHeight()/2, 
				ANCHOR_HV,
				0,
				1.0f+getRunTime()%500/499.0f, 1.0f+getRunTime()%500/499.0f
		);
		paint.setAlpha(0xff);
	}

	@Override
	protected void initState() {
		
	}

	@Override
	public void keyDownMenuBack() {
		
	}

	@Override
	public void runMenu() {
		runMenu_normal();
		// Subtracting the sleep time lets the last frame before 2000 ms end the intro. Otherwise
		// it would end one tick late.
		if(getRunTime()>=2000-this.getSleepTime()){
			MyState.setFirstState((byte) 0);
			if(MyGame.isDemoStage())MyCanvas.setSpecialHelp(0);
		}
	}

	@Override
	protected void setGlobalState() {
		
	}

	@Override
	public void touchMenu(MotionEvent event) {
		
	}

}
