/*
 * Plays audio files through one static MediaPlayer shared by the whole process. playSound creates
 * the player on first use and resets it on later calls, so a new file replaces the one playing.
 * pause and resume track state in isPause, and release frees the player so the next playSound
 * builds a new one.
 */
package cn.com.renvarex.hnz.video;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放(全局只有一个播放器)
 */
public class MediaManager {
	private static MediaPlayer mPlayer;
	private static boolean isPause;

	public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			// Returning false makes MediaPlayer call the completion listener after this reset.
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.reset();
					return false;
				}
			});
		} else {
			mPlayer.reset();
		}
		try {
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnCompletionListener(onCompletionListener);
			mPlayer.setDataSource(filePath);
			mPlayer.prepare();
			mPlayer.start();
			isPause = false;
		} catch (Exception e) {
			e.printStackTrace();
			isPause = false;
			// On any failure the completion callback still fires, so the caller's completion logic
			// runs even when the file could not be played.
			mPlayer.reset();
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mPlayer);
			}
		}
	}

	public static void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			isPause = true;
		}
	}

	public static void resume() {
		if (mPlayer != null && isPause) {
			mPlayer.start();
			isPause = false;
		}
	}

	public static void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		isPause = false;
	}
}
