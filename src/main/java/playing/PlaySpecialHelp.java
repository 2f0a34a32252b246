/*
 * Shows one in-game help or tutorial page over the current screen, chosen by the index passed to
 * the constructor. drawMenu paints the page: a 200 ms zoom-in first, then text, images and
 * sometimes a bouncing indicator that points at a tap target. touchMenu either hit-tests that
 * page's target or, for other pages, passes the event to checktouchDown; both paths raise the
 * inherited isDown/isSelect flags. setGlobalState closes the overlay once isDown is set after 200
 * ms. It also chains pages 15→16→17→18→19 through MyCanvas.setSpecialHelp, and page 19 ends the
 * chain by changing the zeroth state. keyDownMenuBack closes only the pages that have no dedicated
 * tap target, except page 15, which has its own handling.
 */
package playing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import bar.HeartBar;

import data.EnemyData;

import cyviTix.DxMenu;
import cyviTix.DxText;

import lists.SpecialHelpList;

import menu.MyEnemyList;

import galmeto.MainActivity;
import galmeto.MyCanvas;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

public class PlaySpecialHelp extends DxMenu implements SpecialHelpList, EnemyData {

	/**
	 * Fixed at construction and read by every switch in the class. Values 0 to 20 have their own
	 * content; any other value draws only the full cover and the pulsing hint, and closes like a
	 * plain page.
	 */
	private int index;
	/**
	 * Characters per line when wrapping the enemy introduction text (pages 3–6 and 9); the plain
	 * text pages hard-code 10 instead.
	 */
	byte textW = 12;
	/**
	 * One stroke object is shared by every DxText call. Its color is set again before each shadow
	 * pass and face pass, so the last color set carries over into the next page's draw.
	 */
	DxText.TextStroke TS = new DxText.TextStroke(0);
	/**
	 * Heart bar placed at (95, 40) once; only page 16 draws it.
	 */
	HeartBar HB = new HeartBar(95f, 40f);
	public PlaySpecialHelp(int index) {
		super(null);
		this.index = index;
		// The saved flag for this page is cleared as soon as the page is built. Only the back key
		// on page 15 sets it true again.
		SaveData.setSpecialHelpFlag(index, false);
	}

