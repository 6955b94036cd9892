// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The small "AdChoices" mark shown next to a native ad; here a plain empty view of the mark's size.
 */
public class AdChoicesView extends View {

	private static final int SIZE_DP = 16;

	/**
	 * The ad and the expandable flag are ignored, unlike the SDK's view.
	 */
	public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
		super(context);
	}

	/**
	 * Takes a fixed small square, however much room it is offered.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(size, size);
	}
}
