/*
 * Builds the process-wide shared state once at application start and exposes it as public statics
 * that activities read directly. That state is the preferences file and its editor, the parsed
 * game data, two looping music players and a SoundManager with preloaded effects. The music
 * players are only prepared here, and activities start and stop them. Sound ids returned by load
 * are later passed to snd.play, as the statistics screen does on back.
 */
package com.RenlaRix;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.helper.GameParser;
import com.helper.SoundManager;

public class UIAplication extends Application {
	public static SharedPreferences mPrefs;
	public static SharedPreferences.Editor editor;
	public static final String appKey = "YOUR_APP_KEY";
	public static final String appSignature = "YOUR_APP_SIGNATURE";
	public static final String appId = "YOUR_APP_ID";
	public static final String theProductId = "30";
	public static final String theProductName = "30 coins";
	public static final String theProductDescription = "Earn coins to play with superpowers";
	public static final int amount = 30;
	public static final String encreptionKey = "YOUR_ENCRYPTION_KEY";
	public static SoundManager snd;
	public static int clickUp;
	public static int clickDown;
	public static int wrong;
	public static int trueA;
	public static int button;
	public static int blingKraj;
	public static int swooshUp;
	public static int swooshDown;
	public static int questionSound;
	public static MediaPlayer mediaPlayer, coinsPlayer;
	/**
	 * Created when the class loads and filled by loadStages in onCreate.
	 */
	public static GameParser sp = new GameParser();
	public static int action = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		snd = new SoundManager(getApplicationContext());
		// Each player follows the same pattern: it is released right away and replaced by a
		// prepared player from create, set to loop at full volume.
		mediaPlayer = new MediaPlayer();
		// The create call replaces the player built above, which is released first; the looping
		// music player is not started here.
		mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
		mediaPlayer.setLooping(true);
		mediaPlayer.setVolume(100, 100);
		coinsPlayer = new MediaPlayer();
		coinsPlayer.release();
		coinsPlayer = MediaPlayer.create(getApplicationContext(), R.raw.coins);
		coinsPlayer.setLooping(true);
		coinsPlayer.setVolume(100, 100);
		// Each load returns an id that callers pass to snd.play later, for example swooshUp when
		// leaving the statistics screen.
		clickUp = snd.load(R.raw.klikup);
		clickDown = snd.load(R.raw.klikdown);
		wrong = snd.load(R.raw.netacanodgovor);
		trueA = snd.load(R.raw.tacanodgovor);
		button = snd.load(R.raw.klik);
		blingKraj = snd.load(R.raw.bling_kraj);
		swooshUp = snd.load(R.raw.swoosh_up);
		swooshDown = snd.load(R.raw.swoosh_down);
		questionSound = snd.load(R.raw.upitnik);
		snd.setVolume(100);
		// The preferences file is named after the package and opened in private mode, the same
		// file StatisticsActivity opens when this field is null.
		mPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		editor = mPrefs.edit();
		// A loading failure is only printed, which leaves the category list empty;
		// StatisticsActivity checks for that before reading it.
		try {
			sp.loadStages(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
