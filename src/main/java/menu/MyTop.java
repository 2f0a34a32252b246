/*
 * Shows the leaderboard: headers plus, for each score from SaveData.getTop(), a rank number and
 * the score drawn with digit sprites. The back control is drawn only when scores are available.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyState;
import galmeto.SaveData;

public class MyTop extends DxMenu {
	
	public MyTop() {
		super(null);
		}
	
	@Override
	protected void initState() { }
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawImage(canvas, paint,560);
		drawImage(canvas, paint,626,getScreenWidth()/2,11.0f,ANCHOR_TH);
		
		drawString( canvas,paint,(short) 24,getScreenWidth()/2-110,110+8,ANCHOR_HV);
		drawString( canvas,paint,(short) 25,getScreenWidth()/2+110,110+8,ANCHOR_HV);
		
		drawTitle2( canvas,paint,(short) 6);
		
		int[]top=SaveData.getTop(); 
		if(top!=null){
			for(byte i=0;i<top.length;i++){
				// Image 638 plus the rank index, capped at 3, is a strip of 33×45 digit cells, so
				// each of the top three rows gets its own strip; the cell at (i+1)*33 shows the
				// rank number.
				drawImage(canvas, paint,638+(i<3?i:3), ((i+1)*33),0,33,45,getScreenWidth()/2-110,270+i*68-82,ANCHOR_HV);
			}
			for(byte i=0;i<top.length;i++){
				int temp=top[i];
				// digits are drawn right to left
				for(byte j=0;temp>0||j==0;j++){
					drawImage(canvas, paint,638+(i<3?i:3), (temp%10*33),0,33,45,380-j*34,270+i*68-82,ANCHOR_HV);
					temp/=10; 
				}
			}
			
			drawBack(canvas, paint);
		}else logE("MyMenu.drawTop，获取排行榜失败");
	}
	
	@Override
	public void keyDownMenuBack() {
		MyState.setZerothState((byte) 2);
	}
	@Override
	public void touchMenu(MotionEvent event) {
		checktouchBack(event);
	}
	public void runMenu() {
		runMenu_normal();
	}
	@Override
	protected void setGlobalState() {
		if(isBack()){
			MyState.setZerothState((byte) 2);
		}
	}
}
