package com.RenlaRix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.AdHelper;
import com.helper.Fonts;
import com.helper.StagesAdapter;

/**
 * Stage list of one category, given by the "category" extra (its list position).
 */
public class StagesActivity extends Activity {

	StagesAdapter adapter;
	boolean sound = true;
	Fonts fonts;
	TextView titleT;
	ListView listview;
	int category;

	/**
	 * Static, shared like CategoryActivity.isPause; cleared before another screen opens so that
	 * the music keeps playing.
	 */
	public static boolean isPause = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stages);

		AdHelper.getInstance(this).addBanner((RelativeLayout) findViewById(R.id.footerR));

		fonts = new Fonts(this);
		category = getIntent().getExtras().getInt("category");

		titleT = (TextView) findViewById(R.id.titleT);
		titleT.setTypeface(fonts.fontG);
		titleT.setText(UIAplication.sp.categories.get(category).name);

		adapter = new StagesAdapter(this, R.layout.item_stage,
				UIAplication.sp.categories.get(category).stages, category);

		listview = (ListView) findViewById(R.id.listView1);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		sound = UIAplication.mPrefs.getBoolean("sound_" + this.getPackageName(), true);

		// A passed level, a bought stage or a newly unlocked stage shows on return.
		adapter.clickFlag = -1;
		adapter.notifyDataSetChanged();
		isPause = true;

		if (!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_" + this.getPackageName(), true))
		{
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100, 100);
			UIAplication.mediaPlayer.start();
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
		if (sound) {UIAplication.snd.play(UIAplication.swooshUp);}
		isPause = false;
		finish();
		overridePendingTransition(R.anim.slide_right1, R.anim.slide_right);
	}

}
