/*
 * Shows one hero per screen-wide page and lets the player drag between pages. Each hero's page has
 * a portrait, two text lines and a wrapped introduction, or placeholders while the hero is locked.
 * touchMenu only records a clamped drag target in tempMoveX. runMenu copies that target into moveX
 * while a drag is in progress; otherwise it adds moveYAdjustment's step to moveX and
 * resynchronises tempMoveX. drawMenu lays out every page relative to moveX. Both the back key and
 * the on-screen back button return to zeroth state 2.
 */
package menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.DxMenu;

import galmeto.MyState;
import galmeto.SaveData;

public class MyHeroList extends DxMenu {

    /**
     * Offset, in pixels, of the scroll that is drawn; page i is centred at i*screenWidth +
     * screenWidth/2 - moveX, so moveX = 2*screenWidth centres the third hero.
     */
    int moveX = 0;
    /**
     * Drag target written by touchMenu and kept within 0..screenWidth*(heroIntroduction.length-1);
     * runMenu copies it into moveX only while isMove is set.
     */
    int tempMoveX = 0;

    /**
     * Indexed like SaveData.getHeroLevel() and like the image and string ids offset by i in
     * drawMenu; its length sets the page count and the scroll limit.
     */
    final String heroIntroduction[] = {
            "植物大军的基层职业，负责前线防御以及后勤各种杂务，俗称喇叭君。",
            "喇叭君的好伙伴，有增加阳光掉落的能力。",
            "非常的辣，丢出去的辣椒粽与空气摩擦时，会变为大团火焰，吞噬敌方。火属性的加成使他的攻击力变得十分可观。",
            "内向，全身的刺使他从来都没找到过朋友，就连僵尸都不敢接近他。生命力非常很顽强，拔下来的刺在一分钟内就能长出。",
            "喇叭花射手的进化型，强力的DPS，虽然攻击力有所下降，但射的更快，射的更猛，深得中年雌性上级的青睐。",
            "边唱着歌，边随风摇摆，激励着前线的植物们，简直就是下凡的女神。",
            "精通气功的拳师，可以将气化作刀刃，斩击面前的敌人，是气功僵尸的死对头。",
            "浑身散发出强烈的寒气，有很强的控场能力，夏天还可以当空调使用。大招是魔法水晶种，可惜等级没到还没学会。",
            "队伍中最强的MT，拥有刚健朴实的钢盔，挨打了也不一定会阵亡。",
            "他有三个头，这并不是幻觉，能力可能是喇叭君的三倍。"};
    byte textW =11;    //一行的字符个数

    public MyHeroList() {
        super(null);
    }

    @Override
    protected void initState() {
    }

    @Override
    public void drawMenu(Canvas g, Paint paint) {
        drawImage(g, paint, 560);
        drawTitle(g, paint, (short) 101);
        // A negative level marks a locked hero; the array must have at least
        // heroIntroduction.length entries or the loop overruns it.
        int[] heroLevel = SaveData.getHeroLevel();
        for (byte i = 0; i < heroIntroduction.length; i++) {
            drawImage(g, paint, 629, (getScreenWidth() / 2 + getScreenWidth() * i) - moveX, getScreenHeight() / 2, ANCHOR_HV);
            if (heroLevel[i] >= 0) {
                drawImage(g, paint, 443 + i, getScreenWidth() * i + 120 - moveX + 10, 304.0F, ANCHOR_HV);
                drawString(g, paint, (short) (68 + i), getScreenWidth() * i + 315 - moveX, 274, ANCHOR_HV);
                drawString(g, paint, (short) (89 + i), getScreenWidth() * i + 315 - moveX, 374, ANCHOR_HV);
                int k = 0;
                String paramString = heroIntroduction[i];
                // Centres the wrapped block on y=566 by raising its start 18 px (half the 36 px
                // line step) per extra line: 45 chars gives 44/11=4, m=494, lines at 494..638.
                short m = (short) (566 - (paramString.length() - 1) / textW * 18);
                paint.setTextSize(30f);
                // Each pass draws chars [k*textW, min(k*textW+textW, length)), so the last line
                // may be shorter; wrapping is by character count only.
                while ((textW*k) < paramString.length()) {
                    drawString(g, paint, paramString.substring(k * textW, textW*k+textW > paramString.length() ? paramString.length() : textW*k + textW), 0xffff00, (getScreenWidth() / 2 + getScreenWidth() * i) - moveX, m + k * 36, ANCHOR_HV);
                    k++;
                }
                // Restores the default size so later draws are not left at 30.
                paint.setTextSize(getFontSize());
            } else {
                // Locked heroes use the separate image range starting at 453 and show question
                // marks instead of names and introduction.
                drawImage(g, paint, 453 + i, getScreenWidth() * i + 115 - moveX + 20, 304.0F, ANCHOR_HV);
                paint.setTextSize(24f);
                drawString(g, paint, "??????", 0xffff00, getScreenWidth() * i + 315 - moveX, 271, ANCHOR_HV);
                drawString(g, paint, "??????", 0xffff00, getScreenWidth() * i + 315 - moveX, 371, ANCHOR_HV);
                paint.setTextSize(30f);
                drawString(g, paint, "??????????", 0xffff00, (getScreenWidth() / 2 + getScreenWidth() * i) - moveX, 566, ANCHOR_HV);
                paint.setTextSize(getFontSize());
            }
        }
        // Arrows appear only at rest on an exact page boundary; the left one is hidden on the
        // first page and the right one on the last.
        if (isMove == false && moveX % getScreenWidth() == 0) {
            if (moveX > 0) {
                drawIndicator(g, paint, INDICATOR_LEFT, -15, getScreenHeight() / 2, ANCHOR_LV);
            }
            if (moveX < getScreenWidth() * (heroIntroduction.length - 1)) {
                drawIndicator(g, paint, INDICATOR_RIGHT, getScreenWidth() + 15, getScreenHeight() / 2, ANCHOR_RV);
            }
        }
        drawBack(g, paint);
    }

    @Override
    public void keyDownMenuBack() {
        MyState.setZerothState((byte) 2);
    }

    @Override
    public void touchMenu(MotionEvent event) {
        // Touch x is scaled by the ratio of logical screen height to actual view height, mapping
        // it into drawing coordinates.
        short x = (short) (int) (event.getX() * getScreenHeight() / getActHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    isMove = true;
                }
                // tempX holds the previous event's x, so moving the finger right lowers tempMoveX
                // and the pages follow the finger.
                tempMoveX -= x - tempX;
                if (tempMoveX < 0) {
                    tempMoveX = 0;
                }
                if (tempMoveX > getScreenWidth() * (heroIntroduction.length - 1)) {
                    tempMoveX = getScreenWidth() * (heroIntroduction.length - 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    isMove = false;
                }
                break;
        }
        // Updated on every action, including ACTION_DOWN, so the first move is measured from the
        // press point.
        tempX = x;
        checktouchBack(event);
    }

    private int tempX = 0;

    @Override
    public void runMenu() {
        runMenu_normal();
        if (isMove) {
            moveX = tempMoveX;
        } else {
            // After release the view moves by the step moveYAdjustment returns for the page width;
            // tempMoveX is resynced so the next drag starts from what is shown.
            moveX += moveYAdjustment(moveX, getScreenWidth(), 0, 80);
            tempMoveX = moveX;
        }
    }

    @Override
    protected void setGlobalState() {
        if (isBack()) {
            MyState.setZerothState((byte) 2);
        }
    }
}
