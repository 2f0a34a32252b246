/*
 * Plays looping background music with one MediaPlayer and short effects through a SoundPool on the
 * music stream. startBGM releases any previous player before creating a new one from BGM_IDs, so
 * at most one player exists. setSE plays the SoundPool ID stored at SE[SE_ID], and only when
 * SaveData.isSE() is on; the stream volume is re-read on each play.
 */
package cyviTix;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import lists.AudioList;

import galmeto.SaveData;

/**
 * 音频对像
 */

public class DxAudio implements AudioList{
	protected SoundPool soundPool;
	
	protected int[] SE;
	
	protected Context context;
	
	protected AudioManager audioManager;
	
	protected float currentVol;
	
	private MediaPlayer mediaPlayer;
	public DxAudio(Context context){
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		SE = new int[SE_IDs.length];
	}
	
	/**
	 * 设置背景音乐
	 * @param BGM_ID
	 */
	public void setBGM(byte BGM_ID){
		startBGM(BGM_ID);
	}
	
	private void startBGM(int BGM_ID){
		releaseBGM();
		try{
			// An index outside BGM_IDs throws here and is only logged. The old player was already
			// released, so no music plays; the null check below also covers create returning null.
			mediaPlayer = MediaPlayer.create(context, DxAudio.BGM_IDs[BGM_ID]);
		}
		catch(Exception e){
			DxTools.logE("BGM_ID: " + BGM_ID);
		}
		if(mediaPlayer == null)
			return;
		mediaPlayer.setLooping(true);
		if(!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}
	
	public void stopBGM(){
		// Stops without releasing; releaseBGM frees the player.
		if(mediaPlayer != null){
			mediaPlayer.stop();
		}
			
	}
	
	public void pausedBGM(){
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}
	public void releaseBGM(){
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public void setSE(byte SE_ID){
		// Out-of-range IDs, negative bytes included, are logged and nothing plays.
		if(SE_ID >= 0 && SE_ID < SE_IDs.length){
			if(SaveData.isSE()){
				currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				soundPool.play(SE[SE_ID], currentVol, currentVol, 1, 0, 1.0f);
			}
		}
		else{
			DxTools.logE("DxAudio.setSE(" + SE_ID + ")，SE_ID不在范围内。");
		}
	}
}
