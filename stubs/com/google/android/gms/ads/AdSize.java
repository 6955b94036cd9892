// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
package com.google.android.gms.ads;

/**
 * Banner sizes.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
