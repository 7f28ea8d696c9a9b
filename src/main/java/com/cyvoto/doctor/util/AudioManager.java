/*
 * Plays audio files through one MediaPlayer and records microphone audio to AMR files through one
 * MediaRecorder. Playback completion and stops are reported to a PlayStateListener, and recording
 * volume levels are sent to a Handler. play toggles between starting and stopping, replay always
 * restarts, pause and resume act on the current player, and stop releases it. startRecording must
 * come before stopRecording, which ends the volume-polling thread and releases the recorder.
 */
package com.cyvoto.doctor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.blankj.utilcode.utils.LogUtils;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.io.IOException;

/**
 * Description: 音频播放和录制管理类
 */
public class AudioManager{
	private final String TAG = AudioManager.class.getSimpleName();
	private Context context = null;		//上下文对象
	private MediaPlayer player;			//音频播放的引擎
	private PlayStateListener listener = null;
	public static final int STATE_COMPLETED = 0;
	public static final int STATE_STOPPED = 1;
	/**
	 * Static, so one flag is shared by every AudioManager instance. It is written by play, replay,
	 * stop and the completion callbacks; pause and resume leave it unchanged.
	 */
	public static boolean playing = false;

	public MediaRecorder recorder;
	private Handler handler;
	private boolean recording;
	
	public AudioManager(Context context, Handler handler) {
		this.context = context;

		this.handler=handler;
	}
	
	/**
	 * 设置播放状态监听器	 
	 * @param listener 监听器实例
	 */
	public void setPlayStateListener(PlayStateListener listener) {
		this.listener = listener;
	}
	
	
	
	/**
	 * 播放指定路径文件
	 * 如果正在播放则停止播放
	 * 如果不是在播放则开始播放
	 *
	 * @param targetFile 文件路径名称
	 * @return true: 成功 false：失败
	 */
	public boolean play(String targetFile){
		try{
			// With the flag false, any previous player is released and a fresh one is started;
			// with it true, the call becomes a stop. The flag is raised before setDataSource so
			// that a failure there, in prepare or in start is cleared again by the catch.
			if (!playing) {
				playing = true;
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				player.setDataSource(targetFile);
				player.prepare();
				player.start();
				
				//播放完毕，通知通知监听器
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					// Reports STATE_COMPLETED only while the flag is still set, and clears it
					// first.
					public void onCompletion(MediaPlayer mp) {
						if (playing) {
							playing = false;
							if (listener != null) {
								listener.onStateChanged(STATE_COMPLETED);
							}
						}
					}
				});
			} else {
				playing = false;
				stop();
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "audio play failed:", e);
			playing = false;
			return false;
		}
		
		return true;
	}

    /**
     * 重新播放指定路径文件，正在播放时先停止
     * @param targetFile 文件路径名称
     *
     * @return true: 成功 false：失败
     */
	public boolean replay(String targetFile){
		try{
			if(playing){
				playing = false;
				stop();
			}

			// stop has just cleared the flag, so this block always runs.
			if (!playing) {
				playing = true;
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				player.setDataSource(targetFile);
				player.prepare();
				player.start();

				//播放完毕，通知通知监听器
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						if (playing) {
							playing = false;
							if (listener != null) {
								listener.onStateChanged(STATE_COMPLETED);
							}
						}
					}
				});
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "audio play failed:", e);
			playing = false;
			return false;
		}

		return true;
	}
    /**
     * 停下播放
     *
     * @return true: 成功 false：失败
     */
	public boolean stop() {
		// With no player there is nothing to stop, and false is returned without notifying the
		// listener.
		if (player != null) {
			// If MediaPlayer.stop throws, the player is still released and nulled, but the
			// listener is not told.
			try {
				player.stop();
				playing = false;
			} catch (Exception e) {
				LogUtils.e(TAG, "audio stop failed:", e);
				player.release();
				player = null;
				return false;
			}
			// Listener exceptions are caught so that the release below still happens.
			try {
				if (listener != null) {
					listener.onStateChanged(STATE_STOPPED);
				}
			} catch (Exception e) {
				LogUtils.e(TAG, "audio stop failed:", e);
			}
			player.release();
			player = null;
		} else {
			return false;
		}

		return true;
	}

	
    /**
     * 重新开始暂停播放
     *
     * @return true: 播放重新开始 false：播放重新开始失败
     */
	public boolean resume() {
		// Starts only when a player exists and is not currently playing.
		if (player != null && !player.isPlaying()) {
			try{
				player.start();
			} catch(Exception e){
				LogUtils.e(TAG, "audio resume failed:", e);
				return false;
			}

			return true;
		}

		return false;
	}

	
    /**
     * 暂停播放
     *
     * @return true: 暂停播放 false：暂停播放失败
     */
	public boolean pause() {
		if (player != null && player.isPlaying()) {
			try{
				player.pause();
			} catch(Exception e){
				LogUtils.e(TAG, "audio pause failed:", e);
				return false;
			}

			return true;
		}

		return false;
	}


	/**
	 * 开始录制音频，需要提供录制后保存路径
	 * @param path 录制完成路径
	 * @throws Exception 如果失败抛出异常
     */
	public void startRecording(String path) throws Exception {
		// Recording needs mounted external storage and an existing or creatable parent directory.
		// Either failure throws IOException before any recorder is built.
		String state = Environment.getExternalStorageState();

		if(!state.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted,It is  " + state
					+ ".");
		}
		File file = new File(path);
		File directory = file.getParentFile();

		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("Path to file could not be created");
		}

		// A recorder left over from an earlier call is released before a new one is built.
		if(recorder != null) {
			recorder.release();
			recorder = null;
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then output format, then encoder, rate and
		// output file, then prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioSamplingRate(8000);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
		recording = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The loop keeps running until stopRecording clears recording; with a null
					// handler it never runs. Any exception ends the loop and is logged.
					while(recording  && handler!=null) {
						Message msg = new Message();
						// getMaxAmplitude returns the peak since its last call, in the range 0 to
						// 32767, so integer division gives a level from 0 to 8; e.g. 16384 * 8 /
						// 32767 = 4.
						msg.what = recorder.getMaxAmplitude() * 8 / 32767; //计算音量等级
						handler.sendMessage(msg);
						SystemClock.sleep(100);
					}
				}catch (Exception e) {
					EMLog.e("voice", e.toString());
				}
			}
		}).start();
	}

	/**
	 * 停止录制
	 * @throws Exception
     */
	public void stopRecording() throws Exception {
		// Clearing recording first lets the polling thread leave its loop.
		recording = false;
		if(recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Each read resets the recorder's peak, so calls here share the peak with the polling thread.
	 * Returns 0 when there is no recorder.
	 */
	public int getMaxAmplitude() {
		if(recorder != null) {
			return recorder.getMaxAmplitude();
		}
		return 0;
	}
	
	/**
	 * 播放状态接口 定义了播放状态改变时事件函数
	 */
	public interface PlayStateListener{
		public void onStateChanged(int state);
	}
	
}
