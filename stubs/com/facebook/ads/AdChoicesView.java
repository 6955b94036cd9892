// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The small "AdChoices" mark shown next to a native ad; here a plain empty view.
 */
public class AdChoicesView extends View {

	public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
		super(context);
	}
}
