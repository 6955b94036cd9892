// Stand-in for the Unity Ads SDK (com.unity3d.ads), written for this project.
package com.unity3d.ads;

/**
 * Callbacks of Unity video ads.
 */
public interface IUnityAdsListener {

	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
