/*
 * Holds four state levels, indexed 0 to 3, that select screens and sub-screens. Setters only
 * record a pending value in nextState and set isChange for that level. runState then applies every
 * pending level, saves the previous value in lastState and returns which levels changed. If a
 * setter is called twice before runState, the later value wins and both values are logged.
 * isStateChanging stays true from a change until setStateChangeEnd is called.
 */
package galmeto;

import cyviTix.DxTools;

import lists.StateList;

import playing.MyGame;

/*******************************************************************************************/
/** 状态 */
public class MyState implements StateList
{
	/** 状态 */
	private static byte[] state = new byte[4];
	/** 待变状态 */
	private static byte[] nextState = new byte[state.length];
	/** 上一个状态 */
	private static byte[] lastState = new byte[state.length];
	
	/** 是否退出 */
	private static boolean isExit = false;
	/** 状态是否发生改变 */
	private static boolean isStateChanging = true;
	/** 当nextState数值改变时，isChange变为true */
	private static boolean[] isChange = new boolean[state.length];
	
	/** 重置所有状态 */
	public static void initAllState()
	{
		// isChange is not cleared here, so a setter call made before the reset is still applied by
		// the next runState.
		state[0] = nextState[0] = lastState[0] = 0;
		for(byte i=1;i<state.length;i++)
			state[i] = nextState[i] = lastState[i] = 0;
	}
	
	/** 设置退出 */
	public static void setExit(boolean setIsExit) {isExit = setIsExit;}
	/** 是否退出 */
	public static boolean isExit() {return isExit;}

	/** 获取第一状态的last */
	public static byte getLastFirstState(){return lastState[1];}
	/** 获取第二状态的last */
	public static byte getLastSecondState(){return lastState[2];}
	/** 获取第三状态的last */
	public static byte getLastThirdState(){return lastState[3];}
	public static byte getLastZerothState(){return lastState[0];}
	
	/** 获取第零状态 */
	public static byte getZerothState(){return state[0];}
	/** 获取第一状态 */
	public static byte getFirstState(){return state[1];}
	/** 获取第二状态 */
	public static byte getSecondState(){return state[2];}
	/** 获取第三状态 */
	public static byte getThirdState(){return state[3];}
	
	/** 设置第零状态 */
	public static void setZerothState(byte s){nextState[0] = s;if(!isChange[0])isChange[0] = true;else{DxTools.logE("state "+state[0]);DxTools.logE("nextState "+s);}}
	/** 设置第一状态 */
	public static void setFirstState(byte s){nextState[1] = s; if(!isChange[1])isChange[1] = true;else{DxTools.logE("state "+state[1]);DxTools.logE("nextState "+s);}}
	/** 设置第二状态 */
	public static void setSecondState(byte s){if(s==10) SaveData.isCL2 = false;if(s==8) {SaveData.isCL3 = false;SaveData.isCL6 = false;}nextState[2] = s; if(!isChange[2])isChange[2] = true;else{DxTools.logE("state "+state[2]);DxTools.logE("nextState "+s);}}
	/** 设置第三状态 */
	public static void setThirdState(byte s){nextState[3] = s; if(!isChange[3])isChange[3] = true;else{DxTools.logE("state "+state[3]);DxTools.logE("nextState "+s);}}

	/** 状态转换 */
	public static boolean[] runState()
	{
		// A new array is returned on each call, so callers can keep it without it being
		// overwritten.
		boolean[] isStateChange = new boolean[state.length];
		for(byte i=0;i<state.length;i++)
		{
			if(isChange[i])
			{
				// Stays true until setStateChangeEnd, even across several passes.
				isStateChanging = true;
				lastState[i] = state[i];
				state[i] = nextState[i];
				// Cleared right after the switch, so a setter call made before runState is never
				// lost, and one made below for this same level waits for the next pass.
				isChange[i] = false;
				// When a level becomes 2 under these conditions, second state 8 is queued, which
				// also clears isCL3 and isCL6. If this happens while handling level 0 or 1, level
				// 2 is applied later in the same pass; from level 2 or 3, it waits for the next
				// pass.
				if(!MainActivity.ISCHANGE&&state[i]==2&&MyGame.showJiFeiNums[2]==1)
					setSecondState((byte) 8);
				isStateChange[i] = true;
			}
		}
		return isStateChange ;
	}
	
	/** 是否正在切换状态 */
	public static boolean isStateChanging()
	{
		return isStateChanging;
	}

	/** 状态切换完毕 */
	public static void setStateChangeEnd()
	{
		isStateChanging = false;		
	}

	private static final boolean flag_log_D = false;
	private static final boolean flag_log_E = true;
}
