/*
 * A settings toggle button whose image follows the SaveData flag chosen by buttonIndex. A touch
 * sets isChange, and run() then forces the button shut. Once the close animation reaches zero,
 * run() flips the setting, swaps the image and reopens, so the new image appears through the open
 * animation. open() then clears isChange, so each touch toggles once.
 */
package bar;

import galmeto.MainActivity;
import galmeto.SaveData;

public class FollowButton2 extends FollowButton{

  byte buttonIndex;//按钮的Index，决定按钮是什么图片，和功能
  boolean isChange = false;//是否触发了该按钮

  //切换按钮的功能
  private void changeButton(){
    switch (buttonIndex){
      case 0:SaveData.changeBGMState();break;//背景音乐开关
      case 1:SaveData.changeSEState();break;//音效开关
      case 2:SaveData.changeShakeState();if(SaveData.isShake()){MainActivity.vibrator.vibrate(200L);}break;//震动开关
      case 3:SaveData.changeOperationalMode();break;//体感开关
      default:break;
    }
    resetImgIndex();
  }

  //自动更改按钮图片，匹配按钮功能
  private void resetImgIndex(){
    switch (buttonIndex){
      case 0:imgIndex = SaveData.isBGM() ? 513 : 514;break;//背景音乐开关
      case 1:imgIndex = SaveData.isSE() ? 511 : 512;break;//音效开关
      case 2:imgIndex = SaveData.isShake() ? 515 : 516;break;//震动开关
      case 3:imgIndex = SaveData.isGravityMode() ? 517 : 518;break;//体感开关
      default:break;
    }
  }

  @Override
  public void close() {
    isChange = false;
    super.close();
  }

  @Override
  public void open() {
    isChange = false;
    super.open();
  }

  @Override
  public void run() {
    super.run();
    if(isChange){
      if(isOpen()){
        // Clearing isOpen directly bypasses close(), which would reset isChange and cancel the
        // pending toggle.
        isOpen = false;
      }
      if(isClose()){
        changeButton();
        open();
      }
    }
  }

  //触发按钮功能
  @Override
  protected void touchButton() {
    isChange = true;
  }

  public FollowButton2(int x, int y,byte buttonIndex) {
    // Image index 0 is replaced at once by resetImgIndex(), which reads the stored setting.
    super(x, y, 0);
    this.buttonIndex = buttonIndex;
    resetImgIndex();
  }
}
