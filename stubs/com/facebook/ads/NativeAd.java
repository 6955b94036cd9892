// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad's texts and icon, made by NativeAdsManager.
 */
public class NativeAd {

	private final String title;
	private final String body;
	private final String callToAction;
	private final Image icon = new Image();

	NativeAd(String title, String body, String callToAction) {
		this.title = title;
		this.body = body;
		this.callToAction = callToAction;
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdBody() {
		return body;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	public Image getAdIcon() {
		return icon;
	}

	/**
	 * Puts a plain grey placeholder into the view instead of downloading an image.
	 */
	public static void downloadAndDisplayImage(Image image, ImageView imageView) {
		if (imageView != null)
			imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
	}

	/**
	 * Nothing to track here: ad clicks lead nowhere.
	 */
	public void registerViewForInteraction(View view, List<View> clickableViews) {
	}

	/**
	 * An ad image.
	 */
	public static class Image {
	}
}
