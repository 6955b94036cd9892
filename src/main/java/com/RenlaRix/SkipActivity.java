package com.RenlaRix;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.Fonts;

/**
 * Buys a skip of the current level; the game replays the level as skipped on RESULT_OK.
 */
public class SkipActivity extends Activity
{
	//price of one skip
	static final int SKIP_PRICE = 36;

	TextView titleT, coinsT, skipT, skipCoinsT, hintT;
	RelativeLayout skipR, skipShadowR, hintR;
	ImageView optionI;
	public Animation upAnimation, downAnimation;
	Fonts fonts;
	float scale;
	double inches = 0;
	int coins = 0;
	int actionReveal = -1, actionRemove = -1;
	int category, stage, level;
	boolean isPause = true;
	boolean sound;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skip);

		fonts = new Fonts(this);
		sound = UIAplication.mPrefs.getBoolean("sound_"+getPackageName(), true);

		//hint popup, hidden on tap
		hintR = (RelativeLayout)findViewById(R.id.hintR);
		hintT = (TextView)findViewById(R.id.hintT);
		hintT.setTypeface(fonts.fontG);
		hintR.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(sound)
					UIAplication.snd.play(UIAplication.button);
				hintR.clearAnimation();
				hintR.setVisibility(View.INVISIBLE);
			}
		});

		upAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up1);
		upAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationEnd(Animation arg0) { hintR.startAnimation(downAnimation); }
			public void onAnimationRepeat(Animation arg0) {}
			public void onAnimationStart(Animation arg0) { hintR.setVisibility(View.VISIBLE); }
		});
		downAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down1);
		downAnimation.setStartOffset(3000);
		downAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationEnd(Animation arg0) { hintR.setVisibility(View.INVISIBLE); }
			public void onAnimationRepeat(Animation arg0) {}
			public void onAnimationStart(Animation arg0) {}
		});

		//options
		optionI = (ImageView)findViewById(R.id.optionI);
		optionI.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					optionI.setImageResource(R.drawable.options_click);
					return true;
				case MotionEvent.ACTION_UP:
					if(sound)
					{
						UIAplication.snd.play(UIAplication.button);
						UIAplication.snd.play(UIAplication.swooshDown);
					}
					optionI.setImageResource(R.drawable.options);
					isPause = false;
					startActivity(new Intent(SkipActivity.this, SettingsActivity.class));
					overridePendingTransition(R.anim.slide_down, R.anim.slide_down1);
					return true;
				}
				return false;
			}
		});

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			actionReveal = extras.getInt("actionReveal");
			actionRemove = extras.getInt("actionRemove");
			category = extras.getInt("category");
			stage = extras.getInt("stage");
			level = extras.getInt("level");
		}

		// scale up on tablets: 2x above 9 inches, 1.3x above 6 inches
		scale = getResources().getDisplayMetrics().density;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		inches = Math.sqrt((dm.widthPixels*dm.widthPixels) + (dm.heightPixels*dm.heightPixels))/dm.densityDpi;
		if(inches > 9)
			scale *= 2;
		else if(inches > 6)
			scale *= 1.3;

		coins = UIAplication.mPrefs.getInt("coins_"+getPackageName(), 0);
		coinsT = (TextView)findViewById(R.id.coinsT);
		coinsT.setTypeface(fonts.fontG);
		titleT = (TextView)findViewById(R.id.titleT);
		titleT.setTypeface(fonts.fontG);
		skipT = (TextView)findViewById(R.id.skipT);
		skipT.setTypeface(fonts.fontG);
		skipCoinsT = (TextView)findViewById(R.id.skipCoinsT);
		skipCoinsT.setTypeface(fonts.fontG);
		skipCoinsT.setText(String.valueOf(SKIP_PRICE));

		skipShadowR = (RelativeLayout)findViewById(R.id.skipShadowR);
		skipR = (RelativeLayout)findViewById(R.id.skipR);
		skipR.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					skipR.setBackgroundResource(R.drawable.button_click);
					skipShadowR.setVisibility(View.VISIBLE);
					return true;
				case MotionEvent.ACTION_UP:
					skipR.setBackgroundResource(R.drawable.button);
					skipShadowR.setVisibility(View.INVISIBLE);
					if(coins >= SKIP_PRICE)
					{
						if(sound)
						{
							UIAplication.snd.play(UIAplication.button);
							UIAplication.snd.play(UIAplication.swooshDown);
						}
						coins -= SKIP_PRICE;
						UIAplication.editor.putInt("coins_"+getPackageName(), coins);
						UIAplication.editor.commit();

						isPause = false;
						//return to game, which replays the level as skipped
						Intent returnIntent = new Intent();
						returnIntent.putExtra("actionReveal", actionReveal);
						returnIntent.putExtra("actionRemove", actionRemove);
						returnIntent.putExtra("skip", 1);
						setResult(RESULT_OK, returnIntent);
						finish();
						overridePendingTransition(R.anim.wait, R.anim.slide_up);
					}
					else //not enough money for buy -> show reminder
					{
						hintT.setText(R.string.notHave);
						hintR.startAnimation(upAnimation);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isPause = true;

		//restart music if it stopped and is enabled
		if(!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_"+getPackageName(), true))
		{
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100,100);
			UIAplication.mediaPlayer.start();
		}

		RelativeLayout.LayoutParams coinPar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		coinPar.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if(coins < 10)
			coinPar.setMargins((int) (50*scale + 0.5f),0,0,0);
		else if(coins < 1000)
			coinPar.setMargins((int) (45*scale + 0.5f),0,0,0);
		else
			coinPar.setMargins((int) (40*scale + 0.5f),0,0,0);

		coinsT.setText(String.valueOf(coins));
		coinsT.setLayoutParams(coinPar);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(isPause)
			UIAplication.mediaPlayer.stop();
	}

	@Override
	public void onBackPressed()
	{
		if(UIAplication.mPrefs.getBoolean("sound_"+getPackageName(), true))
			UIAplication.snd.play(UIAplication.swooshUp);
		isPause = false;
		finish();
		overridePendingTransition(R.anim.wait, R.anim.slide_up);
	}
}
