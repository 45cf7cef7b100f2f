/*
 * Plays a ring sound through either MediaPlayer or SoundPool, chosen by isMediaPlayer, with an
 * optional vibration pulse. The int-resource constructors build the chosen player in init, using
 * the notification or music stream; the mp3 constructor always uses a MediaPlayer prepared from a
 * file path. playRing, pauseRing and stopRing track isPlaying so a second play first stops the
 * current one, and release frees the player and nulls it. Vibration is enabled only by calling
 * setSupportVibrate(true) before playing.
 */
package com.talberel.rnadddevice.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

public class DHMusicPlayer {
	private Context mContext;
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	private Vibrator mVibrator;
	boolean isMediaPlayer;
	private int mRingRes;
	/**
	 * -1 means no SoundPool sound was loaded, so release skips unload.
	 */
	private int mSoundId = -1;
	/**
	 * Stream id from the last SoundPool.play, used by pause and stop.
	 */
	private int mStreamId;
	private boolean useNotificationStream;

	private boolean isSupportVibrate;

	private boolean isPlaying;

	/**
	 * 播放系统默认声音
	 * @param context
	 * @param isMediaPlayer 是否使用播放器
	 * @param defaultSound 默认铃声
	 */
	public DHMusicPlayer(Context context, boolean isMediaPlayer, int defaultSound) {
		this.mContext = context;
		this.isMediaPlayer = isMediaPlayer;
		this.mRingRes = defaultSound;
		init();
	}

	/**
	 * 播放指定MP3铃声
	 * @param context
	 * @param useNotificationStream 使用通知声音
	 * @param mp3Path mp3路径
	 */
	public DHMusicPlayer(Context context, boolean useNotificationStream, String mp3Path) {
		this.mContext = context;
		this.isMediaPlayer = true;
		this.useNotificationStream = useNotificationStream;
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(mp3Path);
			mMediaPlayer.prepare();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 播放指定声音
	 * @param context
	 * @param isMediaPlayer 是否使用播放器
	 * @param useNotificationStream 使用通知声音
	 * @param defaultSound 默认铃声
	 */
	public DHMusicPlayer(Context context, boolean isMediaPlayer, boolean useNotificationStream, int defaultSound){
		this.mContext = context;
		this.isMediaPlayer = isMediaPlayer;
		this.mRingRes = defaultSound;
		this.useNotificationStream = useNotificationStream;
		init();
	}

	private void init() {
		if (isMediaPlayer) {
			mMediaPlayer=MediaPlayer.create(mContext, mRingRes);
			// Picks the stream here, so it applies to every later play of this player.
			mMediaPlayer.setAudioStreamType(useNotificationStream ? AudioManager.STREAM_NOTIFICATION : AudioManager.STREAM_MUSIC);
		} else {
			mSoundPool = new SoundPool(10, useNotificationStream ? AudioManager.STREAM_NOTIFICATION
					: AudioManager.STREAM_MUSIC, 5/* 指定声音的品质 */);
			// SoundPool.load is asynchronous, so the returned id is kept both for play and for
			// unload in release.
			mSoundId = mSoundPool.load(mContext, mRingRes, 1 /* 指定声音的优先级 */);
		}
	}

	/**
	 * 播放
	 * @param isLooping 循环播放
	 */
	public void playRing(boolean isLooping){
		if (isPlaying){
			stopRing();
		}
		if (isMediaPlayer) {
			mMediaPlayer.setLooping(isLooping);
			mMediaPlayer.start();
		} else {
			 AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			 // Both values are the stream's maximum volume, so the ratio passed to play works out
			 // to 1.0, full volume on both channels.
			 float currentVolumn = audioManager.getStreamMaxVolume(useNotificationStream ? AudioManager.STREAM_NOTIFICATION : AudioManager.STREAM_MUSIC);
			 float max = currentVolumn;
			 float volumnRatio =  currentVolumn / max;
			 
			mStreamId=mSoundPool.play(mSoundId, volumnRatio /* 左音量 */, volumnRatio /* 右声道 */,
					1,  /* 优先级，0 最低 */
					isLooping ? -1 : 0, /* 循环，0 不循环，-1 循环 */
					1 /* 回放速度 */);
		}

		if (isSupportVibrate) {
			if (mVibrator != null) {
				// A single pulse even when the sound loops.
				mVibrator.vibrate(200); //200 ms
			}
		}
		isPlaying = true;
	}

	public void pauseRing(){
		if (isMediaPlayer) {
			mMediaPlayer.pause();
		} else {
			mSoundPool.pause(mStreamId);
		}
		if (isSupportVibrate) {
			if (mVibrator != null) {
				mVibrator.cancel();
			}
		}
		isPlaying = false;
	}

	public void stopRing(){
		if (isMediaPlayer && mMediaPlayer != null){
			mMediaPlayer.stop();
			try{
				// A stopped MediaPlayer must be prepared again before start, so this keeps
				// playRing usable after stopRing.
				mMediaPlayer.prepare();
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}else {
			if (mSoundPool != null){
				mSoundPool.stop(mStreamId);
			}
		}

		if (isSupportVibrate) {
			if (mVibrator != null) {
				mVibrator.cancel();
			}
		}
		isPlaying = false;
	}
	
	public void release() {
		if (isMediaPlayer){
			if (mMediaPlayer != null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}else {
			if (mSoundPool != null) {
				if (mSoundId != -1) {
					mSoundPool.unload(mSoundId);
				}
				// Stops the last stream before releasing the pool; after release both players are
				// null, so play calls must not follow.
				mSoundPool.stop(mStreamId);
				mSoundPool.release();
				mSoundPool = null;
			}
		}
		
		if (isSupportVibrate) {
			if (mVibrator != null) {
				mVibrator.cancel();
			}
		}
		isPlaying = false;
	}

	public void setSupportVibrate(boolean isSupportVibrate) {
		this.isSupportVibrate = isSupportVibrate;
		if (this.isSupportVibrate) {
			// The Vibrator is fetched only when enabling; turning it off keeps the old instance,
			// but the isSupportVibrate checks stop it being used.
			mVibrator = (Vibrator) mContext.getSystemService(
					Context.VIBRATOR_SERVICE);
		}
	}
}
