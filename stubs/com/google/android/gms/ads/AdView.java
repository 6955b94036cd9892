// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Banner ad view; every load succeeds at once.
 */
public final class AdView extends RelativeLayout {

	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The unit ID and size are not checked here; the SDK throws if they are unset.
	 */
	public void loadAd(AdRequest adRequest) {
		if (listener != null)
			listener.onAdLoaded();
	}

	public void destroy() {
		listener = null;
	}
}
