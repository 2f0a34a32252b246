/*
 * Logo screen on a white background: for the first 4000 ms it draws image 474 at half scale, then
 * image 473 at full size. After 8000 ms runMenu moves to zeroth state 4, and touches and the back
 * key are ignored.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyState;

public class MyLogo extends DxMenu {

    public MyLogo() {
        super(null);
    }

    @Override

    protected void initState() {
    }

    @Override
    public void drawMenu(Canvas g, Paint paint) {
        drawFillRect(g,paint,  0xffffff, 0, 0, getScreenWidth(), getScreenHeight(), ANCHOR_TOP);
        if (getRunTime() > 4000) {
            drawImage(g, paint, 473, getScreenWidth() / 2, getScreenHeight() / 2, ANCHOR_HV);
        } else  {
            drawImage(g, paint, 474, getScreenWidth() / 2, getScreenHeight() / 2, ANCHOR_HV,0,0.5f,0.5f);
        }
        // Resets alpha to opaque so later screens do not inherit a value changed by the image
        // draws.
        paint.setAlpha(255);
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
        if (getRunTime() > 8000) {
            MyState.setZerothState((byte) 4);
        }
    }

    @Override
    protected void setGlobalState() {
    }
}
