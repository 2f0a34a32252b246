/*
 * Drives background music and sound effects from static state that the rest of the game writes to.
 * The constructor sets up a 20-stream SoundPool and per-effect arrays, using -1 to mean not
 * loaded. Game code calls setSE to request a sound. Each run call does three things in order: it
 * unloads samples loaded more than a minute ago, picks a BGM index from the state levels and game
 * mode, and plays every pending effect, loading it first if needed.
 */
package galmeto;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import cyviTix.DxTools;

import lists.AudioList;
import lists.StateList;

import playing.MyGame;

/*******************************************************************************************/
/** 音频 */
public class MyAudio implements AudioList, StateList
{	
	/** 空音乐 */
	public static final byte BGM_NULL = -1;
	
	/*******************************************************************************************/
	/** 背景音乐 */
	private static MediaPlayer mediaPlayer = null;
	/** SE池 */
	private static SoundPool soundPool = null;
	/** SE播放情况，应该播放的音效为true */
	static boolean currentSE[] = null;	
	/** SE加载情况 */
	private static int SE[] = null;	
	/** SE加载时间 */
	private static long SEStartTime[] = null;	
	/** Context */
	private static Context context;	
	
	//记录当前播放的BGM
	static int currentBGM;
	
	/*******************************************************************************************/
    /** 构造函数 */
	public MyAudio(Context context)
	{
		MyAudio.context = context;
		currentBGM = BGM_NULL;
		// Up to 20 effects can play at once on the music stream.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		
		MyAudio.SE = new int[SE_IDs.length];
		MyAudio.SEStartTime = new long[SE_IDs.length];
		MyAudio.currentSE = new boolean[SE_IDs.length];
		for(byte i=0;i<SE_IDs.length;i++)
		{
			MyAudio.SE[i] = -1;
			MyAudio.SEStartTime[i] = -1;
			MyAudio.currentSE[i] = false;
		}
	}
	
	/** 加载音效 */
	void loadingSE()
	{
	}
	
	/** 加载SE */
	static void loadSE(byte id)
	{
		// A negative start time is the not-loaded marker, so an effect that is already loaded is
		// not loaded a second time.
		if(MyAudio.SEStartTime[id]<0)
		{
			MyAudio.SE[id] = soundPool.load(context, SE_IDs[id], 1);
			MyAudio.SEStartTime[id] = System.currentTimeMillis();
		}
	}
	
	/** 卸载加载超过一分钟的SE */
	private static void unLoadAllSE()
	{
		long time = System.currentTimeMillis();
		for(byte i=0;i<SE.length;i++)
		{
			if(MyAudio.SEStartTime[i]>=0)
			{
				// For example, a sample loaded at time t is unloaded by the first run after
				// t+60000 ms; its next request loads it again.
				if(time>MyAudio.SEStartTime[i]+60000)
				{
					soundPool.unload(SE[i]);
					MyAudio.SEStartTime[i] = -1;
				}
			}
		}
	}
	
	public static void setSE(int id)
	{
		// Requests are dropped when the id is out of range or sound effects are turned off in the
		// save data.
		if(id>=0&&id<SE_IDs.length&& SaveData.isSE())
		{
			MyAudio.currentSE[id] = true;
		}
	}

	// 设置BGM音乐播放器
	private void startBGM(int resID)
	{
		// The old player is released before a new one is created, so only one MediaPlayer is held
		// at a time.
		releaseBGM();
		try{
			mediaPlayer = MediaPlayer.create(context, BGM_IDs[resID]);
		}catch(Exception e) {
			DxTools.logE("BGM_ID: "+ resID);
		}
		// create can fail or throw; in that case the music is left silent instead of raising an
		// error.
		if (mediaPlayer == null)
			return;
		mediaPlayer.setLooping(true);
		if (mediaPlayer.isPlaying() == false)
			mediaPlayer.start();
	}
	
	/** 释放音乐 */
	public void releaseBGM()
	{
		// 如果mediaPlayer不为空，则释放资源
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/*******************************************************************************************/
	public void setBGM(byte index)
	{
		startBGM(index);
	}
	
	public void stopBGM()
	{
		// Stops playback but keeps the player; the next setBGM releases it.
		if (mediaPlayer != null)
			mediaPlayer.stop();		
	}

	public void run()
	{
		unLoadAllSE();
		
		int bgm = 0;
		if (SaveData.isBGM())
		{
			// While the third state is 1 or the zeroth state is 0, there is no music. Zeroth state
			// 3 chooses by game mode, and every other zeroth state uses track 0.
			if(MyState.getThirdState()==1||MyState.getZerothState()==0)
				bgm = BGM_NULL;
			else if(MyState.getZerothState()==3)
			{
				switch(MyCanvas.gameMode)
				{
				case 0:
					// In mode 0, stages of type 1 use track 2, and type 5 stages switch to track 2
					// while isBossTime is true. If that check throws, track 1 is kept.
					if(MyGame.STAGE_MODE[MyCanvas.gameStage]==1)
						bgm = 2;
					else if(MyGame.STAGE_MODE[MyCanvas.gameStage]==5)
					{
						bgm = 1;
						//BOSS出现时切换音乐，出错时保持原音乐
						try{
							if(MyCanvas.myGame.isBossTime())
								bgm = 2;
							else
								bgm = 1;
						}catch(Exception e){}
					}
					else
						bgm = 1;
					break;
				case 1:	bgm = 2;	break;
				case 2:	bgm = 1;	break;
				}
				// isMichael overrides every track chosen above for zeroth state 3.
				if(MyGame.isMichael()) bgm = 3;
						
			}
			else							bgm = 0;
		}else								bgm = BGM_NULL;
		//播放BGM
		if(MyAudio.currentBGM != bgm)
		{
			if(bgm<0) 				stopBGM();
			else 					setBGM((byte) bgm);
			MyAudio.currentBGM = bgm;
		}
		//播放SE
		for(byte i=0;i<SE_IDs.length;i++)
		{
			if(MyAudio.currentSE[i])
			{
				MyAudio.loadSE(i);
				int soundID = soundPool.play(SE[i], 1, 1, 1, 0, 1);
				// The request flag stays set while play returns 0, for example when the sample has
				// not finished loading, so the effect is tried again on the next run.
				if(soundID!=0) MyAudio.currentSE[i] = false;
			}
		}
	}
}
