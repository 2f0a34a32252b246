/*
 * Shows a horizontally swiped gallery with one full-screen page per row of enemyIntroduction,
 * using the kill counts stored in SaveData. A row is shown only when its kill count is above zero;
 * otherwise placeholder question marks are drawn. touchMenu turns drags into a target offset in
 * tempMoveX, and runMenu copies it into moveX while dragging or, once released, adjusts moveX each
 * frame through moveYAdjustment. drawMenu places page i at i screen widths minus moveX. The back
 * key and the back control both set zeroth state 2.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import data.EnemyData;

import cyviTix.DxMenu;

import galmeto.MyState;
import galmeto.SaveData;

public class MyEnemyList extends DxMenu implements EnemyData{

	
	/**
	 * Each row holds three strings: two short labels drawn at y 271 and 371, and a longer text
	 * that drawMenu wraps. The row index is also the index into the kill counts and the ENEMY_
	 * tables.
	 */
	public static final String[][] enemyIntroduction={
		{"普通僵尸","抱着啃",
			"自称能以百当一的战士，擅长摔跤，千万不能近身碰上他哦。"},
		{"抱喇叭花的僵尸","合体射击","强大的普通僵尸，以其强健的体魄征服了喇叭君，可以命令喇叭君射击。" },
		{"橄榄球队员僵尸","带球撞人",
			 "号称红色有脚三倍速。他拥有强力的技能，但听上去好像犯规了？"},
		{"打台球的僵尸","丢铁制球杆",
			 "你以为我是玩撑杆跳的？什么眼神啊，哥可是xx小区的台球小王子，看我风骚的发型，曾经不知迷倒多少喇叭君啊。" },
		{"僵尸大妈","死亡嘴炮",
			 "喜欢说教的大妈，不好好工作的僵尸会被她喷上一天一夜，甚至有复活的危险。大妈什么的太可怕了。" },		
		{"阳光小偷","第三只手","我不爱钱包，我不爱手机，我不爱单车，我只爱阳光~"},
		{"自爆僵尸","嘣~~~~","爆炸才是真正的艺术，嗯。"},
		{"英勇投弹僵尸","炸弹轰击",
			"驾驶轰炸机，拥有强大攻击能力的僵尸，就是脑子有点不好使，经常炸不准目标。" },
		{"飞行员僵尸","兜风","拥有飞机驾照的僵尸，经常带着小伙伴开飞机兜风。飞回家后，本来一起的小伙伴们都不见了，真是个悲伤的故事。"},		
		{"魁梧的僵尸","丢石头","成名绝招：拿石头糊你熊脸。曾经因为砸破隔壁老奶奶家的玻璃，被大骂了一顿，记恨在心，于是苦练丢石头技能，终成为丢石名人。"},		
		{"气功僵尸","气刃斩","使用双拳就能发出刀光的气功达人，参加天下第一武斗大会拿过名次。记者A：“只用手就能放刀光，简直不是人呀！”气功僵尸：“对不起，我是僵尸。”"},
		{"毒气僵尸","毒气激光","可以从嘴中喷出剧毒气体的僵尸，杀伤力惊人，牙刷+牙膏的组合是他的天敌。拥有强力的毒气激光技能，激光本身攻击力就巨大，再加上毒属性造成持续伤害，真是可怕的敌人。"},
		{"舞神僵尸","召唤僵尸","犀利的造型、碉堡的舞姿，使得舞神红遍全尸界，身边从不缺少一大波僵尸粉！"},
		
		{"僵尸王者","胜利冲锋","至今已获得尸界摔跤大师赛十连冠，强大的实力在尸界已无人能敌。“人间比利王，尸界僵尸王”已在尸界家喻户晓，大家都期待着王与王的对决。"},
		{"僵尸博士","超级机器人","疯狂科学家兜比博士，因实验失败变为僵尸。僵尸化后，继续在它的地下研究室进行着各种奇怪的研究。"},
	
	};
	int moveX=0;
	int tempMoveX=0;
	/**
	 * Characters per wrapped line of the long text.
	 */
	byte textW=12;
	private int tempX=0;
	
	

	public MyEnemyList( ) {
		super(null);
	}
	@Override
	public void drawMenu(Canvas canvas, Paint paint) {

		drawImage(canvas, paint, 560);
		drawTitle(canvas, paint, (short) 102);
		
		int[] killEnemyNumbers=SaveData.getKillEnemyNumbers();
		
		for(byte i=0;i<enemyIntroduction.length;i++){
			drawImage(canvas, paint, 629, getScreenWidth()/2+getScreenWidth()*i-moveX,getScreenHeight()/2 ,ANCHOR_HV);
			// killEnemyNumbers is read with the same index, so it needs at least as many entries
			// as enemyIntroduction has rows.
			if(killEnemyNumbers[i]>0){
				
				// Row 14 skips the ENEMY_ tables and alternates between images 288 and 289,
				// switching every 150 run-time units.
				if(i==14){
					drawImage(canvas, paint, 288+getRunTime()/150%2, 127+i*getScreenWidth()-moveX, 305f, ANCHOR_HV);
				}else{
					// The animation frame is run time divided by 150, modulo the frame count. Rows
					// 7 and 8 are drawn 30 pixels higher.
					drawImage(canvas, paint, ENEMY_IMG[i],ENEMY_SLICES[i], ENEMY_FRAMES[i][0][getRunTime()/150%(ENEMY_FRAMES[i][0].length)], 127+i*getScreenWidth()-moveX, 333-(i==7||i== 8?30:0),ANCHOR_HV);
				}
				paint.setTextSize(24);
				drawString(canvas, paint, enemyIntroduction[i][0], 0xFFFF00, 315+i*getScreenWidth()-moveX, 271, ANCHOR_HV);
				drawString(canvas, paint, enemyIntroduction[i][1], 0xFFFF00, 315+i*getScreenWidth()-moveX, 371, ANCHOR_HV);
				
				
				paint.setTextSize(30);
				String temp=enemyIntroduction[i][2];
				// Raises the first line by 18 for each extra line so the block stays centred on
				// 566. For example, 30 characters give (29/12)*18 = 36, so the three lines sit at
				// 530, 566 and 602.
				short tempY=(short) (566-((temp.length()-1)/textW*18));
				// wrap the description into lines of textW characters
				for(byte k=0;k*textW<temp.length();k++){
					
					drawString(canvas, paint, temp.substring(k*textW, (k*textW+textW>temp.length()?temp.length():k*textW+textW)),0xFFFF00, getScreenWidth()/2+i*getScreenWidth()-moveX,tempY+(k*36),ANCHOR_HV);
				}
				paint.setTextSize((float)getFontSize());
				
			}else{
				paint.setTextSize(24);
				drawString(canvas, paint, "??????", 0xFFFF00, 315+i*getScreenWidth()-moveX, 271, ANCHOR_HV);
				drawString(canvas, paint, "??????", 0xFFFF00, 315+i*getScreenWidth()-moveX, 371, ANCHOR_HV);
				
				paint.setTextSize(30);
				
				drawString(canvas, paint, "??????????", 0xFFFF00,getScreenWidth()/2+i*getScreenWidth()-moveX,566,ANCHOR_HV);
				paint.setTextSize((float)getFontSize());
			}
			
			
			
			
			
		}
		
		// Arrows appear only when no drag is active and the view rests exactly on a page. The left
		// arrow is hidden on the first page and the right arrow on the last.
		if(!isMove&&moveX%getScreenWidth()==0){
	    	if(moveX>0){
	    	  drawIndicator(canvas, paint, INDICATOR_LEFT, -15,getScreenHeight()/2 ,ANCHOR_LV);
	    	}
	    	if(moveX<getScreenWidth()*(enemyIntroduction.length-1)){
	    	  drawIndicator(canvas, paint, INDICATOR_RIGHT, getScreenWidth()+15,getScreenHeight()/2 ,ANCHOR_RV);
	    	}
	    }
		
		drawBack(canvas, paint);
	}

	@Override
	protected void initState() {

	}

	@Override
	public void keyDownMenuBack() {
		MyState.setZerothState((byte)2);
		
	}

	@Override
	public void runMenu() {
		runMenu_normal();
		if(isMove){
			// During a drag the view follows the finger. Afterwards, tempMoveX is synced so that
			// the next drag starts from where the view settled.
			moveX=tempMoveX;
		}else{
			moveX+=moveYAdjustment(moveX, getScreenWidth(), 0, 80);
			tempMoveX=moveX;
		}
	}

	@Override
	public void touchMenu(MotionEvent event) {
		// The x coordinate is scaled by the ratio of screen height to actual height.
		short tempTX=(short) (event.getX()*getScreenHeight()/getActHeight());
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:			
				
				if(!isMove){
					isMove=true;
				}
				// Dragging right lowers the offset, revealing earlier pages. The offset is clamped
				// between 0 and the last page's start.
				tempMoveX-=(tempTX-tempX);
				if(tempMoveX<0){
					tempMoveX=0;
			 	}
				if(tempMoveX>(enemyIntroduction.length-1)*getScreenWidth()){
					tempMoveX=(enemyIntroduction.length-1)*getScreenWidth();
			 	}
				break;
			case MotionEvent.ACTION_UP:
				if(isMove){
					isMove=false;
				}			
				break;
		}
		
		// Stored for every action, including ACTION_DOWN, so the first move measures from the
		// touch-down point.
		tempX=tempTX;
		checktouchBack(event);

	}
	@Override
	protected void setGlobalState() {
		if(isBack()){
  			MyState.setZerothState((byte)2);
		}
	}

}
