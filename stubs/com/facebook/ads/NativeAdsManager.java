// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a batch of native ads. Every load succeeds at once with as many ads as were asked for,
 * the n-th (from 1) titled "<placement> n".
 */
public class NativeAdsManager {

	private final String placementId;
	private final int count;
	private final List<NativeAd> ads = new ArrayList<NativeAd>();
	private int next = 0;
	private Listener listener;

	public NativeAdsManager(Context context, String placementId, int count) {
		this.placementId = placementId;
		this.count = count;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds() {
		ads.clear();
		next = 0;
		// Always count ads here; the SDK may deliver fewer than asked for.
		for (int i = 1; i <= count; i++) {
			String name = placementId + " " + i;
			ads.add(new NativeAd(name, name + " body", name + " action"));
		}
		if (listener != null)
			listener.onAdsLoaded();
	}

	public int getUniqueNativeAdCount() {
		return ads.size();
	}

	/**
	 * @return the loaded ads in turn, starting over after the last; null if none are loaded
	 */
	public NativeAd nextNativeAd() {
		if (ads.isEmpty())
			return null;
		NativeAd ad = ads.get(next);
		next = (next + 1) % ads.size();
		return ad;
	}

	public interface Listener {

		void onAdsLoaded();

		void onAdError(AdError error);
	}
}
