/*
 * Pause overlay menu. It dims the whole screen and draws image 622 in the centre, with a copy on
 * top that grows and fades in a one-second loop. A completed tap, or the back key, sets the third
 * state level to 0.
 */
package galmeto;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

public class MyPause extends DxMenu
{
	/**
	 * Set on press and checked on release, so an ACTION_UP without a matching press inside this
	 * menu is ignored.
	 */
	boolean isTouch = false;
	public MyPause() 
	{
		super(null);
	}

	@Override
	public void drawMenu(Canvas myCanvas, Paint myPaint)
	{
		drawTranslucentCover(myCanvas, myPaint, 0, 0, getScreenWidth(), getScreenHeight(), 0xdf);
		drawImage(myCanvas, myPaint, 622, getScreenWidth()/2, getScreenHeight()/2, ANCHOR_HV);
		// Within each second of run time, the copy's alpha falls from 0x88 to 0 while its scale
		// grows from 1 to 2. For example, at 500 ms into the second the alpha is about 0x44 and
		// the scale is about 1.5.
		myPaint.setAlpha((999 - getRunTime()%1000)*0x88/999);
		drawImage(myCanvas, myPaint, 622, getScreenWidth()/2, getScreenHeight()/2, ANCHOR_HV, 0, (1+getRunTime()%1000f/999f),(1+getRunTime()%1000f/999f));
		myPaint.setAlpha(0xff);
	}

	@Override
	protected void initState() {}

	@Override
	public void keyDownMenuBack()
	{
		// MyAudio.run keeps music silent only while the third state is 1, so leaving this state
		// lets the music resume.
		MyState.setThirdState((byte) 0);
	}

	@Override
	public void runMenu() 
	{ 
		runMenu_normal();
	}

	@Override
	protected void setGlobalState() {}

	@Override
	public void touchMenu(MotionEvent myEvent)
	{
		if(myEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			//按住
			isTouch = true;
		}
		if(myEvent.getAction()==MotionEvent.ACTION_UP && isTouch)
		{
			//放开
			isTouch = false;
			MyState.setThirdState((byte) 0);
		}
	}
}
