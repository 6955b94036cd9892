// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in serves the same ads to every request.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
