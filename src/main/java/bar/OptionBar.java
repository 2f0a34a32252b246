/*
 * A mirror of IntegratedBar for settings: three FollowButton2 toggles slide left from the bar into
 * slots and open, then on closing shut and slide back right. The transition ends purely from the
 * children's motion and animation state. The bar icon is a fixed image plus a copy that fades and
 * grows for 500 after each toggle touch.
 */
package bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.BaseObject;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;

public class OptionBar extends BaseObject {
  boolean isOpen = false,isShow = false;
  int buttonW = 59,buttonH = 80;//按钮的大小
  int MAX_SHOW_TIME = 420;//整个OptionBar完全展开的时间
  int showTime = 0;//整个OptionBar开合的时间
  /**
   * The large negative default keeps the pulse condition in draw() false unless the run time is
   * below -99500.
   */
  int openTime = -100000;
  FollowButton2[] followButtons = new FollowButton2[3];
  Paint paint = new Paint();

  private boolean isOpening(){
    return (isOpen && isShow);
  }

  private boolean isCloseing(){
    return !isOpen && isShow;
  }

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
      for(FollowButton2 fb : followButtons){
      	fb.draw(canvas);
      }
    }
    
    DxTools.drawImage(canvas,paint,502,x,y,DxTools.ANCHOR_HV);
    DxTools.drawImage(canvas,paint,506,x,y + 14,DxTools.ANCHOR_BH);
    if(getRunTime() < openTime + 500) {
      // Alpha falls from 255 to 0 and scale rises from 1 to 1.5 over 500; e.g. 250 after a touch
      // gives alpha 127 and scale 1.25. Alpha is then restored because the paint is shared with
      // the other draws.
      paint.setAlpha((500 - getRunTime() + openTime) * 255 / 500);
      DxTools.drawImage(canvas,paint,506,x,y + 14,DxTools.ANCHOR_BH,0,1 + (getRunTime() - openTime) * 0.5f / 500f,1 + (getRunTime() - openTime) * 0.5f / 500f);
      paint.setAlpha(255);
    }
  }

  //判断是否触碰到按钮
  public void onTouch(MotionEvent motionEvent) {
    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
      if(DxTools.isHit_pointToRectangle((int)(motionEvent.getX() * GlobalConstant.getCrossScale()),(int)(motionEvent.getY() * GlobalConstant.getVerticalScale()),(int)x,(int)y,buttonW,buttonH,DxTools.ANCHOR_HV)){
        isShow = true;
        isOpen = !isOpen;
        openTime = getRunTime();
        openOperating();
      }
    }
    if(isOpen){
      for(FollowButton2 fb : followButtons){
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
      isShow = false;
      for(byte i = 0;i < followButtons.length;i++) {
        // Slot i lies (i+1)*buttonW*1.1 left of the bar, about 64.9, 129.8 and 194.7, reached at
        // 1000/fps per frame.
        if (followButtons[i].getX() > x - (i + 1) * buttonW * 1.1f) {
          followButtons[i].setDisplacement(-1000f / GlobalConstant.getFramesPerSecond(), 0f);
          if (followButtons[i].getX() <= x - (i + 1) * buttonW * 1.1f) {
            followButtons[i].setPosition(x - (i + 1) * buttonW * 1.1f, followButtons[i].getY());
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
    if(isCloseing()){
      isShow = false;
      for(byte i = 0;i < followButtons.length;i++){
        // Each child must finish its close animation before it slides back right at 4000/fps and
        // is snapped to x.
        if(!followButtons[i].isClose()){
          followButtons[i].close();
          isShow = true;
        }else{
          if(followButtons[i].getX() < x){
            followButtons[i].setDisplacement(4000f / GlobalConstant.getFramesPerSecond(),0f);
            if(followButtons[i].getX() >= x){
              followButtons[i].setPosition(x,followButtons[i].getY());
            }else{
              isShow = true;
            }
          }
        }
      }
    }
    // Children run every frame, which is where FollowButton2 applies a pending toggle.
    for(FollowButton2 fb : followButtons){
      fb.run();
    }
  }

  protected void openOperating(){}

  public OptionBar(int x,int y) {
    setPosition(x,y);
    // buttonIndex values 0, 1 and 2 bind the music, sound-effect and vibration switches.
    followButtons[0] = new FollowButton2(x,y,(byte)0);
    followButtons[1] = new FollowButton2(x,y,(byte)1);
    followButtons[2] = new FollowButton2(x,y,(byte)2);
  }
}
