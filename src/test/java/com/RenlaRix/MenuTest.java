package com.RenlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.AdHelper;
import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, main menu, settings, statistics, picture and exit. */
public class MenuTest extends GameTestBase {

	MainMenuActivity launch() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launcher = pm.getLaunchIntentForPackage("com.RenlaRix");
		assertEquals(MainMenuActivity.class.getName(), launcher.getComponent().getClassName());
		return start(MainMenuActivity.class, launcher);
	}

	@Test
	public void appStartsOnTheMainMenuAndShowsAdsAfterLoading() {
		MainMenuActivity menu = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof UIAplication);
		assertEquals(2, UIAplication.sp.categories.size());
		idle(5100);
		assertEquals(View.GONE, view(menu, "loadingContainerR").getVisibility());
		for (String button : new String[] {"playR", "settingsR", "statisticsR", "earncoinsR"})
			assertTrue(button, view(menu, button).isShown());
		assertEquals(1, ((ViewGroup) view(menu, "adView")).getChildCount());
		assertEquals(View.VISIBLE, view(menu, "nativeAdLayout").getVisibility());

		LoopRecyclerViewPager pager = (LoopRecyclerViewPager) view(menu, "native_view");
		for (int id : new int[] {R.id.nativeAdTitle, R.id.nativeAdBody}) {
			TextView text = (TextView) pager.getChildAt(0).findViewById(id);
			assertTrue(text.isShown() && text.getWidth() > 0 && text.length() > 0);
		}
		int shown = pager.getCurrentPosition();
		idle(menu.getResources().getInteger(R.integer.nativeScrollTime));
		assertEquals(shown + 1, pager.getCurrentPosition());
	}

	@Test
	public void playOpensTheCategoryList() {
		MainMenuActivity menu = launch();
		touch(view(menu, "playR"));
		CategoryActivity categories = follow(menu, CategoryActivity.class);
		ListView list = (ListView) view(categories, "listView1");
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(UIAplication.sp.categories.get(1).name, ((TextView) row.findViewById(R.id.buttonT)).getText().toString());
		assertEquals(UIAplication.sp.categories.get(1).desc, ((TextView) row.findViewById(R.id.buttonDescT)).getText().toString());
	}

	@Test
	public void settingsSwitchSoundAndMusicAndKeepThem() {
		MainMenuActivity menu = launch();
		touch(view(menu, "settingsR"));
		SettingsActivity settings = follow(menu, SettingsActivity.class);
		view(settings, "soundR").performClick();
		view(settings, "musicR").performClick();
		assertFalse(UIAplication.mPrefs.getBoolean("sound_com.RenlaRix", true));
		assertFalse(UIAplication.mPrefs.getBoolean("music_com.RenlaRix", true));
		assertFalse(UIAplication.mediaPlayer.isPlaying());

		settings = start(SettingsActivity.class, new Intent());
		assertEquals(View.VISIBLE, view(settings, "soundShadowR").getVisibility());
		view(settings, "musicR").performClick();
		assertTrue(UIAplication.mPrefs.getBoolean("music_com.RenlaRix", false));
		assertTrue(UIAplication.mediaPlayer.isPlaying());
	}

	@Test
	public void statisticsCountCompletedCategoriesStagesLevelsAndCoins() {
		setCoins(42);
		for (int s = 0; s < 3; s++)
			for (int l = 0; l < 4; l++)
				level(1, s, l).pass = true;
		level(0, 0, 0).pass = true;
		MainMenuActivity menu = launch();
		touch(view(menu, "statisticsR"));
		StatisticsActivity stats = follow(menu, StatisticsActivity.class);
		assertTrue(text(stats, "categoryT").endsWith(" 1"));
		assertTrue(text(stats, "stageT").endsWith(" 3"));
		assertTrue(text(stats, "levelsT").endsWith(" 13"));
		assertTrue(text(stats, "coinsT").endsWith(" 42"));
	}

	@Test
	public void fullScreenPictureShowsTheNamedDrawableAndClosesOnTap() {
		FullScreanPictureActivity picture = start(FullScreanPictureActivity.class,
				new Intent().putExtra("image", "stage_lock"));
		ImageView image = (ImageView) view(picture, "imageI");
		assertNotNull(image.getDrawable());
		image.performClick();
		assertTrue(picture.isFinishing());
	}

	@Test
	public void backShowsTheExitInterstitialWhichClosesTheScreen() {
		MainMenuActivity menu = launch();
		idle(5100);
		menu.onBackPressed();
		assertTrue(AdHelper.isInterstitialDisplayed);
		assertTrue(menu.isFinishing());

		SingleGameActivity game = start(SingleGameActivity.class, 0, 0);
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}
}
