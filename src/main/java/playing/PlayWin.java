/*
 * Shows the stage-clear screen. On the first clear of a stage it grants the stage's reward, then
 * saves the evaluation and unlocks the next stage. It draws a rotating badge with a grade image.
 * The continue button may first open an extra screen on some stages, then set up the next stage.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MainActivity;
import galmeto.MyAchievement;
import galmeto.MyCanvas;
import galmeto.MyState;
import galmeto.RewardParameter;
import galmeto.SaveData;

public class PlayWin extends DxMenu {

	/**
	 * Each row belongs to one of stages 1 to 19, at index stage-1. The column index becomes the
	 * reward type, and the value becomes its amount.
	 */
	static final int[][] REWARDS = new int[][]{
		{1,0,0,1*10000},
		{0,1,0,1*10000},
		{0,0,1,1*10000},
		{0,3,0,3*10000},
		{1,0,0,1*10000},
		{0,1,0,1*10000},
		{0,1,1,2*10000},
		{2,0,0,2*10000},
		
		{1,1,0,2*10000},
		{0,0,3,3*10000},
		{0,2,0,2*10000},
		{1,1,0,2*10000},
		{1,0,1,2*10000},
		{3,0,0,3*10000},
		{1,2,0,3*10000},
		{2,0,2,3*10000},
		
		{2,2,0,3*10000},
		{0,2,2,3*10000},
		{3,0,3,3*10000},
	};
	
	private byte stage;
	private int evaluation;
	private byte jsq;
	
	public PlayWin(byte stage, byte evaluation) {
		// On stage 19 the continue button is hidden off screen and the other button moves up from
		// y 647 to 537.
		super(new short[][]{
				{(short)(stage==19?-240:240), 680, 350, 91, 82},
				{240, (short)(537+110*(stage==19?0:1)), 350, 91, 14},
		});
		this.stage = stage;
		this.evaluation = evaluation;
		// Comparing with 1 or less treats evaluation 0, which is written for a newly unlocked
		// stage, as not yet cleared. This grants the reward only once.
		if(SaveData.getStageEvaluation(this.stage)<=1){//本关尚未通关
			this.setReward(this.stage);
		}
		SaveData.setStageEvaluation(this.stage, evaluation);
		// Stage 19 is the last, so no further stage is unlocked after it.
		if(stage < 19)SaveData.setStageEvaluation((byte)(this.stage+1), (byte) 0);
		
		MyAchievement.checkAchievement(MyAchievement.MODE_GAMEEND);
		MyAchievement.checkAchievement(MyAchievement.MODE_STORY_GAMEEND);
		if(MyGame.isDemoStage()){
			if(!SaveData.isOriginal()){
				SaveData.setOriginal();
			}
			SaveData.setDemoClear();
		}
		if(!MainActivity.ISCHANGE && SaveData.isChargingItemSet()){
			MyState.setSecondState((byte) 8);
			SaveData.isCL3 = true;
		}
		this.jsq = 0;
	}

	private void setReward(int stageNumber){
		// Stage 0 gives no reward, because there is no row for it.
		if(stageNumber < 1)return;
		
		int rewardIndex = stageNumber-1;
		byte temp_rmw_number = 0;
		for(byte i = 0; i < PlayWin.REWARDS[rewardIndex].length; i++){
			if(PlayWin.REWARDS[rewardIndex][i]>0){
				temp_rmw_number++;
			}
		}
		RewardParameter[] temp_rmws = new RewardParameter[temp_rmw_number];
		// The index j skips zero columns. For stage 7, the row {0,1,1,20000} gives rewards of type
		// 1 with amount 1, type 2 with amount 1, and type 3 with amount 20000.
		for(byte i = 0,j = 0; i < temp_rmw_number; i++,j++){
			while(PlayWin.REWARDS[rewardIndex][j]<=0)j++;
			temp_rmws[i] = new RewardParameter(
					j,
					PlayWin.REWARDS[rewardIndex][j],
					false);
		}
		MyCanvas.setReward2(temp_rmws);
	}
	
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawTranslucentCover(canvas, paint, 0, 0, getScreenWidth(), getScreenHeight(), 0x8F);
		drawImage(canvas, paint, 614, getScreenWidth()/2, 297, ANCHOR_HV, 
				this.getRunTime()/20);
		int imageId = 0;
		// Grades pair up: 2 and 3 use image 612, 4 and 5 use 611, and 6 uses 610. Grade 1 draws id
		// 0. Any other value logs the error and skips both images below.
		switch(this.evaluation){
		case 1:break;
		case 2:imageId = 612;break;
		case 3:imageId = 612;break;
		case 4:imageId = 611;break;
		case 5:imageId = 611;break;
		case 6:imageId = 610;break;
		default:
			logE("PlayWin drawMenu failed，评价有问题");
			return;
		}
		drawImage(canvas, paint, imageId, getScreenWidth()/2+3, 297.0f, ANCHOR_HV);
		// Stage 0 and odd stages above 2 get different bottom images. These match the extra
		// screens that setGlobalState opens on the first press.
		drawImage(canvas, paint, 
				MainActivity.ISCHANGE?678:(this.stage==0?689:(this.stage>2&&this.stage%2==1?679:678)), 
				getScreenWidth()/2, 
				getScreenHeight()*3/4, ANCHOR_HV);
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
		switch(this.selectedButton){
		case 0:
			// This path sets up the next stage and returns, skipping the extra screens and the
			// isBack call.
			if(MainActivity.ISCHANGE){
				if(!SaveData.isOriginal()){
					MyState.setFirstState((byte) 0);
					SaveData.setOriginal();
					break;
				}
				MyCanvas.setGameMode((byte) 0, (byte) (this.stage+1));
				MyState.setZerothState((byte) 4);
				MyState.setFirstState((byte) 0);
				return;
			}
			// jsq counts presses. The first press on these stages opens second state 13 or 9, and
			// the next press reaches the else branch.
			if(this.stage>2 && this.stage%2==1 && this.jsq==0)MyState.setSecondState((byte) 13);
			else if(this.stage==0 && this.jsq==0)MyState.setSecondState((byte) 9);
			else{
				if(!SaveData.isOriginal()){
					MyState.setFirstState((byte) 0);
					SaveData.setOriginal();
					// This break leaves the switch without incrementing jsq, so the same branch
					// runs again on the next press.
					break;
				}
				MyCanvas.setGameMode((byte) 0, (byte) (this.stage+1));
				// The stage set by setGameMode is stored in SaveData.saveStage.
				SaveData.saveStage = MyCanvas.gameStage;
				MyState.setZerothState((byte) 13);
				MyState.setFirstState((byte) 12);
			}
			this.jsq ++;
			break;
		}
		this.isBack();
	}

	@Override
	public void touchMenu(MotionEvent event) {
		touchMenu_normal(event);
		this.checktouchBack(event);
	}

}
