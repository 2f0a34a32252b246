/*
 * An expandable menu made of a toggle at x, y and three FollowButtons that start stacked on it.
 * onTouch() flips isOpen and sets isShow. run() then slides each child right to its slot and opens
 * it there. On closing, run() first shuts each child's animation, then slides the child back
 * faster. isShow stays true while anything still moves, and child touches are forwarded only while
 * the bar is open.
 */
package bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.BaseObject;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;

import galmeto.MainActivity;
import galmeto.MyState;

public class IntegratedBar extends BaseObject {

  /**
   * isOpen is the requested state and isShow marks a transition in progress; together they give
   * opening, closing or idle.
   */
  boolean isOpen = false,isShow = false;
  int buttonW = 59,buttonH = 80;//按钮的大小
  int MAX_SHOW_TIME = 420;//整个IntegratedBar完全展开的时间
  int showTime = 0;//整个IntegratedBar开合的时间
  FollowButton[] followButtons = new FollowButton[3];
  Paint paint = new Paint();

  private boolean isOpening(){
    return (isOpen && isShow);
  }

  private boolean isCloseing(){
    return !isOpen && isShow;
  }

  /**
   * Starts the closing transition only if the bar is open; unlike the toggle touch, it does not
   * call openOperating().
   */
  public void close(){
    if(isOpen) {
      isShow = true;
      isOpen = !isOpen;
    }
  }

  //绘图
  @Override
  public void draw(Canvas canvas) {
    if(isOpen || isShow){
      for(FollowButton fb : followButtons){
        fb.draw(canvas);
      }
    }
    DxTools.drawImage(canvas,paint,502,x,y,DxTools.ANCHOR_HV);
    if(isShow){
      float f;
      int index;
      // Over showTime 0 to 420, image 504 shrinks away as showTime nears 210, then image 505 grows
      // in, each with a 140-step stretch and a 70-step settle; closing plays this in reverse.
      if(showTime < MAX_SHOW_TIME / 2){
        f = MAX_SHOW_TIME / 2 - showTime;
        index = 504;
      }else{
        f = showTime - MAX_SHOW_TIME / 2;
        index = 505;
      }
      // E.g. showTime 300 gives f 90, which is below 140 and scales to about 0.64, giving factors
      // of about 0.81 and 0.84.
      if(f < MAX_SHOW_TIME / 2 / 3 * 2){
        f = f / ((float)MAX_SHOW_TIME / 2 / 3 * 2);
        DxTools.drawCutImg(canvas,index,0,0,DxTools.getImageWidth(index),DxTools.getImageHeight(index),x,y + 14,DxTools.ANCHOR_BH,(1 - f * 0.3f),f * 1.3f);
      }else{
        f = (f - ((float)MAX_SHOW_TIME / 2 / 3 * 2)) / (MAX_SHOW_TIME / 2f / 3);
        DxTools.drawImage(canvas,paint,index,x,y + 14,DxTools.ANCHOR_BH,0,(0.7f + f * 0.3f),(1.3f - f * 0.3f));
      }
    }else {
    	DxTools.drawImage(canvas,paint,isOpen ? 505 : 504,x,y + 14,DxTools.ANCHOR_BH);
    }
  }

  //判断是否触碰到按钮
  public void onTouch(MotionEvent motionEvent) {
    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
      if(DxTools.isHit_pointToRectangle((int)(motionEvent.getX() * GlobalConstant.getCrossScale()),(int)(motionEvent.getY() * GlobalConstant.getVerticalScale()),(int)x,(int)y,buttonW,buttonH,DxTools.ANCHOR_HV)){
        isShow = true;
        isOpen = !isOpen;
        openOperating();
      }
    }
    // Children are offered the press only while open, and the loop stops at the first child that
    // accepts it.
    if(isOpen){
      for(FollowButton fb : followButtons){
        if(fb.onTouch(motionEvent)){
          break;
        }
      }
    }
  }

  //执行状态
  @Override
  public void run() {
    super.run();
    if(isOpening()){
      // isShow is cleared, then set again by any part still moving, so it ends false only once the
      // timer is clamped and every child sits in its slot fully open.
      isShow = false;
      showTime += GlobalConstant.getSleepTime();
//      打开按钮
      if(showTime >= MAX_SHOW_TIME){
        showTime = MAX_SHOW_TIME;
      }else{
        isShow = true;
      }
      for(byte i = 0;i < followButtons.length;i++) {
        // Slot i lies (i+1)*buttonW*1.1 right of the bar, about 64.9, 129.8 and 194.7; each frame
        // moves 1000/fps, and any overshoot is snapped back to the slot.
        if (followButtons[i].getX() < x + (i + 1) * buttonW * 1.1f) {
          followButtons[i].setDisplacement(1000f / GlobalConstant.getFramesPerSecond(), 0f);
          if (followButtons[i].getX() >= x + (i + 1) * buttonW * 1.1f) {
            followButtons[i].setPosition(x + (i + 1) * buttonW * 1.1f, followButtons[i].getY());
          }
          isShow = true;
        } else {
          if (!followButtons[i].isOpen()) {
            followButtons[i].open();
            isShow = true;
          }
        }
      }
    }
    //关闭按钮
    if(isCloseing()){
      isShow = false;
      showTime -= GlobalConstant.getSleepTime();
      if(showTime <= 0){
        showTime = 0;
      }else{
        isShow = true;
      }
      for(byte i = 0;i < followButtons.length;i++){
        // A child is closed first and waits until its animation reaches zero; only then does it
        // slide left at four times the opening speed and get snapped to x.
        if(!followButtons[i].isClose()){
          followButtons[i].close();
          isShow = true;
        }else{
          if(followButtons[i].getX() > x){
            followButtons[i].setDisplacement(-4000f / GlobalConstant.getFramesPerSecond(),0f);
            if(followButtons[i].getX() < x){
              followButtons[i].setPosition(x,followButtons[i].getY());
            }else{
              isShow = true;
            }
          }
        }
      }
    }
    // Children advance every frame in every phase, which is also where a press recorded by
    // onTouch() reaches touchButton().
    for(FollowButton fb : followButtons){
      fb.run();
    }
  }

  /**
   * A hook called after each toggle touch; it is empty here so subclasses can override it.
   */
  protected void openOperating(){}

  public IntegratedBar(int x,int y) {
    setPosition(x,y);
    // The three anonymous buttons differ only in their image and in what touchButton() triggers.
    followButtons[0] = new FollowButton(x,y,508){
      @Override
      protected void touchButton() {
        MyState.setZerothState((byte)9);
      }
    };
    followButtons[1] = new FollowButton(x,y,509){
      @Override
      protected void touchButton() {
        MyState.setZerothState((byte)8);
      }
    };
    followButtons[2] = new FollowButton(x,y,510){
      @Override
      protected void touchButton() {
        MainActivity.sendMessage2.sendEmptyMessage(0);
      }
    };
  }
}
