// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. Every load succeeds at once; showing it is reported as displayed, and as
 * dismissed once it has been on screen for SHOWN_MS; it uses the ad up until it is loaded again.
 */
public class InterstitialAd implements Ad {

	static final long SHOWN_MS = 500;

	private InterstitialAdListener listener;
	private boolean loaded = false;
	private boolean destroyed = false;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (destroyed)
			return;
		loaded = true;
		// onAdLoaded runs inside loadAd, while the SDK reports it after a network load.
		if (listener != null)
			listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/**
	 * @return true if a loaded ad was shown
	 */
	public boolean show() {
		if (!loaded)
			return false;
		// Cleared first, so a reload from the dismiss callback is kept.
		loaded = false;
		if (listener != null)
			listener.onInterstitialDisplayed(this);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onInterstitialDismissed(InterstitialAd.this);
			}
		}, SHOWN_MS);
		return true;
	}

	public void destroy() {
		destroyed = true;
		loaded = false;
		listener = null;
	}
}
