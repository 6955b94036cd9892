// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. Every load succeeds at once; showing it is reported as opened, and as closed
 * once it has been on screen for SHOWN_MS; it uses the ad up until it is loaded again.
 */
public final class InterstitialAd {

	static final long SHOWN_MS = 500;

	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The ad unit ID is not checked here; the SDK throws if it is unset.
	 */
	public void loadAd(AdRequest adRequest) {
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		// Cleared first, so a reload from the close callback is kept.
		loaded = false;
		if (listener != null)
			listener.onAdOpened();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdClosed();
			}
		}, SHOWN_MS);
	}
}
