/*
 * Shows the player's progress totals (fully passed categories, fully passed stages, passed levels)
 * and the stored coin count, all computed once in onCreate from the shared parsed game data in
 * UIAplication. It also keeps the shared background music going. onResume restarts the track if it
 * is not playing, and onPause stops it unless the screen is being left through back. The shared
 * preferences and parser are rebuilt here when they are null, so this screen still works if those
 * statics are missing.
 */
package com.RenlaRix;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.helper.Fonts;
import com.helper.GameParser;

public class StatisticsActivity extends Activity {

	TextView titleT, categoryT, stagesT, levelsT, coinsT;
	/**
	 * Totals start at zero for each new instance and are only added to by the loops in onCreate.
	 */
	int categories = 0, stages = 0, levels = 0;
	Fonts fonts;
	/**
	 * When true, onPause stops the music; onBackPressed clears it so the track keeps playing on
	 * the screen underneath.
	 */
	boolean isPause = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// These guards rebuild statics normally set in the application's onCreate, so the
		// preference and parser reads below never hit null.
		if (UIAplication.mPrefs == null) {
			UIAplication.mPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			UIAplication.editor = UIAplication.mPrefs.edit();
		}
		if (UIAplication.sp == null) {
			UIAplication.sp = new GameParser();
			// A fresh parser has no categories until loadStages runs; if loading throws, the trace
			// is printed and the list stays empty, so every total shows 0.
			if (UIAplication.sp.categories.size() == 0) {
				try {
					UIAplication.sp.loadStages(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// A stage counts when all its levels are passed, a category when all its stages are
		for (int i = 0; i < UIAplication.sp.categories.size(); i++) {
			// Example: stages with 3 and 2 levels, with 3 and 1 passed, give levels = 4 and stages
			// = 1, and the category is not counted; a stage with no levels counts as passed
			// because 0 == 0.
			int passedStages = 0;
			for (int j = 0; j < UIAplication.sp.categories.get(i).stages.size(); j++) {
				int passedLevels = 0;
				for (int z = 0; z < UIAplication.sp.categories.get(i).stages
						.get(j).levels.size(); z++) {

					if (UIAplication.sp.categories.get(i).stages.get(j).levels
							.get(z).pass) {
						levels++;
						passedLevels++;
					}
				}
				if (passedLevels == UIAplication.sp.categories.get(i).stages.get(j).levels
						.size()) {
					stages++;
					passedStages++;
				}
			}
			if (passedStages == UIAplication.sp.categories.get(i).stages.size())
				categories++;
		}

		fonts = new Fonts(this);
		titleT = (TextView) findViewById(R.id.titleT);
		titleT.setTypeface(fonts.fontG);
		categoryT = (TextView) findViewById(R.id.categoryT);
		stagesT = (TextView) findViewById(R.id.stageT);
		levelsT = (TextView) findViewById(R.id.levelsT);
		coinsT = (TextView) findViewById(R.id.coinsT);
		stagesT.setTypeface(fonts.fontG);
		levelsT.setTypeface(fonts.fontG);
		categoryT.setTypeface(fonts.fontG);
		coinsT.setTypeface(fonts.fontG);

		stagesT.setText(getResources().getString(R.string.statisticsStage) + " "
				+ String.valueOf(stages));
		levelsT.setText(getResources().getString(R.string.statisticsLevel) + " "
				+ String.valueOf(levels));
		categoryT.setText(getResources().getString(R.string.statisticsCategory)
				+ " " + String.valueOf(categories));
		coinsT.setText(getResources().getString(R.string.statisticsCoins) + " "
				+ UIAplication.mPrefs.getInt("coins_" + getPackageName(), 0));

	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = true;
		// A stopped MediaPlayer cannot be restarted without preparing again, so a new player is
		// created instead of calling start on the old one.
		if (!UIAplication.mediaPlayer.isPlaying()) {
			if (UIAplication.mPrefs.getBoolean("music_" + getPackageName(),
					true)) {
				UIAplication.mediaPlayer.release();
				UIAplication.mediaPlayer = MediaPlayer.create(
						getApplicationContext(), R.raw.pesma3);
				UIAplication.mediaPlayer.setLooping(true);
				UIAplication.mediaPlayer.setVolume(100, 100);
				UIAplication.mediaPlayer.start();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isPause)
			UIAplication.mediaPlayer.stop();

	}

	@Override
	public void onBackPressed() {
		// Plays the swoosh only when the sound preference is on, which defaults to on.
		if (UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true))
			UIAplication.snd.play(UIAplication.swooshUp);
		// Leaving through back keeps the music running
		isPause = false;
		finish();
		// Called right after finish so the slide animation replaces the default exit transition.
		overridePendingTransition(R.anim.slide_up1, R.anim.slide_up);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
