/*
 * A stamina display that reads SaveData on every draw. A negative ticket count draws one alternate
 * image; otherwise it draws a frame plus MAX_HEART_COUNT heart slots filled from the fractional
 * heart count. Touching its 190 by 55 area on ACTION_DOWN changes the secondary state and reports
 * the touch as consumed.
 */
package bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cyviTix.BaseObject;
import cyviTix.DxTools;
import cyviTix.GlobalConstant;

import galmeto.MyState;
import galmeto.SaveData;

public class HeartBar extends BaseObject {

  public static int RECOVERY_TIME = 20 * 60 * 1000;//恢复时间
  public static int MAX_HEART_COUNT = 3;//心的数量
  Paint paint = new Paint();

  @Override
  public void draw(Canvas canvas) {
    if(SaveData.getBossRushTickets() < 0){
    	DxTools.drawImage(canvas,paint,578,x - 35,y,DxTools.ANCHOR_HV);//绘制无限体力图片
    }else {
    	DxTools.drawImage(canvas,paint,577,x,y,DxTools.ANCHOR_HV);//绘制体力栏图片
      float heartCount = SaveData.getHeartCount();
//      绘制心的图片
      for (int i = 0; i < MAX_HEART_COUNT; i++) {
        if (i < heartCount) {
          // A slot lying more than one heart below the count is full; e.g. count 1.4 gives slot 0
          // full, slot 1 partial at 0.4 and slot 2 empty.
          if (heartCount - i > 1) {
            DxTools.drawImage(canvas,paint,575,x - 71 + i * 36,y - 2,DxTools.ANCHOR_HV);
          } else {
//            绘制半缺的心
        	DxTools.drawImage(canvas,paint,576,x - 71 + i * 36,y - 2,DxTools.ANCHOR_HV);
            // The partial heart draws the empty heart, then only the bottom fraction of the
            // full-heart image: the source starts at height*(1-fraction) and is fraction tall,
            // bottom-anchored at the slot's lower edge, so the fill rises from below.
            DxTools.drawImage(canvas,paint,575,0,(int)(DxTools.getImageHeight(575) * (1 - (heartCount - i))),DxTools.getImageWidth(575),(int)(DxTools.getImageHeight(575) * (heartCount - i)),(int)(x - 71 + i * 36),(int)(y - 2) + DxTools.getImageHeight(575) / 2,DxTools.ANCHOR_BH);
          }
        }else{
          DxTools.drawImage(canvas,paint,576,x - 71 + i * 36,y - 2,DxTools.ANCHOR_HV);
        }
      }
    }
  }

  //判断是否触碰到体力栏
  public boolean onTouch(MotionEvent motionEvent) {
    boolean result = false;
    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
      if(DxTools.isHit_pointToRectangle((int)(motionEvent.getX() * GlobalConstant.getCrossScale()),(int)(motionEvent.getY() * GlobalConstant.getVerticalScale()),(int)x,(int)y,190,55,DxTools.ANCHOR_HV)){
//        如果触碰到了，则跳转到购买体力界面
        MyState.setSecondState((byte)17);
        result = true;
      }
    }
    return result;
  }

  public HeartBar(float x, float y) {
    setPosition(x,y);
  }
}
