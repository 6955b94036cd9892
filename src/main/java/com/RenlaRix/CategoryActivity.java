/*
 * Lists the game's categories from UIAplication.sp through CategoryAdapter, with a banner ad added
 * to the footer. Background music is handled as on the other screens: onResume starts the looping
 * track if it is silent and music is enabled. onPause stops it unless isPause was cleared on the
 * way to another screen.
 */
package com.RenlaRix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.AdHelper;
import com.helper.CategoryAdapter;
import com.helper.Fonts;

public class CategoryActivity extends Activity {

	CategoryAdapter adapter;
	boolean sound=true;
	Fonts fonts;
	TextView titleT;
	ListView listview;
	
	/**
	 * Public and static here, so it can also be cleared from outside this activity.
	 */
	public static boolean isPause=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		
		AdHelper.getInstance(this).addBanner((RelativeLayout) findViewById(R.id.footerR));
		
		fonts=new Fonts(this);
		
		titleT=(TextView) findViewById(R.id.titleT);
		titleT.setTypeface(fonts.fontG);
		
		adapter=new CategoryAdapter(CategoryActivity.this, R.layout.item_category, UIAplication.sp.categories);
		
		listview=(ListView) findViewById(R.id.listView1);
		listview.setAdapter(adapter);
		// Any scroll movement resets the adapter's clickFlag to -1, and each change of scroll
		// state redraws the rows through notifyDataSetChanged.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				adapter.clickFlag=-1;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		  
		sound=UIAplication.mPrefs.getBoolean("sound_" + this.getPackageName(), true);
		
		// Reset on each return so the rows start again with clickFlag at -1.
		adapter.clickFlag=-1;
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
	protected void onPause() {
		super.onPause();		
		if (isPause)
			UIAplication.mediaPlayer.stop();
	}
	@Override
	public void onBackPressed() {
	
		if (sound) {UIAplication.snd.play(UIAplication.swooshUp);}
		// Cleared so going back to the previous screen keeps the music playing.
		isPause=false;
		finish();
		overridePendingTransition(R.anim.slide_right1, R.anim.slide_right);
	}
	@Override
	public void onStop() {
		super.onStop();
	}

}