	@Override
	public void drawMenu(Canvas g, Paint p) {
		// Page 18 draws two partial covers itself inside its case, so skipping the full-screen
		// cover here leaves the band between them uncovered.
		if(index != 18){
			drawTranslucentCover(g, p, 0, 0, getScreenWidth(), getScreenHeight(), 143);
		}
		// each help page zooms in during its first 200 ms
		switch (index) {
		case 0:
			if(getRunTime() < 200){
				// The scale is getRunTime()/200, so at 50 ms the panel is a quarter size and at
				// 150 ms three quarters. The content is only drawn once the panel reaches full
				// size.
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, 552, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
			}
			break;
		case 1:
			if(getRunTime() < 200){
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, 553, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
			}
			break;
		case 2:
			if(getRunTime() < 200){
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, 554, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
			}
			break;
		case 3:
			if(getRunTime() < 200){
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				// Animation frame index is (runTime / 150) mod frame count. With a 4-frame row,
				// 700 ms gives 4 mod 4 = 0, so the cycle restarts every 600 ms.
				drawImage(g, p, ENEMY_IMG[11],
						ENEMY_SLICES[11], ENEMY_FRAMES[11][0][getRunTime() / 150 % ENEMY_FRAMES[11][0].length],
						127, 333, ANCHOR_HV);
				p.setTextSize(24);
				drawString(g, p, MyEnemyList.enemyIntroduction[11][0], 0xffff00, 315, 271, ANCHOR_HV);
				drawString(g, p, MyEnemyList.enemyIntroduction[11][1], 0xffff00, 315, 371, ANCHOR_HV);
				String str = MyEnemyList.enemyIntroduction[11][2];
				// Lines are 36 px apart, so lifting the start by 18 px per extra line centres the
				// block on y=566. For 30 characters, (29)/12 = 2 gives three lines at 530, 566 and
				// 602. An empty string gives 0 (integer division truncates −1/12), and the loop
				// then draws nothing.
				short y = (short) (566 - (str.length()-1)/textW*18);
				p.setTextSize(30);
				// wrap the introduction into lines of textW characters
				for(int i=0;i*textW<str.length();i++){
					// The end index is clamped to the string length, so the last line may be
					// shorter. For 30 characters the third slice is 24..30, not 24..36.
					drawString(g, p, str.substring(i*textW, (i*textW+textW) > str.length() ? str.length() : (i*textW+textW)), 0xffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 4:
			if(getRunTime() < 200){
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, ENEMY_IMG[12],
						ENEMY_SLICES[12], ENEMY_FRAMES[12][0][getRunTime() / 150 % ENEMY_FRAMES[12][0].length],
						127, 333, ANCHOR_HV);
				p.setTextSize(24);
				drawString(g, p, MyEnemyList.enemyIntroduction[12][0], 0xffff00, 315, 271, ANCHOR_HV);
				drawString(g, p, MyEnemyList.enemyIntroduction[12][1], 0xffff00, 315, 371, ANCHOR_HV);
				String str = MyEnemyList.enemyIntroduction[12][2];
				short y = (short) (566 - (str.length()-1)/textW*18);
				p.setTextSize(30);
				for(int i=0;i*textW<str.length();i++){
					drawString(g, p, str.substring(i*textW, (i*textW+textW) > str.length() ? str.length() : (i*textW+textW)), 0xffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 5:
			if(getRunTime() < 200){
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, ENEMY_IMG[13],
						ENEMY_SLICES[13], ENEMY_FRAMES[13][0][getRunTime() / 150 % ENEMY_FRAMES[13][0].length],
						127, 333, ANCHOR_HV);
				p.setTextSize(24);
				drawString(g, p, MyEnemyList.enemyIntroduction[13][0], 0xffff00, 315, 271, ANCHOR_HV);
				drawString(g, p, MyEnemyList.enemyIntroduction[13][1], 0xffff00, 315, 371, ANCHOR_HV);
				String str = MyEnemyList.enemyIntroduction[13][2];
				short y = (short) (566 - (str.length()-1)/textW*18);
				p.setTextSize(30);
				for(int i=0;i*textW<str.length();i++){
					drawString(g, p, str.substring(i*textW, (i*textW+textW) > str.length() ? str.length() : (i*textW+textW)), 0xffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 6:
			if(getRunTime() < 200){
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				// This enemy has no sprite-sheet row here; images 288 and 289 alternate every 150
				// ms, while its text comes from introduction row 14.
				drawImage(g, p, getRunTime() / 150 % 2 + 288, 127f, 305f, ANCHOR_HV);
				p.setTextSize(24);
				drawString(g, p, MyEnemyList.enemyIntroduction[14][0], 0xffff00, 315, 271, ANCHOR_HV);
				drawString(g, p, MyEnemyList.enemyIntroduction[14][1], 0xffff00, 315, 371, ANCHOR_HV);
				String str = MyEnemyList.enemyIntroduction[14][2];
				short y = (short) (566 - (str.length()-1)/textW*18);
				p.setTextSize(30);
				for(int i=0;i*textW<str.length();i++){
					drawString(g, p, str.substring(i*textW, (i*textW+textW) > str.length() ? str.length() : (i*textW+textW)), 0xffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 7:
			if(getRunTime() < 200){
				drawImage(g, p, 627, 240f, 360f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 627, 240f, 360f, ANCHOR_HV);
				String str = "在本关卡中队伍的体力值是无限的，试着长按屏幕逃过敌人的阻击吧！";
				// Same centring rule as the enemy pages, but with 10 characters per line around
				// y=360.
				short y = (short) (360 - (str.length()-1)/10*18);
				p.setTextSize(30);
				for(int i=0;i*10<str.length();i++){
					drawString(g, p, str.substring(i*10, (i*10+10) > str.length() ? str.length() : (i*10+10)), 0xffffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 8:
			if(getRunTime() < 200){
				drawImage(g, p, 627, 240f, 360f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 627, 240f, 360f, ANCHOR_HV);
				String str = "在团团迷雾之中，植物们的视野受到了极大的影响，要小心前进哦~";
				short y = (short) (360 - (str.length()-1)/10*18);
				p.setTextSize(30);
				for(int i=0;i*10<str.length();i++){
					drawString(g, p, str.substring(i*10, (i*10+10) > str.length() ? str.length() : (i*10+10)), 0xffffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 9:
			if(getRunTime() < 200){
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 629, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, ENEMY_IMG[5],
						ENEMY_SLICES[5], ENEMY_FRAMES[5][0][getRunTime() / 150 % ENEMY_FRAMES[5][0].length],
						127, 333, ANCHOR_HV);
				p.setTextSize(24);
				drawString(g, p, MyEnemyList.enemyIntroduction[5][0], 0xffff00, 315, 271, ANCHOR_HV);
				drawString(g, p, MyEnemyList.enemyIntroduction[5][1], 0xffff00, 315, 371, ANCHOR_HV);
				String str = MyEnemyList.enemyIntroduction[5][2];
				short y = (short) (566 - (str.length()-1)/textW*18);
				p.setTextSize(30);
				for(int i=0;i*textW<str.length();i++){
					drawString(g, p, str.substring(i*textW, (i*textW+textW) > str.length() ? str.length() : (i*textW+textW)), 0xffff00, getScreenWidth()/2, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
			}
			break;
		case 10:
			if(getRunTime() < 200){
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV);
				p.setTextSize(50);
				// The heading and wrapped body on pages 10, 11, 13 and 14 are shifted 30 px left
				// of centre to leave room for the button drawn on the right.
				drawString(g, p, "植物再生", 0xffff0000, getScreenWidth()/2-30, 300, ANCHOR_HV);
				String str = "复活最后一个领便当的植物，快点，不然队友就真的吃便当去了！";
				short y = (short) (400 - (str.length()-1)/10*18);
				p.setTextSize(30);
				for(int i=0;i*10<str.length();i++){
					drawString(g, p, str.substring(i*10, (i*10+10) > str.length() ? str.length() : (i*10+10)), 0xffffff00, getScreenWidth()/2-30, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
				drawImage(g, p, 496, 440f, 350f, ANCHOR_HV);
				// The offset (n*3) % 21 steps through 0, 3, …, 18 and wraps, with n counting
				// elapsed getSleepTime() intervals. The arrow therefore slides from x=380 to 398
				// and jumps back, pointing at the button at x=440. The same image position is the
				// hit rectangle in touchMenu.
				drawIndicator(g, p, INDICATOR_RIGHT, (getRunTime()/getSleepTime() *3)%21+380, 350, ANCHOR_HV);
			}
			break;
		case 11:
			if(getRunTime() < 200){
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV);
				p.setTextSize(50);
				drawString(g, p, "玉米核弹", 0xffff0000, getScreenWidth()/2-30, 300, ANCHOR_HV);
				String str = "打扫僵尸、挣取阳光的利器！试着点击右边的按钮秒杀所有杂鱼吧！";
				short y = (short) (400 - (str.length()-1)/10*18);
				p.setTextSize(30);
				for(int i=0;i*10<str.length();i++){
					drawString(g, p, str.substring(i*10, (i*10+10) > str.length() ? str.length() : (i*10+10)), 0xffffff00, getScreenWidth()/2-30, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
				drawImage(g, p, 497, 440f, 530f, ANCHOR_HV);
				drawIndicator(g, p, INDICATOR_RIGHT, (getRunTime()/getSleepTime() *3)%21+380, 530, ANCHOR_HV);
			}
			break;
		case 12:
			if(getRunTime() < 200){
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, 555, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
			}
			break;
		case 13:
			if(getRunTime() < 200){
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV);
				p.setTextSize(50);
				drawString(g, p, "玉米核弹", 0xffff0000, getScreenWidth()/2-30, 300, ANCHOR_HV);
				String str = "特别赠送一个玉米核弹哦，快使用它清除迷雾吧~";
				short y = (short) (400 - (str.length()-1)/10*18);
				p.setTextSize(30);
				for(int i=0;i*10<str.length();i++){
					drawString(g, p, str.substring(i*10, (i*10+10) > str.length() ? str.length() : (i*10+10)), 0xffffff00, getScreenWidth()/2-30, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
				drawImage(g, p, 497, 440f, 530f, ANCHOR_HV);
				// Only the first two entries are read, as the button centre; the count is printed
				// 25 px below it.
				int[] temp = {440, 440, 80, 80};
				p.setTextSize(24);
				// ticket count with a black outline
				drawString2(g, p, SaveData.getGodWrathTickets()+"", 0xff000000, temp[0]+1.5f, temp[1]+25+1.5f, ANCHOR_HV);
				drawString2(g, p, SaveData.getGodWrathTickets()+"", 0xff000000, temp[0]+1.5f, temp[1]+25-1.5f, ANCHOR_HV);
				drawString2(g, p, SaveData.getGodWrathTickets()+"", 0xff000000, temp[0]-1.5f, temp[1]+25+1.5f, ANCHOR_HV);
				drawString2(g, p, SaveData.getGodWrathTickets()+"", 0xff000000, temp[0]-1.5f, temp[1]+25-1.5f, ANCHOR_HV);
				drawString2(g, p, SaveData.getGodWrathTickets()+"", 0xffffffff, temp[0], temp[1]+25, ANCHOR_HV);
				drawIndicator(g, p, INDICATOR_RIGHT, (getRunTime()/getSleepTime() *3)%21+380, 530, ANCHOR_HV);
			}
			break;
		case 14:
			if(getRunTime() < 200){
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 627, 214f, 380f, ANCHOR_HV);
				p.setTextSize(50);
				drawString(g, p, "招募小伙伴", 0xffff0000, getScreenWidth()/2-30, 300, ANCHOR_HV);
				String str = "不要孤军作战，我要小伙伴！小伙伴越多越强力哦，赶紧招募吧！";
				short y = (short) (400 - (str.length()-1)/10*18);
				p.setTextSize(30);
				for(int i=0;i*10<str.length();i++){
					drawString(g, p, str.substring(i*10, (i*10+10) > str.length() ? str.length() : (i*10+10)), 0xffffff00, getScreenWidth()/2-30, y+i*36, ANCHOR_HV);
				}
				p.setTextSize(getFontSize());
				drawImage(g, p, 543, 440f, 440f, ANCHOR_HV);
				drawIndicator(g, p, INDICATOR_RIGHT, (getRunTime()/getSleepTime() *3)%21+380, 440, ANCHOR_HV);
			}
			break;
		case 15:
			if(getRunTime() < 200){
				drawImage(g, p, 546, 244f, 287f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 546, 244f, 287f, ANCHOR_HV);
				p.setTextSize(30);
				// Each line is drawn twice: first a translucent black shadow 2 px lower, then the
				// coloured face. Reordering the passes would put the shadow over the text.
				p.setColor(0x5f000000);
				TS.setColor(0x5f000000);
				DxText.drawString(g, p, "高端大气上档次！", 160f, 232f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "强者生存的巅峰战！", 160f, 282f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "阳光奖励3倍哦！", 160f, 332f, DxText.ANCHOR_LM, 999, TS);
				p.setColor(0xffe9c107);
				TS.setColor(0xff390602);
				DxText.drawString(g, p, "高端大气上档次！", 160f, 230f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "强者生存的巅峰战！", 160f, 280f, DxText.ANCHOR_LM, 999, TS);
				p.setColor(0xffff0000);
				// Only the third line's face switches to red; the stroke keeps the colour set two
				// lines above.
				DxText.drawString(g, p, "阳光奖励3倍哦！", 160f, 330f, DxText.ANCHOR_LM, 999, TS);
				// Eight frames, 520 to 527, advance every 90 ms, so the loop repeats every 720 ms.
				// It is drawn at (194, 480), which is the centre of the 307×132 hit rectangle in
				// touchMenu.
				drawImage(g, p, getRunTime()/90 % 8 + 520, 194f, 480f, ANCHOR_HV);
				// Vertical version of the bouncing arrow: y runs 410..428 above the animated
				// button.
				drawIndicator(g, p, INDICATOR_DOWN, 294, (getRunTime()/getSleepTime() *3)%21+410, ANCHOR_HV);
			}
			break;
		case 16:
			if(getRunTime() < 200){
				drawImage(g, p, 546, 244f, 228f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 546, 244f, 228f, ANCHOR_HV);
				p.setTextSize(30);
				p.setColor(0x5f000000);
				TS.setColor(0x5f000000);
				DxText.drawString(g, p, "每次BOSS战都会消耗", 160f, 172f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "一颗心哦，爱心会随", 160f, 222f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "着时间增长的", 160f, 272f, DxText.ANCHOR_LM, 999, TS);
				
				p.setColor(0xffe9c107);
				TS.setColor(0xff390602);
				DxText.drawString(g, p, "每次BOSS战都会消耗", 160f, 170f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "一颗心哦，爱心会随", 160f, 220f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "着时间增长的", 160f, 270f, DxText.ANCHOR_LM, 999, TS);
				
				HB.draw(g);
				// The offset is subtracted, so this arrow moves upward from y=92 to 74, towards
				// the heart bar.
				drawIndicator(g, p, INDICATOR_UP, 148, 92-(getRunTime()/getSleepTime() *3)%21, ANCHOR_HV);
			}
			break;
		case 17:
			if(getRunTime() < 200){
				drawImage(g, p, 546, 244f, 456f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 546, 244f, 456f, ANCHOR_HV);
				p.setTextSize(30);
				p.setColor(0x5f000000);
				TS.setColor(0x5f000000);
				DxText.drawString(g, p, "这是你强大的植物军", 160f, 400f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "团，随便点击一个试", 160f, 450f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "试看", 160f, 500f, DxText.ANCHOR_LM, 999, TS);
				p.setColor(0xffe9c107);
				TS.setColor(0xff390602);
				DxText.drawString(g, p, "这是你强大的植物军", 160f, 398f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "团，随便点击一个试", 160f, 448f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "试看", 160f, 498f, DxText.ANCHOR_LM, 999, TS);
				
				drawImage(g, p, 548, 0, 66, 480, 225, 0, 66, ANCHOR_TOP);
				// The ten entries form two rows of five. Columns are 85 px apart and rows 105 px
				// apart; for i=7 that is column 2, row 1, with the base at (240, 271).
				for(byte i=0;i<10;i++){
					// The selected entry gets a larger base (0.8 vs 0.6), an effect cycling images
					// 153..161 every 100 ms, and its image at 1.5× drawn 22 px higher.
					if(i == SaveData.getSelectedHeroNumber()){
						drawImage(g, p, 23, 70 + i % 5*85, 166+i/5*105, ANCHOR_HV, 0, 0.8f, 0.8f);
						drawImage(g, p, 153 + getRunTime()/100 % 9, 70 + i % 5*85, 104+i/5*105, ANCHOR_HV);
						drawImage(g, p, i + 443, 78 + i % 5*85, 104+i/5*105, ANCHOR_HV, 0, 1.5f, 1.5f);
					}else{
						drawImage(g, p, 23, 70 + i % 5*85, 166+i/5*105, ANCHOR_HV, 0, 0.6f, 0.6f);
						drawImage(g, p, i + 443, 76 + i % 5*85, 126+i/5*105, ANCHOR_HV);
					}
				}
				drawIndicator(g, p, INDICATOR_UP, 244, 318-(getRunTime()/getSleepTime() *3)%21, ANCHOR_HV);
			}
			break;
		case 18:
			// only the areas above and below the highlighted region are covered
			drawTranslucentCover(g, p, 0, 0, getScreenWidth(), 350, 143);
			// The two strips cover y 0–350 and y 782–854, leaving the band between them visible
			// under the help text.
			drawTranslucentCover(g, p, 0, 782, getScreenWidth(), 72, 143);
			if(getRunTime() < 200){
				drawImage(g, p, 546, 244f, 228f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 546, 244f, 228f, ANCHOR_HV);
				p.setTextSize(30);
				p.setColor(0x5f000000);
				TS.setColor(0x5f000000);
				DxText.drawString(g, p, "每个植物都有它特定", 160f, 172f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "的属性，合理搭配才", 160f, 222f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "能组成最强军团哦", 160f, 272f, DxText.ANCHOR_LM, 999, TS);
				p.setColor(0xffe9c107);
				TS.setColor(0xff390602);
				DxText.drawString(g, p, "每个植物都有它特定", 160f, 170f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "的属性，合理搭配才", 160f, 220f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "能组成最强军团哦", 160f, 270f, DxText.ANCHOR_LM, 999, TS);
				drawIndicator(g, p, INDICATOR_DOWN, 279, (getRunTime()/getSleepTime() *3)%21+332, ANCHOR_HV);
			}
			break;
		case 19:
			if(getRunTime() < 200){
				drawImage(g, p, 546, 244f, 639f, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 546, 244f, 639f, ANCHOR_HV);
				p.setTextSize(30);
				p.setColor(0x5f000000);
				TS.setColor(0x5f000000);
				DxText.drawString(g, p, "所有准备工作都已完", 160f, 582f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "成，点击战斗挑战极", 160f, 632f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "限吧！", 160f, 682f, DxText.ANCHOR_LM, 999, TS);
				p.setColor(0xffe9c107);
				TS.setColor(0xff390602);
				DxText.drawString(g, p, "所有准备工作都已完", 160f, 580f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "成，点击战斗挑战极", 160f, 630f, DxText.ANCHOR_LM, 999, TS);
				DxText.drawString(g, p, "限吧！", 160f, 680f, DxText.ANCHOR_LM, 999, TS);
				
				drawImage(g, p, 489, 70f, 824f, ANCHOR_HV);
				// The button drawn at (70, 824) is matched by the 140×100 hit rectangle centred at
				// (70, 820) in touchMenu.
				drawString(g, p, (short) 103, 70, 820, ANCHOR_HV);
				drawIndicator(g, p, INDICATOR_DOWN, 74, (getRunTime()/getSleepTime() *3)%21+756, ANCHOR_HV);
			}
			break;
		case 20:
			if(getRunTime() < 200){
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV, 0, getRunTime()/200.f, getRunTime()/200.f);
			}else{
				drawImage(g, p, 626, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
				drawImage(g, p, 556, getScreenWidth() >> 1, getScreenHeight() >> 1, ANCHOR_HV);
			}
			break;
		default:
			break;
		}
		// Pages with their own tap target skip the generic hint. Pages 16 and 18 are not in the
		// list, so a tap anywhere advances them through checktouchDown.
		switch (index) {
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 17:
		case 19:
			break;
		default:
			if(getRunTime() > 200){
				// pulsing "tap to continue" hint
				p.setAlpha( 100+(getRunTime()%2000 >= 1000 ? getRunTime()%1000 : 999-getRunTime()%1000)*155/1000);
				drawImage(g, p, 622, getScreenWidth() >> 1, getScreenHeight(), ANCHOR_BH, 0, 0.7f, 0.7f);
				// The alpha is restored so that the next draw call using this paint is not faded.
				p.setAlpha(255);
			}
			break;
		}
	}

	@Override
	protected void initState() {
	}

	@Override
	public void keyDownMenuBack() {
		// Page 15 sends an empty message through MainActivity.sendMessage2 and sets its help flag
		// back to true. The flag is otherwise cleared in the constructor.
		if(index == 15){
			MainActivity.sendMessage2.sendEmptyMessage(0);
			SaveData.setSpecialHelpFlag(index, true);
		}else if(index != 10 && index != 11 && index != 13 && index != 14 && index != 19
				&& index != 18 && index != 16 && index != 17){
			MyState.setSecondState((byte) 0);
		}
		
	}

	@Override
	public void runMenu() {
		runMenu_normal();
	}

	@Override
	protected void setGlobalState() {
		// The 200 ms guard keeps a tap made during the zoom-in from closing the page.
		if(isDown() && getRunTime() >= 200){
			MyState.setSecondState((byte) 0);
		}
		// This switch runs on every call, whether or not isDown is set above.
		switch (index) {
		case 15:
			// Page 15 sets game mode (1, −1), turns ticket use off, changes the zeroth state to 14
			// and queues page 16. Each of pages 16–18 then queues the next index, so the pages
			// follow in a fixed order.
			MyCanvas.setGameMode((byte) 1, (byte) -1);
			MyCanvas.setUseTickets(false);
			MyState.setZerothState((byte) 14);
			MyCanvas.setSpecialHelp(16);
			break;
		case 16:
			MyCanvas.setSpecialHelp(17);
			break;
		case 17:
			MyCanvas.setSpecialHelp(18);
			break;
		case 18:
			MyCanvas.setSpecialHelp(19);
			break;
		case 19:
			// Page 19 ends the chain: the zeroth state moves to 4, the boss challenge is recorded
			// and daily-task parameters 1 and 12 each go up by 1.
			MyState.setZerothState((byte) 4);
			SaveData.setBOSSChallenge();
			MyDailyTasks.changeParameter((byte) 1, 1);
			MyDailyTasks.changeParameter((byte) 12, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void touchMenu(MotionEvent e) {
		// Touch coordinates are scaled from the view's actual size to the logical screen and
		// truncated by the short cast. For example, a 960 px wide view over a 480 px logical width
		// maps x=601 to 300.
		short touchX = (short) (e.getX() * getScreenWidth() / getActWidth());
		short touchY = (short) (e.getY() * getScreenHeight() / getActHeight());
		switch (index) {
		case 10:
			// Only ACTION_DOWN inside the 80×80 box around the drawn button counts. There is no
			// runtime check here; the 200 ms guard in setGlobalState covers that.
			if(e.getAction() == MotionEvent.ACTION_DOWN && isHit_pointToRectangle(touchX, touchY, 440, 350, 80, 80, ANCHOR_HV)){
				isDown = true;
				isSelect = true;
				MyCanvas.setSE((byte) 16);
			}
			break;
		case 11:
		case 13:
			if(e.getAction() == MotionEvent.ACTION_DOWN && isHit_pointToRectangle(touchX, touchY, 440, 530, 80, 80, ANCHOR_HV)){
				isDown = true;
				isSelect = true;
				MyCanvas.setSE((byte) 16);
			}
			break;
		case 14:
			if(e.getAction() == MotionEvent.ACTION_DOWN && isHit_pointToRectangle(touchX, touchY, 440, 440, 80, 80, ANCHOR_HV)){
				isDown = true;
				isSelect = true;
				MyCanvas.setSE((byte) 16);
			}
			break;
		case 15:
			if(e.getAction() == MotionEvent.ACTION_DOWN && isHit_pointToRectangle(touchX, touchY, 194, 480, 307, 132, ANCHOR_HV)){
				isDown = true;
				isSelect = true;
				MyCanvas.setSE((byte) 16);
			}
			break;
		case 17:
			// There is no action check here, so a move or release inside a box also selects. The
			// first matching box wins, because the loop breaks after storing the selection.
			for(byte i=0;i<10;i++){
				// The hit grid differs from the drawing grid: 91 px columns and 80 px rows
				// starting at (52, 165), with 90×90 boxes. For i=7 the box centre is (234, 245).
				if(isHit_pointToRectangle(touchX, touchY, 
						52 + i % 5 * 91, 
						165 + i / 5 * 80, 
						90, 90, 
						ANCHOR_HV))
				{
					SaveData.setSelectedHeroNumber(i);
					isDown = true;
					isSelect = true;
					MyCanvas.setSE((byte) 16);
					break;
				}
			}
			break;
		case 19:
			if(e.getAction() == MotionEvent.ACTION_DOWN && isHit_pointToRectangle(touchX, touchY, 70, 820, 140, 100, ANCHOR_HV)){
				isDown = true;
				isSelect = true;
				MyCanvas.setSE((byte) 16);
			}
			break;
		default:
			// Plain pages ignore touches during the zoom-in and afterwards leave press handling to
			// the inherited checktouchDown.
			if(getRunTime() >= 200)
			checktouchDown(e);
			break;
		}
	}

}
