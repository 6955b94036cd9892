// Stand-in for RecyclerViewPager (com.lsjwzh.widget.recyclerviewpager), written for this project.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that pages through its items one at a time. The fling settings are kept but
 * have no effect, as moves are not animated.
 */
public class LoopRecyclerViewPager extends RecyclerView {

	private float triggerOffset;
	private float flingFactor;
	private boolean singlePageFling;

	public LoopRecyclerViewPager(Context context) {
		super(context);
	}

	public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTriggerOffset(float triggerOffset) {
		this.triggerOffset = triggerOffset;
	}

	public void setFlingFactor(float flingFactor) {
		this.flingFactor = flingFactor;
	}

	public void setSinglePageFling(boolean singlePageFling) {
		this.singlePageFling = singlePageFling;
	}

	/**
	 * @return the adapter position of the page shown, -1 while nothing is shown
	 */
	public int getCurrentPosition() {
		return getShownPosition();
	}
}
