/*
 * Game base that counts frames in runGame and also sums MyCanvas.getRealRunTime() each frame.
 * getRunTime is nominal, frames times sleep time, so 30 frames at 33 gives 990, while
 * getRealRunTime is the measured sum. An override of runGame needs super.runGame() to keep both
 * counting.
 */
package cyviTix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.view.MotionEvent;

import galmeto.MyCanvas;

public abstract class CyviTix extends DxTools {
	
	int runTime = 0;
	int realRunTime = 0;
	
	public CyviTix(){
		
	}
	
	public abstract void keyDownGame();
	public abstract void touchGame(MotionEvent event);
	public abstract void sensorChangedGame(SensorEvent sensorEvent);
	public void runGame(){
		runTime ++;
		realRunTime += MyCanvas.getRealRunTime();
	}
	
	public int getRunFrames(){
		return runTime;
	}
	public int getRunTime(){
		return runTime * getSleepTime();
	}
	public int getRealRunTime(){
		return realRunTime;
		
	}
	
	public abstract void drawGame(Canvas canvas,Paint paint);

}
