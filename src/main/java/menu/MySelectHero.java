/*
 * Runs the hero selection screen: a 5x2 grid of ten heroes, a live preview of the selected hero
 * firing menu bullets, its stats at the current and next level, and six buttons. Touches go to an
 * open BuyHero dialog if there is one. Otherwise touchMenu records a button or a tapped grid cell,
 * and setGlobalState acts on it. For a hero not yet owned it opens BuyHero; for the rest it
 * changes SaveData. runMenu settles the dialog once it ends, taking gold through SaveData when it
 * was accepted. Ownership comes from SaveData hero levels, where a negative level means not owned.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import bar.HeartBar;

import data.HeroCost;
import data.HeroData;

import cyviTix.DxMenu;
import cyviTix.DxText;
import cyviTix.DxTools;

import java.util.Vector;

import lists.AudioList;

import object.MenuBullet;

import galmeto.Charging;
import galmeto.MainActivity;
import galmeto.MyAchievement;
import galmeto.MyCanvas;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

import secondaryMenu.BuyHero;

/**
 * 识别按钮以及键盘按键并做出相应处理
 */
public class MySelectHero extends DxMenu implements HeroData, HeroCost, AudioList{
	/**
	 * Preview bullets fired by the selected hero; drawMenu moves, draws and drops them each frame.
	 */
	Vector<MenuBullet> bullets;
	private float flag_hero;
	/**
	 * Entries are {x, y, scale percent, frame count, image}. The vector is static so setEffects
	 * can add to it without an instance reference.
	 */
	static Vector<int[]> effects;
	/**
	 * Entries are {x, y, elapsed time}; added through setMusicEffect.
	 */
	static Vector<int[]> musicEffect;
	HeartBar heartBar;
		
	private boolean isGG;
	
	/**
	 * Flipped on each shot of hero 6 so its shots alternate between two bullet types.
	 */
	boolean jianshenggongji;
	/**
	 * Run time of the last preview shot; compared with getShootCoolDown2 to pace firing.
	 */
	int lastShootTime;
	/**
	 * Hero 4 burst counter, cycling 0 to 3.
	 */
	int shootFlag;
	int nextAddTime;
	
	DxText.TextStroke textStroke;

	BuyHero buyHero;
	
	/**
	 * Set by a grid tap in touchMenu and cleared in setGlobalState. selectHeroNumber holds the
	 * tapped cell, which can differ from SaveData's selected hero.
	 */
	boolean isSelectHero;
	byte selectHeroNumber;
	/**
	 * True while a touch is down or moving inside button 2, which swaps its image.
	 */
	boolean isTouchLevelUp;
	
	public MySelectHero(){
		super(new short[][]{
				{70,  820, 140, 100},
				{410, 820, 140, 100},
				{272, 723, 110,  73},
				{398, 710, 100, 100},
				{240, 816, 138,  76},
				{343, 690,   20,  20}
				});
		
		bullets = new Vector<MenuBullet>();
		heartBar = new HeartBar(95f, 40f);
		
		jianshenggongji = isTouchLevelUp = isSelectHero = false;
		nextAddTime = lastShootTime = shootFlag = 0;
		
		textStroke = new DxText.TextStroke(0xff390602);
		
		// Each construction replaces the shared static vectors, so the static setters need an
		// instance to have been built first.
		effects = new Vector<int[]>();
		musicEffect = new Vector<int[]>();
		
		isGG = false;
		isGG = true;
	}
	
	private void drawEffects(Canvas c, Paint p)
	{
		//特效
		if(!effects.isEmpty())
			for(int i_i = effects.size()-1; i_i >= 0; i_i--)
			{
				int[] effects_i = effects.elementAt(i_i);
				// Alpha falls linearly over 500 time units. With sleep time 50, frame 5 gives
				// 255*(500-250)/500 = 127.
				p.setAlpha((int) (255f*((500f-effects_i[3]*getSleepTime())/500f)));
				drawImage(c, p, effects_i[4], effects_i[0], effects_i[1], ANCHOR_HV, 0, effects_i[2]/100f, effects_i[2]/100f);
				p.setAlpha(255);
				// The count grows after drawing, and the entry goes once count times sleep time
				// reaches 500. Walking backwards lets removal skip nothing.
				if(++effects_i[3]*getSleepTime() >= 500)
					effects.remove(i_i);
			}
	}
	
