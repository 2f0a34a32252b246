/*
 * Main menu with seven tappable regions whose rectangles go to DxMenu; touchMenu_normal and
 * runMenu_showMenu fill selectedButton, which setGlobalState turns into a state change or an info
 * message. drawMenu animates the regions purely from getRunTime(): frame cycles, triangle-wave
 * alpha, three phase-shifted mist puffs and a pulsing badge for pending daily rewards. Two
 * slide-out bars are drawn, run and fed touches alongside; opening either closes the other.
 * Touches reach the bars only when no button is selected.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import bar.IntegratedBar;
import bar.OptionBar;

import cn.egame.terminal.paysdk.EgamePay;

import cyviTix.DxMenu;

import galmeto.MainActivity;
import galmeto.MyCanvas;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

import secondaryMenu.Charging_010;

public class MyMenu extends DxMenu {

    /**
     * Gift glow frame index, cycling 0..9 over images 697..706; it advances once per drawn frame
     * rather than by time.
     */
    private int effectIndex = 0;
    // 按鈕区域【0：x  1：y  2:宽度  3:高度 4:SelectImageID】

    public MyMenu() {

        // Row i is the button index setGlobalState switches on: 0 main mode, 1 challenge, 2 hero
        // list, 3 hero training (drawn as the daily button), 4 more games, 5 gift, 6 森友会.
        super(new short[][]{
                {260, 350, 340, 127, 1},
                {194, 480, 307, 132, 2},
                //magic云区域
                {140, 650, 163, 156, 2},
                { 340, 650, 163, 156, 2},
                {52, 28, 105, 56},
                {40, 300, 80, 80},
                {40, 395, 80, 80}
        });
        // Shows special help 15 on construction when its flag is set and the save is marked
        // original.
        if (SaveData.getSpecialHelpFlag(15) && SaveData.isOriginal()) {
            MyCanvas.setSpecialHelp(15);
        }
    }

    /**
     * Each bar's openOperating closes the other bar when it opens.
     */
    IntegratedBar integratedBar = new IntegratedBar(50, 800) {
        @Override
        protected void openOperating() {
            optionBar.close();
        }
    };
    OptionBar optionBar = new OptionBar(getScreenWidth() - 50, 800) {
        @Override
        protected void openOperating() {
            integratedBar.close();
        }

    };

    @Override
    protected void initState() {
    }

    @Override
    public void drawMenu(Canvas g, Paint paint) {
        DxMenu.Background.drawBackground(g, paint);
        drawImage(g, paint, 519, (int) buttons[0][0], (int) buttons[0][1], ANCHOR_HV);

        // Cycles eight frames 520..527 at 90 ms each, a 720 ms loop.
        drawImage(g, paint, ((getRunTime() / 90) % 8) + 520, (int) buttons[1][0], (int) buttons[1][1], ANCHOR_HV);

        drawImage(g, paint, 649, (int) buttons[2][0], (int) buttons[2][1], ANCHOR_HV);

        // Triangle wave over 2000 ms: 0 rising to 1000 and back, scaled to 0..255 alpha.
        int alpha = getRunTime() % 2000 > 1000 ? 2000 - getRunTime() % 2000 : getRunTime() % 2000;
        paint.setAlpha(alpha * 255 / 1000);
        drawImage(g, paint, 651, (int) buttons[2][0], (int) buttons[2][1], ANCHOR_HV);

        //光雾效果
        drawImage(g, paint, 651, (int) buttons[2][0], (int) buttons[2][1], ANCHOR_HV);
        // Three puffs share a 3000 ms cycle offset by 1000 ms; each shows for 2000 ms while i goes
        // 0..1, fading out, drifting up-left by up to 20/30 px and growing from scale 0.2 to 0.6.
        // At runTime 500 this puff is hidden, the next has i=0.75 and the last i=0.25.
        if ((getRunTime() + 2000) % 3000 < 2000) {
            float i = ((float) ((getRunTime() + 2000) % 3000)) / 2000;
            paint.setAlpha((int) (255.0f * (1.0f - i)));
            drawImage(g, paint, 652, (int) buttons[2][0] - 18 - 20 * i, (int) buttons[2][1] - 61 - 30 * i, ANCHOR_HV, 0, 0.2f + 0.4f * i, 0.2f + 0.4f * i);
        }
        if ((getRunTime() + 1000) % 3000 < 2000) {
            float i = ((float) ((getRunTime() + 1000) % 3000)) / 2000;
            paint.setAlpha((int) (255.0f * (1.0f - i)));
            drawImage(g, paint, 652, (int) buttons[2][0] - 18 - 20 * i, (int) buttons[2][1] - 61 - 30 * i, ANCHOR_HV, 0, 0.2f + 0.4f * i, 0.2f + 0.4f * i);
        }
        if (getRunTime() % 3000 < 2000) {
            float i = ((float) ((getRunTime()) % 3000)) / 2000;
            paint.setAlpha((int) (255.0f * (1.0f - i)));
            drawImage(g, paint, 652, (int) buttons[2][0] - 18 - 20 * i, (int) buttons[2][1] - 61 - 30 * i, ANCHOR_HV, 0, 0.2f + 0.4f * i, 0.2f + 0.4f * i);
        }
        paint.setAlpha(255);
        drawImage(g, paint, 650, (int) buttons[2][0], (int) buttons[2][1], ANCHOR_HV);

        //绘制daily按钮

        drawImage(g, paint, 528, (int) buttons[3][0], (int) buttons[3][1], ANCHOR_HV);

        // Badge image is 540+count-1, so one reward uses 540; in the first second of every two, a
        // copy grows from 1x to 3x while its alpha falls from 181 to 0.
        int taskNum = MyDailyTasks.getPendingAwardCount();
        if (taskNum > 0) {
            drawImage(g, paint, 540 + taskNum - 1, (int) buttons[3][0] + 50, (int) buttons[3][1] - 50, ANCHOR_HV);
            if (getRunTime() % 2000 < 1000) {
                paint.setAlpha((999 - getRunTime() % 1000) * 181 / 999);
                drawImage(g, paint, 540 + taskNum - 1, (int) buttons[3][0] + 50, (int) buttons[3][1] - 50,
                        ANCHOR_HV, 0, 1f + (float) (getRunTime() % 1000) / 999 * 2, 1f + (float) (getRunTime() % 1000) / 999 * 2);
                paint.setAlpha(255);
            }
        }

        drawImage(g,paint,  606, getScreenWidth() / 2, 30.0F, ANCHOR_TH);
        if (isDemo) {
            drawImage(g,paint,  551, 0.0F, getScreenHeight(), ANCHOR_BOTTOM);
        }

        //是否新手通关
        if (!SaveData.isDemoClear()) {
            // Until the tutorial is cleared, an animated hint cycles five frames at 90 ms each,
            // drawn at 1.5x.
            float i = 1.5f;
            drawImage(g,paint, 204 + getRunTime() / 90 % 5, 240.0F, 320.0F, ANCHOR_HV, 0, i, i);
        }

        //绘制【条栏】
        integratedBar.draw(g);
        optionBar.draw(g);

        //绘制更多游戏
        drawImage(g,paint,  584, 52.0F, 28.0F, ANCHOR_HV);
        paint.setTextSize(20f);
        drawString(g,paint,  "更多游戏", 0xffffff, 52, 25, ANCHOR_HV);

        paint.setTextSize(25f);
        drawString(g,paint,  "唯一官方客服：4000000000", 0xffffff, getScreenWidth() / 2, getScreenHeight() - 2, ANCHOR_BH);

        //绘制礼包
        drawImage(g, paint, 707, (int) buttons[5][0], (int) buttons[5][1], ANCHOR_HV);
        // The gift glow plays only while Charging_010.isGet is set, matching the check in
        // setGlobalState case 5.
        if (Charging_010.isGet) {
            drawImage(g, paint, 697 + effectIndex, (int) buttons[5][0], (int) buttons[5][1], ANCHOR_HV);
            effectIndex++;
            if (effectIndex > 9) {
                effectIndex = 0;
            }
        }
        drawImage(g, paint, 708, (int) buttons[6][0], (int) buttons[6][1], ANCHOR_HV);

    }

    @Override
    public void keyDownMenuBack() {
        // Back posts empty message 0 through MainActivity.sendMessage2 instead of changing menu
        // state.
        MainActivity.sendMessage2.sendEmptyMessage(0);
    }

    @Override
    public void touchMenu(MotionEvent event) {
        touchMenu_normal(event);
        // Bars get the touch only when no menu button is selected, so one press does not trigger
        // both.
        if (!isSelect) {
            integratedBar.onTouch(event);
            optionBar.onTouch(event);
        }
    }

    @Override
    public void runMenu() {
        runMenu_showMenu();
        integratedBar.run();
        optionBar.run();
    }

    @Override
    protected void setGlobalState() {
        switch (selectedButton) {
            //主模式选择
            case 0:
                // A demo past demoTime of play only shows a notice and does not start.
                if (isDemo && SaveData.getPlayTime() > demoTime) {
                    setInfo("试玩时间已结束。", getScreenHeight() / 2);
                } else {
                    if (!SaveData.isDemoClear()) {
                        MyCanvas.setGameMode((byte) 0, (byte) 0);
                        MyState.setZerothState((byte) 4);
                    } else {
                        // Without the original mark, first state 0 is opened and the mark is set,
                        // so later taps go to zeroth state 13.
                        if (SaveData.isOriginal()) {
                            MyState.setZerothState((byte) 13);
                        } else {
                            MyState.setFirstState((byte) 0);
                            SaveData.setOriginal();
                        }
                    }
                }
                break;
            //挑战模式
            case 1:
                // Challenge needs the original mark; without it, a hint is shown only if the
                // tutorial is not cleared, and otherwise the tap does nothing.
                if (SaveData.isOriginal()) {
                    MyCanvas.setGameMode((byte) 1, (byte) -1);
                    MyCanvas.setUseTickets(false);
                    MyState.setZerothState((byte) 14);
                } else {
                    if (!SaveData.isDemoClear()) {
                        setInfo("先玩玩冒险模式吧", getScreenHeight() / 2);
                    }
                }
                break;
            //英雄列表
            case 2:
                SaveData.isOriginal();
                MyState.setZerothState((byte) 6);
                break;
            //英雄培养
            case 3:
                SaveData.isOriginal();
                MyState.setFirstState((byte) 9);
                break;
            //更多游戏
            case 4:
                EgamePay.moreGame(MainActivity.instance);
                break;

            //礼包
            case 5:
                // The gift opens second state 18 only while isGet is set; otherwise the player is
                // told to come back tomorrow.
                if(!Charging_010.isGet){
                    setInfo("明天再来吧~", getScreenHeight() / 2);
                }else{
                    MyState.setSecondState((byte) 18);
                }
                break;

            //森友会
            case 6 :
                MyState.setSecondState((byte) 19);
                break;
        }

    }

}
