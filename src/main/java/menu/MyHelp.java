/*
 * Shows a six-page swiped help carousel whose drag offset wraps around instead of clamping. Touch
 * events count only after an ACTION_DOWN, and both back paths go through returnTo.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyState;

public class MyHelp extends DxMenu{

	int moveX=0;
	int tempMoveX=0;
	private int tempX=0;
	/**
	 * Set on ACTION_DOWN. Move and release events arriving without it return early, skipping the
	 * tempX update and checktouchBack.
	 */
	boolean isTouch=false;
	
	public MyHelp() {
		super(null);
	}

	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		
		drawMenu_normal(canvas, paint);
		for(byte i=0;i<6;i++){
			drawImage(canvas, paint, 626, getScreenWidth()/2+i*getScreenWidth()-moveX, 17f, ANCHOR_TH);
			drawString(canvas, paint, (short) 9, getScreenWidth()/2+i*getScreenWidth()-moveX, 60,ANCHOR_HV);
			// Page 5 reuses image 552, the same as page 0, so wrapping at five widths is seamless.
			drawImage(canvas, paint, 552+i%5, getScreenWidth()/2+i*getScreenWidth()-moveX, getScreenHeight()/2-20,ANCHOR_HV);
			
         }
		if(!isMove&&moveX%getScreenWidth()==0){
		  	// Both arrows are drawn whenever the view is at rest, because the wrap means there is
		  	// always a next page.
		  	drawIndicator(canvas, paint, INDICATOR_LEFT, -5,getScreenHeight()/2 ,ANCHOR_LV);
		     drawIndicator(canvas, paint, INDICATOR_RIGHT, getScreenWidth()+5,getScreenHeight()/2 ,ANCHOR_RV); 
		     
		     
		}
		drawBack(canvas, paint);
	}


	@Override
	protected void initState() {

	}
	private void returnTo(){
		// From first state 8 this goes back to first state 1; any other first state switches
		// zeroth state to 2.
		if(MyState.getFirstState()==8){
			MyState.setFirstState((byte)1);
		}else{
			MyState.setZerothState((byte)2);
		}
	}
	@Override
	public void keyDownMenuBack() {
		returnTo();
	}

	@Override
	public void runMenu() {
		runMenu_normal();
		if(isMove){
			moveX=tempMoveX;
		}else{
			moveX+=moveYAdjustment(moveX, getScreenWidth(), 0, 80);
			tempMoveX=moveX;
		}

	}

	@Override
	public void touchMenu(MotionEvent event) {
		short tempTX=(short) (event.getX()*getScreenHeight()/getActHeight());
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
						isTouch=true;
				break;
			case MotionEvent.ACTION_MOVE:
				if(isTouch){
					
					if(!isMove){
						isMove=true;
					}
					tempMoveX-=(tempTX-tempX);
					if(tempMoveX<0){
						// Wraps into 0 to 5 widths. With a width of 480, an offset of -10 becomes
						// 2390.
						tempMoveX+=getScreenWidth()*5;
				 	}
					if(tempMoveX>getScreenWidth()*5){
						tempMoveX-=getScreenWidth()*5;
				 	}
					break;
				}
				return;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:	
				if(isTouch){
				if(isMove){
					isMove=false;
				}
					isTouch=false;
					break;
				}
				return;
		}
		
		tempX=tempTX;
		checktouchBack(event);

	}

	@Override
	protected void setGlobalState() {
		if(isBack()){
			returnTo();
		}
	}


}