	private void drawMusicEffect(Canvas c, Paint p)
	{
		//音符特效
		if(!musicEffect.isEmpty())
			for(int i_i = musicEffect.size()-1; i_i >= 0; i_i--)
			{
				int[] effect_i = musicEffect.elementAt(i_i);
				// The image index steps up by one per 100 elapsed units. With removal at 600, a
				// note shows at most six images from 79, rising 3 pixels a frame.
				drawImage(c, p, 79+effect_i[2]/100, effect_i[0], effect_i[1], ANCHOR_HV);
				effect_i[2] += getSleepTime();
				effect_i[1] -= 3;
				
				if(effect_i[2] >= 600)
					musicEffect.remove(i_i);
			}
	}
	
	/**
	 * Actual firing interval of the preview, shortened per level and floored at the hero's
	 * minimum. It returns -1 when the level step is negative.
	 */
	private float getShootCoolDown2(byte type, int level)
	{
		float coolDown = 0;
		
		if(HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP[type] < 0)
			return -1;
		else{
			coolDown = HERO_INITIAL_SHOOT_COOL_DOWN[type]-level*HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP[type];
			if(coolDown < HERO_MIN_SHOOT_COOL_DOWN[type])
				coolDown = HERO_MIN_SHOOT_COOL_DOWN[type];
			
			// For hero 4, every gap is 50 except when shootFlag is 3. Since the flag counts
			// 0,1,2,3 with each shot, each cycle has three 50-unit gaps and then one full
			// cooldown.
			if(type==4)
				coolDown = shootFlag!=3?50:coolDown;
		}
		return coolDown;
	}
	
	/**
	 * Speed figure shown on screen, not the firing interval; larger means faster. Hypothetical:
	 * initial 1000, step 10, level 2, hero not 4 gives 1000/5 - 20 = 180, shown as 340 - 180 =
	 * 160. Hero 5 shows 0.
	 */
	private float getShootCoolDown(byte type, int level)
	{
		if(type == 5)
			return 0;
		else{
			float coolDown = HERO_INITIAL_SHOOT_COOL_DOWN[type]/(type==4?10:5);
			coolDown -= level*HERO_SHOOT_COOL_DOWN_FOR_LEVEL_UP[type];
			if(coolDown < (HERO_MIN_SHOOT_COOL_DOWN[type]/10f)-200)
				coolDown = (HERO_MIN_SHOOT_COOL_DOWN[type]/10f)-200;
			return 340-coolDown;
		}
	}
	/**
	 * Levels 0 and 1 take the two base costs. Higher levels extrapolate from them: bases 100 and
	 * 200 at level 2 give 200 + 100*1.1 = 310, then discount, shown as 300.
	 */
	private int getLevelUpCost(byte type, int level)
	{
		int levelUpCost = 0;
		
		switch(level)
		{
			case 0:
				levelUpCost = (int) (COST_HERO_LEVEL_UP_BASE[type][0]*SaveData.getDiscount());
				break;
			case 1:
				levelUpCost = (int) (COST_HERO_LEVEL_UP_BASE[type][1]*SaveData.getDiscount());
				break;
			default:
			{
				int temp = COST_HERO_LEVEL_UP_BASE[type][1];
				int last = COST_HERO_LEVEL_UP_BASE[type][0];
				for(int i = 1; i < level; i++)
				{
					int temp2 = temp;
					temp = getLevelUpCost(last, temp);
					last = temp2;
				}
				// Cuts down to a whole hundred after the discount, while levels 0 and 1 keep the
				// unrounded discounted price.
				levelUpCost = (int) (temp*SaveData.getDiscount()/100f)*100;//整百
			}
			break;
		}
		
		return levelUpCost;
	}
	
	/**
	 * Each step adds 1.1 times the previous increase, truncated to int.
	 */
	private int getLevelUpCost(int last, int now)
	{
		return (int) (now + (now-last)*1.1);
	}
	
