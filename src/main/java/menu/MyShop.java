/*
 * Runs a scrollable shop screen. Three rows open other shop pages through MyState's second state,
 * and three item rows buy the next level of an item with gold. touchMenu turns vertical drags into
 * a scroll offset, and only a release without a drag selects a row. runMenu copies that offset
 * into moveY while dragging and runs setGlobalState once a row is selected. drawMenu reads item
 * levels and gold from SaveData every frame.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import data.ItemCost;

import cyviTix.DxMenu;
import cyviTix.DxText;

import lists.AudioList;

import galmeto.MainActivity;
import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.SaveData;

public class MyShop extends DxMenu implements ItemCost, AudioList{
	
	
	DxText.TextStroke textStroke=new DxText.TextStroke(0);
	public MyShop() {
		// Each row holds x, y, width, height and the image id drawn at its left.
		super(new short[][]{
				{409,183,999,100,591}, {409,350,999,100,592}, {409,480,999,100,593},
				{409,628,100,53,594},{409,758,100,53,595},{409,888,100,53,596}
				}); }
	
	@Override
	protected void initState() { }
	
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawImage(canvas, paint,560);
		byte[]itemLevel=SaveData.getItemLevel();
		for(byte i=0;i<buttons.length;i++){
			int tempY=buttons[i][1]-moveY;
			// Rows scroll up by moveY, and item rows (index above 2) are raised a further 18 px.
			drawImage(canvas, paint,buttons[i][4],buttons[i][0]-169,tempY-(i>2?18:0),ANCHOR_HV);
			if(i==0)drawImage(canvas, paint,603,buttons[i][0]-169,tempY+88,ANCHOR_HV);
			if(i>2)drawImage(canvas, paint,itemLevel[i-3]>=ITEM_PRICES[i-3].length?602:600,buttons[i][0],tempY,ANCHOR_HV);
			else if(MainActivity.ISCHANGE)drawImage(canvas, paint, 564, buttons[i][0],tempY,ANCHOR_HV);
			else drawImage(canvas, paint, 598, buttons[i][0],tempY,ANCHOR_HV);
			if(i>2){
				// Draws one pip per owned level, spaced 56 px apart.
				for(byte j=0;j<itemLevel[i-3];j++){
					drawImage(canvas, paint, 597, buttons[i][0]-266+j*56, tempY+20,ANCHOR_HV);
				}
				
				// A level at or beyond the length of the item's price table shows MAX instead of
				// the next price.
				if(itemLevel[i-3]>=ITEM_PRICES[i-3].length){
					paint.setTextSize(28);
					paint.setColor(0x5f000000);
					textStroke.setColor(0x5f000000);
					// Each label is drawn twice, first in translucent black 2 px lower and then in
					// gold on top, which gives a drop shadow.
					DxText.drawString(canvas, paint, "MAX", buttons[i][0]-4, tempY-46, DxText.ANCHOR_MM,250,textStroke);
					paint.setColor(0xffe9c107);
					textStroke.setColor(0xff390602);
					DxText.drawString(canvas, paint, "MAX", buttons[i][0]-4, tempY-48, DxText.ANCHOR_MM,250,textStroke);
				}else{
					paint.setTextSize(28);
					paint.setColor(0x5f000000);
					textStroke.setColor(0x5f000000);
					DxText.drawString(canvas, paint,""+ITEM_PRICES[i-3][itemLevel[i-3]], buttons[i][0]-4, tempY-46, DxText.ANCHOR_MM,250,textStroke);
					paint.setColor(0xffe9c107);
					textStroke.setColor(0xff390602);
					DxText.drawString(canvas, paint,""+ITEM_PRICES[i-3][itemLevel[i-3]], buttons[i][0]-4, tempY-48, DxText.ANCHOR_MM,250,textStroke);
				}
			}
		}
		// Redraws the top 110 px and bottom 105 px of the background over the scrolled rows, so
		// the rows slide under a fixed header and footer.
		drawImage(canvas, paint,560,0,0,480,110,0,0);
		drawImage(canvas, paint,560,0,749,480,105,0,749);
		drawImage(canvas, paint,628,getScreenWidth()/2, 50.0f,ANCHOR_HV);
		drawNumber( canvas, paint, 636, SaveData.getGold(), getScreenWidth()/2+140-10,47,29,37, 22, false);
		
		drawBack(canvas, paint);
	}
	
	@Override
	public void keyDownMenuBack() {
		// Returns to zeroth state 14 if that was the previous state, otherwise to 2;
		// setGlobalState repeats this rule.
		if(MyState.getLastZerothState()==14)
			MyState.setZerothState((byte) 14);
		else MyState.setZerothState((byte) 2);
	}	
	
	@Override
	public void onKeyDownMenu() {
		super.onKeyDownMenu();
	}
	
	private int tempFirstTouchY=0;
	private int tempY=0;
	private boolean isTouch=false;
	@Override
	public void touchMenu(MotionEvent event) {
		// A true result from touchMenu_moveMenu consumes the event.
		if(touchMenu_moveMenu(event)){
			return;
		}else{
			short realXTemp=(short) ((event.getX()*getScreenWidth()/getActWidth()));
			short realYTemp=(short) ((event.getY()*getScreenHeight()/getActHeight()));
			
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				tempFirstTouchY=realYTemp;
				isTouch=true;
				break;
			}case MotionEvent.ACTION_MOVE:{
				if(isTouch){
					if(!isMove){
						// A drag begins only once the finger is more than 20 px from where it went
						// down.
						if(realYTemp-20>tempFirstTouchY||realYTemp+20<tempFirstTouchY)
							isMove=true;
					}if(isMove){
						// Scrolls by the change since the previous event, held in tempY; moving
						// the finger up 30 px raises tempMoveY by 30, clamped to 0..175.
						tempMoveY-=(realYTemp-tempY);
						if(tempMoveY<0)tempMoveY=0;
						if(tempMoveY>175)
							tempMoveY=175;
					}
				}else return;
				break;
			}case MotionEvent.ACTION_UP:{
				if(isTouch){
					isTouch=false;
					if(isMove){
						isMove=false;
					}else{
						// Taps are tested only between y 75 and screen height minus 105, outside
						// the header and footer strips.
						if(realYTemp>=75&&realYTemp<=getScreenHeight()-105)
							selectedButton = checkTouch( moveY, realXTemp, realYTemp);
						if(selectedButton!=-1)
							isSelect=true;
					}
				}else return;
				break;
			}}
			// Events that returned early above leave tempY unchanged.
			tempY=realYTemp;
			checktouchBack(event);
		}
	}
	
	public void runMenu() { 
		if(isSelect){
			// A selection raised by the back key leaves the shop instead of acting on
			// selectedButton.
			if(isKeyDown){
				keyDownMenuBack();
				initDxMenu();
				return;
			}else{
				setGlobalState();
				initDxMenu();
			}
		}if(isMove){
			moveY=tempMoveY;
		}
		runTime++;
	}
	
	@Override
	protected void setGlobalState() {
		switch(selectedButton){
		case 0:
			MyState.setSecondState((byte) 9);
			break;
		case 1:
			MyState.setSecondState((byte) 10);
			break;
		case 2:
			MyState.setSecondState((byte) 11);
			break;
		case 3:case 4:case 5:
			// Maps buttons 3 to 5 onto item indices 0 to 2.
			selectedButton-=3;
			if(SaveData.getItemLevel(selectedButton)<ITEM_PRICES[selectedButton].length){
				if(SaveData.getGold()<ITEM_PRICES[selectedButton][SaveData.getItemLevel(selectedButton)]){
					// With too little gold, the shop shows an info message and switches second
					// state to 10.
					setInfo(new String[]{"金币不足"},getScreenHeight()/2);
					MyState.setSecondState((byte) 10);
				}else{
					// The price is read at the current level before setItemLevelUp, so the charge
					// matches the level being bought.
					SaveData.setGold_existingBasis(-ITEM_PRICES[selectedButton][SaveData.getItemLevel(selectedButton)]);
					SaveData.setItemLevelUp(selectedButton);
					MyCanvas.setSE((byte) 16);
				}
			}break;
		}
		if(isBack()){
			if(MyState.getLastZerothState()==14)
				MyState.setZerothState((byte) 14);
			else MyState.setZerothState((byte) 2);
		}
	}
}
