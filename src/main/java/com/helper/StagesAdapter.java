/*
 * Binds a list of Stage objects to the rows of a stage-selection list. Each row shows as not
 * started, ongoing, completed, locked, or an upcoming placeholder. getView reuses recycled rows
 * through a StageHolder tag and resets their state. It then picks one branch from the stage's
 * unlock flag and its count of passed levels, and that branch sets the row's texts, background and
 * touch listener. All row listeners share the adapter's clickFlag, so only one press can be
 * pending at a time, and a finished tap opens at most one screen, with the category and row
 * position as extras.
 */
package com.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenlaRix.BuyStageActivity;
import com.RenlaRix.CompletedLevelsActivity;
import com.RenlaRix.R;
import com.RenlaRix.SingleGameActivity;
import com.RenlaRix.StagesActivity;
import com.RenlaRix.UIAplication;

import java.util.ArrayList;

public class StagesAdapter extends ArrayAdapter<Stage> 
{
	Activity context;
	/**
	 * The same list is handed to the ArrayAdapter superclass; getView indexes it by position, and
	 * its last index gets the new marker.
	 */
	ArrayList<Stage> data = null;
	int layoutResourceId;
	/**
	 * Screen density factor, read once from the activity's display metrics.
	 */
	float scale;
	/**
	 * Holds the typeface applied to every text view when a row is first inflated.
	 */
	Fonts fonts;
	/**
	 * Shared touch gate for all rows: -1 means no press is in progress; a pressed row stores its
	 * position here, and a cancelled press sets it back to -1; 10000 means a stage was opened, after
	 * which every later press is ignored until other code sets it to -1.
	 */
	public int clickFlag = -1;
	/**
	 * Category index, passed unchanged as the "category" extra of every launched activity.
	 */
	int category;
	
