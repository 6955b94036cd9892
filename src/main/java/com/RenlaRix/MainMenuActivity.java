/*
 * Runs the main menu screen. A loading overlay fades out after a delay, and then the start
 * interstitial, banner and native ads are requested. Three of the buttons open another screen and
 * share one press state, `clickFlag`, so only one press is handled at a time; the earn-coins
 * button only changes its look and plays sounds. Background music lives in the static
 * `UIAplication.mediaPlayer`: `onResume` restarts it and `onPause` stops it unless `isPause` was
 * cleared by a menu button. Native ads arrive through the `AdsListener` callback and go into a
 * looping pager that a self-reposting `Handler` runnable scrolls until a touch or `onDestroy`
 * removes it.
 */
package com.RenlaRix;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.helper.AdHelper;
import com.helper.Fonts;
import com.helper.NativeAdsAdapter;
import com.helper.SoundManager;
import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

import java.util.ArrayList;

public class MainMenuActivity extends Activity implements AdHelper.AdsListener {

	public Animation upAnimation, downAnimation;
	/**
	 * When `isPause` is true, `onPause` stops the shared music. Each menu button sets it to false
	 * just before `startActivity`, so the music keeps playing into the next screen, and `onResume`
	 * sets it back to true.
	 */
	boolean isPause=true,finish=false;
	/**
	 * Value -1 means no button is held, 0 means play, 1 means settings and 2 means statistics.
	 * `ACTION_DOWN` claims a button only from -1, so touching a second button is ignored.
	 * `ACTION_UP` does not reset the flag, so after a launch further presses do nothing until
	 * `onResume` sets it back to -1.
	 */
	int clickFlag = -1;

	boolean sound=true;
	public ProgressBar progressBar;
	private RelativeLayout loadingApp;
	Fonts fonts;

	int coins =0;
	Handler animateLoopHandler;
	Runnable animateCallback;

	RelativeLayout playR,playShadowR,settingsR,settingsShadowR,statisticsShadowR,earnCoinsShadowR,
	statisticsR,earnCoinsR;
	TextView playT,settingsT,statisticsT,earnCoinsT,titleT;
	ImageView infoI;
	/**
	 * The flag is static, so it outlives this instance and `onCreate` resets it. `onBackPressed`
	 * sets it, and the fade-end listener checks it to skip the ad setup.
	 */
	public static boolean onBackClicked=false;
	ArrayList<NativeAd> localNativeAdsList;
	LoopRecyclerViewPager mRecyclerView;

