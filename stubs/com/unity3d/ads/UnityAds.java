// Stand-in for the Unity Ads SDK (com.unity3d.ads), written for this project.
package com.unity3d.ads;

import android.app.Activity;

/**
 * Unity video ads. Once initialized every placement is ready; showing one is reported as started
 * and then finished (completed) to the current listener.
 */
public final class UnityAds {

	public enum FinishState {
		SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, SHOW_ERROR
	}

	/**
	 * Placement shown when none is named.
	 */
	private static final String DEFAULT_PLACEMENT = "video";

	private static boolean initialized = false;
	private static boolean ready = false;
	private static boolean debugMode = false;
	private static IUnityAdsListener listener;

	private UnityAds() {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
			boolean testMode) {
		listener = unityAdsListener;
		initialized = true;
		ready = true;
		if (listener != null)
			listener.onUnityAdsReady(DEFAULT_PLACEMENT);
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setListener(IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isReady() {
		return ready;
	}

	/**
	 * Any placement counts as ready once initialized; the SDK tracks each placement apart.
	 */
	public static boolean isReady(String placementId) {
		return ready;
	}

	public static void show(Activity activity) {
		show(activity, DEFAULT_PLACEMENT);
	}

	public static void show(Activity activity, String placementId) {
		IUnityAdsListener l = listener;
		if (l == null)
			return;
		if (!ready) {
			l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
			return;
		}
		l.onUnityAdsStart(placementId);
		l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
