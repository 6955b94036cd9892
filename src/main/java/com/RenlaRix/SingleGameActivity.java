/*
 * Runs one word-guessing level. onCreate picks the first unpassed level of the category and stage
 * named in the intent, restores that level's saved entered and wrong letters, and builds the word
 * slots and a 26-key letter keyboard. A key touch either fills every free slot whose word letter
 * matches or counts an error and swaps the hang_animation drawable; seven errors lose, and a fully
 * entered correct word wins. Progress lives in the shared UIAplication.sp model (entered letters,
 * wrong letters, pass flags, unlocked stages) and is written back with saveAll on pause and at
 * each outcome. Help and skip screens report back through onActivityResult, which restarts this
 * activity so onCreate applies reveal, remove or skip from a fresh state.
 */
package com.RenlaRix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.AdHelper;
import com.helper.Fonts;
import com.helper.GameParser;
import com.helper.Item;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**    
*   Represents screen for building and showing levels.
*/

public class SingleGameActivity extends Activity {

	TextView coinsT, levelT, errorT;
	/**
	 * level is not taken from the intent; onCreate derives it by counting the leading passed
	 * levels of the stage. coins is only shown, re-read from preferences in onResume and
	 * onActivityResult.
	 */
	int level = 0, coins = 0;
	/**
	 * blinkCount is shared by the three win timers; each counts ticks with it and resets it to 0
	 * before leaving the screen.
	 */
	int blinkCount, category, stage;
	ImageView coinsI, skipI, optionI, helpI, imageLevelI;
	RelativeLayout hintR,
			correctBoxR, correctR;
	AnimationDrawable frameAnimation;
	public LinearLayout enterR;
	Animation translateInverse;
	public Animation upAnimation, downAnimation;
	/**
	 * enteredLetters holds one Item per letter of the word, by position; the code treats idS == -1
	 * as an empty slot and any other idS as filled. letters holds the 26 keyboard Items, with idS
	 * equal to the alphabet index.
	 */
	ArrayList<Item> enteredLetters = new ArrayList<Item>(),
			letters = new ArrayList<Item>();
	Fonts fonts;
	String currentWord;
	TextView hintT, correctT;
	/**
	 * Counts filled slots, not distinct letters; the level is complete once it equals
	 * currentWord.length().
	 */
	int enteredChar = 0;
	boolean sound = true;
	/**
	 * While true, onPause stops the music. Each in-game navigation sets it to false first so the
	 * music keeps playing into the next screen, and onResume sets it back to true.
	 */
	boolean isPause = true;
	/**
	 * actionReveal and actionRemove come from the saved level; skip comes from the intent and
	 * stays -1 when absent; actionSkip is the word position reached by skipLevel; numberOfError
	 * reaching 7 loses the level.
	 */
	int actionReveal = -1, actionRemove = -1, actionSkip, skip = -1,
			numberOfError = 0, removedletters = 0;
	/**
	 * Display density, multiplied for large screens in onCreate; used to turn dp margins into
	 * pixels in onResume.
	 */
	float scale;
	/**
	 * Screen diagonal in inches, computed once in onCreate and reused for the letter text size.
	 */
	double inches = 0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_game);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		fonts = new Fonts(this);
		translateInverse = AnimationUtils.loadAnimation(this,
				R.anim.translate_inverse);
		errorT = (TextView) findViewById(R.id.errorT);
		hintR = (RelativeLayout) findViewById(R.id.hintR);
		hintT = (TextView) findViewById(R.id.hintT);
		hintT.setTypeface(fonts.fontG);

		hintR.setOnClickListener(new View.OnClickListener() {
			
			/* Event Listener OnClick for hint text clicked */
			
			@Override
			public void onClick(View v) {
				if (sound) {
					UIAplication.snd.play(UIAplication.button);
				}
				hintR.clearAnimation();
				hintR.setVisibility(View.INVISIBLE);
			}
		});

		upAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up1);
		upAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				hintR.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				hintR.startAnimation(downAnimation);
			}
		});
		downAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down1);
		// The slide-down waits 3000 ms, so the hint stays on screen for about three seconds after
		// the slide-up ends and starts this animation.
		downAnimation.setStartOffset(3000);
		downAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hintR.setVisibility(View.INVISIBLE);
			}
		});

		// The shared preferences and editor are static fields; they are created here only when
		// still null, so this screen works whichever screen ran first.
		if (UIAplication.mPrefs == null) {
			UIAplication.mPrefs = getSharedPreferences(getPackageName(),
					Context.MODE_PRIVATE);
			UIAplication.editor = UIAplication.mPrefs.edit();
		}

		// The level model is loaded only once per process; a load failure is printed and the
		// method goes on.
		if (UIAplication.sp == null) {
			UIAplication.sp = new GameParser();
			if (UIAplication.sp.categories.size() == 0)
				try {
					UIAplication.sp.loadStages(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		
		helpI = (ImageView) findViewById(R.id.helpI);
		helpI.setOnTouchListener(new OnTouchListener() {
			
			/* Event Listener OnTouch for Help button handling*/
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning true for ACTION_DOWN keeps the view receiving the rest of the gesture,
				// so ACTION_UP arrives; other actions return false and are not consumed.
				boolean flag = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//image down
					helpI.setImageResource(R.drawable.help_click);
					break;
				case MotionEvent.ACTION_UP:
					
					if (sound) {
						UIAplication.snd.play(UIAplication.button);
						UIAplication.snd.play(UIAplication.swooshDown);
					}
					//image up
					helpI.setImageResource(R.drawable.help);
					
					// Cleared before launching help so the onPause that follows does not stop the
					// music.
					isPause = false;
					Intent i = new Intent(SingleGameActivity.this,
							HelpActivity.class);
					i.putExtra("actionReveal", actionReveal);
					i.putExtra("actionRemove", actionRemove);
					i.putExtra("category", category);
					i.putExtra("stage", stage);
					i.putExtra("level", level);
					
					// Request code 1 is the only one onActivityResult acts on, so help and skip
					// results can restart this level.
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.slide_down, R.anim.wait);

					break;
				default:
					flag = false;
					break;
				}

				return flag;

			}
		});

		skipI = (ImageView) findViewById(R.id.skipI);
		skipI.setOnTouchListener(new OnTouchListener() {

			/* Event Listener OnTouch for Skip button handling*/
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean flag = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//image down
					skipI.setImageResource(R.drawable.skip_click);
					break;
				case MotionEvent.ACTION_UP:
					
					if (sound) {
						UIAplication.snd.play(UIAplication.button);
						UIAplication.snd.play(UIAplication.swooshDown);
					}
					//image up
					skipI.setImageResource(R.drawable.skip);
					// Same reason as for help: keep the music going across the skip screen.
					isPause = false;
					Intent i = new Intent(SingleGameActivity.this,
							SkipActivity.class);
					i.putExtra("actionReveal", actionReveal);
					i.putExtra("actionRemove", actionRemove);
					i.putExtra("category", category);
					i.putExtra("stage", stage);
					i.putExtra("level", level);

					// The skip screen's result also comes back with code 1 and is handled in
					// onActivityResult.
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.slide_down, R.anim.wait);

					break;
				default:
					flag = false;
					break;
				}

				return flag;

			}
		});

		coinsI = (ImageView) findViewById(R.id.coinsI);
		coinsI.setOnTouchListener(new OnTouchListener() {
			/* Event Listener OnTouch for coins button handling*/
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The coins button only gives press feedback and sounds; it launches nothing.
				boolean flag = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//image down
					coinsI.setImageResource(R.drawable.earn_coins_click);
					break;
				case MotionEvent.ACTION_UP:
					
					
					if (sound) {
						UIAplication.snd.play(UIAplication.button);
						UIAplication.snd.play(UIAplication.swooshDown);
					}
					//image up
					coinsI.setImageResource(R.drawable.earn_coins);
					break;
				default:
					flag = false;
					break;
				}

				return flag;

			}
		});

		// correct layer
		correctBoxR = (RelativeLayout) findViewById(R.id.correctBoxR);
		correctR = (RelativeLayout) findViewById(R.id.correctR);
		correctT = (TextView) findViewById(R.id.correctT);
		correctT.setTypeface(fonts.fontG);
		enterR = (LinearLayout) findViewById(R.id.enterR);

		// The skip extra marks a restart coming from a skip choice; the model is saved at once in
		// that case.
		Bundle b = getIntent().getExtras();

		// Check for skip
		if (b != null)
			if (b.containsKey("skip")) {
				skip = b.getInt("skip");
				UIAplication.sp.saveAll(this);
			}

		stage = b.getInt("stage");
		category = b.getInt("category");
		// finding appropriate level to open

		for (int i = 0; i < UIAplication.sp.categories.get(category).stages.get(stage).levels
				.size(); i++) {

			// level becomes the number of passed levels before the first unpassed one. Example:
			// pass flags [true, true, false, true] give level 2, because the loop stops at index 2
			// and the later passed level is not counted.
			if (UIAplication.sp.categories.get(category).stages.get(stage).levels.get(i).pass) {
				level++;
			} else {
				break;
			}
		}
		// checking if it is last level on stage

		if (level >= UIAplication.sp.categories.get(category).stages.get(stage).levels
				.size()) {
			// Every level of the stage is passed, so no board is built; the caller gets
			// stageCompleted = true and the activity finishes.
			Intent resultIntent = new Intent();

			resultIntent.putExtra("stageCompleted", true);
			setResult(Activity.RESULT_OK, resultIntent);

			finish();
		
		} else {

			currentWord = UIAplication.sp.categories.get(category).stages.get(stage).levels
					.get(level).wordLevel;
			// Error count is restored from the saved wrong letters. Example: saved "QZ" gives 2
			// errors, and the counter below shows 7 - 2 = 5 tries left.
			numberOfError = UIAplication.sp.categories.get(category).stages.get(stage).levels
					.get(level).wrongletters.length();
			errorT.setTypeface(fonts.fontG);
			errorT.setText(String.valueOf(7 - numberOfError));
			actionRemove = UIAplication.sp.categories.get(category).stages.get(stage).levels
					.get(level).remove;
			actionReveal = UIAplication.sp.categories.get(category).stages.get(stage).levels
					.get(level).reveal;

			imageLevelI = (ImageView) findViewById(R.id.levelI);

			imageLevelI.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (sound) {
						UIAplication.snd.play(UIAplication.button);
					}

				}
			});

			optionI = (ImageView) findViewById(R.id.optionI);

			optionI.setOnTouchListener(new OnTouchListener() {
			
				/* Event Listener OnTouch for option button handling*/
			
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					boolean flag = true;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//image down
						optionI.setImageResource(R.drawable.options_click);
						break;
					case MotionEvent.ACTION_UP:
						if (sound) {
							UIAplication.snd.play(UIAplication.button);
							UIAplication.snd.play(UIAplication.swooshDown);
						}
						//image up
						optionI.setImageResource(R.drawable.options);
						Intent i = new Intent(SingleGameActivity.this,
								SettingsActivity.class);
						isPause = false;

						startActivity(i);
						overridePendingTransition(R.anim.slide_down,
								R.anim.slide_down1);

						break;
					default:
						flag = false;
						break;
					}

					return flag;

				}
			});
			coinsT = (TextView) findViewById(R.id.coinsT);
			coinsT.setTypeface(fonts.fontG);
			levelT = (TextView) findViewById(R.id.levelT);
			// Stage and level are zero-based, so stage 1, level 2 shows as "S2 - L3".
			levelT.setText("S" + (stage + 1) + " - " + "L" + (level + 1));
			levelT.setTypeface(fonts.fontG);

			scale = getResources().getDisplayMetrics().density;
			DisplayMetrics metrics = new DisplayMetrics();

			// The real display metrics are needed for the pixel size used in the diagonal below.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// screen diagonal in inches
			inches = Math.sqrt(metrics.widthPixels * metrics.widthPixels + metrics.heightPixels
					* metrics.heightPixels)
					/ metrics.densityDpi;

			
			// Example: 1080 x 1920 px at 480 dpi gives sqrt(1166400 + 3686400) / 480, about 4.59
			// inches, so scale is unchanged; above 6 inches it grows by 1.3, above 9 inches it
			// doubles.
			if (inches > 9.0) {

				scale =scale * 2;

			} else if (inches > 6.0) {

				scale =(float) (scale * 1.3);

			}

			// One placeholder per word letter must exist before enteredLetters() calls set(index,
			// item) on this list.
			for (int j = 0; j < currentWord.length(); j++) {
				Item item = new Item();
				enteredLetters.add(item);
			}

			// Order matters: enteredLetters() restores and reveals slots first, then
			// generateLetters() hides keys already placed and builds the letters list that
			// setRandomLetter() and skipLevel() search.
			enteredLetters();
			generateLetters();
			
			/*Depending on number of wrong letters generate pictures*/
   
			switch (numberOfError) {

			case 1:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation1);
				break;
			case 2:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation2);
				break;
			case 3:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation3);
				break;
			case 4:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation4);
				break;
			case 5:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation5);
				break;
			case 6:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation6);
				break;
			case 7:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation7);
				break;
			default:
				imageLevelI.setBackgroundResource(R.drawable.hang_animation0);
				break;
			}

			// Kept so the touch handler can stop it before swapping drawables; it is started in
			// onWindowFocusChanged, not here.
			frameAnimation = (AnimationDrawable) imageLevelI.getBackground();

			// A reveal of 1 is normally used up inside enteredLetters(), which sets actionReveal
			// to 0 on the first unfilled slot, so this call mostly handles larger reveal counts.
			// It is skipped during a skip, which fills the word itself.
			if ((actionReveal > 0) && (skip < 1)) {

				setRandomLetter();

			}

			// skipLevel() clears the board and types the whole word on a timer, then wins the
			// level.
			if (skip > 0) {
				skipLevel();
			}

		}

		/*Event Listener OnAnimationFinish */
		
		translateInverse.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
	}
  /*Event Listener OnWindow Focus Changed*/
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The frame animation is started once the window has focus, since an AnimationDrawable
		// started during onCreate does not run before the view is attached. With no errors, the
		// idle drawable is left still.
		if (numberOfError > 0) {
			frameAnimation.start();
		}
	}

	@Override
	protected void onResume() {
		// Coins are re-read on every resume so a change made on another screen shows here.
		AdHelper.getInstance(this).onReload(AdHelper.ACTION_AD_ONLY);
		coins = UIAplication.mPrefs.getInt("coins_" + getPackageName(), 0);
		RelativeLayout.LayoutParams coinPar = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		coinPar.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Fewer digits get a wider left margin. Example: scale 2.0 and 5 coins give (int)(50 * 2.0
		// + 0.5) = 100 px; 1500 coins give (int)(40 * 2.0 + 0.5) = 80 px. The 0.5 rounds to the
		// nearest pixel.
		if (coins < 10) {

			coinPar.setMargins( (int) (50*scale + 0.5f), 0, 0, 0);
		}else if (coins < 1000) {

			coinPar.setMargins( (int) (45*scale + 0.5f), 0, 0, 0);
		}else
		{
			coinPar.setMargins( (int) (40*scale + 0.5f), 0, 0, 0);
		}
		coinsT.setText(String.valueOf(coins));

		coinsT.setLayoutParams(coinPar);

		sound = UIAplication.mPrefs.getBoolean("sound_" + getPackageName(),
				true);
		// Reset so that leaving the app, rather than moving to a game screen, stops the music in
		// onPause.
		isPause = true;
		// stop() in onPause leaves the MediaPlayer unable to start again without preparing, so the
		// player is released and recreated with the looping track instead of being restarted.
		if ((!UIAplication.mediaPlayer.isPlaying())
				&& (UIAplication.mPrefs.getBoolean("music_" + getPackageName(),
						true))) {
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(
					getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100, 100);
			UIAplication.mediaPlayer.start();

		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only stops the music when no in-game navigation has cleared isPause since the last
		// resume.
		if (isPause) {
			UIAplication.mediaPlayer.stop();
		}

		// Saves the model on every pause, so entered and wrong letters survive leaving the level.
		UIAplication.sp.saveAll(this);
	}

	/**
	 * Builds the 26 letter keys, hides the ones already used or removed, and attaches the handler
	 * that does the guessing. It depends on enteredLetters having been filled by enteredLetters()
	 * and must run before setRandomLetter() and skipLevel(), which read letters.
	 */
	public void generateLetters() {

		final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int numberOfLettersToRemove = -1;

		// When remove is active, up to four wrong letters are taken off the keyboard; -1 keeps the
		// removal step below from running.
		if (actionRemove == 1)
			numberOfLettersToRemove = 4;

		for (int i = 0; i < alphabet.length(); i++) {
			final int letterIndex = i;
			Item item = new Item();
			item.idS = i;
			item.charS = alphabet.charAt(i);
			letters.add(item);

			// Keys are found by resource name R0..R25 with text views T0..T25, so index i of the
			// alphabet must match the layout's key ids.
			final RelativeLayout r = (RelativeLayout) findViewById(getResources()
					.getIdentifier("R" + i, "id", getPackageName()));
			TextView t = (TextView) findViewById(getResources().getIdentifier(
					"T" + i, "id", getPackageName()));
			t.setTextColor(Color.WHITE);
			t.setTypeface(fonts.fontSingleGame);

			// Three text-size tiers, using the same 6 and 9 inch limits as the scale in onCreate.
			if (inches > 9.0) {

				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);

			} else if (inches > 6.0) {

				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);

			} else {
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			}

			// A letter already placed in a slot has its key hidden.
			for (int v = 0; v < enteredLetters.size(); v++) {
				if (enteredLetters.get(v).charS == letters.get(i).charS) {
					r.setVisibility(View.INVISIBLE);
				}
			}

			// setting invisible entered and not existing letters !!!
			for (int v = 0; v < UIAplication.sp.categories.get(category).stages.get(stage).levels
					.get(level).wrongletters.length(); v++) {

				// Each saved wrong letter also has its key hidden, so a restored level cannot
				// count the same error twice.
				if (UIAplication.sp.categories.get(category).stages.get(stage).levels
						.get(level).wrongletters.charAt(v) == letters.get(i).charS) {

					r.setVisibility(View.INVISIBLE);
				}
			}

			// setting invisible if item need to removed !!!

			if (r.getVisibility() == View.VISIBLE && numberOfLettersToRemove > 0) {
				// Removes the first still-visible keys, in alphabet order, whose letter is not in
				// the word. Example: word "CAT" with no used letters hides B, D, E and F.
				if (!currentWord.contains(String.valueOf(letters.get(i).charS))) {
					numberOfLettersToRemove--;
					r.setVisibility(View.INVISIBLE);
				}
			}

			// letterIndex and r are captured so each key's handler knows its own letter and view.
			r.setOnTouchListener(new OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag = true;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// image down
						break;
					}
					case MotionEvent.ACTION_UP: {
						if (sound) {
							UIAplication.snd.play(UIAplication.clickUp);
						}
						boolean letterTrue = false;
						// Every free slot holding the pressed letter is filled in one touch.
						// Example: word "BOOK" and key O fill slots 1 and 2 and raise enteredChar
						// by 2.
						for (int p = 0; p < enteredLetters.size(); p++) {
							if ((enteredLetters.get(p).idS == -1)
									&& (letters.get(letterIndex).charS == currentWord
											.charAt(p))) {

								enteredChar++;
								letterTrue = true;

								enteredLetters.get(p).idS = letters.get(letterIndex).idS;
								enteredLetters.get(p).charS = letters.get(letterIndex).charS;

								TextView t = (TextView) findViewById(getResources()
										.getIdentifier("ET" + p, "id",
												getPackageName()));
								t.setTypeface(fonts.fontSingleGame);
								t.setText(String
										.valueOf(enteredLetters.get(p).charS));

								// adding new entered letter to save layer of
								// game

								if (!(UIAplication.sp.categories.get(category).stages.get(
										stage).levels.get(level).enterletters
										.contains(String
												.valueOf(enteredLetters.get(p).charS)))) {
									// The letter is saved once even when it fills several slots;
									// enteredLetters() later restores every matching position from
									// that single character.
									UIAplication.sp.categories.get(category).stages
											.get(stage).levels.get(level).enterletters += String
											.valueOf(enteredLetters.get(p).charS);
								}
							}

						}

						// The key is hidden whether the guess hit or missed, so each letter can be
						// used only once.
						r.setVisibility(View.INVISIBLE);

						// A miss raises the error count, saves the letter to wrongletters, and
						// moves the hang image to the next drawable.
						if (!letterTrue) {
							numberOfError += 1;

							errorT.setText(String.valueOf(7 - numberOfError));

							// adding wrong letters to save layer of the game
							UIAplication.sp.categories.get(category).stages.get(stage).levels
									.get(level).wrongletters += letters
									.get(letterIndex).charS;

							// The old animation is stopped before the background changes, then the
							// new drawable is read back and started so the new frames run.
							frameAnimation.stop();

							switch (numberOfError) {
							case 1:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation1);
								break;
							case 2:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation2);
								break;
							case 3:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation3);
								break;
							case 4:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation4);
								break;
							case 5:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation5);
								break;
							case 6:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation6);
								break;
							case 7:
								imageLevelI
										.setBackgroundResource(R.drawable.hang_animation7);
								break;
							}

							frameAnimation = (AnimationDrawable) imageLevelI
									.getBackground();
							frameAnimation.start();

							// The seventh miss loses: all keys and the help, skip and coins
							// buttons lose their touch handlers so no more input can change the
							// state during the 1.5 s pause.
							if (numberOfError == 7) {
								correctBoxR.setBackgroundResource(R.drawable.you_lose_box);
								correctT.setText(getString(R.string.youLose));
								correctR.startAnimation(translateInverse);
								correctR.setVisibility(View.VISIBLE);
								for (int i = 0; i < 26; i++) {
									RelativeLayout r = (RelativeLayout) findViewById(getResources()
											.getIdentifier("R" + i, "id",
													getPackageName()));
									r.setOnTouchListener(null);
								}
								helpI.setOnTouchListener(null);
								skipI.setOnTouchListener(null);
								coinsI.setOnTouchListener(null);

								// The TimerTask runs on a background thread, so the screen change
								// is posted with runOnUiThread. The saved entered and wrong
								// letters are cleared so a replay starts from an empty board.
								final Timer finishTimer = new Timer();
								TimerTask finishTimerTask = new TimerTask() {
									@Override
									public void run() {
										finishTimer.cancel();
										runOnUiThread(new Runnable() {
											public void run() {
												Intent i = new Intent(
														SingleGameActivity.this,
														FinishActivity.class);
												i.putExtra("category", category);
												i.putExtra("stage", stage);
												i.putExtra("level", level);
												i.putExtra("pass", false);

												if (sound) {
													UIAplication.snd
															.play(UIAplication.swooshDown);
												}

												UIAplication.sp.categories.get(category).stages
														.get(stage).levels
														.get(level).enterletters = "";
												UIAplication.sp.categories.get(category).stages
														.get(stage).levels
														.get(level).wrongletters = "";
												UIAplication.sp.saveAll(SingleGameActivity.this);
												isPause = false;
												startActivityForResult(i, 0);
												overridePendingTransition(
														R.anim.slide_down,
														R.anim.wait);
												finish();

											}
										});
									}
								};
								finishTimer.schedule(finishTimerTask, 1500);
							}

						} else {

							// Every slot is filled; the saved entered letters are cleared so a
							// later visit does not restore this level half-done.
							if (enteredChar == currentWord.length()) {

								// if level completed resetting save level data
								UIAplication.sp.categories.get(category).stages.get(stage).levels
										.get(level).enterletters = "";

								// Slots are filled only with the letter at their own position, so
								// this comparison passes once all slots are filled.
								if (enteredWord().equalsIgnoreCase(currentWord)) {

									if (sound) {

										UIAplication.snd
												.play(UIAplication.trueA);
									}
									correctR.setVisibility(View.VISIBLE);
									correctR.startAnimation(translateInverse);

									// Runs every 100 ms after 10 ms. Ticks 0 to 9 alternate the
									// strip between correct_traka (even) and traka (odd); the
									// eleventh tick, about a second later, records the pass and
									// leaves.
									final Timer timer = new Timer();
									TimerTask timerTask = new TimerTask() {

										@Override
										public void run() {

											runOnUiThread(new Runnable() {
												public void run() {

													if (blinkCount < 10) {
														if (blinkCount % 2 == 0)
															enterR.setBackgroundResource(R.drawable.correct_traka);
														else
															enterR.setBackgroundResource(R.drawable.traka);
														// Update
														// the
														// color
														blinkCount++;
													} else {
														timer.cancel();
														blinkCount = 0;

														UIAplication.sp.categories
																.get(category).stages
																.get(stage).levels
																.get(level).pass = true;

														// find stage
														// and
														// unlock it

														if (level == UIAplication.sp.categories.get(category).stages
																.get(stage).levels
																.size() - 1) {

															// Only the last level of a stage unlocks the next
															// stage, and only when that stage exists in the
															// category.
															int nextStage = stage + 1;

															if (nextStage < UIAplication.sp.categories
																	.get(category).stages
																	.size()) {
																UIAplication.sp.categories
																		.get(category).stages
																		.get(nextStage).unlocked = true;
															}
														}

														UIAplication.sp.saveAll(SingleGameActivity.this);

														Intent i = new Intent(
																SingleGameActivity.this,
																FinishActivity.class);

														i.putExtra("category",
																category);
														i.putExtra("stage",
																stage);
														i.putExtra("level",
																level);
														i.putExtra("pass", true);

														if (sound) {
															UIAplication.snd
																	.play(UIAplication.swooshDown);
														}
														// Cleared so the pause caused by the switch to
														// FinishActivity keeps the music.
														isPause = false;

														startActivityForResult(
																i, 0);
														overridePendingTransition(
																R.anim.slide_down,
																R.anim.wait);
														finish();
													}

												}
											});
										}
									};
									timer.schedule(timerTask, 10, 100);
								}

							}
						}
						break;
					}
					default: {
						flag = false;
						break;
					}

					}
					return flag;

				}
			});

		}
	}

	/*Generating entered word and compare word with correct word*/
	public String enteredWord() {

		// Joins the slot letters in word order; unfilled slots contribute whatever their Item
		// holds.
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < enteredLetters.size(); i++) {
			buf.append(enteredLetters.get(i).charS);
		}

		return buf.toString();
	}

	/* Showing already entered letters*/
	public void enteredLetters() {

		// making all entered letter visible
		RelativeLayout r;
		// The slots named E0..E(n-1) are made visible first, because the loop below uses
		// visibility to tell word slots from unused ones.
		for (int i = 0; i < currentWord.length(); i++) {
			r = (RelativeLayout) findViewById(getResources().getIdentifier(
					"E" + i, "id", getPackageName()));
			r.setVisibility(View.VISIBLE);

		}

		LinearLayout enterRC = (LinearLayout) findViewById(R.id.enterRC);
		// Fixes the layout weight total of the slot row at 14.
		enterRC.setWeightSum(14);

		// slotIndex counts visible slots and maps each one to its word index. hiddenSlotIndex gives
		// the hidden slots separate E20000.. ids so they never clash with E0..En.
		int slotIndex = 0, hiddenSlotIndex = 0;
		// revealChar holds the letter revealed in this pass; once set, later slots with the same
		// letter are filled too.
		char revealChar = 47;
		for (int t = 0; t < enterRC.getChildCount(); t++) {

			boolean enteredCharFlag = false;
			RelativeLayout slotR = (RelativeLayout) enterRC.getChildAt(t);
			// Visible children get ids E0, E1... and ET0, ET1... in order, so slot index p
			// elsewhere finds the view for word position p.
			if ((enterRC.getChildAt(t).getVisibility() == View.VISIBLE)) {
				slotR.setId(getResources().getIdentifier("E" + slotIndex, "id",
						getPackageName()));
				slotR.getChildAt(0).setId(
						getResources().getIdentifier("ET" + slotIndex, "id",
								getPackageName()));
				TextView slotT = (TextView) slotR.getChildAt(0);
				slotT.setTypeface(fonts.fontSingleGame);

				// A slot is restored when its word letter appears anywhere in the saved entered
				// letters. Example: word "BOOK" with saved "O" fills slots 1 and 2.
				for (int v = 0; v < UIAplication.sp.categories.get(category).stages
						.get(stage).levels.get(level).enterletters.length(); v++) {

					if ((currentWord.charAt(slotIndex) == UIAplication.sp.categories
							.get(category).stages.get(stage).levels.get(level).enterletters
							.charAt(v))) {

						enteredChar++;

						slotT.setText(String.valueOf(UIAplication.sp.categories.get(category).stages
								.get(stage).levels.get(level).enterletters
								.charAt(v)));

						Item item = new Item();
						// idS 1 only marks the slot as filled; restored slots are not tied to a
						// key index.
						item.idS = 1;
						item.charS = currentWord.charAt(slotIndex);
						enteredLetters.set(slotIndex, item);
						enteredCharFlag = true;
					}
				}

				if (!enteredCharFlag) {

					// Example: word "LEVEL" with reveal 1 and nothing saved: slot 0 reveals L and
					// sets revealChar, then slot 4, also L, is filled here, while E and V stay
					// empty.
					if (currentWord.charAt(slotIndex) == revealChar) {

						enteredChar++;
						slotT.setText(String.valueOf(currentWord.charAt(slotIndex)));
						Item item = new Item();
						item.idS = 1;
						item.charS = currentWord.charAt(slotIndex);
						enteredLetters.set(slotIndex, item);

					} else if (actionReveal == 1) {

						// A reveal of 1 is spent on the first slot that is neither restored nor
						// already revealed, and is set to 0 so onCreate does not reveal again.
						actionReveal = 0;
						
						enteredChar++;
						slotT.setText(String.valueOf(currentWord.charAt(slotIndex)));
						Item item = new Item();
						item.idS = 1;
						item.charS = currentWord.charAt(slotIndex);
						enteredLetters.set(slotIndex, item);
						revealChar = currentWord.charAt(slotIndex);

					}

				}
				slotIndex++;
			} else {

				// enterRC RelativeLayout configuring Id

				slotR.setId(getResources().getIdentifier("E20000" + hiddenSlotIndex, "id",
						getPackageName()));
				slotR.getChildAt(0).setId(
						getResources().getIdentifier("ET20000" + hiddenSlotIndex, "id",
								getPackageName()));
				// Hidden slots get a separate counter so the visible slots keep consecutive E and
				// ET ids.
				hiddenSlotIndex++;
			}

		}

		// A board fully restored from the save or completed by reveals wins at once through the
		// same delayed finish as a typed word.
		if (enteredWord().equalsIgnoreCase(currentWord)) {
			if (sound) {

				UIAplication.snd.play(UIAplication.trueA);
			}
			correctR.setVisibility(View.VISIBLE);
			correctR.startAnimation(translateInverse);
			final Timer timer = new Timer();

			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {

					runOnUiThread(new Runnable() {
						public void run() {

							// Here the ticks only add a short delay; the strip's background is not
							// changed.
							if (blinkCount < 10) {
								if (blinkCount % 2 == 0) {
								}
								blinkCount++;
							} else {

								timer.cancel();
								blinkCount = 0;
								UIAplication.sp.categories.get(category).stages.get(stage).levels
										.get(level).pass = true;

								// find stage and unlock it
								if (level == UIAplication.sp.categories.get(category).stages
										.get(stage).levels.size() - 1) {
									int nextStage = stage + 1;

									if (nextStage < UIAplication.sp.categories.get(category).stages
											.size()) {
										UIAplication.sp.categories.get(category).stages
												.get(nextStage).unlocked = true;

									}
								}
								UIAplication.sp.saveAll(SingleGameActivity.this);

								Intent i = new Intent(SingleGameActivity.this,
										FinishActivity.class);

								i.putExtra("category", category);
								i.putExtra("stage", stage);
								i.putExtra("level", level);
								i.putExtra("pass", true);

								if (sound) {
									UIAplication.snd
											.play(UIAplication.swooshDown);
								}

								isPause = false;

								startActivityForResult(i, 0);
								overridePendingTransition(R.anim.slide_down,
										R.anim.wait);
								finish();

							}

						}
					});
				}
			};
			timer.schedule(timerTask, 10, 100);

		}

	}

	/*Activating skip action*/
	
	public void skipLevel() {

		// actionSkip is the word position the timer will type next, starting at the first letter.
		actionSkip = 0;
		// disabling letter buttons
		RelativeLayout r;
		// All input except the options button is turned off so the automatic typing cannot be
		// disturbed.
		for (int i = 0; i < 26; i++) {
			r = (RelativeLayout) findViewById(getResources().getIdentifier(
					"R" + i, "id", getPackageName()));
			r.setOnTouchListener(null);

		}
		coinsI.setOnTouchListener(null);
		skipI.setOnTouchListener(null);
		helpI.setOnTouchListener(null);

		// The board is cleared and every slot marked empty, so the timer fills slots from position
		// 0 in order.
		for (int q = 0; q < currentWord.length(); q++) {
			TextView text = ((TextView) findViewById(getResources()
					.getIdentifier("ET" + q, "id", getPackageName())));
			text.setText("");
			enteredLetters.get(q).idS = -1;
		}

		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// Each tick types one letter: the first empty slot receives
				// currentWord.charAt(actionSkip), and the matching key is hidden.
				if (actionSkip < currentWord.length()) {
					for (int p = 0; p < enteredLetters.size(); p++) {

						boolean find = false;

						if (enteredLetters.get(p).idS == -1) {
							for (int j = 0; j < letters.size(); j++) {
								final RelativeLayout r = (RelativeLayout) findViewById(getResources()
										.getIdentifier("R" + j, "id",
												getPackageName()));
								// If the word letter has no key among A to Z, nothing is placed on
								// this tick, but actionSkip still advances.
								if (letters.get(j).charS == currentWord
										.charAt(actionSkip)) {
									enteredChar++;
									enteredLetters.get(p).idS = letters.get(j).idS;
									enteredLetters.get(p).charS = letters
											.get(j).charS;
									RelativeLayout slotR = (RelativeLayout) findViewById(getResources()
											.getIdentifier("E" + p, "id",
													getPackageName()));
									slotR.setOnClickListener(null);

									final TextView t = (TextView) findViewById(getResources()
											.getIdentifier("ET" + p, "id",
													getPackageName()));
									final String letter = String
											.valueOf(enteredLetters.get(p).charS);

									// The timer thread only posts the view changes; t and letter
									// are final copies for the Runnable.
									runOnUiThread(new Runnable() {
										public void run() {
											t.setText(letter);
											t.setTypeface(fonts.fontSingleGame);

											r.setVisibility(View.INVISIBLE);
										}
									});

									find = true;
									break;
								}

							}
						}
						if (find)
							break;
					}

					if (sound) {
						UIAplication.snd.play(UIAplication.clickUp);
					}
				} else {

					// After the last letter, this tick starts the blink timer and stops the typing
					// timer.
					if (sound) {

						UIAplication.snd.play(UIAplication.trueA);
					}
					final Timer timerT = new Timer();
					TimerTask timerTaskT = new TimerTask() {

						@Override
						public void run() {

							runOnUiThread(new Runnable() {
								public void run() {
									correctR.setVisibility(View.VISIBLE);
									// correctR is made visible on each tick; the blink and the
									// pass recording match the typed win in generateLetters().
									if (blinkCount < 10) {
										if (blinkCount % 2 == 0)
											enterR.setBackgroundResource(R.drawable.correct_traka);
										else
											enterR.setBackgroundResource(R.drawable.traka);
										// Update
										// the
										// color
										blinkCount++;
									} else {

										timerT.cancel();
										
										blinkCount = 0;
										UIAplication.sp.categories.get(category).stages.get(
												stage).levels.get(level).pass = true;

										// find stage and unlock it
										if (level == UIAplication.sp.categories
												.get(category).stages.get(stage).levels
												.size() - 1) {
											int nextStage = stage + 1;

											if (nextStage < UIAplication.sp.categories
													.get(category).stages.size()) {
												UIAplication.sp.categories
														.get(category).stages
														.get(nextStage).unlocked = true;

											}
										}
										UIAplication.sp.saveAll(SingleGameActivity.this);
										
										if (sound) {
											UIAplication.snd
													.play(UIAplication.swooshDown);
										}
										isPause = false;
										
										// With skip 0 the level result screen opens; otherwise
										// this activity is started again for the same category and
										// stage, and its onCreate picks the next unpassed level.
										if(skip == 0)
										{	
										Intent i = new Intent(
												SingleGameActivity.this,
												FinishActivity.class);

										i.putExtra("category", category);
										i.putExtra("stage", stage);
										i.putExtra("level", level);
										i.putExtra("pass", true);

										startActivityForResult(i, 0);
										}
										else
										{
											Intent i = new Intent(
													SingleGameActivity.this,
													SingleGameActivity.class);

											i.putExtra("category", category);
											i.putExtra("stage", stage);

											startActivity(i);
										}
										overridePendingTransition(
												R.anim.slide_down, R.anim.wait);
										finish();
									}
								}
							});
						}
					};
					timerT.schedule(timerTaskT, 10, 100);
					// Stops the typing timer; the actionSkip++ that follows in this run has no
					// further effect.
					timer.cancel();
				}
				actionSkip++;
			}
		};

		// First letter after 800 ms, then one every 300 ms. Example: "CAT" fills at 800, 1100 and
		// 1400 ms, and the tick at 1700 ms starts the win sequence.
		timer.schedule(timerTask, 800, 300);

	}

	/* Generating Reveal action. Connected with power actions */
	
	public void setRandomLetter() {
		// The i-th reveal places word letter i into the first free slot that holds it, so the first
		// actionReveal letters of the word are revealed.
		for (int i = 0; i < actionReveal; i++) {

			// Only the first free slot holding the letter is filled per reveal, so with repeated
			// letters the count of reveals decides how many copies appear.
			for (int p = 0; p < enteredLetters.size(); p++) {

				boolean find = false;

				// A reveal whose letter has no free slot left, for example one restored from the
				// save, fills nothing and the loop moves on.
				if (enteredLetters.get(p).idS == -1 && currentWord.charAt(p) == currentWord.charAt(i)) {
					for (int j = 0; j < letters.size(); j++) {

						final RelativeLayout r = (RelativeLayout) findViewById(getResources()
								.getIdentifier("R" + j, "id", getPackageName()));
						if (letters.get(j).charS == currentWord.charAt(i)) {
							enteredChar++;
							enteredLetters.get(p).idS = letters.get(j).idS;
							enteredLetters.get(p).charS = letters.get(j).charS;

							TextView t = (TextView) findViewById(getResources()
									.getIdentifier("ET" + p, "id",
											getPackageName()));
							t.setText(String.valueOf(enteredLetters.get(p).charS));
							t.setTypeface(fonts.fontSingleGame);

							// The key of the revealed letter is hidden, as after a typed guess.
							r.setVisibility(View.INVISIBLE);

							find = true;
							break;
						}
					}
				}
				if (find)
					break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sound and coins are re-read after returning from another screen so this screen shows the
		// stored values.
		sound = UIAplication.mPrefs.getBoolean("sound_" + getPackageName(),
				true);
		coins = UIAplication.mPrefs.getInt("coins_" + getPackageName(), 0);
		coinsT.setText(String.valueOf(coins));

		// Help and skip results (code 1) restart this activity with new extras; onCreate then
		// recomputes the level from pass flags and reapplies the saved reveal and remove values.
		// Bundle.getInt returns 0 for a missing key, so an absent choice fails each test.
		if (resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			if (requestCode == 1) {
				if (b != null)
					if (b.getInt("skip") > 0) {
						// skip 1 makes the new instance call skipLevel().
						Intent i = new Intent(this, SingleGameActivity.class);
						i.putExtra("actionRemove", -1);
						i.putExtra("actionReveal", -1);
						i.putExtra("skip", 1);
						i.putExtra("category", category);
						i.putExtra("stage", stage);
						i.putExtra("level", level);
						startActivity(i);
						finish();
					} else if (b.getInt("actionRemove") > 0) {

						Intent i = new Intent(this, SingleGameActivity.class);
						i.putExtra("actionRemove", b.getInt("actionRemove"));
						i.putExtra("actionReveal", b.getInt("actionReveal"));
						i.putExtra("skip", -1);
						i.putExtra("category", category);
						i.putExtra("stage", stage);
						i.putExtra("level", level);
						startActivity(i);
						finish();
					} else if (b.getInt("actionReveal") > 0) {
						Intent i = new Intent(this, SingleGameActivity.class);
						i.putExtra("actionRemove", b.getInt("actionRemove"));
						i.putExtra("actionReveal", b.getInt("actionReveal"));
						i.putExtra("skip", -1);
						i.putExtra("category", category);
						i.putExtra("stage", stage);
						i.putExtra("level", level);
						isPause = false;
						startActivity(i);
						finish();
					}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Lets the ad helper stop its work together with this screen.
		AdHelper.getInstance(this).onStop();
	}
	@Override
	public void onBackPressed() {

		// super.onBackPressed() is not called, so the default finish does not happen here; the ad
		// helper call takes over the exit.
		if (sound) {
			UIAplication.snd.play(UIAplication.swooshUp);
		}

		// Cleared so the pause caused by leaving does not stop the music.
		isPause = false;

		AdHelper.getInstance(this).showAppExitInterstitial();

		overridePendingTransition(R.anim.slide_right1, R.anim.slide_right);
	}
}
