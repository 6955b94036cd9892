// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project.
package com.facebook.ads;

/**
 * An ad that is passed back to its listener's callbacks.
 */
public interface Ad {
}
