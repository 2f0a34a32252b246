/*
 * Base state for game objects: a position, an angle in degrees, a run timer, a unique ID, and
 * flags for running and recycling. Each run() call, while running, adds
 * GlobalConstant.getSleepTime() to runTime and then copies the staged temp coordinates and angle
 * into x, y and angle. Direct setters write both the live and the staged values, so the change
 * survives the next run(). The setTemp* methods write only the staged values, which take effect at
 * the next run().
 */
package cyviTix;

import android.graphics.Canvas;

/**
 * 所有游戏对象都应该继承此类<br>
 */

public abstract class BaseObject{

	/**
	 * Shared by every subclass; each new object takes the current value, so IDs run 0, 1, 2 in
	 * creation order.
	 */
	private static int objectIDIndex = 0;
	
	private int objectID;

	protected int runTime;

	/**
	 * Staged values start at zero, matching x, y and angle at construction.
	 */
	private float tempX, tempY, tempAngle;

	
	/**
	 * 此对象的坐标
	 */
	protected float x, y;
	
	protected float angle;

	/**
	 * Reused by getPosition, so every caller gets the same array, overwritten on the next call.
	 */
	float[] position = new float[2];

	/**
	 * 是否需要运算
	 */
	private boolean canRun;

	/**
	 * 是否需要回收
	 */
	private boolean canRecycle;

	protected BaseObject(){
		runTime = 0;

		// ID取自增前的计数
		objectID = objectIDIndex;
		objectIDIndex++;
		
		x = 0;
		y = 0;
		
		canRun = true;
		canRecycle = false;
		
	}
	/**
	 * 数据运算方法
	 */
	public void run(){
		// While stopped, runTime freezes and staged values are not applied.
		if(canRun){
			runTime += GlobalConstant.getSleepTime();

			if(x != tempX)
				x = tempX;

			if(y != tempY)
				y = tempY;
			
			if(angle != tempAngle)
				angle = tempAngle;

		}
	}
	
	public void draw(Canvas canvas){}
	public int getRunTime(){
		return runTime;
	}
	
	public void setRunTime(int runTime){
		this.runTime = runTime;
	}
	/**
	 * 重新规定坐标
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y){
		// The staged value is only updated when the coordinate changes; passing the current value
		// leaves any pending temp coordinate to win at the next run().
		if(this.x != x){
			this.x = x;
			tempX = this.x;
		}
		if(this.y != y){
			this.y = y;
			tempY = this.y;
		}
	}

	/**
	 * 重新规定坐标
	 * @param position {x, y}
	 */
	public void setPosition(float[] position){
		if(x != position[0]){
			x = position[0];
			tempX = x;
		}
		if(y != position[1]){
			y = position[1];
			tempY = y;
		}
	}


	/**
	 * 重新规定临时坐标
	 * @param x
	 * @param y
	 */
	public void setTempPosition(float x, float y){

		if(this.tempX != x){
			this.tempX = x;
		}
		if(this.tempY != y){
			this.tempY = y;
		}

	}

	public void setDisplacement(float x, float y){
		if(x != 0){
			this.x += x;
			tempX = this.x;
		}
		if(y != 0){
			this.y += y;
			tempY = this.y;
		}
	}

	public void setTempDisplacement(float x, float y){

		if(x != 0)
			tempX += x;
		if(y != 0)
			tempY += y;

	}

	/**
	 * 以指定方向移动
	 * @param speed 速度
	 * @param angle 角度
	 */
	public void setDisplacement(float speed, int angle){

		// Speed is per second: speed 60 at 30 frames per second with angle 90 adds 2 to x and
		// about nothing to y; angle 0 moves up because y is reduced. A call with an int second
		// argument picks this overload, not the x/y one.
		x += speed / GlobalConstant.getFramesPerSecond() * DxTools.sin(angle);
		tempX = x;
		y -= speed / GlobalConstant.getFramesPerSecond() * DxTools.cos(angle);
		tempY = y;

	}

	/**
	 * 以自身方向移动
	 * @param speed 速度
	 */
	public void setDisplacement(float speed){

		x += speed / GlobalConstant.getFramesPerSecond() * DxTools.sin(angle);
		tempX = x;
		y -= speed / GlobalConstant.getFramesPerSecond() * DxTools.cos(angle);
		tempY = y;

	}

	public void setAngle(float angle){
		if(this.angle != angle){
			this.angle = DxTools.getPositiveAngle(angle);
			tempAngle = this.angle;
		}
	}

	public void setTempAngle(float angle){
		if(tempAngle != angle)
			tempAngle = DxTools.getPositiveAngle(angle);
	}

	/**
	 * 设定朝向目标点x y
	 * @param x
	 * @param y
	 */
	public void setAngle(float x, float y){
		setAngle(DxTools.getPosition(this.x, this.y, x, y));
	}

	public void setAngleOffset(float offset){
		if(offset != 0){
			angle = DxTools.getPositiveAngle(angle + offset);
			tempAngle = angle;
		}
	}

	public void setTempAngleOffset(float offset){
		if(offset != 0)
			tempAngle = DxTools.getPositiveAngle(tempAngle + offset);
	}

	public float getX(){
		return x;
	}

	public float getY(){
		return y;
	}

	public float[] getPosition(){
		position[0] = x;
		position[1] = y;
		return position;
	}

	/**
	 * 返回帧数
	 * @param time 每帧时长
	 */
	public int getFrame(int time){
		// runTime 250 with time 100 gives frame 2.
		return getRunTime() / time;
	}

	/**
	 * 重启运算
	 */
	public void setRunStart(){
		if(!canRun)
			canRun = true;
	}

	public void setRunStop(){
		if(canRun)
			canRun = false;
	}

	public boolean isRun(){
		return canRun;
	}

	protected void recycle(){
		if(!canRecycle)
			canRecycle = true;
	}

	public boolean isRecycled(){
		return canRecycle;
	}
	
	
	
	public int getID(){
		return objectID;
	}
	
	public float getAngle(){
		return angle;
	}
	
}
