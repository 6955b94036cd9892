/*
 * Turns each level into a list row showing its word and a 1-based number, inflating a row only
 * when none is recycled. The views it looks up are kept in a holder stored on the row.
 */
package com.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.RenlaRix.R;

import java.util.ArrayList;

public class CompletedLevelAdapter extends ArrayAdapter<Level> {

	Activity context;
	float scale;
	int layoutResourceId;
	ArrayList<Level> data = null;
	Fonts fonts;
	int category;
	int stage;

	public CompletedLevelAdapter(Activity context, int layoutResourceId,
			ArrayList<Level> data, int c, int s) {
		super(context, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		scale = this.context.getResources().getDisplayMetrics().density;
		this.data = data;
		fonts = new Fonts(this.context);
		category = c;
		stage = s;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LevelHolder holder = null;
		Level level = data.get(position);

		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			holder = new LevelHolder();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder.levelT = (TextView) row.findViewById(R.id.levelT);
			holder.levelT.setTypeface(fonts.fontG);
			holder.levelNumberT = (TextView) row.findViewById(R.id.levelNumberT);
			holder.levelNumberT.setTypeface(fonts.fontG);

			row.setTag(holder);
		} else {
			holder = (LevelHolder) row.getTag();
		}

		holder.levelT.setText(level.wordLevel);
		// Position 0 shows "1". String.valueOf is needed because setText(int) would treat the
		// number as a string resource id.
		holder.levelNumberT.setText(String.valueOf(position + 1));

		return row;
	}

	/**
	 * Keeps one row's two text views so they are looked up once per inflated row.
	 */
	static class LevelHolder {
		TextView levelT;
		TextView levelNumberT;
	}

}