	/**
	 * c is the category stored for the intents. The Activity must be live, because its resources
	 * and layout inflater are used here and in getView.
	 */
	public StagesAdapter(Activity context, int layoutResourceId, ArrayList<Stage> data, int c) 
	{	
		super(context, layoutResourceId, data);
		this.category = c;
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.scale = this.context.getResources().getDisplayMetrics().density;
		this.data = data;
		this.fonts = new Fonts(this.context);
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View row = convertView;
		StageHolder holder = null;

		final Stage stage = data.get(position);
		
		// Views are inflated and looked up only for a fresh row. A recycled row carries its holder
		// as its tag, so the typefaces set here stay applied.
		if(row == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();

			holder = new StageHolder();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder.stageT = (TextView) row.findViewById(R.id.stageT);
			holder.stageT.setTypeface(this.fonts.fontG);
			
			holder.statusT = (TextView) row.findViewById(R.id.statusT);
			holder.statusT.setTypeface(this.fonts.fontG);
			
			holder.statsT = (TextView) row.findViewById(R.id.statsT);
			holder.statsT.setTypeface(this.fonts.fontG);
			
			holder.stageNumberT = (TextView) row.findViewById(R.id.stageNumberT);
			holder.stageNumberT.setTypeface(this.fonts.fontG);

			
			holder.buttonR = (RelativeLayout) row.findViewById(R.id.buttonR);
			
			holder.titleT = (TextView) row.findViewById(R.id.titleT);
			holder.descT = (TextView) row.findViewById(R.id.descT);
			
			holder.titleT.setTypeface(this.fonts.fontG);
			holder.descT.setTypeface(this.fonts.fontG);
			
			holder.newR = (RelativeLayout) row.findViewById(R.id.newR);
			
			row.setTag(holder);	
		}
		else
		{
			holder = (StageHolder) row.getTag();
		}
		
		// Hidden first because a recycled row may have been the last one; only the final position
		// shows the new marker, for example index 4 of 5 items.
		holder.newR.setVisibility(View.GONE);
		
		if(position == (data.size()-1))
		{
			holder.newR.setVisibility(View.VISIBLE);
		}
		
		holder.stageNumberT.setText(stage.id);
		
		
		
		// Clears the old listener of a recycled row. The placeholder "new" branch sets no
		// listener, so without this the row would keep a listener bound to another position.
		holder.buttonR.setOnTouchListener(null);

		
		// Restores visibility that the locked or placeholder branches may have hidden on this
		// recycled row.
		holder.statsT.setVisibility(View.VISIBLE);
		holder.stageT.setVisibility(View.VISIBLE);
		holder.stageT.setText(R.string.stage);
		holder.statusT.setVisibility(View.VISIBLE);
		holder.stageNumberT.setVisibility(View.VISIBLE);
		
		if(stage.unlocked)
		{
			int passedLevels = 0;
			
			// Counts only the leading run of passed levels. With pass flags true, true, false,
			// true the loop stops at index 2, so the row shows 2/4 and counts as ongoing.
			for(int i=0;i<stage.levels.size();i++)
			{
				if(stage.levels.get(i).pass)
				{
					passedLevels++;
				}
				else
				{
					break;
				}
			}
				
			
			holder.statsT.setText(String.valueOf(passedLevels)+"/"+ String.valueOf(stage.levels.size()));
			
			// An empty level list also lands here and shows 0/0 as not started.
			if(passedLevels == 0)//not started
			{
				holder.statusT.setText(R.string.status_start);
				holder.statusT.setTextColor(Color.WHITE);
				
				final StageHolder finalHolder = holder;
				
				// DOWN claims the gate and shows the pressed art, CANCEL releases it, and UP on
				// the claimed row launches the game; the other branches follow the same scheme.
				finalHolder.buttonR.setOnTouchListener(new View.OnTouchListener() 
				{
					
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						
						switch(event.getAction())
						{
							
							case MotionEvent.ACTION_DOWN:
								// Only an idle gate is claimed. A press while another row is
								// pending, or after a launch, leaves the gate and the art
								// unchanged.
								if(clickFlag == -1)
								{
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_start_click);
									clickFlag = position;
								}
								// Returning true on every DOWN, even when the gate is taken, keeps
								// the rest of the gesture coming to this listener.
								return true;
							case MotionEvent.ACTION_CANCEL:
								// A press that the list takes over for a scroll frees the gate again.
								if(clickFlag == position)
								{
									clickFlag = -1;
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_start);
								}
								return false;
							case MotionEvent.ACTION_UP:
								if(clickFlag == position)
								{
									// Set before launching, so a second quick tap on any row
									// cannot start another activity.
									clickFlag = 10000;
									
									// Sound plays unless the preference keyed by the package name
									// is false; a missing key counts as enabled.
									if(UIAplication.mPrefs.getBoolean("sound_" + context.getPackageName(), true))
									{
										UIAplication.snd.play(UIAplication.button);
										UIAplication.snd.play(UIAplication.swooshDown);
									}
									
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_start);
									
									
									
									Intent i = new Intent(context, SingleGameActivity.class);
									
									i.putExtra("category",category);
									// The row position, not the stage id, identifies the stage to
									// the next screen.
									i.putExtra("stage", position);
									
									// The Handler is created on the thread that handles the touch.
									// The interstitial is requested about one second after this
									// tap, so the new screen is already being started.
									Handler h = new Handler();
									h.postDelayed(new Runnable() {
										
										@Override
										public void run() 
										{
											AdHelper.getInstance(context).showInterstitalForActionName("playStage");
										}
									}, 1000);
									
									
									StagesActivity.isPause = false;
									// Request code 1 lets the host activity receive the game
									// screen's result.
									context.startActivityForResult(i,1);
									context.overridePendingTransition(R.anim.slide_left,R.anim.slide_left1);
									
									
								}
								return false;
							default:
								return false;
						
							}
					}
					
				});
				
				// The background is set after the listener here but before it in the other
				// branches. Either way, every branch overwrites the recycled row's art.
				finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_start);
				
			}
			else if(passedLevels < stage.levels.size())//ongoing
			{
				// Reached when at least one but not all of the leading levels are passed, for
				// example 3 of 10.
				holder.statusT.setText(R.string.status_ongoing);
				holder.statusT.setTextColor(Color.parseColor("#1871A1"));
				holder.buttonR.setBackgroundResource(R.drawable.stage_button);
				
				final StageHolder finalHolder = holder;
				
				finalHolder.buttonR.setOnTouchListener(new View.OnTouchListener() 
				{
					
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						
						switch(event.getAction())
						{
							
							case MotionEvent.ACTION_DOWN:
								if(clickFlag == -1)
								{
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_click);
									clickFlag = position;
								}
								return true;
							case MotionEvent.ACTION_CANCEL:
								if(clickFlag == position)
								{
									clickFlag = -1;
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button);
								}
								return false;
							case MotionEvent.ACTION_UP:
								if(clickFlag == position)
								{
									clickFlag = 10000;
									
									if(UIAplication.mPrefs.getBoolean("sound_" + context.getPackageName(), true))
									{
										UIAplication.snd.play(UIAplication.button);
										UIAplication.snd.play(UIAplication.swooshDown);
									}
									
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button);
									
									
										
									Intent i = new Intent(context, SingleGameActivity.class);
									
									i.putExtra("category",category);
									i.putExtra("stage", position);
									
									Handler h = new Handler();
									h.postDelayed(new Runnable() {
										
										@Override
										public void run() 
										{
											AdHelper.getInstance(context).showInterstitalForActionName("playStage");
										}
									}, 1000);
									
									
									StagesActivity.isPause = false;
									context.startActivityForResult(i,1);
									context.overridePendingTransition(R.anim.slide_left,R.anim.slide_left1);
										
								}
								return false;
							default:
								return false;
						
							}
					}
					
				});
				
				
			}
			else if(passedLevels == stage.levels.size())//completed
			{
				// Only reached when every level passes in order, so passedLevels equals the list
				// size.
				holder.statusT.setTextColor(Color.WHITE);
				holder.statusT.setText(R.string.status_completed);
				holder.buttonR.setBackgroundResource(R.drawable.stage_button_complete);
				
				final StageHolder finalHolder = holder;
				
				finalHolder.buttonR.setOnTouchListener(new View.OnTouchListener() 
				{
					
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						
						switch(event.getAction())
						{
							
							case MotionEvent.ACTION_DOWN:
								if(clickFlag == -1)
								{
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_complete_click);
									clickFlag = position;
								}
								return true;
							case MotionEvent.ACTION_CANCEL:
								if(clickFlag == position)
								{
									clickFlag = -1;
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_complete);
								}
								return false;
							case MotionEvent.ACTION_UP:
								if(clickFlag == position)
								{
									clickFlag = 10000;
									
									if(UIAplication.mPrefs.getBoolean("sound_" + context.getPackageName(), true))
									{
										UIAplication.snd.play(UIAplication.button);
										UIAplication.snd.play(UIAplication.swooshDown);
									}
									
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_button_complete);
									
									
									
									// Completed stages open the completed-levels screen instead,
									// with no result expected, so startActivity is used.
									Intent i = new Intent(context, CompletedLevelsActivity.class);
									
									i.putExtra("category",category);
									i.putExtra("stage", position);
									
									
									StagesActivity.isPause = false;
									Handler h = new Handler();
									h.postDelayed(new Runnable() {
										
										@Override
										public void run() 
										{
											AdHelper.getInstance(context).showInterstitalForActionName("playStage");
										}
									}, 1000);
									
									
									context.startActivity(i);
									context.overridePendingTransition(R.anim.slide_left,R.anim.slide_left1);
									
									
								}
							// After UP this case falls through to default, which returns false
							// just as the other branches' UP cases do.
							default:
								return false;
						
							}
					}
					
				});
			
			}
			
			
		}
		else
		{
			// A locked stage whose id is "new" is a placeholder row. It shows the new-stages and
			// coming texts and gets no touch listener, so taps on it do nothing.
			if(stage.id.equalsIgnoreCase("new"))
			{
				holder.stageT.setText(context.getResources().getString(R.string.new_stages));
				holder.statusT.setText(context.getResources().getString(R.string.coming));
				holder.buttonR.setBackgroundResource(R.drawable.stage_button_new);
				
				holder.statsT.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the number's space in the layout while hiding
				// it.
				holder.stageNumberT.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Other locked stages hide all texts so only the lock artwork shows.
				holder.statsT.setVisibility(View.INVISIBLE);
				holder.stageT.setVisibility(View.INVISIBLE);
				holder.statusT.setVisibility(View.INVISIBLE);
				holder.stageNumberT.setVisibility(View.INVISIBLE);
				
				holder.buttonR.setBackgroundResource(R.drawable.stage_lock);
				
				final StageHolder finalHolder = holder;
				
				finalHolder.buttonR.setOnTouchListener(new View.OnTouchListener() 
				{
					
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						
						switch(event.getAction())
						{
							
							case MotionEvent.ACTION_DOWN:
								if(clickFlag == -1)
								{
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_lock_click);
									clickFlag = position;
								}
								return true;
							case MotionEvent.ACTION_CANCEL:
								if(clickFlag == position)
								{
									clickFlag = -1;
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_lock);
								}
								return false;
							case MotionEvent.ACTION_UP:
								if(clickFlag == position)
								{
									clickFlag = 10000;
									
									if(UIAplication.mPrefs.getBoolean("sound_" + context.getPackageName(), true))
									{
										UIAplication.snd.play(UIAplication.button);
										UIAplication.snd.play(UIAplication.swooshDown);
									}
									
									finalHolder.buttonR.setBackgroundResource(R.drawable.stage_lock);
									
									
									
									// The purchase screen gets the same category and position
									// extras and slides in from above with its own animation pair.
									Intent i = new Intent(context, BuyStageActivity.class);
									
									i.putExtra("category",category);
									i.putExtra("stage", position);
									
									StagesActivity.isPause = false;
									context.startActivity(i);
									context.overridePendingTransition(R.anim.slide_down,R.anim.wait);
									
									
								}
								return false;
							default:
								return false;
						
							}
					}
					
				});
				
			}
		}
		
		return row;
	}
	
	/**
	 * Caches a row's view lookups. titleT and descT only receive the typeface in this adapter.
	 */
	static class StageHolder
	{
		TextView descT;
		TextView titleT;
		
		
		RelativeLayout buttonR;
		TextView stageNumberT;
		TextView statusT;
		TextView statsT;
		TextView stageT;
		RelativeLayout newR;
	}
}
