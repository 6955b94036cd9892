// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

/**
 * Banner sizes.
 */
public enum AdSize {
	BANNER_HEIGHT_50
}
