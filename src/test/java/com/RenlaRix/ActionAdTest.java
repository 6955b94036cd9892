package com.RenlaRix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Resources;

import com.helper.AdHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Each action's interstitial shows on every actionFire-th time the action happens. */
public class ActionAdTest extends GameTestBase {

	static int actionFire(String name) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int index = Arrays.asList(res.getStringArray(R.array.actionNames)).indexOf(name);
		return Integer.parseInt(res.getStringArray(R.array.actionFire)[index]);
	}

	@Test
	public void passedLevelsAndTriesShowTheirInterstitialOnTheActionFireCount() {
		start(SingleGameActivity.class, 0, 0);
		int every = actionFire("stagePassed");
		for (int n = 1; n <= 2 * every; n++) {
			idle(1000);
			start(FinishActivity.class, new Intent().putExtra("pass", true));
			assertEquals("pass " + n, n % every == 0, AdHelper.isInterstitialDisplayed);
		}

		every = actionFire("continueOrTryAgain");
		for (int n = 1; n <= every; n++) {
			idle(1000);
			start(FinishActivity.class, new Intent().putExtra("pass", false)).findViewById(R.id.continueT).performClick();
			idle(1000);
			assertEquals("try " + n, n == every, AdHelper.isInterstitialDisplayed);
		}
	}

	@Test
	public void startingAStageShowsItsInterstitialOnTheActionFireCount() {
		start(SingleGameActivity.class, 0, 0);
		int every = actionFire("playStage");
		for (int n = 1; n <= every; n++) {
			idle(1000);
			StagesActivity stages = start(StagesActivity.class, 0, 0);
			touch(StagesTest.row(stages, 0).findViewById(R.id.buttonR));
			idle(1000);
			assertEquals("play " + n, n == every, AdHelper.isInterstitialDisplayed);
		}
	}
}
