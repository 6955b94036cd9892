/*
 * Runs the settings screen with two toggles saved in shared preferences under "sound_" and
 * "music_" plus the package name, both true when unset. `onCreate` makes sure the static
 * preferences and editor exist, draws each toggle from its stored value and sets click handlers.
 * Each handler reads the stored value, flips it, redraws and commits. The music toggle also stops
 * or recreates the shared `MediaPlayer`. `isPause` decides whether `onPause` stops the music, and
 * `onBackPressed` clears it so the track keeps playing back into the menu.
 */
package com.RenlaRix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.Fonts;

public class SettingsActivity extends Activity {

	
	
	/**
	 * True unless back was pressed. While true, `onPause` stops the shared music.
	 */
	boolean isPause=true;
	TextView titleT,soundT,musicT;
	RelativeLayout soundIR,musicIR;
	Fonts fonts;
	
	RelativeLayout soundR,soundShadowR,musicR,musicShadowR;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
		fonts=new Fonts(this);
		titleT =(TextView)findViewById(R.id.titleT);
		soundT=(TextView)findViewById(R.id.soundT);
		musicT=(TextView)findViewById(R.id.musicT);
		
	// The preferences and editor are static and shared with the other screens, and they are
	// created here only when they are still null.
	if(UIAplication.mPrefs==null) {		
	UIAplication.mPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
	UIAplication.editor=UIAplication.mPrefs.edit();
		}
		soundR=(RelativeLayout)findViewById(R.id.soundR);
		soundIR=(RelativeLayout)findViewById(R.id.soundIR);
		soundShadowR=(RelativeLayout)findViewById(R.id.soundShadowR);
		musicShadowR=(RelativeLayout)findViewById(R.id.musicShadowR);
		musicR=(RelativeLayout)findViewById(R.id.musicR);
		musicIR=(RelativeLayout)findViewById(R.id.musicIR);
		
		// The on and off looks differ in icon, button background and shadow visibility, while the
		// text color is white in both.
		if( UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true)) {
			soundIR.setBackgroundResource(R.drawable.icon_sound);
			soundShadowR.setVisibility(View.INVISIBLE);
			soundR.setBackgroundResource(R.drawable.button);
			soundT.setTextColor(Color.parseColor("#FFFFFF"));
			
			}else  {
				soundIR.setBackgroundResource(R.drawable.icon_sound_off);
				soundShadowR.setVisibility(View.VISIBLE);
				soundR.setBackgroundResource(R.drawable.button_click_off);
				soundT.setTextColor(Color.parseColor("#ffffff"));
			   
			}
			
			if(UIAplication.mPrefs.getBoolean("music_" + getPackageName(),true)) {
			  
				
				musicIR.setBackgroundResource(R.drawable.icon_music);
				musicR.setBackgroundResource(R.drawable.button);
				musicT.setTextColor(Color.parseColor("#FFFFFF"));	
				musicShadowR.setVisibility(View.INVISIBLE);
			}
			else
			{
				
				musicIR.setBackgroundResource(R.drawable.icon_music_off);
				musicR.setBackgroundResource(R.drawable.button_click_off);
				musicT.setTextColor(Color.parseColor("#ffffff"));
				musicShadowR.setVisibility(View.VISIBLE);
			}
			
		
			
			soundR.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The stored preference, not what the view shows, decides the direction.
					// Turning sound off plays no click, while turning it on plays the button sound
					// at once as feedback.
					if(UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true)) {
						soundShadowR.setVisibility(View.VISIBLE);
						soundIR.setBackgroundResource(R.drawable.icon_sound_off);
						soundR.setBackgroundResource(R.drawable.button_click_off);
						soundT.setTextColor(Color.parseColor("#ffffff"));
						UIAplication.editor.putBoolean("sound_" + getPackageName(), false);
						UIAplication.editor.commit();
						}else  {
							UIAplication.snd.play(UIAplication.button);
							soundShadowR.setVisibility(View.INVISIBLE);
							soundIR.setBackgroundResource(R.drawable.icon_sound);
							soundR.setBackgroundResource(R.drawable.button);
							soundT.setTextColor(Color.parseColor("#FFFFFF"));
							UIAplication.editor.putBoolean("sound_" + getPackageName(), true);
							UIAplication.editor.commit();
						}
				}
			});
			
			musicR.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click sound follows the sound setting only, no matter which way music is
					// being switched.
					if(UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true)) {
						UIAplication.snd.play(UIAplication.button);
					}if(UIAplication.mPrefs.getBoolean("music_" + getPackageName(), true)) {
						musicShadowR.setVisibility(View.VISIBLE);
						musicIR.setBackgroundResource(R.drawable.icon_music_off);
						musicR.setBackgroundResource(R.drawable.button_click_off);
						musicT.setTextColor(Color.parseColor("#ffffff"));
						UIAplication.editor.putBoolean("music_" + getPackageName(), false);
						// The music stops at once, but the new value is only saved by the commit
						// on the next line.
						UIAplication.mediaPlayer.stop();
						UIAplication.editor.commit();
					}
					else
					{
						musicShadowR.setVisibility(View.INVISIBLE);
						musicIR.setBackgroundResource(R.drawable.icon_music);
						musicR.setBackgroundResource(R.drawable.button);
						musicT.setTextColor(Color.parseColor("#FFFFFF"));	
	
		// As on the menu screen, a stopped player is released and replaced rather than restarted,
		// and this is skipped if the track is already playing.
		if (!UIAplication.mediaPlayer.isPlaying())
		{
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100,100);
			UIAplication.mediaPlayer.start();
		}
		UIAplication.editor.putBoolean("music_" + getPackageName(), true);
		UIAplication.editor.commit();
			}
				}
			});
		
		
		titleT.setTypeface(fonts.fontG);
		soundT.setTypeface(fonts.fontG);
		musicT.setTypeface(fonts.fontG);
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// This runs after `super.onPause` and leaves the music on only when leaving through back.
		if(isPause){
			UIAplication.mediaPlayer.stop();
		}
	}
	@Override
	protected void onResume() {
		// Turns the music back on after the app returns from the background, if the music setting
		// is still on.
		super.onResume();
		isPause=true;
		if(!UIAplication.mediaPlayer.isPlaying() && UIAplication.mPrefs.getBoolean("music_" + getPackageName(), true) )
			{
			UIAplication.mediaPlayer.release();
			UIAplication.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pesma3);
			UIAplication.mediaPlayer.setLooping(true);
			UIAplication.mediaPlayer.setVolume(100,100);
			UIAplication.mediaPlayer.start();
			}
		
	}
	@Override
	public void onBackPressed() {
		if(UIAplication.mPrefs.getBoolean("sound_" + getPackageName(), true)) {
			UIAplication.snd.play(UIAplication.swooshUp);
		}
		// Cleared before `finish`, so the `onPause` that follows leaves the track playing while
		// the menu comes back.
		isPause=false;
		finish();
		overridePendingTransition(R.anim.slide_up1, R.anim.slide_up);
	}
	
	public void onStart() {
		super.onStart();	
		
	}
	public void onStop() {	
		
		super.onStop();
		}


}