	/**
	 * The level step is multiplied by 10 so that, after the display divides by 10, each level adds
	 * HERO_ATK_FOR_LEVEL. Hypothetical: base 300, step 5, level 2 gives 400, shown as 40.
	 */
	private int getHeroATK(byte type, int level)
	{
		if(type == 5)
			return 0;
		else
			return HERO_INITIAL_ATK[type]+level*HERO_ATK_FOR_LEVEL[type]*10;
	}
	
	public static void setEffects(int x, int y, int type, int period)
	{
		// Adds a random offset of getRandomInt(20)-10 on each axis. The frame count starts at 0,
		// so the fade starts at full alpha.
		effects.addElement(new int[]{x+DxTools.getRandomInt(20)-10, y+DxTools.getRandomInt(20)-10, period, 0, type});
	}
	
	public static void setMusicEffect(int x, int y)
	{
		musicEffect.addElement(new int[]{x,y,0});
	}
	
	@Override
	public void drawMenu(Canvas c, Paint p) {
		drawImage(c, p, 548);
		
		drawEffects(c,p);
		
		drawMusicEffect(c,p);
		
		for(int bullets_i = bullets.size()-1; bullets_i >= 0; bullets_i--)
		{
			MenuBullet bullets_i2 = bullets.elementAt(bullets_i);
			bullets_i2.runBullet();
			
			// Bullets go once they rise above y 300; the backward loop keeps removal from skipping
			// the next one.
			if(bullets_i2.getBullet_Y() < 300)
				bullets.removeElementAt(bullets_i);//删除对象
			else
				bullets_i2.drawBullet(c, p, 0);
		}
		
		// Drawn after the bullets, so it lies over them.
		drawImage(c, p, 548, 0, 0, 480, 367, 0, 0, ANCHOR_TOP);
		
		int[] heroLevel = SaveData.getHeroLevel();
		byte selectedHeroNumber = SaveData.getSelectedHeroNumber();
		// Grid cell position is column j%5 times 85 and row j/5 times 105. Hero 7 sits at column
		// 2, row 1, so its shadow is at (240, 271).
		for(byte heroNumber_i = 0; heroNumber_i < 10; heroNumber_i++)
		{//画英雄
			if(heroNumber_i == selectedHeroNumber)
			{
				drawImage(c, p, 23, heroNumber_i%5*85+70, heroNumber_i/5*105+166, ANCHOR_HV, 0, 0.8f, 0.8f);
				drawImage(c, p, 153+getRunTime()/100%9, heroNumber_i%5*85+70, heroNumber_i/5*105+104, ANCHOR_HV);
				drawImage(c, p, 443+heroNumber_i, heroNumber_i%5*85+78, heroNumber_i/5*105+104, ANCHOR_HV, 0, 1.5f, 1.5f);
				flag_hero+=getSleepTime();
				if(flag_hero>=HERO_IMG[heroNumber_i][0].length*150)
					flag_hero = 0;
				// The preview at (93, 520) picks its frame from run time, one frame per 150 units,
				// looping over the hero's first image list.
				drawImage(c, p, HERO_IMG[heroNumber_i][0][(getRunTime()/150)%HERO_IMG[heroNumber_i][0].length], 93f, 520f, ANCHOR_HV, 0, 0.75f, 0.75f);
				if(getRunTime() > lastShootTime+getShootCoolDown2(heroNumber_i, heroLevel[heroNumber_i]))
				{
					// The counter advances only when a shot fires, before the next interval is
					// computed.
					if(heroNumber_i == 4)
					{
						shootFlag++;
						if(shootFlag >= 4)
							shootFlag = 0;
					}
					lastShootTime = getRunTime();
					switch(heroNumber_i)
					{
						case 5: break;
						// The flag is toggled before it is tested, so shots alternate types 6 and
						// 21.
						case 6: bullets.addElement(new MenuBullet(93f, 520f, (jianshenggongji=!jianshenggongji)?(short)6:(short)21));		break;
						case 9:
							bullets.addElement(new MenuBullet(93f, 520f, HERO_SHOOT_TYPE[heroNumber_i]));
							// Hero 9 fires three bullets per shot; two of them carry the extra
							// arguments 10 and 350.
							bullets.addElement(new MenuBullet(93f, 520f, HERO_SHOOT_TYPE[heroNumber_i], (short)10));
							bullets.addElement(new MenuBullet(93f, 520f, HERO_SHOOT_TYPE[heroNumber_i], (short)350));
							break;
						default: bullets.addElement(new MenuBullet(93f, 520f, HERO_SHOOT_TYPE[heroNumber_i]));	break;
					}
				}
				
				// Hero 5 fires nothing and instead spawns a jittered music note at most once per
				// 200 units.
				if(heroNumber_i == (byte)5 && getRunTime() > nextAddTime+200)
				{
					nextAddTime = getRunTime();
					MySelectHero.setMusicEffect(93+getRandomInt(80)-40, 490+getRandomInt(40)-20);
				}
			}else{
				drawImage(c, p, 23, heroNumber_i%5*85+70, heroNumber_i/5*105+166, ANCHOR_HV, 0, 0.6f, 0.6f);
				// A level of 0 or more means owned. Otherwise the locked image is drawn with image
				// 493 over it.
				if(heroLevel[heroNumber_i] >= 0)//已拥有
					drawImage(c, p, 443+heroNumber_i, heroNumber_i%5*85+76, heroNumber_i/5*105+126, ANCHOR_HV);
				else{
					drawImage(c, p, 453+heroNumber_i, heroNumber_i%5*85+76, heroNumber_i/5*105+126, ANCHOR_HV);
					drawImage(c, p, 493, heroNumber_i%5*85+74, heroNumber_i/5*105+146, ANCHOR_HV, 0, 0.6f, 0.6f);
				}
			}
		}
		
		drawNumber(c, p, 633, SaveData.getGold(), 367f, 39f, 24, (byte)3);
		// Levels are stored from 0, so one is added for display.
		drawNumber(c, p, 636, heroLevel[selectedHeroNumber]+1, 418f, 388f, 22, (byte)3);
		drawString(c, p, (short)(68+selectedHeroNumber), 272, 388, ANCHOR_HV);
		
		p.setTextSize(40);
		p.setColor(0x5f000000);
		textStroke.setColor(0x5f000000);
		// Each text is drawn twice: a dark copy a few pixels lower as a shadow, then the gold copy
		// with its stroke.
		DxText.drawString(c, p, HERO_DESCRIPTION[selectedHeroNumber][0], 178f, 444f, DxText.ANCHOR_LM, 999, textStroke);
		p.setColor(0xffe9c107);
		textStroke.setColor(0xff390602);
		DxText.drawString(c, p, HERO_DESCRIPTION[selectedHeroNumber][0], 178f, 441f, DxText.ANCHOR_LM, 999, textStroke);
		
		p.setTextSize(30);
		p.setColor(0x5f000000);
		textStroke.setColor(0x5f000000);
		DxText.drawString(c, p, HERO_DESCRIPTION[selectedHeroNumber][1], 180f, 476f, DxText.ANCHOR_LT, 250, textStroke);
		p.setColor(0xffe9c107);
		textStroke.setColor(0xff390602);
		DxText.drawString(c, p, HERO_DESCRIPTION[selectedHeroNumber][1], 180f, 474f, DxText.ANCHOR_LT, 250, textStroke);
			
		// Attack for the current and next level, divided by 10 to undo the scaling in getHeroATK.
		drawNumber(c, p, 636, getHeroATK(selectedHeroNumber, heroLevel[selectedHeroNumber])/10, 213f, 603f, 29, (byte)3);
		drawNumber(c, p, 636, getHeroATK(selectedHeroNumber, heroLevel[selectedHeroNumber]+1)/10, 390f, 603f, 29, (byte)3);
		
		drawNumber(c, p, 636, (int)getShootCoolDown(selectedHeroNumber, heroLevel[selectedHeroNumber]), 213f, 650f, 29, (byte)3);
		drawNumber(c, p, 636, (int)getShootCoolDown(selectedHeroNumber, heroLevel[selectedHeroNumber]+1), 390f, 650f, 29, (byte)3);
		
		// Shows the cost to move from the stored level to the next one; setGlobalState charges the
		// same figure.
		drawNumber(c, p, 636, getLevelUpCost(selectedHeroNumber, heroLevel[selectedHeroNumber]), 118f, 746f, 29, (byte)3);
		
		drawImage(c, p, 489, buttons[0][0], buttons[0][1]+4, ANCHOR_HV);
		drawImage(c, p, 489, buttons[1][0], buttons[1][1]+4, ANCHOR_HV);
		
		drawString(c, p, (short)103, buttons[0][0], buttons[0][1], ANCHOR_HV);
		drawString(c, p, (short)21, buttons[1][0], buttons[1][1], ANCHOR_HV);
		
		drawImage(c, p, isTouchLevelUp?580:579, buttons[2][0], buttons[2][1], ANCHOR_HV);
		
		drawImage(c, p, 581, buttons[3][0], buttons[3][1], ANCHOR_HV);
		
		// The checked mark at button 5 shows only when isGG is set and MainActivity.ISCHANGE is
		// false.
		if(!MainActivity.ISCHANGE && isGG)
			drawImage(c, p, 691, 343f, 690f, ANCHOR_HV);

		drawImage(c, p, 162+getRunTime()/90%13, buttons[3][0]+18, buttons[3][1]-25, ANCHOR_HV);
		
		drawImage(c, p, 547, buttons[4][0], buttons[4][1], ANCHOR_HV);
		// Two rings of eight dots orbit button 4 at radius 31, six degrees apart with an alpha
		// gradient. One ring turns each way at different speeds.
		for(byte j = 0; j < 8; j++)
		{
			int angle = (-getRunTime()/3-j*6)%360;
			p.setAlpha((int) ((j+1)*255/8f));
			drawImage(c, p, 28, buttons[4][0]+31*cos(angle), buttons[4][1]-31*sin(angle), ANCHOR_HV, 0, 0.5f, 0.5f);
			
		}
		for(byte j = 0; j < 8; j++)
		{
			int angle = (getRunTime()/2-j*6)%360;
			p.setAlpha((int) (255-(j)*255/8f));
			drawImage(c, p, 28, buttons[4][0]+31*cos(angle), buttons[4][1]-31*sin(angle), ANCHOR_HV, 0, 0.5f, 0.5f);
		}
		// Restores full alpha so later draws are not faded.
		p.setAlpha(255);
		
		
		// The dialog is drawn last except for the heart bar, so it covers the screen.
		if(buyHero != null)
			buyHero.drawSecondaryMenu(c, p);
		
		heartBar.draw(c);
	}

