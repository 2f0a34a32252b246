/*
 * An animated pop-up button. open() and close() only set the target state. run(), called each
 * frame, moves showTime toward MAX_SHOW_TIME or zero, and draw() turns that progress into a
 * stretch-and-settle animation. onTouch() records a press only while the button is fully open, and
 * the next run() acts on it through the subclass's touchButton(), so the action runs on the update
 * path rather than inside the touch handler.
 */
package bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.BaseObject;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;

public abstract class FollowButton extends BaseObject{

  /**
   * isOpen is the target state; combined with showTime it yields the four phases below, e.g.
   * isOpen false with showTime 100 means closing.
   */
  boolean isOpen = false;
  int buttonW = 59,buttonH = 80;//按钮的大小
  int MAX_SHOW_TIME = 210;//按钮完全展开的时间
  int showTime = 0;//按钮开合的时间
  int imgIndex;//按钮图片的index
  boolean isTouch = false;
  Paint paint = new Paint();

  //按钮是否是关闭的
  public boolean isClose(){
    return !isOpen && showTime == 0;
  }

  //按钮是否是正在开启的
  protected boolean isOpening(){
    return isOpen && showTime < MAX_SHOW_TIME;
  }

  //按钮是否是正在关闭的
  protected boolean isCloseing(){
    return !isOpen && showTime > 0;
  }

  //按钮是否是完全开启的
  public boolean isOpen(){
    return isOpen && showTime == MAX_SHOW_TIME;
  }

  //开启按钮
  public void open(){
    if(!isOpen){
      isOpen = true;
    }
  }

  //关闭按钮
  public void close(){
    if(isOpen){
      isOpen = false;
    }
  }

  //绘图
  @Override
  public void draw(Canvas canvas) {
	  DxTools.drawImage(canvas,paint,503,x,y,DxTools.ANCHOR_HV);
    if(isOpening() || isCloseing()){
//      绘制展开按钮的动画
      if(showTime < MAX_SHOW_TIME / 3 * 2){
        float f = showTime / ((float)MAX_SHOW_TIME / 3 * 2);
        DxTools.drawCutImg(canvas,imgIndex,0,0,DxTools.getImageWidth(imgIndex),DxTools.getImageHeight(imgIndex),x,y + buttonH / 6,DxTools.ANCHOR_BH,(1 - f * 0.1f),f * 1.2f);
      }else{
        // The last third eases both factors back to 1; e.g. showTime 175 gives f 0.5 and factors
        // 0.95 and 1.1.
        float f = (showTime - ((float)MAX_SHOW_TIME / 3 * 2)) / (MAX_SHOW_TIME / 3f);
        DxTools.drawImage(canvas,paint,imgIndex,x,y + buttonH / 6,DxTools.ANCHOR_BH,0,(0.9f + f * 0.1f),(1.2f - f * 0.2f));
      }
    }else if(isOpen()){
    	DxTools.drawImage(canvas,paint,imgIndex,x,y + buttonH / 6,DxTools.ANCHOR_BH);
    }
	  
  }

  //判断是否触碰到按钮
  public boolean onTouch(MotionEvent motion) {
    boolean result = false;
    if(isOpen()) {
      if (motion.getAction() == MotionEvent.ACTION_DOWN) {
        // Touch coordinates are scaled into game space before testing the buttonW by buttonH box
        // anchored at x, y with ANCHOR_HV.
        if (DxTools.isHit_pointToRectangle((int)(motion.getX() * GlobalConstant.getCrossScale()), (int)(motion.getY() * GlobalConstant.getVerticalScale()), (int)x, (int)y, buttonW, buttonH, DxTools.ANCHOR_HV)) {
          isTouch = true;
          result = true;
        }
      }
    }
    return result;
  }

  @Override
  public void run() {
    super.run();
    if(isOpening()){
//      控制开启时间
      showTime += GlobalConstant.getSleepTime();
      if(showTime >= MAX_SHOW_TIME){
        showTime = MAX_SHOW_TIME;
      }
    }
    if(isCloseing()){
//      控制关闭时间
      showTime -= 2 * GlobalConstant.getSleepTime();
      if(showTime <= 0){
        showTime = 0;
      }
    }
    //触发按钮功能
    if(isTouch){
      isTouch = false;
      touchButton();
    }
  }

  //按钮被点击后执行的功能
  protected abstract void touchButton();

  public FollowButton(int x,int y,int imgIndex){
    setPosition(x,y);
    this.imgIndex = imgIndex;
  }
}
