/*
 * Lists the levels of one stage of one category, chosen by the "category" and "stage" intent
 * extras. It also shows the stored coin total beside an options button that opens settings. The
 * coin label's left margin is set once in onCreate from the screen-scaled density and is not
 * refreshed when the activity resumes. Music follows the same rule as the other screens: it starts
 * in onResume if silent and enabled, and stops in onPause unless isPause was cleared before moving
 * to another screen.
 */
package com.RenlaRix;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.CompletedLevelAdapter;
import com.helper.Fonts;

public class CompletedLevelsActivity extends Activity {

	Fonts fonts;
	TextView titleT;
	TextView coinsT;
	ImageView optionI;
    CompletedLevelAdapter adapter;
    int category;
    int stage;
    double inches=0;
    int coins=0;
	ListView listview;
	float scale;
	boolean isPause=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completed_levels);
		
		fonts=new Fonts(this);
		
		Bundle b = getIntent().getExtras();
		
		category=b.getInt("category");
		stage=b.getInt("stage");
		
		titleT=(TextView) findViewById(R.id.titleT);
		
		// The stage extra is zero-based, so stage 0 is titled with the stage text followed by "
		// 1".
		titleT.setText(getResources().getString(R.string.stage) + " " + (b.getInt("stage") + 1));
		
		titleT.setTypeface(fonts.fontG);
		
		coinsT=(TextView) findViewById(R.id.coinsT);
		coinsT.setTypeface(fonts.fontG);
		
		listview=(ListView) (findViewById(R.id.listView1));
		// The adapter receives the stage's level list plus both indices, and both indices must be
		// in range for the shared category data.
		adapter=new CompletedLevelAdapter(CompletedLevelsActivity.this, R.layout.item_completed_level, UIAplication.sp.categories.get(category).stages.get(stage).levels, category, stage);
		listview.setAdapter(adapter);
		
		scale=getResources().getDisplayMetrics().density;
		
		DisplayMetrics dm = new DisplayMetrics();     
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // Same diagonal-inch scaling as the buy screen: above 9 inches the density is doubled, and
        // above 6 inches it is multiplied by 1.3.
        inches = ( Math.sqrt( dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels ) / dm.densityDpi );
          
        if (inches>9)
        {
        	scale=2*scale;
        }
        else if (inches>6)
        {
        	scale=(float) (1.3*scale);
        }
		
		optionI=(ImageView) findViewById(R.id.optionI);
		optionI.setOnTouchListener(new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					optionI.setImageResource(R.drawable.options_click);
					return true;
				case MotionEvent.ACTION_UP:
					if (UIAplication.mPrefs.getBoolean("sound_" + CompletedLevelsActivity.this.getPackageName(), true)) { UIAplication.snd.play(UIAplication.button); UIAplication.snd.play(UIAplication.swooshDown);}
					optionI.setImageResource(R.drawable.options);
					Intent i=new Intent(CompletedLevelsActivity.this, SettingsActivity.class);
					
					// Cleared so onPause leaves the music running while settings is open.
					isPause=false;
					
					startActivity(i);		
					overridePendingTransition(R.anim.slide_down, R.anim.slide_down1);
					return true;
				}
				return false;
			}
		});		

		coins=UIAplication.mPrefs.getInt("coins_" + this.getPackageName(), 0);
		
		RelativeLayout.LayoutParams coinPar=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		coinPar.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		// The margin narrows as the number grows: 50, 45 or 40 dp for under 10, under 1000, or
		// more coins. Example: 7 coins at scale 1.5 gives (int)(50 * 1.5 + 0.5) = 75 px.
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
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Set again on every return, so only a deliberate move to another screen of the app keeps
		// the music playing through onPause.
		isPause=true;
		
		if (!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_" + this.getPackageName(), true))
		{
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer=MediaPlayer.create(this.getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100, 100);
			UIAplication.mediaPlayer.start();
		}
	}
	
	@Override
	public void onBackPressed() {
		if (UIAplication.mPrefs.getBoolean("sound_" + this.getPackageName(), true)) { UIAplication.snd.play(UIAplication.swooshUp); }
		
		// Cleared so going back to the previous screen does not stop the music.
		isPause=false;
		finish();
		overridePendingTransition(R.anim.slide_right1, R.anim.slide_right);
	}

	@Override
	protected void onPause() {
		super.onPause();		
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
	}
}
