/*
 * Shows a help screen where the player spends stored coins on one of two hints for the current
 * level, or opens the app's store page to earn a one-time coin reward. The caller passes the
 * level's position and its current remove and reveal flags as extras; a purchase deducts coins
 * from shared preferences, writes the flag into the level object held by UIAplication.sp, saves
 * it, and returns both flags to the caller as an OK result. A sliding popup reports missing coins,
 * no connection or the reward. The isPause flag lets onPause stop the shared music only when the
 * screen is left other than through its own navigation.
 */
package com.RenlaRix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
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

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HelpActivity extends Activity 
{
	//resources etc
	TextView titleT, coinsT, revealT, revealCoinsT, removeT, removeCoinsT, getT, hintT;
	/**
	 * Screen density, multiplied further in onCreate on large screens; it converts the dp margins
	 * in onResume to pixels.
	 */
	float scale;
	/**
	 * Options icon that swaps its image while pressed and opens the settings screen on release.
	 */
	ImageView optionI;
	
	//fonts
	Fonts fonts;
	
	//coins
	int coins = 0;
	
	//tablet detection
	double inches = 0;

	//remove,reveal action
	int actionReveal = -1;
	/**
	 * Both action flags stay -1 unless extras set them; -1 means the hint is still for sale, and
	 * any other value shows that button as disabled without a touch listener. Bundle.getInt
	 * returns 0 for a missing key, which also disables the button.
	 */
	int actionRemove = -1;
	
    //buttons
    RelativeLayout removeR, revealR, removeIconR, revealIconR, getR, hintR, removeShadowR, revealShadowR, getShadowR;
 	/**
 	 * upAnimation shows the hint popup and its end starts downAnimation, which hides the popup
 	 * again after its start offset.
 	 */
 	public Animation upAnimation, downAnimation;

	//variables for removing hints that were used
	int category, stage, level;
	
	//detect if press home button etc to set up music
	boolean isPause = true;
		
	//sound onoff
	boolean sound;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_help);
    	
    	// Supplies fontG, the typeface applied to every text view on this screen.
    	fonts = new Fonts(this);
    	
    	//sound
		sound = UIAplication.mPrefs.getBoolean("sound_"+getPackageName(), true);
    	
    	//hint popup, hidden on tap
    	hintR = (RelativeLayout)findViewById(R.id.hintR);
    	// One popup text view serves every message; each caller sets the string just before
    	// starting upAnimation.
    	hintT = (TextView)findViewById(R.id.hintT);
    	hintT.setTypeface(fonts.fontG);
   	 	// Tapping the popup clears any running slide so the down animation's end cannot fire
   	 	// later, then hides it at once.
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
   	
        //animations
     	upAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up1);
 		// The popup becomes visible only when the up slide starts, so it stays hidden in the
 		// layout until a message is shown.
 		upAnimation.setAnimationListener(new Animation.AnimationListener()
 		{
 			public void onAnimationEnd(Animation arg0) 
 			{
 				hintR.startAnimation(downAnimation);
 			}

 			public void onAnimationRepeat(Animation arg0) {}

 			public void onAnimationStart(Animation arg0) 
 			{
 			   	hintR.setVisibility(View.VISIBLE);
 			}
 		});
 		
 	    //DOWN Animation
 	    downAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down1);
 	    // Keeps the popup on screen for 3000 ms before it slides back down.
 	    downAnimation.setStartOffset(3000);
 	    downAnimation.setAnimationListener(new Animation.AnimationListener()
 	    {
 	        public void onAnimationEnd(Animation arg0) 
 	        {
 	   		hintR.setVisibility(View.INVISIBLE);
 	        }

 	        public void onAnimationRepeat(Animation arg0) {}

 	        public void onAnimationStart(Animation arg0) {}
 	    });
    	
		//options
        optionI = (ImageView)findViewById(R.id.optionI);
        // ACTION_DOWN returns true so this view keeps receiving the gesture and gets the matching
        // ACTION_UP; move, cancel and outside fall through to false.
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
		    	    
		    	     case MotionEvent.ACTION_MOVE:
		    	         break;
		    	    
		    	     case MotionEvent.ACTION_UP:
					   {
					     //play button
					     if(sound)
						 {
			 			  UIAplication.snd.play(UIAplication.button);
			 			  UIAplication.snd.play(UIAplication.swooshDown);
						 }
					     optionI.setImageResource(R.drawable.options);
	
					     Intent i=new Intent(HelpActivity.this, SettingsActivity.class);
						 // Cleared before leaving so onPause keeps the music running while the
						 // settings screen is shown.
						 isPause = false;
					     startActivity(i);
					     overridePendingTransition(R.anim.slide_down, R.anim.slide_down1);
					   }
		    	       return true;
		    	    
		    	     case MotionEvent.ACTION_CANCEL:
		    	       break;
		    	    
		    	     case MotionEvent.ACTION_OUTSIDE:
		    	    
		    	       break;
		    	      default:
				}
		      return false;
	        }
	     });
        
       	// Without extras, category, stage and level stay 0, so a purchase would write into the
       	// first level of the first stage.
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
       	scale = this.getResources().getDisplayMetrics().density;
      	DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Diagonal size in inches is the pixel diagonal divided by dots per inch; for example
	    // 1280x800 at 160 dpi gives about 1509 / 160 = 9.4, so the scale is doubled.
	    inches = Math.sqrt((dm.widthPixels*dm.widthPixels) + (dm.heightPixels*dm.heightPixels))/dm.densityDpi;
	    if(inches > 9)
	    	scale *= 2;
	    else if(inches > 6)
    	scale *= 1.3;

        //get coins
        coins = UIAplication.mPrefs.getInt("coins_"+getPackageName(), 0);
       	// The balance is read once here; purchases and the reward update this field and the
       	// preference together, and onResume redraws it from the field.
       	coinsT = (TextView)findViewById(R.id.coinsT);
   		coinsT.setTypeface(fonts.fontG);
        
		//title
        titleT = (TextView)findViewById(R.id.titleT);
   		titleT.setTypeface(fonts.fontG);
   		
        revealT = (TextView)findViewById(R.id.revealT);
   	 	revealCoinsT = (TextView)findViewById(R.id.revealCoinsT);
        removeT = (TextView)findViewById(R.id.removeT);
   	 	removeCoinsT = (TextView)findViewById(R.id.removeCoinsT);
       	revealT.setTypeface(fonts.fontG);
       	revealCoinsT.setTypeface(fonts.fontG);
       	removeT.setTypeface(fonts.fontG);
       	removeCoinsT.setTypeface(fonts.fontG);
       	
       	getT = (TextView)findViewById(R.id.getT);
       	getT.setTypeface(fonts.fontG);
        
        //remove
        removeIconR = (RelativeLayout)findViewById(R.id.removeIconR);
        removeShadowR = (RelativeLayout)findViewById(R.id.removeShadowR);
        removeR = (RelativeLayout)findViewById(R.id.removeR);
        // The button is interactive only while the level's remove flag is unset.
        if(actionRemove == -1)
	    	removeR.setOnTouchListener(new View.OnTouchListener()
	   	 	{
			     @Override
			     public boolean onTouch(View v, MotionEvent event)
			     {
	
			    	 switch ( event.getAction() )
				    	    {
				    	     case MotionEvent.ACTION_DOWN: 
				    	    	 removeR.setBackgroundResource(R.drawable.button_click);
				    	    	 removeShadowR.setVisibility(View.VISIBLE);
				    	         return true;
				    	     case MotionEvent.ACTION_MOVE:
				    	         break;
				    	    
				    	     case MotionEvent.ACTION_UP: 
				    	     { 
	
				    	    	 removeR.setBackgroundResource(R.drawable.button);
				    	    	 removeShadowR.setVisibility(View.INVISIBLE);

				    	    	 // Requires at least 27 coins, the price subtracted below, so the
				    	    	 // stored balance cannot drop below zero.
				    	    	 if(coins > 26)
				    	    	 {
				    			     if(sound)
				    	    	 	 {
					    			  UIAplication.snd.play(UIAplication.button);
					    			  UIAplication.snd.play(UIAplication.swooshDown);
				    	    		 }
				    	    		 coins -= 27;
									 UIAplication.editor.putInt("coins_"+getPackageName(), coins);
									 UIAplication.editor.commit();								 
									 // Marks the hint as used both in the result and in the saved
									 // level data, so reopening this screen for the level shows
									 // the button disabled.
									 actionRemove = 1;
									 
									 //save to file
									 UIAplication.sp.categories.get(category).stages.get(stage).levels.get(level).remove = actionRemove;
								  	 // Persists the updated level tree immediately, before the
								  	 // activity finishes.
								  	 UIAplication.sp.saveAll(HelpActivity.this);
	
									 isPause = false;
									 //return to game
									 Intent returnIntent = new Intent();
									 // Both flags are returned so the caller gets the state of
									 // each hint; skip is always -1 from this screen.
									 returnIntent.putExtra("actionRemove",actionRemove);
									 returnIntent.putExtra("actionReveal",actionReveal);
									 returnIntent.putExtra("skip",-1);
									 // The result must be set before finish for the caller to
									 // receive it.
									 setResult(RESULT_OK,returnIntent);     
									 finish();
									 overridePendingTransition(R.anim.wait, R.anim.slide_up);
				    	    	 }
				    	    	 else //not enough money for buy -> show reminder
				    	    	 {
									 // Pressing with too few coins leaves the balance unchanged
									 // and only shows the reminder.
									 hintT.setText(R.string.notHave);
							         hintR.startAnimation(upAnimation);	    	    		 
				    	    	 }
				    	    	 return true;
				    	    }
				    	     case MotionEvent.ACTION_CANCEL: {break;}
				    	     case MotionEvent.ACTION_OUTSIDE: {break;}
				    	      default:
				    	    }
			    	    return false;
			     }
	   	 	});
	      else
	      {
	    	  	//disabled button look
		        removeR.setBackgroundResource(R.drawable.button_click_off);
	    	    // Disabled look: pressed background, overlapping shadow shown permanently, white
	    	    // label, grey coin icon and the price hidden.
	    	    removeShadowR.setBackgroundResource(R.drawable.button_click_off_shadow_overlap);
		        removeShadowR.setVisibility(View.VISIBLE);
		        removeT.setTextColor(Color.WHITE);
		        removeIconR.setBackgroundResource(R.drawable.help_coin_off);
		        removeCoinsT.setVisibility(View.INVISIBLE);
	      }
        
        //reveal
        revealIconR = (RelativeLayout)findViewById(R.id.revealIconR);
        revealR = (RelativeLayout)findViewById(R.id.revealR);
        revealShadowR = (RelativeLayout)findViewById(R.id.revealShadowR);
        // Same flow as the remove button, with a price of 18 coins: more than 17 is needed, so for
        // example 20 coins leaves 2.
        if(actionReveal == -1)
	    	revealR.setOnTouchListener(new View.OnTouchListener()
	   	 	{
			     @Override
			     public boolean onTouch(View v, MotionEvent event)
			     {
	
			    	 switch ( event.getAction() )
				    	    {
				    	     case MotionEvent.ACTION_DOWN: 
				    	    	 revealR.setBackgroundResource(R.drawable.button_click);
				    	    	 revealShadowR.setVisibility(View.VISIBLE);
				    	         return true;
				    	     case MotionEvent.ACTION_MOVE: 
				    	         break;
				    	     case MotionEvent.ACTION_UP: 
				    	     { 
				    	    	 
				    	    	 revealR.setBackgroundResource(R.drawable.button);
				    	    	 revealShadowR.setVisibility(View.INVISIBLE);

				    	    	 if(coins > 17)
				    	    	 {
				    			     if(sound)
				    	    	 	 {
					    			  UIAplication.snd.play(UIAplication.button);
					    			  UIAplication.snd.play(UIAplication.swooshDown);
				    	    		 }
									 //buy
									 coins -= 18;
									 UIAplication.editor.putInt("coins_"+getPackageName(), coins);
									 UIAplication.editor.commit();
									 
									 //action
									 actionReveal = 1;

									 //save to file
									 UIAplication.sp.categories.get(category).stages.get(stage).levels.get(level).reveal = actionReveal;
									 // Saves the reveal flag into the same level object the caller
									 // passed by category, stage and level.
									 UIAplication.sp.saveAll(HelpActivity.this);
	
									 isPause = false;
									 //return to game
									 Intent returnIntent = new Intent();
									 returnIntent.putExtra("actionReveal",actionReveal);
									 returnIntent.putExtra("actionRemove",actionRemove);
									 returnIntent.putExtra("skip",-1);
									 setResult(RESULT_OK,returnIntent);     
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
				    	     case MotionEvent.ACTION_CANCEL: {break;}
				    	     case MotionEvent.ACTION_OUTSIDE: {break;}
				    	      default:
				    	    }
			    	    return false;
			     }
	   	 	});
		   else
		   {
		    	  	//disabled button look
			        revealR.setBackgroundResource(R.drawable.button_click_off);
		    	    revealShadowR.setBackgroundResource(R.drawable.button_click_off_shadow_overlap);
			        revealShadowR.setVisibility(View.VISIBLE);
			        revealT.setTextColor(Color.WHITE);
			        revealIconR.setBackgroundResource(R.drawable.help_coin_off);
			        revealCoinsT.setVisibility(View.INVISIBLE);
		   }
        
        //get extra coins by rating the app
        getR = (RelativeLayout)findViewById(R.id.getR);
        getShadowR = (RelativeLayout)findViewById(R.id.getShadowR);
        
        // The rate preference picks the label: once the reward has been granted the button shows
        // the earn-coins text instead of the rating prompt.
        if(UIAplication.mPrefs.getBoolean("rate_"+getPackageName(), false)) //already rated
         	getT.setText(getResources().getString(R.string.earncoins));
        else //not rated yet
        	getT.setText(getResources().getString(R.string.rate));
        
        // Unlike the hint buttons, this one plays its sound on every release, even when nothing
        // follows.
        getR.setOnTouchListener(new View.OnTouchListener()
	   	 {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {

	       	 switch ( event.getAction() )
		    	    {
		    	     case MotionEvent.ACTION_DOWN: 
		    	    	 getR.setBackgroundResource(R.drawable.button_click);
		    	    	 getShadowR.setVisibility(View.VISIBLE);
		    	         return true;
		    	     case MotionEvent.ACTION_MOVE: 
		    	         break;
		    	     case MotionEvent.ACTION_UP: 
		    	     { 
		    	    	 
		    	    	 if(sound)
				   		 {
		    			  UIAplication.snd.play(UIAplication.button);
		    			  UIAplication.snd.play(UIAplication.swooshDown);
		    		     }

		    	    	 getR.setBackgroundResource(R.drawable.button);
		    	    	 getShadowR.setVisibility(View.INVISIBLE);
		    	    	 
		    	    	 // When the rate flag is already set the tap only restores the button
		    	    	 // look; the reward can be earned once.
		    	    	 if(UIAplication.mPrefs.getBoolean("rate_"+getPackageName(), false)) //already rated -> nothing to do
			             {
			             }
		    	    	 else
		    	    	 {   //go to market, the task checks the internet connection
		    	    		// The connection test makes a network request, so it runs in the
		    	    		// background task rather than on the UI thread.
		    	    		new OpenStoreTask().execute();
		    	    	 }
		    	    	 return true;
		    	    }
		    	     case MotionEvent.ACTION_CANCEL: {break;}
		    	     case MotionEvent.ACTION_OUTSIDE: {break;}
		    	      default:
		    	    }
	    	    return false;
	        }
	   	 });
    }
	
	@Override
	protected void onResume() 
	{
	   super.onResume();
	   // Reset on every return to this screen so that leaving through home or another app stops
	   // the music in onPause.
	   isPause = true;
	   
	   //restart music if it stopped and is enabled
		if(!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_"+getPackageName(), true))
		{
			// A stopped player is released and replaced with a new looping one, as long as the
			// music preference, default true, allows it.
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true); // Set looping
			UIAplication.mediaPlayer.setVolume(100,100);
			UIAplication.mediaPlayer.start();
		}
		
		// New layout params centre the balance vertically and shift it right by a margin that
		// shrinks as the number gets wider.
		RelativeLayout.LayoutParams coinPar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);	    
		
		// CENTER_VERTICAL anchors to no other view, so it takes RelativeLayout.TRUE.
		coinPar.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Margins are in dp rounded to pixels: with scale 2, 5 coins gives (int)(50*2+0.5) = 100
		// px, while 250 coins gives 90 px and 1500 coins 80 px.
		if(coins < 10)
			coinPar.setMargins((int) (50*scale + 0.5f),0,0,0);
		else if(coins < 1000)
			coinPar.setMargins((int) (45*scale + 0.5f),0,0,0);
		else 
			coinPar.setMargins((int) (40*scale + 0.5f),0,0,0);
		
		coinsT.setText(String.valueOf(coins));
		coinsT.setLayoutParams(coinPar);
	}
	
	/**
	 * Returns true only when an active network is connected and a real HTTP request succeeds, so a
	 * network with no internet access counts as offline.
	 */
	public boolean isOnline() 
	{
		 ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo netInfo = cm.getActiveNetworkInfo();
		 if (netInfo != null && netInfo.isConnected()) 
		 {
		     return testHTTP();
		 }
		 return false;
		}

		/**
		 * Blocks until the request completes or fails, so it must be called off the UI thread, as
		 * OpenStoreTask does.
		 */
		boolean testHTTP() 
		{
		    boolean reachable = false;
		    HttpClient httpClient = new DefaultHttpClient();
		    // Posts to a fixed web address; the response content is ignored and only completion
		    // matters.
		    HttpPost httppost = new HttpPost("http://www.google.com");
		    try 
		    {
		        // Any protocol or I/O failure skips the next line, leaving reachable false.
		        httpClient.execute(httppost);
		        reachable = true;
		    } 
		    catch (ClientProtocolException e) 
		    {

		    } 
		    catch (IOException e) 
		    {

		    }
		    return reachable;
		}
		
	/**
	 * Request code 5 marks the return from the store page launched by OpenStoreTask.
	 */
	protected void onActivityResult(int requestCode,int resultCode,Intent data) 
	{  
	    super.onActivityResult(requestCode, resultCode, data);  
	   
	    // Grants 50 coins and sets the rate flag in one commit, so the button then shows the
	    // earn-coins label and no longer opens the store.
	    if(requestCode ==5)
	    {
	    	      coins += 50;
	    	      
                  getT.setText(getResources().getString(R.string.earncoins));
                  
                  coinsT.setText(String.valueOf(coins));
                  
                  UIAplication.editor.putInt("coins_"+getPackageName(), coins);
                  // The rate flag is what onCreate and the button check, keeping the reward to a
                  // single grant.
                  UIAplication.editor.putBoolean("rate_"+getPackageName(), true);
                  UIAplication.editor.commit();
                  
                  // Confirms the reward with the same sliding popup used for the other messages.
                  hintT.setText(R.string.getExtraCoins);
                  hintR.startAnimation(upAnimation);
		} 
	}
	
	@Override
    protected void onPause() 
    {
       super.onPause();
       // isPause is true unless this screen just navigated on purpose, so music stops only when
       // the app goes to the background.
       if(isPause)
    	   UIAplication.mediaPlayer.stop();
    }
	
	@Override
	public void onBackPressed() 
	{
		// Reads the sound preference directly instead of the cached field, with the same default
		// of true.
		if(UIAplication.mPrefs.getBoolean("sound_"+getPackageName(), true))
			UIAplication.snd.play(UIAplication.swooshUp);
		// Leaving by back is internal navigation, so the music must keep playing.
		isPause = false;
		finish();
		overridePendingTransition(R.anim.wait, R.anim.slide_up);
	}
	
	@Override
    public void onStart()
    {
      super.onStart();
    }
    
    @Override
    public void onStop() 
    {
      super.onStop();
    }
    
	/**
	 * Checks connectivity on a worker thread and then acts on the UI thread: 1 means online, -1
	 * means offline.
	 */
	private class OpenStoreTask extends AsyncTask<Void, Void, Integer> 
	{
		 
	    @Override
	    protected Integer doInBackground(Void... params) 
	    {    
	    	// isOnline runs the blocking HTTP test, which is why it sits in doInBackground.
	    	if(isOnline()) return 1;
	    	else return -1;
	    }
	 
	    @Override
	    protected void onPostExecute(Integer i) 
	    {
	    	// Online opens the store details page for this package with request code 5 so
	    	// onActivityResult can grant the reward; offline shows the no-internet popup.
	    	if(i == 1)
	    	 startActivityForResult(new Intent(Intent.ACTION_VIEW,  
      			 Uri.parse("market://details?id=" + getPackageName())),5);
	    	else
	    	{
    			hintT.setText(R.string.noInternet);
		        hintR.startAnimation(upAnimation);
	    	}
	        super.onPostExecute(i);
	    }
	}
}
