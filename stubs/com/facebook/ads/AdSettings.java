// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

/**
 * Global ad settings; the stand-in serves the same ads to every device.
 */
public final class AdSettings {

	private AdSettings() {
	}

	public static void addTestDevice(String deviceIdHash) {
	}
}
