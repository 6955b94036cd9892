/*
 * Manages interstitial, banner and native ads from Facebook Audience Network, AdMob and Unity Ads,
 * with ad unit ids, switches and counts read from string resources. One shared instance comes from
 * getInstance, which rebinds it to the calling activity so resource lookups and finish calls
 * target the current screen. The static flag isInterstitialDisplayed is set by every network's
 * listener while an ad is on screen and blocks showing another. The expected order is onReload on
 * create, then the show methods or addBanner, then onDestroy, which clears the instance and the
 * action ads so the next getInstance starts over.
 */
package com.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.RenlaRix.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class AdHelper {

	/**
	 * Interstitial ad variable
	 */
	InterstitialAd appExit_facebook;
	/**
	 * Both are set by initializeNativeAds; nativeAds stays null until it has been called.
	 */
	NativeAdsManager manager;
	ArrayList<NativeAd> nativeAds;
	/**
	 * Static and shared by every listener: set when any interstitial opens and cleared when it
	 * closes; the exit and action show methods check it before showing.
	 */
	public static boolean isInterstitialDisplayed = false;
	public static boolean isInterstitialFired = false;
	/**
	 * Interstitial fail counter to prevent infinite ad request loop
	 */
	int appExit_facebook_tryCounter = 0;
	/**
	 * Load types for onReload
	 */
	public static int EXIT_AD_ONLY = 1;
	public static int ACTION_AD_ONLY = 2;
	public static int LOAD_ALL = 3;
	/**
	 * Recomputed in onAdsLoaded after the collected ads are added.
	 */
	public static boolean nativeAdsLoaded = false;
	public static boolean isRewarded = false;
	/**
	 * action Interstitial array
	 */
	ArrayList<MyInterstitial> actionsAd = new ArrayList<AdHelper.MyInterstitial>();
	
	/**
	 * Notified through nativeListen once at least one native ad has arrived.
	 */
	AdsListener adsListener;

	/**
	 * Set to true only before a Unity ad shown on exit, so onUnityAdsFinish finishes the activity;
	 * action ads set it back to false.
	 */
	boolean unityExit = false;
	/**
	 * Test device hash for Facebook ads
	 */
	String testDeviceHash = "0";
	/**
	 * Id of test device for AdMob
	 */
	String testRequestId = "0";
	/**
	 * true - test mode is on, false - test mode is off
	 */
	boolean testAds = false;

	UnityAdsListener unityAdsListener;

	private static AdHelper mInstance;
	Activity mContext;
	MyInterstitial startAd;

	// Constructor for AdHelper object
	public AdHelper(Activity c) {
		mContext = c;
	}

	public static boolean isVideoReady() {
		// Uses the "rewardedVideo" placement, which is only ready after UnityAds has been
		// initialized by onReload or a MyInterstitial.
		return UnityAds.isReady("rewardedVideo");
	}

	public static void showRewardedVideo(Activity activity){
		// When the video is not ready the call does nothing and the caller gets no signal.
		if(isVideoReady()){
			UnityAds.show(activity, "rewardedVideo");
		}
	}
	/**
	 * AdHelper Singleton
	 * @param c - Activity Class
	 * @return the shared instance, bound to the given activity
	 */
	public static synchronized AdHelper getInstance(Activity c) {
		// Later calls keep the existing helper and its loaded ads but point mContext at the new
		// activity.
		if (mInstance == null) {
			mInstance = new AdHelper(c);
		}
		mInstance.mContext = c;
		return mInstance;
	}

	/**
	 * Call on activity onStop
	 */
	public void onStop() {
		// The display flag is reset only when the activity is closing, so a stop caused by an ad
		// covering the screen keeps other ads blocked.
		if (mContext.isFinishing()) {
			isInterstitialDisplayed = false;
		}
	}

	/**
	 * DESTROY ADS on activity onDestroy
	 */
	public void onDestroy() {
		// After this, getInstance builds a new helper, and onReload must run again to recreate the
		// exit and action ads.
		mInstance = null;
		mContext = null;
		if (appExit_facebook != null)
			appExit_facebook.destroy();
		actionsAd.clear();
	}

	/**
	 * Call this method on activity onCreate to prepare ad
	 */
	public void loadStartInterstitial() {
		if ((mContext.getString(R.string.showAppStart)
				.equalsIgnoreCase("YES"))) {
			// Loading starts in the constructor, so this must run well before
			// showStartInterstitial. "0" turns Unity off, and a fire count of 1 makes every call
			// eligible.
			startAd = new MyInterstitial("start",
					mContext.getString(R.string.appStart_facebook)
					, mContext.getString(R.string.appStart_adMob), "0", 1);
		}

	}

	/**
	 * Call this method to show ad when users come to home screen right after
	 * splash screen
	 * 
	 * @return true if an ad has been shown
	 */
	public boolean showStartInterstitial() {

		if (startAd != null) {
			// An adPriority of "1" tries AdMob first; otherwise the order is Facebook, then AdMob.
			// A Facebook show that throws returns false without trying AdMob.
			if(mContext.getString(R.string.adPriority).equals("1") && startAd.adMobAd != null && startAd.adMobAd.isLoaded()){
				this.startAd.adMobAd.show();	
				return true;
			}else if (startAd.facebookAd != null && startAd.facebookAd.isAdLoaded()) {
				try{
					startAd.facebookAd.show();				
				}catch (Exception e){
					return false;
				}
				return true;
			} else if (startAd.adMobAd != null && startAd.adMobAd.isLoaded()) {
				startAd.adMobAd.show();
				return true;
			}
		}
		return false;
	}

	/**
	 * Call this method on Activity onCreate first time and call it when you need
	 * to reload all Ads.
	 * 
	 */
	public void onReload(int state) {
		// LOAD_ALL matches both this block and the action block below.
		if (state == EXIT_AD_ONLY
				|| state == LOAD_ALL) {
			if (mContext.getString(R.string.showAppExit).equalsIgnoreCase("YES")) {
				// An id of "0" turns off the Facebook exit ad, and the null check stops a reload
				// from creating it twice.
				if (!mContext.getString(R.string.appExit_facebook).equalsIgnoreCase(
						"0") && appExit_facebook == null) {
					appExit_facebook = new InterstitialAd(mContext,
							mContext
							.getString(R.string.appExit_facebook));
					appExit_facebook
					.setAdListener(new InterstitialAdListener() {
						@Override
						public void onInterstitialDisplayed(Ad ad) {
							// The activity finishes as soon as the exit ad is on screen, so
							// dismissing the ad does not return to it.
							if (mContext != null && !mContext.isFinishing()) {
								isInterstitialDisplayed = true;
								mContext.finish();
							}
						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
							isInterstitialDisplayed = false;
						}

						@Override
						public void onError(Ad ad, AdError adError) {
							// Retries at most three times: errors 1 to 3 trigger reloads and the
							// fourth stops. The counter is never reset, so this limit covers the
							// helper's whole life.
							appExit_facebook_tryCounter++;
							if (appExit_facebook_tryCounter < 4
									&& appExit_facebook != null) {
								appExit_facebook.loadAd();
							}
						}

						@Override
						public void onAdLoaded(Ad ad) {
						}

						@Override
						public void onAdClicked(Ad ad) {
						}

						@Override
						public void onLoggingImpression(Ad ad) {
						}
					});
					if(testAds){
						AdSettings.addTestDevice(testDeviceHash);
					}
					appExit_facebook.loadAd();
				}
			}
		}

		// Unity Ads is initialized once per process with the unityAd resource id; later reloads
		// skip this.
		if (!UnityAds.isInitialized()) {
			unityAdsListener = new UnityAdsListener();
			UnityAds.initialize(mContext,
					mContext.getString(R.string.unityAd),
					unityAdsListener, testAds);
			UnityAds.setListener(unityAdsListener);
			UnityAds.setDebugMode(testAds);
		}

		if (state == ACTION_AD_ONLY
				|| state == LOAD_ALL) {
			// The list is built only while it is empty, so a repeated reload keeps the existing
			// action ads until onDestroy clears it.
			if (actionsAd.size() == 0) {
				// LOAD INTERSTITIAL FOR ACTIONS
				String[] actionNames = mContext.getResources().getStringArray(
						R.array.actionNames);
				String[] actionFacebook = mContext.getResources()
						.getStringArray(R.array.actionFacebook);
				String[] actionAdMob = mContext.getResources().getStringArray(
						R.array.actionAdMob);
				String[] actionUnityAd = mContext.getResources()
						.getStringArray(R.array.actionUnityAd);
				String[] actionFire = mContext.getResources().getStringArray(
						R.array.actionFire);
				// The five resource arrays are parallel: index i of each describes one action. If
				// any length differs, no action ads are created, and a non-numeric actionFire
				// entry makes Integer.valueOf throw.
				if (actionNames.length == actionFacebook.length
						&& actionNames.length == actionAdMob.length &&
						actionNames.length == actionUnityAd.length &&
						actionNames.length == actionFire.length)
					for (int i = 0; i < actionNames.length; i++) {
						actionsAd.add(new MyInterstitial(actionNames[i],
								actionFacebook[i], actionAdMob[i], actionUnityAd[i], Integer.valueOf(actionFire[i])));
					}
			}
		}
	}

	/**
	 * Utility class for interstitial ads unity listener
	 * 
	 *
	 */
	private class UnityAdsListener implements IUnityAdsListener {

		public void onUnityAdsReady(String zoneId) {
		}

		public void onUnityAdsStart(String zoneId) {
			isInterstitialDisplayed = true;
		}

		public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
			isInterstitialDisplayed = false;
			isInterstitialFired = false;
			// Finishing happens only when the Unity ad was shown as the exit ad.
			if (mContext != null && !mContext.isFinishing()) {
				if (unityExit)
					mContext.finish();
			}
		}

		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

		}
	}

	/**
	 * Call this method to show interstitial ad for AppExit
	 */
	public void showAppExitInterstitial() {
		// If exit ads are enabled and no interstitial is displayed, try to show
		// one; otherwise just finish
		if (mContext.getString(R.string.showAppExit).equalsIgnoreCase("YES") && !isInterstitialDisplayed) {
			// if there is facebook interstitial, try to show it if failed try
			// unityAd if failed end app
			if (appExit_facebook != null
					&& appExit_facebook.isAdLoaded()) {
				// On success the activity is finished by onInterstitialDisplayed rather than here.
				try {
					appExit_facebook.show();
				} catch (Exception e) {
					if (mContext != null && !mContext.isFinishing()) {
						mContext.finish();
					}
				}
			} else if (UnityAds.isReady()) {
				unityExit = true;
				UnityAds.show(mContext);
			} else if (mContext != null && !mContext.isFinishing()) {
				mContext.finish();
			}
		} else if (mContext != null && !mContext.isFinishing()) {
			mContext.finish();
		}
	}

	/**
	 * Call this method to show the interstitial of the action with the given name
	 */
	public void showInterstitalForActionName(String name) {
		// The first action with a matching name is used, and an unknown name shows nothing.
		for (int i = 0; i < actionsAd.size(); i++) {
			if (actionsAd.get(i).name.equals(name)) {
				actionsAd.get(i).showInterstitial();
				return;
			}
		}
	}

	/**
	 * action Interstitial class
	 * 
	 *
	 */
	public class MyInterstitial {
		String name;
		InterstitialAd facebookAd;
		com.google.android.gms.ads.InterstitialAd adMobAd;
		/**
		 * Counts calls to showInterstitial; an ad is considered only on calls whose count is a
		 * multiple of actionFire.
		 */
		int currentActionFire = 0;
		int facebookAdTryCounter = 0;
		int adMobAdTryCounter = 0;
		/**
		 * Read from the adMobAction resource and used as a modulo divisor, so it must parse as a
		 * positive integer.
		 */
		int adMobFire = 0;
		boolean unityAdEnabled = false;
		int actionFire;

		public MyInterstitial(String n, String facebookId, String adMobId, String unityAd, int f) {
			name = n;
			actionFire = f;
			if(testAds){
				AdSettings.addTestDevice(testDeviceHash);
			}
			// An id of "0" turns Unity off for this action; any other id initializes Unity Ads
			// again and replaces the shared listener.
			if(!unityAd.equals("0")){
				unityAdsListener = new UnityAdsListener();
				UnityAds.initialize(mContext,
						unityAd,
						unityAdsListener, testAds);
				UnityAds.setListener(unityAdsListener);
				unityAdEnabled = true;
				UnityAds.setDebugMode(testAds);
			}
			facebookAd = new InterstitialAd(mContext, facebookId);
			facebookAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					isInterstitialDisplayed = true;
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					isInterstitialDisplayed = false;
					isInterstitialFired = false;
					// After a close, the retry count resets and the next ad is preloaded so the
					// following trigger can show it.
					facebookAdTryCounter = 0;
					if (facebookAd != null)
						facebookAd.loadAd();
				}

				@Override
				public void onError(Ad ad, AdError adError) {
					facebookAdTryCounter++;
					// Same limit as the exit ad: three reloads after errors, but this counter
					// resets on each dismissal.
					if (facebookAdTryCounter < 4 && facebookAd != null) {
						facebookAd.loadAd();
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}
			});
			facebookAd.loadAd();
			adMobFire = Integer.parseInt(mContext.getString(R.string.adMobAction));
			adMobAd = new com.google.android.gms.ads.InterstitialAd(mContext);
			adMobAd.setAdUnitId(adMobId);
			adMobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					adMobAdTryCounter = 0;
					// Every AdMob request adds the testRequestId device.
					AdRequest adRequest = new AdRequest.Builder().addTestDevice(testRequestId)
							.build();
					if (adMobAd != null)
						adMobAd.loadAd(adRequest);
					isInterstitialDisplayed = false;
					isInterstitialFired = false;
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					adMobAdTryCounter++;
					if (adMobAdTryCounter < 4 && adMobAd != null) {
						AdRequest adRequest = new AdRequest.Builder().addTestDevice(testRequestId)
								.build();
						adMobAd.loadAd(adRequest);
					}
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					isInterstitialDisplayed = true;
				}
			});
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(testRequestId)
					.build();
			adMobAd.loadAd(adRequest);
		}

		/**
		 * Try to show interstitial: AdMob first when it has priority, then
		 * facebook, then AdMob, then UnityAd. If any interstitial is already
		 * showing don't try to show a new one.
		 * 
		 * @return true if some interstitial ad has been shown, otherwise false
		 */
		public boolean showInterstitial() {
			// An actionFire of 0 turns ads off for this action. Example with actionFire 3 and
			// adMobFire 2: calls 3 and 6 are eligible, and AdMob can only show on call 6 (6 % 2 ==
			// 0), so call 3 falls to Facebook or Unity.
			if (actionFire != 0) {
				currentActionFire++;
				// The counter still increments while another ad is displayed, so that trigger is
				// skipped rather than delayed.
				if (currentActionFire % actionFire == 0 && !isInterstitialDisplayed) {
					if(mContext.getString(R.string.adPriority).equals("1") && adMobAd != null && adMobAd.isLoaded()
							&& currentActionFire % adMobFire == 0) {
						adMobAd.show();
						return true;
					}
					if (facebookAd != null
							&& facebookAd.isAdLoaded()) {
						try {
							facebookAd.show();
							return true;
						} catch (Exception e) {
							// A failed Facebook show returns false without trying AdMob or Unity.
							return false;
						}
					}
					if (adMobAd != null
							&& adMobAd.isLoaded() && currentActionFire % adMobFire == 0) {
						adMobAd.show();
						return true;
					}
					if (UnityAds.isReady() && unityAdEnabled) {
						// Keeps onUnityAdsFinish from finishing the activity after an action ad.
						unityExit = false;
						UnityAds.show(mContext);
						return true;
					}
				}
				return false;
			}
			return false;
		}
	}

	/**
	 * Call this method after Activity onCreate to turn on Banner ads
	 * 
	 * @param viewR - container for the banner
	 */
	public void addBanner(final ViewGroup viewR) {

		if(testAds){
			AdSettings.addTestDevice(testDeviceHash);
		}

		// Old banners are removed first, so calling this again does not stack views in the
		// container.
		if (viewR != null && mContext.getString(R.string.showBanner).equalsIgnoreCase("YES")) {
			viewR.removeAllViews();
			final com.google.android.gms.ads.AdView adViewAdMob = new com.google.android.gms.ads.AdView(
					mContext);
			adViewAdMob.setAdUnitId(mContext
					.getString(R.string.banner_adMob));
			adViewAdMob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
			final com.facebook.ads.AdView adViewFacebook = new com.facebook.ads.AdView(mContext,
					mContext.getString(R.string.banner_facebook),
					com.facebook.ads.AdSize.BANNER_HEIGHT_50);

			// The Facebook banner is added first. AdMob is loaded only as a fallback after a
			// Facebook error, and each network's listener swaps the views when its own ad loads.
			adViewFacebook.setAdListener(new com.facebook.ads.AdListener() {

				int facebookBannerTryCounter = 0;

				@Override
				public void onError(Ad ad, AdError adError) {
					if (adError != null) {
						if (adError.getErrorCode() != 1000) {
							// Fall back to AdMob while the facebook banner is in place
							if (viewR != null && viewR.getChildCount() == 1 && viewR.getChildAt(0) instanceof com.facebook.ads.AdView && adViewAdMob != null) {
								adViewAdMob.setAdListener(new com.google.android.gms.ads.AdListener() {
									public void onAdLoaded() {
										super.onAdLoaded();
										if (viewR != null && viewR.getChildCount() == 1 && viewR.getChildAt(0) instanceof com.facebook.ads.AdView && adViewAdMob != null) {
											viewR.removeAllViews();
											viewR.addView(adViewAdMob);
										}
									};

									public void onAdFailedToLoad(int errorCode) {
										super.onAdFailedToLoad(errorCode);
									};
								});
								AdRequest adRequest = new AdRequest.Builder()
								.addTestDevice(testRequestId).build();
								adViewAdMob.loadAd(adRequest);
							}
							facebookBannerTryCounter++;
							// On the fourth counted error the Facebook view stops refreshing and
							// is destroyed; an AdMob fallback that has loaded stays in place.
							if (facebookBannerTryCounter > 3 && adViewFacebook != null) {
								adViewFacebook.disableAutoRefresh();
								adViewFacebook.destroy();
							}
						}
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					facebookBannerTryCounter = 0;
					// Switch back from the AdMob fallback
					if (viewR != null && viewR.getChildCount() == 1 && viewR.getChildAt(0) instanceof AdView && adViewFacebook != null) {
						viewR.removeAllViews();
						viewR.addView(adViewFacebook);
						if (adViewAdMob != null)
							adViewAdMob.destroy();
					}
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}

			});
			
			if (viewR != null)
				viewR.addView(adViewFacebook);
			adViewFacebook.loadAd();
		}
	}

	public void initializeNativeAds(int nativeAdsNum, AdsListener listener){
		adsListener = listener;
		if(testAds)
			AdSettings.addTestDevice(testDeviceHash);

		// Each call starts a new list and manager, dropping ads from any earlier call.
		nativeAds = new ArrayList<NativeAd>();
		nativeAdsLoaded = false;
		manager = new NativeAdsManager(mContext,
				mContext.getString(R.string.nativeAds_facebook), nativeAdsNum);

		manager.setListener(new NativeAdsManager.Listener() {
			@Override
			public void onAdsLoaded() {
				// Takes one ad per unique count the manager reports; nativeListen fires only when
				// at least one was collected.
				for (int i = 0; i < manager.getUniqueNativeAdCount();i++) {
					nativeAds.add(manager.nextNativeAd());
				}
				nativeAdsLoaded = (nativeAds != null && nativeAds.size() > 0) ? true : false;
				if(nativeAdsLoaded)
					adsListener.nativeListen();
			}

			@Override
			public void onAdError(AdError error) {
			}
		});
		manager.loadAds();
	}

	/**
	 * Returns null before initializeNativeAds and an empty list until the manager has loaded.
	 */
	public ArrayList<NativeAd> getNativeAds(){
		return nativeAds;
	}

	public interface AdsListener {
		public void nativeListen();
	}
}
