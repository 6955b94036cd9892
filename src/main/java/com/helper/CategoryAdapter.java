/*
 * Turns each category into a list row showing its name and description, reusing recycled rows
 * through a holder kept in the row's tag. A touch listener on each row's button shares the
 * adapter-wide clickFlag with every other row. A press highlights only the first touched row, a
 * cancel restores it, and a release on that same row plays sounds when the sound preference
 * allows. The release also restores the row's look and starts StagesActivity with the row's
 * position.
 */
package com.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenlaRix.CategoryActivity;
import com.RenlaRix.R;
import com.RenlaRix.StagesActivity;
import com.RenlaRix.UIAplication;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {

	Activity context;
	float scale;
	int layoutResourceId;
	ArrayList<Category> data = null;
	/**
	 * Position of the row being pressed, or -1 when none is; after a release it is set to 10000,
	 * and while it holds any value other than -1 the ACTION_DOWN branch does nothing for any row.
	 */
	public int clickFlag = -1;
	Fonts fonts;

	public CategoryAdapter(Activity context, int layoutResourceId,
			ArrayList<Category> data) {
		super(context, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		scale = this.context.getResources().getDisplayMetrics().density;
		this.data = data;
		fonts = new Fonts(this.context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		CategoryHolder holder = null;
		// The category is fetched before the row is set up so both a new row and a recycled row
		// show this position's data.
		Category category = data.get(position);

		// Views are inflated and looked up only for a brand-new row; a recycled row already
		// carries its holder in its tag.
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			holder = new CategoryHolder();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder.buttonT = (TextView) row.findViewById(R.id.buttonT);
			holder.buttonT.setTypeface(fonts.fontG);
			holder.buttonDescT = (TextView) row.findViewById(R.id.buttonDescT);
			holder.buttonDescT.setTypeface(fonts.fontG);
			holder.buttonR = (RelativeLayout) row.findViewById(R.id.buttonR);
			holder.buttonShadowR = (RelativeLayout) row.findViewById(R.id.buttonShadowR);
			holder.buttonDescR = (RelativeLayout) row.findViewById(R.id.buttonDescR);
			row.setTag(holder);
		} else {
			holder = (CategoryHolder) row.getTag();
		}

		holder.buttonT.setText(category.name);
		holder.buttonDescT.setText(category.desc);
		// The anonymous listener can only capture a final reference, so the holder is copied into
		// one.
		final CategoryHolder finalHolder = holder;
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so the captured position always matches the data shown.
		holder.buttonR.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Only the first touched row reacts; clickFlag holds its position until the
					// press is released or cancelled.
					if (clickFlag == -1) {
						finalHolder.buttonR.setBackgroundResource(R.drawable.button_click);
						finalHolder.buttonShadowR.setVisibility(View.VISIBLE);
						finalHolder.buttonDescR.setBackgroundResource(R.drawable.categories_small_frame_click);
						clickFlag = position;
					}
					// Returning true for ACTION_DOWN makes the view keep receiving this gesture,
					// so the matching ACTION_UP or ACTION_CANCEL reaches this listener.
					return true;

				case MotionEvent.ACTION_CANCEL:
					// A press that the list takes over for a scroll frees the rows again.
					if (clickFlag == position) {
						clickFlag = -1;
						finalHolder.buttonDescR.setBackgroundResource(R.drawable.categories_small_frame);
						finalHolder.buttonShadowR.setVisibility(View.INVISIBLE);
						finalHolder.buttonR.setBackgroundResource(R.drawable.button);
					}
					return false;

				case MotionEvent.ACTION_UP:
					if (clickFlag == position) {
						// Setting 10000 stops every row from reacting to later presses. The sound
						// check reads a per-package preference key that defaults to on when unset.
						clickFlag = 10000;
						if (UIAplication.mPrefs.getBoolean("sound_" + context.getPackageName(),
								true)) {
							UIAplication.snd.play(UIAplication.button);
							UIAplication.snd.play(UIAplication.swooshDown);
						}

						finalHolder.buttonDescR.setBackgroundResource(R.drawable.categories_small_frame);
						finalHolder.buttonShadowR.setVisibility(View.INVISIBLE);
						finalHolder.buttonR.setBackgroundResource(R.drawable.button);

						Intent i = new Intent(context, StagesActivity.class);
						// StagesActivity receives the row index in this list, not Category.id.
						i.putExtra("category", position);
						CategoryActivity.isPause = false;
						context.startActivity(i);
						context.overridePendingTransition(R.anim.slide_left, R.anim.slide_left1);
					}
				}
				return false;
			}
		});

		// Every bind resets the unpressed look, since a recycled row may still show the pressed
		// state it had at another position.
		holder.buttonShadowR.setVisibility(View.INVISIBLE);
		holder.buttonDescR.setBackgroundResource(R.drawable.categories_small_frame);
		holder.buttonR.setBackgroundResource(R.drawable.button);

		return row;
	}

	/**
	 * Keeps one row's views so findViewById runs once per inflated row rather than on every bind.
	 */
	static class CategoryHolder {
		TextView buttonT, buttonDescT;
		RelativeLayout buttonR, buttonShadowR, buttonDescR;
	}

}
