/*
 * Opening splash that refreshes daily missions when constructed and draws a static image with a
 * pulsing overlay. A touch-down or the back key calls gotoNextMenu, which opens the awards screen
 * (first state 10) if SaveData reports pending awards, otherwise zeroth state 2.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyDailyTasks;
import galmeto.MyState;
import galmeto.SaveData;

public class MyOpen extends DxMenu {

    public MyOpen() {
        super(null);
        MyDailyTasks.checkMissionUpdate();// 检测任务更新
    }

    private void gotoNextMenu() {
        if (SaveData.isAwards()) {
            MyState.setFirstState((byte) 10);
        } else {
            MyState.setZerothState((byte) 2);
        }
    }

    @Override
    protected void initState() {
    }

    @Override
    public void drawMenu(Canvas g, Paint paint) {
        drawImage(g, paint, 605);
        // Each second, image 621 grows from 1x toward 2x while its alpha falls from 85 to 0, then
        // restarts.
        int alpha = 999 - (getRunTime() % 1000);
        paint.setAlpha(alpha * 85/999);
        drawImage(g, paint, 621, 241.0F, 787.0F, ANCHOR_HV,0, 1f + (float)(getRunTime() % 1000) / 999,1f + (float)(getRunTime() % 1000) / 999);
        paint.setAlpha(255);
    }

    @Override
    public void keyDownMenuBack() {
        gotoNextMenu();
    }

    @Override
    public void touchMenu(MotionEvent event) {
        checktouchDown(event);
    }

    @Override
    public void runMenu() {
        runMenu_normal();
    }

    @Override
    protected void setGlobalState() {
        if (isDown()) {
            gotoNextMenu();
        }
    }
}
