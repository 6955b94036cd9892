package com.RenlaRix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.helper.AdHelper;
import com.helper.GameParser;
import com.helper.Level;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared set-up: the real UIAplication starts after the media is known, on fresh game state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class GameTestBase {

	@Before
	public void startApp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Statics outlive one test in this JVM, as they outlive one activity in the app.
		UIAplication.sp = new GameParser();
		AdHelper.getInstance(null).onDestroy();
		AdHelper.isInterstitialDisplayed = false;
		RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> type, int category, int stage) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
		i.putExtra("category", category);
		i.putExtra("stage", stage);
		return start(type, i);
	}

	/** Starts the screen that the given one opened last, with its intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen opened", next != null);
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
		return start(expected, next);
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(0);
	}

	/** A press that the list takes over, as a scroll does: down, then cancel. */
	static void cancelledPress(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets java.util.Timer threads run while the main looper takes what they post. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle(50);
		}
	}

	static Level level(int category, int stage, int level) {
		return UIAplication.sp.categories.get(category).stages.get(stage).levels.get(level);
	}

	static void setCoins(int coins) {
		UIAplication.editor.putInt("coins_com.RenlaRix", coins).commit();
	}

	static int coins() {
		return UIAplication.mPrefs.getInt("coins_com.RenlaRix", 0);
	}

	static View view(Activity a, String idName) {
		return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
	}

	static String text(Activity a, String idName) {
		return ((TextView) view(a, idName)).getText().toString();
	}
}