	/**
	 * The overlay eats clicks while it is shown. Its fade waits 4000 ms and lasts 1000 ms, so
	 * about 5 s after `setLoading` the end listener requests ads and removes the overlay. If back
	 * was pressed first, the overlay stays in the layout at alpha 0.
	 */
	public void setLoading() {
		loadingApp=(RelativeLayout)findViewById(R.id.loadingContainerR);
		progressBar=(ProgressBar)findViewById(R.id.progressBarLoading);
		loadingApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swallow clicks while the loading overlay is shown
			}
		});
		loadingApp.animate().alpha(0f).setDuration(1000).setStartDelay(4000)
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						if(!onBackClicked) {
							AdHelper.getInstance(MainMenuActivity.this).showStartInterstitial();
							AdHelper.getInstance(MainMenuActivity.this).addBanner((RelativeLayout) findViewById(R.id.adView));
							// Passes this activity as the `AdsListener`, and the ad count comes
							// from a resource integer.
							AdHelper.getInstance(MainMenuActivity.this).initializeNativeAds(getResources().getInteger(R.integer.nativeNo),MainMenuActivity.this);
							loadingApp.setVisibility(View.GONE);
						}
					}
					@Override
					public void onAnimationCancel(Animator animator) {

					}
					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		onBackClicked=false;
		// The start interstitial begins loading before the fade starts, so it has the whole fade
		// delay to load before `showStartInterstitial`.
		AdHelper.getInstance(MainMenuActivity.this).loadStartInterstitial();
		setLoading();

		// One `SoundManager` is kept in a static field so the other screens share it, and it is
		// only created if it is missing.
		if (UIAplication.snd == null) {
			UIAplication.snd = new SoundManager(getApplicationContext());
		}

		// Makes the hardware volume keys change the music stream that the background track plays
		// on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		fonts = new Fonts(this);

		upAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up1);
		upAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		downAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down1);
		// The down slide starts 3000 ms after the animation is started.
		downAnimation.setStartOffset(3000);
		downAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		playR = (RelativeLayout) findViewById(R.id.playR);
		playShadowR = (RelativeLayout) findViewById(R.id.playShadowR);
		settingsR = (RelativeLayout) findViewById(R.id.settingsR);
		settingsShadowR = (RelativeLayout) findViewById(R.id.settingsShadowR);
		statisticsShadowR= (RelativeLayout) findViewById(R.id.statisticsShadowR);
		earnCoinsShadowR= (RelativeLayout) findViewById(R.id.earncoinsShadowR);
		statisticsR = (RelativeLayout) findViewById(R.id.statisticsR);
		earnCoinsR = (RelativeLayout) findViewById(R.id.earncoinsR);

		playT = (TextView) findViewById(R.id.playT);
		settingsT = (TextView) findViewById(R.id.settingsT);
		statisticsT = (TextView) findViewById(R.id.statitisticsT);
		earnCoinsT = (TextView) findViewById(R.id.earnCoinsT);
		titleT=(TextView)findViewById(R.id.titleT);
		playT.setTypeface(fonts.fontG);
		settingsT.setTypeface(fonts.fontG);
		statisticsT.setTypeface(fonts.fontG);
		earnCoinsT.setTypeface(fonts.fontG);
		titleT.setTypeface(fonts.fontG);

		// Each menu button follows the same steps. `ACTION_DOWN` shows the pressed look and claims
		// `clickFlag`, `ACTION_CANCEL` undoes both, and `ACTION_UP` plays the sounds, restores the
		// look and opens the screen. Returning true on `ACTION_DOWN` is what makes the view
		// receive the later `ACTION_UP`.
		playR.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (clickFlag == -1) {
							playR.setBackgroundResource(R.drawable.button_click);
							playShadowR.setVisibility(View.VISIBLE);
							clickFlag = 0;
						}
						return true;

					case MotionEvent.ACTION_CANCEL:
						// A cancelled press frees the buttons again.
						if (clickFlag == 0) {
							clickFlag = -1;
							playR.setBackgroundResource(R.drawable.button);
							playShadowR.setVisibility(View.INVISIBLE);
						}
						return true;
					case MotionEvent.ACTION_UP:
						if (clickFlag == 0) {
							playShadowR.setVisibility(View.INVISIBLE);
							if (sound) {
								UIAplication.snd.play(UIAplication.button);
								UIAplication.snd.play(UIAplication.swooshDown);
							}
							playR.setBackgroundResource(R.drawable.button);

							Intent i = new Intent(MainMenuActivity.this,CategoryActivity.class);
							// This must be cleared before `startActivity`, because `onPause` runs
							// as the new screen appears and would otherwise stop the music.
							isPause=false;
							startActivity(i);
							overridePendingTransition(R.anim.slide_left, R.anim.slide_left1);
						}
						return true;
				}
				return false;
			}
		});

		settingsR.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {

				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						if (clickFlag == -1) {
							settingsR.setBackgroundResource(R.drawable.button_click);
							settingsShadowR.setVisibility(View.VISIBLE);
							clickFlag = 1;
						}
						return true;
					case MotionEvent.ACTION_CANCEL:
						if (clickFlag == 1) {
							clickFlag = -1;
							settingsR.setBackgroundResource(R.drawable.button);
							settingsShadowR.setVisibility(View.INVISIBLE);
						}
						return true;
					case MotionEvent.ACTION_UP:
						if (clickFlag == 1) {
							settingsShadowR.setVisibility(View.INVISIBLE);
							if (sound) {
								UIAplication.snd.play(UIAplication.button);
								UIAplication.snd.play(UIAplication.swooshDown);
							}
							settingsR.setBackgroundResource(R.drawable.button);
							Intent i = new Intent(MainMenuActivity.this,SettingsActivity.class);
							isPause=false;
							startActivity(i);
							overridePendingTransition(R.anim.slide_down, R.anim.slide_down1);
						}
						return true;


				}
				return false;
			}
		});

		statisticsR.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Unlike play and settings, this button has no shadow view to show or
						// hide.
						if(clickFlag==-1) {
							statisticsR.setBackgroundResource(R.drawable.button_click);
							clickFlag=2;
						}
						return true;
					case MotionEvent.ACTION_CANCEL:
						if (clickFlag == 2) {
							clickFlag = -1;
							statisticsR.setBackgroundResource(R.drawable.button);
						}
						return true;
					case MotionEvent.ACTION_UP:
						if(clickFlag==2) {
							if(sound ){
								UIAplication.snd.play(UIAplication.button);
								UIAplication.snd.play(UIAplication.swooshDown);
							}
							statisticsR.setBackgroundResource(R.drawable.button);

							Intent i = new Intent(MainMenuActivity.this,StatisticsActivity.class);
							isPause=false;
							startActivity(i);
							overridePendingTransition(R.anim.slide_down, R.anim.slide_down1);
						}
						return true;
				}
				return false;
			}
		});

		// This handler does not use `clickFlag` and opens no screen. It only swaps the background
		// and plays the two sounds when sound is on.
		earnCoinsR.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						earnCoinsR.setBackgroundResource(R.drawable.button_click);
						return true;
					case MotionEvent.ACTION_UP:
						if (sound ) {
							UIAplication.snd.play(UIAplication.button);
							UIAplication.snd.play(UIAplication.swooshDown);
						}

						earnCoinsR.setBackgroundResource(R.drawable.button);


						return true;
				}
				return false;
			}
		});

	}

	@Override
	protected void onPause() {
		// The music stops only when the screen is left by some way other than a menu button, such
		// as the home key.
		if (isPause) {
			UIAplication.mediaPlayer.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting `clickFlag` here lets the buttons respond again after returning from another
		// screen. The sound setting is read again because the settings screen may have changed it.
		AdHelper.getInstance(MainMenuActivity.this).onReload(AdHelper.EXIT_AD_ONLY);
		clickFlag=-1;
		sound = UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true);

		isPause = true;
		// A stopped `MediaPlayer` cannot simply be started again, so the old player is released
		// and a new one is created from the raw track, set to loop and started. This happens only
		// when the music setting is on (default true).
		if (!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_" + getPackageName(), true)) {
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100, 100);
			UIAplication.mediaPlayer.start();
		}


	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		AdHelper.getInstance(MainMenuActivity.this).onStop();
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// The auto-scroll loop reposts itself, so it goes with the screen.
		if (animateLoopHandler != null) {
			animateLoopHandler.removeCallbacks(animateCallback);
		}
		super.onDestroy();
	}

	/**
	 * `super.onBackPressed` is not called, so the activity does not finish here. Only the exit
	 * interstitial is requested.
	 */
	public void onBackPressed() {
		onBackClicked=true;
		AdHelper.getInstance(MainMenuActivity.this).showAppExitInterstitial();

	}

	@Override
	public void nativeListen() {
		nativeAdsSetup();

	}
	/**
	 * If the pager already has an adapter, only a new adapter with the current ad list is set.
	 * Otherwise the pager gets its one-time setup: a horizontal layout, low trigger and fling
	 * factors, a touch listener that stops the auto-scroll, and the visible container with its
	 * height set. In both cases the method ends in `animateNative`, which does nothing while a
	 * loop is already running.
	 */
	private void nativeAdsSetup() {
		mRecyclerView = (LoopRecyclerViewPager) findViewById(R.id.native_view);
		localNativeAdsList = AdHelper.getInstance(MainMenuActivity.this).getNativeAds();
		if (mRecyclerView == null || mRecyclerView.getAdapter() != null) {
			mRecyclerView.setAdapter(new NativeAdsAdapter(this, localNativeAdsList));
		} else {
			LinearLayoutManager layout = new LinearLayoutManager(MainMenuActivity.this, LinearLayoutManager.HORIZONTAL, false);
			mRecyclerView.setTriggerOffset(0.1f);
			mRecyclerView.setFlingFactor(0.1f);
			mRecyclerView.setLayoutManager(layout);
			mRecyclerView.setAdapter(new NativeAdsAdapter(MainMenuActivity.this, localNativeAdsList));
			mRecyclerView.setSinglePageFling(false);
			// Any user touch stops the automatic scrolling
			mRecyclerView.setOnTouchListener(
					new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							if (animateLoopHandler != null) {
								animateLoopHandler.removeCallbacks(animateCallback);
							}
							// Setting the handler to null lets a later `nativeAdsSetup` start a
							// new loop, because `animateNative` only starts one when the handler
							// is null.
							animateLoopHandler = null;
							return false;
						}
					});
			// `applyDimension` with `COMPLEX_UNIT_PX` returns its value unchanged, so the height
			// is the pixel value from `getDimension`, cut down to an int.
			findViewById(R.id.nativeAdLayout).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.nativeHeight), getResources().getDisplayMetrics());
			findViewById(R.id.nativeAdLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.nativeAdLayout).setAlpha(1);
		}
		animateNative(getResources().getInteger(R.integer.nativeScrollTime));
	}



	/**
	 * Each tick moves the pager one item forward. For example, with 5 items the smooth scroll goes
	 * 0→1→2→3→4, and at 4 the first branch jumps straight back to 0 with no animation, so the
	 * modulo in the else branch never wraps. The first tick comes one interval after the start.
	 */
	public void animateNative(final long scrollItemTimeInMillisec) {
		if (animateLoopHandler == null) {
			animateCallback = new Runnable() {
				@Override
				public void run() {

					if (mRecyclerView.getCurrentPosition() == mRecyclerView.getAdapter().getItemCount() - 1) {
						mRecyclerView.scrollToPosition(0);
					} else {
						mRecyclerView.smoothScrollToPosition((mRecyclerView.getCurrentPosition() + 1) % mRecyclerView.getAdapter().getItemCount());
					}
					// Reposts itself, so the loop runs until a touch or onDestroy removes the callback.
					animateLoopHandler.postDelayed(this, scrollItemTimeInMillisec);
				}
			};
			animateLoopHandler = new Handler();
			animateLoopHandler.postDelayed(animateCallback, scrollItemTimeInMillisec);
		}
	}


}
