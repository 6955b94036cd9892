// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Banner ad view; every load succeeds at once.
 */
public class AdView extends RelativeLayout implements Ad {

	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener hears onAdLoaded before loadAd returns, while the SDK reports it after a
	 * network load.
	 */
	public void loadAd() {
		if (listener != null)
			listener.onAdLoaded(this);
	}

	public void disableAutoRefresh() {
	}

	public void destroy() {
		listener = null;
	}
}
