/*
 * Runs the stage-select screen: twenty stage buttons over a grass path, a rating badge for each
 * stage, and clouds that drift across with shadows. drawMenu reads the saved stage evaluations
 * every frame and uses them to choose which path segments, button images and badges to draw.
 * runMenu moves, removes and spawns the clouds in the shared cloud vector, which stays sorted by
 * y. A tap released inside the button band picks a stage. setGlobalState then either refuses a
 * locked stage or leaves the screen through MyState.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import java.util.Vector;

import lists.AudioList;

import galmeto.MainActivity;
import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.SaveData;

public class MySelectStage extends DxMenu implements AudioList{
	
	byte tempSelectedButton_forRunShow=0;
	byte showState=0;
	/**
	 * runMenu changes each entry's x in place and inserts new entries in ascending y order, so
	 * lower clouds are drawn later and sit on top.
	 */
	Vector<float[]>cloud=new Vector<float[]>();
	boolean isTouch;
	/**
	 * Run-time threshold for the next cloud spawn; it starts at a random value below 1000 and
	 * grows after each spawn.
	 */
	int nextAddCloudTime;
	
	public MySelectStage() {
		super(new short[][]{
				{92,195,65,50},{197,198,65,50},{296,200,65,50},
				{392,200,65,50},{393,315,65,50},{295,317,65,50},
				{195,316,65,50},{96,317,65,50},{94,434,65,50},
				{197,436,65,50},{299,434,65,50},{393,436,65,50},
				{396,558,65,50},{296,557,65,50},{199,556,65,50},
				{97,554,65,50},{93,671,65,50},{198,673,65,50},
				{295,675,65,50},{393,673,65,50}});
		// Each row holds the source x, y, width and height of a path segment in image 631, drawn
		// 161 px lower on screen. It then holds the x and y (also shifted 161 down) and rotation
		// of marker image 632 at that stage; row 19 puts the marker off screen at -100.
		grassSlice= new short[20][];
		grassSlice[0]= new short[]{141,0,104,77,141,36,0};
		grassSlice[1]= new short[]{245,0,99,77,245,37,0};
		grassSlice[2]= new short[]{344,0,91,98,344,37,0};
		grassSlice[3]= new short[]{344,98,91,98,397,98,90};
		grassSlice[4]= new short[]{245,117,99,78,344,157,180};
		grassSlice[5]= new short[]{141,117,104,77,245,157,180};
		grassSlice[6]= new short[]{49,117,92,96,141,155,180};
		grassSlice[7]= new short[]{49,213,92,98,94,213,90};
		grassSlice[8]= new short[]{141,234,104,79,141,274,0};
		grassSlice[9]= new short[]{245,234,99,78,245,274,0};
		grassSlice[10]= new short[]{344,234,91,103,344,274,0};
		grassSlice[11]= new short[]{344,337,91,99,397,337,90};
		grassSlice[12]= new short[]{245,354,99,82,344,396,180};
		grassSlice[13]= new short[]{141,354,104,80,245,396,180};
		grassSlice[14]= new short[]{49,354,92,99,141,394,180};
		grassSlice[15]= new short[]{49,453,92,96,94,453,90};
		grassSlice[16]= new short[]{141,471,104,78,141,512,0};
		grassSlice[17]= new short[]{245,471,99,78,245,512,0};
		grassSlice[18]= new short[]{344,471,91,78,344,512,0};
		grassSlice[19]= new short[]{0,0,0,0,-100,-100,0};
		
		isTouch=false;
		nextAddCloudTime=getRandomInt(1000);
	}
	
	@Override
	protected void initState() { }
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawImage(canvas, paint,630);
		drawString(canvas, paint, (short) 16, getScreenWidth()/2, 75,ANCHOR_HV);
		
		byte[]stageEvaluation=SaveData.getStageEvaluation();
		// Finds the last stage whose evaluation is not -1, keeping 19 if every entry is -1; path
		// segments are drawn only from that stage onward, and the marker sits on it.
		byte temp=19;
		for(byte i=(byte) (stageEvaluation.length-1);i>=0;i--){
			if(stageEvaluation[i]!=-1){
				temp=i;
				break;
			}
		}
		// Indices run up to stageEvaluation.length, so grassSlice needs at least that many rows.
		for(byte i=temp;i<stageEvaluation.length;i++){
			drawImage(canvas, paint, 631, grassSlice[i][0],grassSlice[i][1], grassSlice[i][2], grassSlice[i][3],
					grassSlice[i][0],grassSlice[i][1]+161,ANCHOR_TOP);
		}
		drawImage(canvas, paint,632,grassSlice[temp][4],grassSlice[temp][5]+161,ANCHOR_HV,grassSlice[temp][6]);
		
		// Button 19 always uses image 501 and the marked stage uses 488; every other stage uses
		// 500 when its evaluation is negative and 499 otherwise.
		for(byte i=0;i<buttons.length&&i<stageEvaluation.length;i++){
			switch(i){
			case 19:drawImage(canvas, paint, 501, buttons[i][0], buttons[i][1],ANCHOR_HV);break;
			default:if(i==temp)drawImage(canvas, paint, 488, buttons[i][0], buttons[i][1],ANCHOR_HV);
				else drawImage(canvas, paint, stageEvaluation[i]<0?500:499, buttons[i][0], buttons[i][1],ANCHOR_HV);break;
			}
			// Evaluations 2 to 6 add a badge 3 px right of and 23 px above the button centre; -1
			// to 1 add nothing, and any other value is logged.
			switch(stageEvaluation[i]){
			case -1:case 0:case 1:break;
			case 2:case 3:drawImage(canvas, paint, 609, buttons[i][0]+3, buttons[i][1]-23,ANCHOR_HV);break;
			case 4:case 5:drawImage(canvas, paint, 608, buttons[i][0]+3, buttons[i][1]-23,ANCHOR_HV);break;
			case 6:
				drawImage(canvas, paint, 607, buttons[i][0]+3, buttons[i][1]-23,ANCHOR_HV);break;
			default:logE("drawSelectStage，switch失败");break;
			}
		}
		// cloud entry: {x, y, speed, scaleX, scaleY, shadow offset}
		for(float[]cloudTemp:cloud){
			// Shadow alpha and scale drop as the offset grows: offset 200 gives factors 1.0 and
			// 0.9, and offset 400 gives 0.7 and 0.6. At offset 300, alpha is (int)(255*0.85) =
			// 216.
			paint.setAlpha((int)(255*((0.7f+0.3f*(400.0f-cloudTemp[5])/200))));
			// A positive x marks a rightward cloud, drawn 250 px left of x; any other x is
			// measured from screenWidth+180.
			drawImage(canvas, paint, 492, cloudTemp[0]>0?cloudTemp[0]-250:(getScreenWidth()+180+cloudTemp[0])
					,cloudTemp[1],ANCHOR_HV,0,cloudTemp[3]*((0.6f+0.3f*(400.0f-cloudTemp[5])/200)),cloudTemp[4]*((0.6f+0.3f*(400.0f-cloudTemp[5])/200)));
		}
		// Clouds are drawn in a second pass, raised above their shadows by their offset, so no
		// shadow covers any cloud.
		for(float[]cloudTemp:cloud){
			paint.setAlpha(255);
			drawImage(canvas, paint, 491, cloudTemp[0]>0?cloudTemp[0]-250:(getScreenWidth()+180+cloudTemp[0])
					,cloudTemp[1]-cloudTemp[5],ANCHOR_HV,0,cloudTemp[3],cloudTemp[4]);
		}
		drawBack(canvas, paint);
	}

	@Override
	public void keyDownMenuBack() {
		MyState.setZerothState((byte) 2);
	}
	
	@Override
	public void touchMenu(MotionEvent event) {
		// Scales the raw touch point to logical screen coordinates using the ratio of logical to
		// actual size.
		short realXTemp=(short) ((event.getX()*getScreenWidth()/getActWidth()));
		short realYTemp=(short) ((event.getY()*getScreenHeight()/getActHeight()));
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:{
			isTouch=true;
			break;
		}case MotionEvent.ACTION_UP:{
			if(isTouch){
				// Only releases between y 130 and 718 are tested against the buttons, using the
				// current moveY.
				if(realYTemp>=130&&realYTemp<=718)
					selectedButton = checkTouch( moveY, realXTemp, realYTemp);
				if(selectedButton!=-1)
					isSelect=true;
			}break;
		}}
		checktouchBack(event);
	}
	
	public void runMenu() { 
		runMenu_normal();
		// Iterates backward so that removeElementAt does not skip the next cloud; speed is divided
		// by frames per second, so it is a distance per second.
		for(int i=cloud.size()-1;i>=0;i--){
			float []cloudTemp=cloud.elementAt(i);
			if(cloudTemp[0]>0){
				// A cloud is dropped once it is more than 500 px past the screen width on its
				// side.
				if(cloudTemp[0]>getScreenWidth()+500)
					cloud.removeElementAt(i);
				else cloudTemp[0]+=cloudTemp[2]/getFramesPerSecond();
			}else{
				if(cloudTemp[0]<-getScreenWidth()-500)
					cloud.removeElementAt(i);
				else cloudTemp[0]-=cloudTemp[2]/getFramesPerSecond();
			}
		}
		// New clouds start at x = 1, so they always take the rightward branch; their offset of
		// roughly 200 to 400 feeds the shadow formulas in drawMenu.
		if(getRunTime()>nextAddCloudTime){
			float[]cloudTemp=new float[]{1,getRandomInt(300, 710),getRandomInt(20,100),
					getRandomInt(50,150)/100.0f,getRandomInt(90,150)/100.0f,getRandomInt(200,400)};
			// keep clouds sorted by y
			boolean mInsert = false;
			for(int j = 0; j < cloud.size(); j++){
				if(cloudTemp[1] < cloud.elementAt(j)[1]){ 
	        		cloud.add(j,cloudTemp);
	        		mInsert = true;  
	        		break; 
				}
			}if(!mInsert) {  
				cloud.add(cloudTemp);
			}
			// The next threshold advances from the previous one, not from getRunTime().
			nextAddCloudTime+=getRandomInt(3000, 10000);
		}
	}

	short[][]grassSlice;
	@Override
	protected void setGlobalState() {
		if(selectedButton>=0){
			// A locked stage plays sound 17, shows an info message and returns before the back
			// check.
			if(SaveData.getStageEvaluation(selectedButton)==-1){
				MyCanvas.setSE((byte) 17);
				setInfo(new String[]{"关卡尚未开启。"},getScreenHeight()/2);
				return;
			}else{
				MyCanvas.setSE((byte) 16);
				// While SaveData is not marked original, any stage other than 0 switches first
				// state to 0 and sets that flag instead of entering the stage.
				if(!(SaveData.isOriginal())&&selectedButton>0){
					MyState.setFirstState((byte) 0);
					SaveData.setOriginal();
					return;
				}else if(MainActivity.ISCHANGE){
					MyCanvas.setGameMode( (byte) 0,selectedButton);//第一关的序号为0
					MyState.setZerothState((byte) 4);
					return;
				}else {
					// Stores the chosen stage and enters first state 12; unlike the other
					// branches, this one still reaches the isBack check.
					SaveData.saveStage=selectedButton;
					MyState.setFirstState((byte) 12);
				}
			}
		}if(isBack())
			MyState.setZerothState((byte) 2);
	}
}
