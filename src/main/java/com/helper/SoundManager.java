package com.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Thin wrapper over SoundPool: load returns the id that play takes, and every sound plays at the
 * volume set, in percent.
 */
public class SoundManager {

	SoundPool soundPool;
	Context context;
	float volume = 1f;

	@SuppressWarnings("deprecation")
	public SoundManager(Context c) {
		context = c;
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	}

	public int load(int rawResId) {
		return soundPool.load(context, rawResId, 1);
	}

	public void play(int id) {
		soundPool.play(id, volume, volume, 1, 0, 1f);
	}

	public void setVolume(int percent) {
		volume = percent / 100f;
	}
}
