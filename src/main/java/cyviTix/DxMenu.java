/*
 * Base class for full-screen menus. Subclasses supply drawing, touch handling and state actions,
 * while this class holds the button table, the selection flags and a frame counter. Touch helpers
 * such as touchMenu_normal and checktouchBack scale raw event coordinates to canvas coordinates,
 * hit-test the buttons and set isSelect. On the next frame a run template sees isSelect and calls
 * either keyDownMenuBack (when isKeyDown is also set) or setGlobalState, then initDxMenu clears
 * every flag. runMenu_showMenu adds an open, run and end model: setState(byte) only queues a
 * state, and the private setState() applies it at the start of the next frame, calling initState
 * once per change.
 */
package cyviTix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import lists.AudioList;
import lists.ImageList;
import lists.StateList;
import lists.WordList;

import galmeto.MyCanvas;

public abstract class DxMenu extends DxTools implements WordList,
		StateList, AudioList {

	/**
	 * 菜单运行帧数，每帧自增
	 */
	protected int runTime = 0;
	/**
	 * State codes for menuState and nextState. A menu starts in OPEN, moves to RUN once its
	 * buttons are placed, and moves to END after a selection.
	 */
	protected static final byte STATE_OPEN = 0, STATE_RUN = 1, STATE_END = 2;
	// 菜单当前状态
	private byte menuState;
	// 菜单下一状态
	private byte nextState;
	/**
	 * Only entries 2 and 3 (hit width and height) and entry 4 (string number) are read here. The
	 * back button's position is fixed separately, at half the screen width.
	 */
	private final short[] buttonBack = { 404, 819, 152, 69, 21 };
	// 所有按钮表
	protected final short[][] buttons;
	// 每个按钮坐标Y值表
	protected float[] buttonY;
	/**
	 * Set by a touch, the back key or checktouchDown. A run template consumes it on a later frame,
	 * and initDxMenu clears it.
	 */
	protected boolean isSelect;
	/**
	 * Index of the button hit in touchMenu_normal, or -1 when nothing is chosen. initDxMenu resets
	 * it to -1.
	 */
	protected byte selectedButton;

	/**
	 * While isMove is true, runMenu_moveMenu copies tempMoveY into moveY each frame. Otherwise
	 * moveY snaps toward a multiple of the step length and tempMoveY follows it.
	 */
	protected int tempMoveY;

	protected int moveY;

	protected boolean isDown;

	/**
	 * Set with isSelect by onKeyDownMenu. It makes every run template call keyDownMenuBack instead
	 * of setGlobalState.
	 */
	protected boolean isKeyDown;

	private boolean isBack;
	protected boolean isMove = false;

	/**
	 * Stays true until touchMenu_moveMenu sees its first ACTION_DOWN while nothing is selected. No
	 * code in this class sets it back to true.
	 */
	private boolean isFirstEnter = true;

	/**
	 * Both gameMode and gameStage hold -1 until setGameMode assigns them.
	 */
	private byte gameMode = -1;

	private int gameStage = -1;

	/**
	 * Codes for drawIndicator. Each code picks a 73-by-71 cell of one image strip, and code n
	 * starts at x = 73 * n.
	 */
	protected final byte INDICATOR_UP = 0, INDICATOR_DOWN = 1,

	INDICATOR_LEFT = 2, INDICATOR_RIGHT = 3;

	public static class Background implements ImageList {
		protected Background() {
		}

		/**
		 * Draws the shared menu background. It has no state, so every menu calls it statically.
		 */
		public static void drawBackground(Canvas canvas, Paint paint) {
			drawImage(canvas, paint, 560);
			// When isDemo is set, a second image is drawn anchored to the bottom edge of the
			// canvas.
			if (isDemo) {
				drawImage(canvas, paint, 551, 0f, getScreenHeight(), ANCHOR_BOTTOM);
			}
		}
	}

	public abstract void drawMenu(Canvas canvas, Paint paint);

	/**
	 * initDxMenu runs first so that menuState is STATE_OPEN. initButtonY must also be set before
	 * resetButtonY runs, because resetButtonY copies it into every entry; with the value 150,
	 * every button starts at Y 150.
	 */
	public DxMenu(short[][] buttons) {
		initDxMenu();
		this.buttons = buttons;
		this.initButtonY = 150f;
		showSpeed = 50f;
		resetButtonY();
	}

	// 进入某状态后经过的帧数，切换状态时置零
	private int flag_menu;

	/**
	 * Starting Y for every button while the menu opens, and the Y at which drawIntermission
	 * centres its image.
	 */
	protected float initButtonY;

	protected float showSpeed;

	/**
	 * Builds one Y per button: initButtonY in STATE_OPEN and the button's table Y in STATE_END. In
	 * STATE_RUN the new array keeps Java's default of zero. A null buttons table leaves buttonY
	 * null.
	 */
	private void resetButtonY() {
		if (buttons != null) {
			buttonY = new float[buttons.length];
			for (byte i = 0; i < buttonY.length; i++) {
				switch (menuState) {
				case STATE_OPEN:
					buttonY[i] = initButtonY;
					break;
				case STATE_END:
					buttonY[i] = buttons[i][1];
					break;
				}
			}
		}
	}

	/**
	 * Only records the wanted state. It takes effect when runMenu_showMenu next calls setState().
	 */
	protected void setState(byte nextState) {
		this.nextState = nextState;
	}

	/**
	 * 切换到下一状态
	 * 
	 * @return 状态是否发生了变化
	 */
	private boolean setState() {
		boolean buf = false;
		if (nextState != menuState) {
			menuState = nextState;
			// Resetting the counter makes runShowMenu's first-frame check fire again in the new
			// state.
			flag_menu = 0;
			buf = true;
		}
		return buf;
	}

	protected void drawBack(Canvas canvas, Paint paint) {
		drawImage(canvas, paint, 489, getScreenWidth() / 2, 815f, ANCHOR_HV);
		drawString(canvas, paint, buttonBack[4], getScreenWidth() / 2, 815,
				ANCHOR_HV);
	}

	protected void drawIndicator(Canvas canvas, Paint paint, byte indicator,
			int drawX, int drawY, int anchor) {
		switch (indicator) {
		case INDICATOR_UP:
			drawImage(canvas, paint, 494, 0, 0, 73, 71, drawX, drawY, anchor);
			break;
		case INDICATOR_DOWN:
			drawImage(canvas, paint, 494, 73, 0, 73, 71, drawX, drawY, anchor);
			break;
		case INDICATOR_LEFT:
			drawImage(canvas, paint, 494, 146, 0, 73, 71, drawX, drawY, anchor);
			break;
		case INDICATOR_RIGHT:
			drawImage(canvas, paint, 494, 219, 0, 73, 71, drawX, drawY, anchor);
			break;
		}
	}

	/**
	 * 绘制菜单背景
	 * 
	 * @param canvas
	 * @param paint
	 */
	protected void drawMenu_normal(Canvas canvas, Paint paint) {
		Background.drawBackground(canvas, paint);
	}

	protected void drawMainMenuButton(Canvas canvas, Paint paint) {
		for (byte i = 0; i < buttons.length; i++) {
			// Each button image is drawn 20 pixels above its current Y in buttonY and centred on
			// the table's X.
			drawImage(canvas, paint, 487, buttons[i][0], (int) buttonY[i] - 20,
					ANCHOR_HV);
		}
	}

	protected void drawIntermission(Canvas canvas, Paint paint) {
		Background.drawBackground(canvas, paint);
		drawImage(canvas, paint, 487, getScreenWidth() / 2, (int) initButtonY,
				ANCHOR_HV);
		drawImage(canvas, paint, 606, getScreenWidth() / 2, 30f, ANCHOR_TH);
	}

	/**
	 * The source x is digit * srcW, so the image is read as a strip of ten equal digit cells. With
	 * isRight, i counts down from getIntLength(number) - 1, so the lowest digit lands furthest
	 * right. For example, if that length is 3, then 307 draws 3 at drawX, 0 at drawX + space and 7
	 * at drawX + 2 * space.
	 */
	protected void drawNumber(Canvas canvas, Paint paint, int imageNumber,
			int number, int drawX, int drawY, int srcW, int srcH, int space,
			boolean isRight) {
		int buf;
		if (isRight) {
			for (int i = getIntLength(number) - 1; i >= 0; i--) {
				buf = number % 10;
				drawImage(canvas, paint, imageNumber, buf * srcW, 0, srcW, srcH,
						drawX + i * space, drawY, ANCHOR_HV);
				number /= 10;
			}
		} else {
			int i = 0;
			// Digits run leftward from drawX, lowest first: 307 draws 7 at drawX, 0 at drawX -
			// space and 3 at drawX - 2 * space. The i == 0 test makes a number of 0 still draw a
			// single zero.
			for (; number > 0 || i == 0; i++) {
				buf = number % 10;
				drawImage(canvas, paint, imageNumber, buf * srcW, 0, srcW, srcH,
						drawX - i * space, drawY, ANCHOR_HV);
				number /= 10;
			}
		}
	}

	/**
	 * Draws a frame, a shadowed track and a thumb of height (barHeight - 4) / 5 that travels over
	 * the other four fifths as lengthDuty goes from 0 to 1. For barHeight 104 and lengthDuty 0.5,
	 * the track is 100 and the thumb is 20. The offset is 100 * 4 / 5 * 0.5 = 40, so the thumb's
	 * top sits at drawY + 42.
	 */
	protected void drawScrollBar(Canvas canvas, Paint paint, int main_color,
			int shadow_color, int drawX, int drawY, int barWidth, int barHeight,
			int opaque, float lengthDuty) {
		drawRect(canvas, paint, main_color, drawX - 2, drawY - 2,
				barWidth + 4, barHeight + 4, opaque);
		drawFillRect(canvas, paint, main_color, drawX - 1, drawY - 1,
				barWidth + 2, barHeight + 2, opaque);
		drawFillRect(canvas, paint, shadow_color, drawX + 1, drawY + 1,
				barWidth - 2, barHeight - 2, opaque);
		drawFillRect(canvas, paint, main_color, drawX + 2, (int) (drawY + 2
				+ (barHeight - 4) * 4 / 5 * lengthDuty), barWidth - 4,
				(barHeight - 4) / 5, opaque);
	}

	protected void drawString(Canvas canvas, Paint paint, short stringNumber,
			int drawX, int drawY, int anchor) {
		// An index past the end of WORD_SLICES logs an error and draws nothing. Each row holds an
		// image number followed by a source rectangle x, y, width and height.
		if (stringNumber >= WORD_SLICES.length) {
			logE("MyMenu.drawString，stringNumber超出范围。");
		} else {
			drawImage(canvas, paint, WORD_SLICES[stringNumber][0],
					WORD_SLICES[stringNumber][1], WORD_SLICES[stringNumber][2],
					WORD_SLICES[stringNumber][3], WORD_SLICES[stringNumber][4],
					drawX, drawY, anchor);
		}
	}

	protected void drawTitle(Canvas canvas, Paint paint, short stringNumber) {
		// The label is drawn 15 pixels below the centre of the title image (83 against 68).
		drawImage(canvas, paint, 487, getScreenWidth() / 2, 68f, ANCHOR_HV);
		drawString(canvas, paint, stringNumber, getScreenWidth() / 2, 83,
				ANCHOR_HV);
	}

	protected void drawTitle2(Canvas canvas, Paint paint, short stringNumber) {
		drawString(canvas, paint, stringNumber, getScreenWidth() / 2, 53,
				ANCHOR_HV);
	}

	public abstract void keyDownMenuBack();

	protected abstract void initState();

	/**
	 * Returns the first button whose box, moved up by mark, contains the point, or -1 if none
	 * does. When boxes overlap, earlier rows win.
	 */
	protected byte checkTouch(int mark, short touchX, short touchY) {
		for (byte i = 0; i < buttons.length; i++) {
			if (isHit_pointToRectangle(touchX, touchY, buttons[i][0],
					buttons[i][1] - mark, buttons[i][2], buttons[i][3],
					ANCHOR_HV)) {
				return i;
			}
		}
		return -1;
	}

	protected byte checkTouch(short touchX, short touchY) {
		for (byte i = 0; i < buttons.length; i++) {
			if (isHit_pointToRectangle(touchX, touchY, buttons[i][0],
					buttons[i][1], buttons[i][2], buttons[i][3],
					ANCHOR_HV)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each box grows by 20 in width and height, and its centre moves by i * 35 - 20 - mark. With
	 * mark 0, button 2's box sits 50 pixels below its table Y.
	 */
	protected byte checkTouch2(int mark, short touchX, short touchY) {
		for (byte i = 0; i < buttons.length; i++) {
			if (isHit_pointToRectangle(touchX, touchY, buttons[i][0],
					buttons[i][1] - mark - 20 + i * 35, buttons[i][2] + 20,
					buttons[i][3] + 20, ANCHOR_HV)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Event coordinates are scaled from the activity size to the fixed canvas size before the hit
	 * test. Nothing happens while a selection is pending, so only the first press counts.
	 */
	protected void checktouchBack(MotionEvent event) {
		if (!isSelect
				&& event.getAction() == MotionEvent.ACTION_DOWN
				&& isHit_pointToRectangle(
						(short) (event.getX() * getScreenWidth() / getActWidth()),
						(short) (event.getY() * getScreenHeight() / getActHeight()),

						getScreenWidth() / 2, 830, buttonBack[2],
						buttonBack[3], ANCHOR_HV)) {
			MyCanvas.setSE((byte) 16);
			isSelect = true;
			isBack = true;
		}
	}

	protected void checktouchDown(MotionEvent event) {
		// Any press anywhere selects. No hit test is made.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isDown = true;
			isSelect = true;
			MyCanvas.setSE((byte) 16);
		}
	}

	public abstract void runMenu();

	/**
	 * runMenu方法中运行菜单常用模版
	 */
	protected void runMenu_normal() {
		// A pending selection is handled once. The back key goes to keyDownMenuBack and anything
		// else goes to setGlobalState; initDxMenu then clears the flags so the selection is not
		// handled again on the next frame.
		if (isSelect) {
			if (isKeyDown) {
				keyDownMenuBack();
				initDxMenu();
				return;
			}
			setGlobalState();
			initDxMenu();
		}
		runTime++;
	}

	/**
	 * 菜单打开、运行、结束的状态模型
	 */
	protected void runMenu_showMenu() {
		// The queued state is applied first, so initState and the switch below both see the new
		// menuState within the same frame.
		if (setState()) {
			initState();
		}
		switch (menuState) {
		case STATE_OPEN:
		case STATE_END:
			runShowMenu();
			break;
		case STATE_RUN:
			// A selection during RUN moves the menu to END. On that next frame, runShowMenu
			// dispatches the selection.
			if (isSelect) {
				setState(STATE_END);
			}
			break;
		}
		runTime++;
	}

	/**
	 * 计算使移动位置对齐到length整数倍所需的修正量，每次最多修正mark
	 */
	protected int moveYAdjustment(int moveY, int length, int dp, int mark) {
		int buf = moveY + dp;
		int a;
		int b;
		b = (buf % length + length) % length;
		if (b >= length / 2) {
			a = mark + b >= length ? length - b : mark;
		} else {
			a = b <= mark ? -b : -mark;
		}
		return a;
	}

	protected void runMenu_moveMenu(int length, int dp, int mark) {
		if (isSelect) {
			if (isKeyDown) {
				keyDownMenuBack();
				initDxMenu();
				return;
			}
			setGlobalState();
			initDxMenu();
		}
		// While dragging, moveY follows tempMoveY. Otherwise it snaps by at most mark per frame,
		// and tempMoveY follows it so the next drag starts from the snapped position.
		if (isMove) {
			moveY = tempMoveY;
		} else {
			moveY += moveYAdjustment(moveY, length, dp, mark);
			tempMoveY = moveY;
		}
		runTime++;
	}

	protected void runShowMenu() {
		// flag_menu advances every frame here. The first-frame switch has no action in either
		// case.
		if (flag_menu++ == 0) {
			switch (menuState) {
			case STATE_OPEN:
				break;
			case STATE_END:
				break;
			}
		}
		boolean flag = false;
		if (buttonY != null) {
			for (byte i = 0; i < buttonY.length; i++) {
				switch (menuState) {
				case STATE_OPEN:
					// In OPEN, each button is set straight to its table Y within a single frame,
					// and RUN is then queued.
					buttonY[i] = buttons[i][1];
					break;
				case STATE_END:
					break;
				}
			}
			flag = true;
		} else {
			// When buttonY is null, the array is rebuilt and the state check waits until the next
			// frame.
			resetButtonY();
		}
		if (flag) {
			switch (menuState) {
			case STATE_OPEN:
				setState(STATE_RUN);
				break;
			case STATE_END:
				// END dispatches a pending selection in the same way runMenu_normal does.
				if (isSelect) {
					if (isKeyDown) {
						keyDownMenuBack();
						initDxMenu();
						return;
					}
					setGlobalState();
					initDxMenu();
				}
				break;
			}
		}
	}

	public void onKeyDownMenu() {
		// Marks a back-key selection, which the next run template passes to keyDownMenuBack.
		isKeyDown = true;
		isSelect = true;
	}

	protected abstract void setGlobalState();

	/**
	 * Sets both the current and the queued state to OPEN, so setState() reports no change and
	 * initState is not called for this reset. runTime, moveY and isFirstEnter are left unchanged.
	 */
	protected void initDxMenu() {
		menuState = STATE_OPEN;
		nextState = STATE_OPEN;
		selectedButton = -1;
		isSelect = false;
		isBack = false;
		isDown = false;
		isKeyDown = false;
	}

	public abstract void touchMenu(MotionEvent event);

	protected void touchMenu_normal(MotionEvent event) {
		// Only an ACTION_DOWN on a button selects. A miss leaves selectedButton at -1 and isSelect
		// false.
		if (!isSelect) {
			short tx = (short) (event.getX() * getScreenWidth() / getActWidth());
			short ty = (short) (event.getY() * getScreenHeight() / getActHeight());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				selectedButton = checkTouch(tx, ty);
				if (selectedButton != -1) {
					isSelect = true;
					MyCanvas.setSE((byte) 16);
				}
			}
		}
	}

	/**
	 * Returns true while a selection is pending. Otherwise it returns isFirstEnter, which becomes
	 * false at the first press. The local isMove shadows the field, so this method only returns
	 * its result and does not set the field.
	 */
	protected boolean touchMenu_moveMenu(MotionEvent event) {

		boolean isMove;

		if (isSelect) {
			isMove = isSelect;
		} else {

			if (event.getAction() == MotionEvent.ACTION_DOWN && isFirstEnter) {
				isFirstEnter = false;
			}
			isMove = isFirstEnter;
		}
		return isMove;
	}

	public int getRunFrames() {
		return runTime;
	}

	public int getRunTime() {
		// Multiplies the frame count by the per-frame sleep in milliseconds. For example, 100
		// frames at a sleep of 30 give 3000.
		return runTime * getSleepTime();
	}

	protected boolean isBack() {
		return isBack;
	}

	protected boolean isDown() {
		return isDown;
	}

	protected int getMoveY() {
		return moveY;
	}

	public byte getGameMode() {
		return gameMode;
	}

	public int getGameStage() {
		return gameStage;
	}

	protected void setGameMode(byte gameMode, int gameStage) {
		this.gameMode = gameMode;
		this.gameStage = gameStage;
	}

}
