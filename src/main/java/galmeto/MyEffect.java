/*
 * Keeps a list of short-lived sprite effects and draws them each frame. Each entry is an int array
 * holding type, x, y, a frame counter and a parameter; type 0 entries also get a random value from
 * 0 to 358. drawEffect walks the list backwards, draws the entries it handles shifted by
 * MyGame.distance, advances their counters and removes them when they finish.
 */
package galmeto;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxTools;

import java.util.Vector;

import lists.EffectList;
import lists.ImageList;

import playing.MyGame;

/*******************************************************************************************/
/** 效果 */
public class MyEffect extends DxTools implements EffectList, ImageList
{
	/** 特效 */
	static Vector<int[]> effect = new Vector<int[]>();
	
	/** 设置特效 */
	public static void setEffect(byte id, int x, int y)
	{
		setEffect(id, x, y, 0);
	}
	
	/** 设置特效 type: 特效类型
	 *  x : x坐标
	 *  y : y坐标
	 *  effectParameter : 特效参数  
	 */
	public static void setEffect(byte type,int x,int y,int effectParameter)
	{
		if(type==0)
			effect.addElement(new int[]{type,x,y,0,effectParameter,getRandomInt(359)});
		else
			effect.addElement(new int[]{type,x,y,0,effectParameter});
	}
	
	/** 绘制特效 */
	public static void drawEffect(Canvas myCanvas,Paint myPaint)
	{
		if(effect.isEmpty()==false)
		{
			for(int i=effect.size()-1;i>=0;i--)
			{
				int[] data = effect.elementAt(i);
				// Only entries whose parameter is 0 and whose type is 1 or 2 are drawn and removed
				// here.
				switch(data[4])
				{
				case 0: switch(data[0])
					{
					case 1:
						// The image advances once every 50/getSleepTime() frames and is capped at
						// the fourth image, 73. For example, at 25 ms per frame each image shows
						// for 2 frames, and the entry is removed when the counter passes 8.
						drawImage(myCanvas, myPaint, 70+((data[3]/(50/getSleepTime())>3)?3:data[3]/(50/getSleepTime())), data[1], data[2]-MyGame.distance, ANCHOR_HV);
						data[3]++;
						if(data[3]>50/getSleepTime()*4)
							effect.remove(i);
						break;
					case 2:
						// Type 2 follows the same timing as type 1, using images 66 to 69.
						drawImage(myCanvas, myPaint, 66+((data[3]/(50/getSleepTime())>3)?3:data[3]/(50/getSleepTime())), data[1], data[2]-MyGame.distance, ANCHOR_HV);
						data[3]++;
						if(data[3]>50/getSleepTime()*4)
							effect.remove(i);
						break;
					}
					break;
				}
			}
		}
	}
}