	@Override
	public void touchMenu(MotionEvent event) {
		// An open dialog takes every touch, so the grid and buttons cannot respond beneath it.
		if(buyHero != null)
			buyHero.touchSecondaryMenu(event);
		else
		{
			touchMenu_normal(event);
			if(!isSelect)
			{
				// Maps device pixels to the virtual screen. With width 480 and actual width 1080,
				// a touch at x 540 becomes 240.
				short x = (short) (event.getX() * getScreenWidth()  / getActWidth());
				short y = (short) (event.getY() * getScreenHeight() / getActHeight());
				if((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
						&& isHit_pointToRectangle(x, y, buttons[2][0], buttons[2][1], buttons[2][2], buttons[2][3], ANCHOR_HV))
					isTouchLevelUp = true;
				else
					isTouchLevelUp = false;
				
				// Cells are 90 wide but only 85 apart, so neighbours overlap by 5 pixels. The loop
				// keeps going, so the higher index wins a shared point.
				for(byte j = 0; j < 10; j++)
				{
					// Each hero cell takes a 90x90 hit over its drawn portrait and shadow. A hit
					// sets isSelect just as a button press does.
					if(isHit_pointToRectangle(x, y, j%5*85+76, j/5*105+135, 90, 90, ANCHOR_HV)){
						selectHeroNumber = j;
						isSelectHero = true;
						isSelect = true;
					}
				}
				
				// The heart bar gets the touch only when no button or cell was hit.
				heartBar.onTouch(event);
			}
		}
	}

	@Override
	public void runMenu() {
		// While the dialog is open, normal menu running and the heart bar are paused.
		if(buyHero != null)
		{
			buyHero.runSecondaryMenu();
			if(buyHero.isRunEnd)
			{
				if(buyHero.isLeft)
				{
					// The check uses the unrounded discounted price, while the deduction below
					// casts it to int.
					if(SaveData.getGold() < COST_BUY_HERO[selectHeroNumber]*(SaveData.getDiscount()))
					{
						setInfo(new String[]{"金币不足"}, getScreenHeight()/2);
						MyState.setSecondState((byte)10);
					}else{
						SaveData.setGold_existingBasis((int)(-COST_BUY_HERO[selectHeroNumber]*(SaveData.getDiscount())));
						// Level 0 marks the hero as owned; it is also made the selected hero.
						SaveData.setHeroLevel(selectHeroNumber, 0);
						SaveData.setSelectedHeroNumber(selectHeroNumber);
						MyAchievement.checkAchievement(MyAchievement.MODE_BUYHERO);
						
						MyCanvas.setSE((byte)36);
					}
				}
				// Dropped whether accepted or not, which returns control to the normal menu.
				buyHero = null;
			}
		}
		else{
			runMenu_normal();
			heartBar.run();
		}
	}

	@Override
	protected void setGlobalState() {
		if(isSelectHero)
		{
			// An unowned tap opens the buy dialog at the discounted price; an owned one only
			// changes the selection.
			if(SaveData.getHeroLevel(selectHeroNumber) < 0)
				buyHero = new BuyHero((int)(COST_BUY_HERO[selectHeroNumber]*(SaveData.getDiscount())));
			else if(selectHeroNumber != SaveData.getSelectedHeroNumber())
				SaveData.setSelectedHeroNumber(selectHeroNumber);
			
			isSelectHero = false;
		}
			
		switch(selectedButton)
		{
			case 0:
				if(MyCanvas.gameMode == 1)//挑战boss
				{
					// With negative tickets the run starts without the heart check.
					if( SaveData.getBossRushTickets() < 0)
					{
						MyState.setZerothState((byte)4);
						MyDailyTasks.changeParameter((byte)1, 1);
						MyDailyTasks.changeParameter((byte)12, 1);
					}
					else{
						if(SaveData.getHeartCount() < 1)
						{
							setInfo(new String[]{"体力不足"}, getScreenHeight()/2);
							MyState.setSecondState((byte)17);
						}else{
							MyState.setZerothState((byte)4);
							SaveData.setBOSSChallenge();
							MyDailyTasks.changeParameter((byte)1, 1);
							MyDailyTasks.changeParameter((byte)12, 1);
						}
					}
				}else
					MyState.setZerothState((byte)4);
				// Runs after whichever branch above was taken, including the one that only shows
				// the heart message.
				if(!MainActivity.ISCHANGE && isGG)
					Charging.sendSMS((byte)8);
				break;
			
			case 1:
				MyState.setZerothState((byte)2);
				break;
				
			case 2:
				// Levels up SaveData's selected hero, not the last tapped cell; the cost matches
				// the figure drawn in drawMenu.
				if(SaveData.getGold() < getLevelUpCost(SaveData.getSelectedHeroNumber(),
						SaveData.getHeroLevel(SaveData.getSelectedHeroNumber())))
				{
					setInfo(new String[]{"金币不足"}, getScreenHeight()/2);
					MyState.setSecondState((byte)10);
				}
				else{
					{
						SaveData.setGold_existingBasis(-getLevelUpCost(SaveData.getSelectedHeroNumber(), 
								SaveData.getHeroLevel(SaveData.getSelectedHeroNumber())));//减去金币
						SaveData.setHeroLevelUp(SaveData.getSelectedHeroNumber());
						MyAchievement.checkAchievement(MyAchievement.MODE_LEVELUP);
					}
					MyCanvas.setSE((byte)36);
				}
				break;
			case 3:
				MyState.setSecondState((byte)16);
				break;
			case 4:
				MyState.setZerothState((byte)6);
				break;
			case 5:
				MyCanvas.setSE((byte)16);
				// Toggles the mark drawn at button 5, which decides the sendSMS(8) call on start.
				isGG = !isGG;
				break;
		}
		
	}

	@Override
	protected void initState() {
	}

	@Override
	public void keyDownMenuBack() {
		// Same target as button 1.
		MyState.setZerothState((byte)2);
	}

	@Override
	public void onKeyDownMenu() {
		// The back key closes an open dialog first instead of leaving the screen.
		if(buyHero != null)
			buyHero.keyDownSecondaryMenuBack();
		else 
			super.onKeyDownMenu();
	}
	
}
