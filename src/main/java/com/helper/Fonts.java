/*
 * Loads two typefaces from the app's asset fonts, again for each new instance; the adapters set
 * fontG on their row text.
 */
package com.helper;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
	public Typeface fontG;
	public Typeface fontSingleGame;

	public Fonts(Context c) {
		fontG = Typeface
				.createFromAsset(c.getAssets(), "font2.ttf");
		fontSingleGame = Typeface
				.createFromAsset(c.getAssets(), "cinnamon_cake.ttf");

	}
}
