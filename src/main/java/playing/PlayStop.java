/*
 * Shows the pause menu during play. Button 0 resumes, button 1 quits to zeroth state 2 and ends
 * the game, and button 4 opens the daily tasks flow, which is gated by the demo state. While
 * secondaryMenu is set, it takes over running, touch and the back key. The option bar and help
 * button run alongside the main buttons.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import bar.FollowButton;
import bar.OptionBar;

import cyviTix.DxMenu;

import galmeto.MyAchievement;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

import secondaryMenu.GeneralSecondaryMenu;

public class PlayStop extends DxMenu {

	GeneralSecondaryMenu secondaryMenu;
	OptionBar optionBar = new OptionBar(getScreenWidth()-50, 800);
	/**
	 * Touching help switches the first state to 8.
	 */
	FollowButton helpButton = new FollowButton(50, 800, 509){
		@Override
		protected void touchButton(){
			MyState.setFirstState((byte) 8);
		}
	};
	
	private byte mode;
	
	public PlayStop(byte mode) {
		super(new short[][]{
				{240, 250, 350, 91, 529},
				{240, 350, 350, 91, 530},
				{(short)(SaveData.isOriginal()?240:-240), 470, 350, 91, 530},
				{140, 600, 163, 156, 653},
				{340, 600, 163, 156, 528},
		});
		this.mode = mode;
		this.initButtonY = -100;
		this.showSpeed = 100;
		
		helpButton.open();
	}

	/**
	 * The general game-end check always runs. Mode 0 adds the story check, mode 2 adds the
	 * limitless check, and any other mode adds nothing.
	 */
	void checkAchievement(){
		MyAchievement.checkAchievement(MyAchievement.MODE_GAMEEND);
		switch(mode){
		case 0:MyAchievement.checkAchievement(MyAchievement.MODE_STORY_GAMEEND);break;
		case 2:MyAchievement.checkAchievement(MyAchievement.MODE_LIMITLESS_GAMEEND);break;
		}
	}
	
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawImage(canvas, paint, 560);
		
		for(byte i = 0; i < buttons.length; i++){
			switch(i){
			case 2:
			case 3:
				break;
			default:
				drawImage(canvas, paint, buttons[i][4], buttons[i][0], buttons[i][1], ANCHOR_HV);
				break;
			}
		}
		int pendingAwardCount = MyDailyTasks.getPendingAwardCount();
		if(pendingAwardCount > 0){
			// The badge image picks its id by count: one pending award uses 540, two use 541.
			drawImage(canvas, paint, 540+pendingAwardCount-1, buttons[4][0]+50, buttons[4][1]-50, ANCHOR_HV);
			// For the first second of every two, a copy of the badge grows from 1x to 3x while it
			// fades from alpha 0xB5 to 0.
			if((this.getRunTime())%2000<1000){
				paint.setAlpha((999-this.getRunTime()%1000)*0xB5/999);
				drawImage(canvas, paint, 540+pendingAwardCount-1, buttons[4][0]+50, buttons[4][1]-50, ANCHOR_HV, 
						0, 1.0f+(float)(this.getRunTime()%1000)/999*2, 1.0f+(float)(this.getRunTime()%1000)/999*2);
				paint.setAlpha(0xff);
			}
		}
		
		if(secondaryMenu != null){
			secondaryMenu.drawSecondaryMenu(canvas, paint);
		}
		
		optionBar.draw(canvas);
		helpButton.draw(canvas);
	}

	@Override
	protected void initState() {
		
	}

	@Override
	public void keyDownMenuBack() {
		MyState.setFirstState((byte) 0);
	}
	
	@Override
	public void onKeyDownMenu() {
		if(secondaryMenu != null)secondaryMenu.keyDownSecondaryMenuBack();
		else super.onKeyDownMenu();
	}

	@Override
	public void runMenu() {
		if(secondaryMenu!=null){
			secondaryMenu.runSecondaryMenu();
			// When the secondary menu finishes with isLeft set, the game ends just like button 1.
			// In every finishing case the menu is dropped.
			if(secondaryMenu.isRunEnd){
				if(secondaryMenu.isLeft){
					MyState.setZerothState((byte) 2);
					MyState.setFirstState((byte) 0);
					MyGame.setGameEnd();
					this.checkAchievement();
				}
				secondaryMenu = null;
			}
		}else{
			runMenu_showMenu();
			optionBar.run();
			helpButton.run();
		}
	}

	@Override
	protected void setGlobalState() {
		switch (selectedButton) {
		case 0:
			MyState.setFirstState((byte) 0);
			break;
		case 1:
			MyState.setZerothState((byte) 2);
			MyState.setFirstState((byte) 0);
			MyGame.setGameEnd();
			this.checkAchievement();
			break;
		case 4:
			// An original game goes to first state 9. A game whose demo was cleared becomes
			// original and resumes. Otherwise a message asks the player to clear the trial.
			if(SaveData.isOriginal())MyState.setFirstState((byte) 9);
			else if(SaveData.isDemoClear()){
				MyState.setFirstState((byte) 0);
				SaveData.setOriginal();
			}else{
				setInfo("请通过试玩。", getScreenHeight()/2);
			}
			break;
		}
	}

	@Override
	public void touchMenu(MotionEvent event) {
		if(secondaryMenu!=null){
			secondaryMenu.touchSecondaryMenu(event);
		}else{
			touchMenu_normal(event);
			optionBar.onTouch(event);
			helpButton.onTouch(event);
		}
	}

}
