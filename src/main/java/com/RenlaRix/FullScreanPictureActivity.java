/*
 * Shows one drawable, named by the image extra, across the screen and closes when it is tapped or
 * back is pressed. isPause decides whether a pause stops the shared music player. Both exits clear
 * it so the music keeps playing, and onResume sets it again and restarts a looping track if the
 * player is idle and music is enabled.
 */
package com.RenlaRix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.helper.Fonts;

public class FullScreanPictureActivity extends Activity {
	ImageView infoPicI;
	Fonts fonts;
	boolean sound = true;
	boolean isPause = true;

	@SuppressLint({ "NewApi", "Override" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screan_picture);
		sound = UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		fonts = new Fonts(this);
		Bundle b = getIntent().getExtras();
		infoPicI = (ImageView) findViewById(R.id.imageI);

		infoPicI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPause = false;
				if (sound)
					UIAplication.snd.play(UIAplication.button);
				finish();
			}
		});

		String picId = b.getString("image");
		// The extra holds a drawable resource name, which is resolved to its id at runtime.
		int rid = getResources().getIdentifier(picId, "drawable", getPackageName());
		infoPicI.setImageResource(rid);

	}

	public void onStart() {
		super.onStart();
	}

	@SuppressLint("Override")
	protected void onPause() {
		super.onPause();
		if (isPause)
			UIAplication.mediaPlayer.stop();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = true;
		// Pairs with onPause: a player stopped there is no longer playing, so returning to this
		// screen builds a fresh one.
		if (!UIAplication.mediaPlayer.isPlaying())
			if (UIAplication.mPrefs.getBoolean("music_" + getPackageName(), true)) {
				// The old player is released before its reference is replaced.
				UIAplication.mediaPlayer.release();
				UIAplication.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
				UIAplication.mediaPlayer.setLooping(true);
				UIAplication.mediaPlayer.setVolume(100, 100);
				UIAplication.mediaPlayer.start();
			}
	}

	public void onBackPressed() {
		isPause = false;
		super.onBackPressed();
	}

}
