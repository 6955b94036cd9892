/*
 * Shows the price for unlocking a stage, together with every locked stage before it in the same
 * category. The player can pay for it with stored coins, or earn coins once by opening the app's
 * store page. onCreate reads the category and stage from the intent extras, sums the price, sets
 * up the touch handlers and prepares a hint banner that slides in and back out. The coin total and
 * the flags live in the shared UIAplication preferences, and each stage's unlock state lives in
 * UIAplication.sp. The isPause flag decides whether onPause stops the shared background music: it
 * is cleared just before moving to another screen of the app and set again in onResume.
 */
package com.RenlaRix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.Fonts;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class BuyStageActivity extends Activity {
	
	boolean sound=true;
	TextView getT;
	Fonts fonts;
	ImageView optionI;
	public Animation upAnimation;
	public Animation downAnimation;
	float scale;
	TextView hintT;
	RelativeLayout hintR;
	/**
	 * Loaded once in onCreate, then written back to the preferences by both the buy path and the
	 * reward path so the stored value stays in step.
	 */
	int coins;
	TextView coinsT;
	TextView descT;
	RelativeLayout getR;
	RelativeLayout getShadowR;
	RelativeLayout buyR;
	RelativeLayout buyShadowR;
	TextView buyT;
	TextView buyCoinsT;
	TextView titleT;
	int category;
	int stage;
    double inches=0;
	boolean isPause=true;
	/**
	 * Summed in onCreate and compared against coins when the buy button is released.
	 */
	int price=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_stage);
		
		Bundle b = getIntent().getExtras();
		
		category=b.getInt("category");
		stage=b.getInt("stage");
		
		// Counts the locked stages met so far, so the first locked stage costs 120, the second 40
		// and each further one 30. Example: for stage 3 with stages 1 and 3 locked, the price is
		// 120 + 40 = 160; with all four locked it is 120 + 40 + 30 + 30 = 220. Unlocked stages add
		// nothing, so the price is 0 when every stage up to this one is already unlocked.
		int lockedStages=0;
		
		// Walks indices 0 through stage inclusive, so the category's stage list must hold at least
		// stage + 1 entries.
		for (int i=0;i<stage+1;i++)
		{
			if (UIAplication.sp.categories.get(category).stages.get(i).unlocked==false)
			{
				if (lockedStages==0)
				{
					price=price + 120;
				}
				else if (lockedStages==1)
				{
					price=price + 40;
				}
				else
					price=price + 30;
				
				lockedStages++;
			}
		}
		
		
		buyR=(RelativeLayout) findViewById(R.id.buyR);
		buyShadowR=(RelativeLayout) findViewById(R.id.buyShadowR);
		
		buyT=(TextView) findViewById(R.id.buyT);
		buyCoinsT=(TextView) findViewById(R.id.buyCoinsT);
		buyCoinsT.setText(String.valueOf(price));
		
		fonts=new Fonts(this);
		
		sound=UIAplication.mPrefs.getBoolean("sound_" + this.getPackageName(), true);
		
		hintR=(RelativeLayout) findViewById(R.id.hintR);

		hintT=(TextView) findViewById(R.id.hintT);
		hintT.setTypeface(fonts.fontG);

		coins=UIAplication.mPrefs.getInt("coins_" + this.getPackageName(), 0);
		
		coinsT=(TextView) findViewById(R.id.coinsT);
		coinsT.setTypeface(fonts.fontG);

		descT=(TextView) findViewById(R.id.descT);
		descT.setTypeface(fonts.fontG);
		
		titleT=(TextView) findViewById(R.id.titleT);
		titleT.setTypeface(fonts.fontG);
		
		buyT.setTypeface(fonts.fontG);
		buyCoinsT.setTypeface(fonts.fontG);
		
		hintR.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (sound) {UIAplication.snd.play(UIAplication.button); }
				hintR.clearAnimation();
				hintR.setVisibility(View.INVISIBLE);
			}
		});

		// Hint banner cycle: starting upAnimation makes the banner visible, and its end starts
		// downAnimation. downAnimation waits 3000 ms before sliding out and hides the banner when
		// it finishes. Tapping the banner clears whatever animation is running and hides it at
		// once.
		upAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up1);
		upAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				hintR.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) { }
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				hintR.startAnimation(downAnimation);
			}
		});

		downAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down1);
		downAnimation.setStartOffset(3000);
		downAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) { }		
			@Override
			public void onAnimationRepeat(Animation arg0) { }
			@Override
			public void onAnimationEnd(Animation arg0) {
				hintR.setVisibility(View.INVISIBLE);
			}
		});
		
		// The base scale is the display density; larger screens raise it further for the coin
		// margin set in onResume.
		scale=getResources().getDisplayMetrics().density;
		
		DisplayMetrics dm = new DisplayMetrics();     
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // Screen diagonal in inches, from the pixel size and the dpi. Example: 1080 x 1920 at 480
        // dpi gives sqrt(1166400 + 3686400) / 480, about 4.6, so the scale stays as it is. Above 6
        // inches it is multiplied by 1.3, and above 9 inches it is doubled.
        inches = ( Math.sqrt( dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels ) / dm.densityDpi );
        
        if (inches>9)
        {
        	scale=2*scale;
        }
        else if (inches>6)
        {
        	scale=(float) (1.3*scale);
        }
		
		getT=(TextView) findViewById(R.id.getT);
		getT.setTypeface(fonts.fontG);
		
		optionI=(ImageView) findViewById(R.id.optionI);
		optionI.setOnTouchListener(new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					optionI.setImageResource(R.drawable.options_click);
					return true;
				case MotionEvent.ACTION_UP:
					if (sound) { UIAplication.snd.play(UIAplication.button); UIAplication.snd.play(UIAplication.swooshDown); }
					optionI.setImageResource(R.drawable.options);
					Intent i=new Intent(BuyStageActivity.this, SettingsActivity.class);
					// Cleared so onPause keeps the music playing while settings is shown.
					isPause=false;
					startActivity(i);		
					overridePendingTransition(R.anim.slide_down, R.anim.slide_down1);
					return true;
				}
				return false;
			}
		});
		
		getR=(RelativeLayout) findViewById(R.id.getR);
		getShadowR=(RelativeLayout) findViewById(R.id.getShadowR);
		
		// Once the rating reward has been claimed, the button shows the earn-coins text instead of
		// the rate text.
		if (UIAplication.mPrefs.getBoolean("rate_" + this.getPackageName(), false))
		{
			getT.setText(getResources().getString(R.string.earncoins));
		}
		else
			getT.setText(getResources().getString(R.string.rate));
		
		getR.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					getR.setBackgroundResource(R.drawable.button_click);
					getShadowR.setVisibility(View.VISIBLE);
					return true;
				case MotionEvent.ACTION_UP:
					if (sound) { UIAplication.snd.play(UIAplication.button); UIAplication.snd.play(UIAplication.swooshDown); }
					getR.setBackgroundResource(R.drawable.button);
					getShadowR.setVisibility(View.INVISIBLE);
					// Only offer the rating reward if it has not been claimed yet
					if (!UIAplication.mPrefs.getBoolean("rate_" + BuyStageActivity.this.getPackageName(), false))
						new OpenStoreTask().execute();
					return true;
				}
				return false;
			}
		});
		
		buyR.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					buyR.setBackgroundResource(R.drawable.button_click);
					buyShadowR.setVisibility(View.VISIBLE);
					return true;
				case MotionEvent.ACTION_UP:
					buyR.setBackgroundResource(R.drawable.button);
					buyShadowR.setVisibility(View.INVISIBLE);
					// With enough coins, the purchase unlocks the stages, saves them, subtracts
					// the price, commits the new total and closes the screen. With too few coins,
					// only the not-enough hint slides in.
					if (coins>=price)
					{
						if (sound) {UIAplication.snd.play(UIAplication.button); UIAplication.snd.play(UIAplication.swooshDown);}
						
						// Marks every stage from 0 up to and including the chosen one as unlocked,
						// the same range the price was summed over.
						for (int i=0;i<stage+1;i++)
						{
							UIAplication.sp.categories.get(category).stages.get(i).unlocked=true;
						}
						UIAplication.sp.saveAll(BuyStageActivity.this);
						coins=coins-price;
						UIAplication.editor.putInt("coins_" + BuyStageActivity.this.getPackageName(), coins);
						UIAplication.editor.commit();
						
						isPause=false;
						finish();
						overridePendingTransition(R.anim.wait, R.anim.slide_up);
					}
					else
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
	protected void onResume() {
		super.onResume();
		// Reset here so that leaving the app, rather than moving to another of its screens, stops
		// the music in onPause.
		isPause=true;
		
		// Restarts the shared looping track only when nothing is playing and the music preference
		// is on; the old player is released before it is replaced.
		if (!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_" + this.getPackageName(), true))
		{
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer=MediaPlayer.create(this.getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100, 100);
			UIAplication.mediaPlayer.start();
		}
		
		// The left margin shrinks as the coin count gains digits: 50 dp below 10, 45 below 1000,
		// and 40 otherwise, each times scale and rounded. Example: 500 coins at scale 2 gives
		// (int)(45 * 2 + 0.5) = 90 px. Because onActivityResult runs just before onResume, the
		// margin also follows a reward.
		RelativeLayout.LayoutParams coinPar=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		coinPar.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		if (coins<10)
		{
			coinPar.setMargins((int) (50*scale+0.5f), 0, 0, 0);
		}
		else if (coins<1000)
		{
			coinPar.setMargins((int) (45*scale+0.5f), 0, 0, 0);
		}
		else
		{
			coinPar.setMargins((int) (40*scale+0.5f), 0, 0, 0);
		}
		coinsT.setText(String.valueOf(coins));
		coinsT.setLayoutParams(coinPar);
	}

	/**
	 * Does network I/O through testHTTP, so it must only be called off the main thread, as
	 * OpenStoreTask does.
	 */
	public boolean isOnline() {
        ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);       
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false without any network traffic when there is no connected active network;
        // otherwise the outcome of a real HTTP request decides.
        if (netInfo != null && netInfo.isConnected()) {
        	 return testHTTP();
        }
        else
          return false;   
	}
	
	/**
	 * Sends a POST to a fixed web address and treats any completed response, whatever its status
	 * code, as online. A protocol or I/O failure leaves the result false.
	 */
	boolean testHTTP() {
		boolean statusOfConnection=false;
		HttpClient client = new DefaultHttpClient();
		HttpUriRequest request = new HttpPost("http://www.google.com");
		
		    try {
		        client.execute(request);
		        statusOfConnection=true;
		    } catch (ClientProtocolException ex) {
		    } catch (IOException ex) {
		    }
		    return statusOfConnection;
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 5 is the store page opened by OpenStoreTask. The 50 coin reward is granted on
		// any result code, and the rate flag is set so it is offered only once.
		if (requestCode==5)
		{
			coins=coins+50;

			getT.setText(getResources().getString(R.string.earncoins));

			coinsT.setText(String.valueOf(coins));

			UIAplication.editor.putInt("coins_" + this.getPackageName(), coins);
			UIAplication.editor.putBoolean("rate_" + this.getPackageName(), true);
		    UIAplication.editor.commit();
		    
		    hintT.setText(R.string.getExtraCoins);
			hintR.startAnimation(upAnimation);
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
		
		// Reads the sound preference directly rather than the cached sound field.
		if (UIAplication.mPrefs.getBoolean("sound_" + this.getPackageName(), true)) {UIAplication.snd.play(UIAplication.swooshUp);}
		// Cleared so returning to the previous screen keeps the music playing.
		isPause=false;
		finish();
		overridePendingTransition(R.anim.wait,R.anim.slide_up);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Runs the connectivity check on a background thread. When online, it opens the store page on
	 * the main thread with request code 5, which onActivityResult uses to grant the reward. When
	 * offline, it shows the no-internet hint.
	 */
	private class OpenStoreTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			if ( isOnline() )
				return 1;
			else
				return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result==1)
			{
				startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuyStageActivity.this.getPackageName())), 5);
			}
			else
			{
				hintT.setText(R.string.noInternet);
				hintR.startAnimation(upAnimation);
			}
			super.onPostExecute(result);
		}

	}

}
