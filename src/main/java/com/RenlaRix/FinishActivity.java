/*
 * Shows the result screen after a level. It reads the category, stage, level and pass flag from
 * the launching intent, shows the stored coin total and a win or lose message, and on a pass adds
 * three coins to the shared preferences. Tapping continue opens SingleGameActivity for the same
 * category and stage, while back just closes the screen. Both exits clear isPause first so that
 * onPause leaves the shared music player running; any other pause stops it.
 */
package com.RenlaRix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.AdHelper;
import com.helper.Fonts;

public class FinishActivity extends Activity {
	TextView coinsT, rewardT, coinsStatusT, levelT, coinsLabelT, continueT;
	Fonts fonts;
	int category, stage;
	int level, coins = 0;
	boolean pass;
	boolean isPause = true;
	float scale;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish);
		Bundle b = getIntent().getExtras();
		category = b.getInt("category");
		stage = b.getInt("stage");
		level = b.getInt("level");
		pass = b.getBoolean("pass");
		if (pass)
			AdHelper.getInstance(this).showInterstitalForActionName("stagePassed");

		fonts = new Fonts(this);

		// Levels are zero-based here, since the title adds one. Levels 0, 3, 6 and so on each add
		// one to UIAplication.action every time this screen is created.
		if (level % 3 == 0)
			UIAplication.action++;

		AdHelper.getInstance(this).addBanner((RelativeLayout) findViewById(R.id.footerR));

		// The total is read before the reward is added, so coinsT shows the count from before this
		// level.
		coins = UIAplication.mPrefs.getInt("coins_" + getPackageName(), 0);
		rewardT = (TextView) findViewById(R.id.rewardT);
		coinsT = (TextView) findViewById(R.id.coinsT);
		levelT = (TextView) findViewById(R.id.titleT);
		coinsStatusT = (TextView) findViewById(R.id.coinsStatusT);
		coinsLabelT = (TextView) findViewById(R.id.coinsLabelT);
		coinsT.setTypeface(fonts.fontG);
		levelT.setTypeface(fonts.fontG);
		coinsStatusT.setTypeface(fonts.fontG);
		coinsLabelT.setTypeface(fonts.fontG);
		rewardT.setTypeface(fonts.fontG);
		levelT.setText("S" + (stage + 1) + " - L" + (level + 1));

		continueT = (TextView) findViewById(R.id.continueT);
		scale = getResources().getDisplayMetrics().density;

		// Larger screens get a larger margin scale
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixels divided by dots per inch give each side in inches. For example, 1080 by 1920 at
		// 480 dpi gives 2.25 and 4, a diagonal of about 4.6 inches, so the plain density is kept.
		double wi = (double) dm.widthPixels / dm.densityDpi;
		double hi = (double) dm.heightPixels / dm.densityDpi;
		double screenInches = Math.sqrt(wi * wi + hi * hi);
		if (screenInches > 9) {
			scale = scale * 2;
		} else if (screenInches > 6) {
			scale = (float) (scale * 1.3);
		}
		RelativeLayout.LayoutParams coinPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		coinPar.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Fewer digits get a wider left margin. With density 2 on a screen over 9 inches, scale is
		// 4, and 5 coins give 50 × 4 + 0.5 = 200.5, truncated to 200 pixels.
		if (coins < 10) {
			coinPar.setMargins((int) (50 * scale + 0.5f), 0, 0, 0);
		} else if (coins < 1000) {
			coinPar.setMargins((int) (45 * scale + 0.5f), 0, 0, 0);
		} else {
			coinPar.setMargins((int) (40 * scale + 0.5f), 0, 0, 0);
		}
		coinsT.setText(String.valueOf(coins));
		coinsT.setLayoutParams(coinPar);

		if (!pass) {
			rewardT.setText(getString(R.string.youLose));
			coinsLabelT.setText("+0");
			continueT.setText(getString(R.string.tryAgain));
		} else {
			coins += 3;
			// commit writes synchronously, so the new total is stored before this screen can be
			// left.
			UIAplication.editor.putInt("coins_" + getPackageName(), coins).commit();
		}
		continueT.setTypeface(fonts.fontG);

		continueT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean sound = UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true);
				if (sound) {
					UIAplication.snd.play(UIAplication.button);
					UIAplication.snd.play(UIAplication.swooshUp);
				}
				// On a loss the interstitial is scheduled for one second later, after this
				// activity has already called finish.
				if (!pass)
					new Handler().postDelayed(new Runnable() {
						public void run() {
							AdHelper.getInstance(FinishActivity.this).showInterstitalForActionName("continueOrTryAgain");
						}
					}, 1000);

				isPause = false;
				// Only category and stage are passed on; the level is not.
				Intent i = new Intent(FinishActivity.this, SingleGameActivity.class);
				i.putExtra("category", category);
				i.putExtra("stage", stage);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_up1, R.anim.slide_up);
			}
		});
	}

	public void onResume() {
		super.onResume();
		AdHelper.getInstance(this).onReload(AdHelper.ACTION_AD_ONLY);
	}

	@SuppressLint("Override")
	protected void onPause() {
		super.onPause();
		// Pauses not caused by the two exits, such as the home button, stop the shared music.
		if (isPause)
			UIAplication.mediaPlayer.stop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		AdHelper.getInstance(this).onStop();
	}

	@Override
	public void onBackPressed() {
		boolean sound = UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true);
		if (sound)
			UIAplication.snd.play(UIAplication.swooshUp);
		// Clearing the pause flag keeps the music playing while this screen closes.
		isPause = false;
		finish();
		overridePendingTransition(R.anim.slide_up1, R.anim.slide_up);
	}

}
