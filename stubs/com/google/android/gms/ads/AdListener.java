// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad's life; all do nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
