package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyCanvas;
import galmeto.RewardParameter;
import galmeto.SaveData;

/**
 * Daily login award (first state 10): the seven days of the cycle with today marked. The claim
 * button, or the back key, pays today's row through MyCanvas.setReward; Reward then closes this
 * screen.
 */
public class Awards extends DxMenu {

	/**
	 * One row per day of the cycle: god-wrath, revive and recruit tickets, then gold. Each
	 * positive column becomes a reward whose type is the column index, doubled per VIP level.
	 */
	static final int[][] REWARDS = new int[][]{
		{0,0,0,1000},
		{0,0,0,2000},
		{0,1,0,2000},
		{0,0,1,3000},
		{1,0,0,3000},
		{0,1,1,5000},
		{1,1,1,10000},
	};

	/** Today's day of the cycle, 1 to 7. */
	private final int day = SaveData.getAwardsCount();

	public Awards() {
		super(new short[][]{ {240, 680, 160, 80} });
	}

	@Override
	public void drawMenu(Canvas canvas, Paint paint) {
		drawTranslucentCover(canvas, paint, 0, 0, getScreenWidth(), getScreenHeight(), 0x8F);
		drawImage(canvas, paint, 629, getScreenWidth()/2, getScreenHeight()/2, ANCHOR_HV);
		paint.setTextSize(36);
		drawString(canvas, paint, "每日登录奖励", 0xffff00, getScreenWidth()/2, 150, ANCHOR_HV);
		paint.setTextSize(22);
		for(byte i = 0; i < REWARDS.length; i++){
			int y = 215 + i*62;
			if(i+1 == day){
				drawTranslucentCover(canvas, paint, getScreenWidth()/2, y, 400, 58, ANCHOR_HV, 0x60, 0xffff00);
			}
			drawString(canvas, paint, "第"+(i+1)+"天", i+1 == day ? 0xffff00 : 0xffffff, 90, y, ANCHOR_HV);
			int x = 145;
			for(byte j = 0; j < REWARDS[i].length; j++){
				if(REWARDS[i][j] > 0){
					drawImage(canvas, paint, RewardParameter.REWARD_IMAGES[j], x, y, ANCHOR_HV, 0, 0.45f, 0.45f);
					drawString(canvas, paint, "x"+REWARDS[i][j], 0xffffff, x+20, y, ANCHOR_LV);
					x += 75;
				}
			}
		}
		paint.setTextSize(getFontSize());
		drawImage(canvas, paint, 535, buttons[0][0], buttons[0][1], ANCHOR_HV);
	}

	@Override
	protected void initState() {
	}

	@Override
	public void keyDownMenuBack() {
		claim();
	}

	@Override
	public void runMenu() {
		runMenu_normal();
	}

	@Override
	protected void setGlobalState() {
		if(selectedButton == 0){
			claim();
		}
	}

	private void claim(){
		int[] row = REWARDS[day-1];
		byte count = 0;
		for(byte i = 0; i < row.length; i++){
			if(row[i] > 0){
				count++;
			}
		}
		RewardParameter[] rewards = new RewardParameter[count];
		for(byte i = 0, j = 0; i < row.length; i++){
			if(row[i] > 0){
				rewards[j++] = new RewardParameter(i, row[i], true);
			}
		}
		MyCanvas.setReward(rewards);
	}

	@Override
	public void touchMenu(MotionEvent event) {
		touchMenu_normal(event);
	}
}
