/*
 * Loading screen that lasts loadTime milliseconds. It draws a tiled background, a progress bar
 * whose width tracks elapsed time, a pulsing image and one randomly chosen tip wrapped to 15
 * characters per line. Each frame it requests one more image from CyviTix by elapsed time. Once
 * the time is up, it routes by the previous zeroth state.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.CyviTix;
import cyviTix.DxMenu;

import galmeto.MyCanvas;
import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

public class MyLoading extends DxMenu {

    /**
     * Static, so every construction overwrites the tip shared by all instances; it is chosen once
     * in the constructor, not per frame.
     */
    private static String tips;
    private static final String[] TIPS = {
            "游戏中闪闪发光的怪为精英怪，一定要小心他们的攻击",
            "BOSS超决战中获得的阳光是其他模式的3倍",
            "道具商店中可购买各种强大的装备道具",
            "植物通过升级可大幅增加各项能力",
            "巧妙的使用加速可以更容易的躲过敌人攻击",
            "某些僵尸的冲撞具有贯穿效果，一定要小心躲避他们的攻击",
            "BOSS战时优先击杀周围的杂鱼吧，这样会使战局更有利",


    };

    public MyLoading(MyCanvas myCanvas) {
        super(null);
        this.myCanvas = myCanvas;
        tips = TIPS[getRandomInt(TIPS.length - 1)];
    }

    /**
     * Milliseconds; drives both the bar width and the exit check in runMenu.
     */
    private int loadTime = 3000;

    @Override
    protected void initState() {
    }

    MyCanvas myCanvas;

    @Override
    public void drawMenu(Canvas g, Paint paint) {
        int height = getImageHeight(560);

        // Stacks the background from y=0 in steps of its own height until past the screen bottom,
        // so a partial last tile still covers the edge.
        for (int i = 0; i < getScreenHeight() + height; i += height) {
            drawImage(g, paint, 560, 0.0F, i, ANCHOR_TOP);
        }
        drawImage(g, paint, 557, getScreenWidth() / 2, getScreenHeight() - 85, ANCHOR_HV);
        // Bar width is imageWidth*runTime/loadTime*1.1: with width 400 at 1500 ms it is
        // 400*1500/3000*1.1 = 220, so the bar reaches full width at about 2727 ms.
        drawImage(g, paint, 558, 0, 0, (int) (getImageWidth(558) * getRunTime() / loadTime * 1.1f), 16, 35, getScreenHeight() - 92, ANCHOR_TOP);
        drawImage(g, paint, 559, getScreenWidth() / 2 + 190, getScreenHeight() - 85, ANCHOR_HV);

        // Triangle wave: alpha falls 499..0 in the first half of each second and rises 0..499 in
        // the second half, then is scaled to 0..254.
        int alpha = getRunTime() % 1000 >= 500 ? getRunTime() % 500 : 499 - getRunTime() % 500;
        paint.setAlpha(alpha * 255 / 500);
        drawImage(g, paint, 623, getScreenWidth() - 10, getScreenHeight() - 10, ANCHOR_RB);

        paint.setAlpha(255);
        paint.setTextSize(30f);
        // The shadow is drawn first, 3 px down and right in half-transparent black, so the yellow
        // text sits on top.
        drawString2(g, paint, "小贴士：", 0x7f000000, 13.0F, 323.0F, ANCHOR_LV);
        drawString(g, paint, "小贴士：", 0xffff00, 10, 320, ANCHOR_LV);

        int k = 0;
        String paramString = tips;
        // Centres the tip on y=380 by raising its start 15 px (half the 30 px line step) per extra
        // line: a 27-char tip gives 26/15=1, m=365, lines at 365 and 395.
        short m = (short) (380 - (paramString.length() - 1) / 15 * 15);
        paint.setTextSize(30f);
        while ((15 * k) < paramString.length()) {
            drawString2(g, paint,paramString.substring(k * 15,k*15+15 > paramString.length() ? paramString.length():k*15+15),
                    0x7f000000,getScreenWidth() / 2 + 3, k * 30 + m + 3, ANCHOR_HV);
            drawString(g, paint,paramString.substring(k * 15,k*15+15 > paramString.length() ? paramString.length():k*15+15),
                    0xffff00,getScreenWidth() / 2 , k * 30 + m, ANCHOR_HV);
            k++;
        }
        paint.setTextSize(getFontSize());

    }

    @Override
    public void keyDownMenuBack() {
    }

    @Override
    public void touchMenu(MotionEvent event) {
    }
    
    @Override
    public void runMenu() {
        runMenu_normal();
        if (getRunTime() >= loadTime) {
            // When coming from zeroth state 4 or 0, daily missions are refreshed and the awards
            // screen is shown if pending, else zeroth state 2; any other previous state leads to
            // zeroth 3 with first state 6.
            if (MyState.getLastZerothState() == 4
                    || MyState.getLastZerothState() == 0) {
                MyDailyTasks.checkMissionUpdate();// 检测任务更新
                if (SaveData.isAwards()) {
                    MyState.setFirstState((byte) 10);
                } else {
                    MyState.setZerothState((byte) 2);
                }
            } else {
                MyState.setZerothState((byte) 3);
                MyState.setFirstState((byte) 6);
            }
        }
        // Requests image 118 + runTime/100, one more id every 100 ms: 118 at the start, 148 at
        // 3000 ms.
        CyviTix.createImage(getRunTime() / 100 + 118);
    }

    @Override
    protected void setGlobalState() {
    }
}
