/*
 * Tests the stage screens by setting shared progress in UIAplication.sp (passed levels, coins,
 * stage lists), starting an activity, touching row buttons, following the activity each touch
 * opens and checking texts and progress. State is changed before start, since the screens read it
 * when they are built.
 */
package com.RenlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The stage list, completed stages and buying locked ones. */
public class StagesTest extends GameTestBase {

	/**
	 * Passes a null convertView, so the adapter builds a fresh row from the current progress
	 * instead of reusing one on screen.
	 */
	static View row(android.app.Activity a, int position) {
		ListView list = (ListView) view(a, "listView1");
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * A locked row hides its status text, so a hidden status is reported as "locked".
	 */
	static String status(android.app.Activity a, int position) {
		View row = row(a, position);
		return row.findViewById(R.id.statusT).getVisibility() == View.VISIBLE
				? ((TextView) row.findViewById(R.id.statusT)).getText().toString() : "locked";
	}

	@Test
	public void categoryRowOpensItsStagesWithTheirStatus() {
		level(1, 0, 0).pass = true;
		CategoryActivity categories = start(CategoryActivity.class, new android.content.Intent());
		ListView list = (ListView) view(categories, "listView1");
		// The press on row 0 is cancelled, so the title check below shows that the stages opened
		// are category 1's, from the touch on row 1.
		cancelledPress(list.getAdapter().getView(0, null, list).findViewById(R.id.buttonR));
		touch(list.getAdapter().getView(1, null, list).findViewById(R.id.buttonR));
		StagesActivity stages = follow(categories, StagesActivity.class);

		assertEquals(UIAplication.sp.categories.get(1).name, text(stages, "titleT"));
		assertEquals(stages.getString(R.string.status_ongoing), status(stages, 0));
		assertEquals("1/4", ((TextView) row(stages, 0).findViewById(R.id.statsT)).getText().toString());
		assertEquals("locked", status(stages, 1));

		cancelledPress(row(stages, 1).findViewById(R.id.buttonR));
		touch(row(stages, 0).findViewById(R.id.buttonR));
		SingleGameActivity game = follow(stages, SingleGameActivity.class);
		// Stage index 0 shows as S1; its level 0 is passed, so the game opens level index 1, shown
		// as L2.
		assertEquals("S1 - L2", text(game, "levelT"));
	}

	@Test
	public void aRowRecycledFromTheComingSoonPlaceholderShowsTheStageLabel() {
		com.helper.Stage coming = new com.helper.Stage();
		coming.id = "new";
		UIAplication.sp.categories.get(0).stages.add(coming);
		StagesActivity stages = start(StagesActivity.class, 0, 0);
		// Category 0 has three stages before the appended one, so the "new" stage is row 3.
		View placeholder = row(stages, 3);
		assertEquals(stages.getString(R.string.new_stages), ((TextView) placeholder.findViewById(R.id.stageT)).getText().toString());
		ListView list = (ListView) view(stages, "listView1");
		// Reusing the placeholder as convertView for a real stage must put the stage label back.
		View recycled = list.getAdapter().getView(0, placeholder, list);
		assertEquals(stages.getString(R.string.stage), ((TextView) recycled.findViewById(R.id.stageT)).getText().toString());
	}

	@Test
	public void completedStageListsItsWords() {
		// Passing all four levels of stage 0 makes its status completed.
		for (int l = 0; l < 4; l++)
			level(0, 0, l).pass = true;
		StagesActivity stages = start(StagesActivity.class, 0, 0);
		assertEquals(stages.getString(R.string.status_completed), status(stages, 0));
		touch(row(stages, 0).findViewById(R.id.buttonR));
		CompletedLevelsActivity words = follow(stages, CompletedLevelsActivity.class);
		for (int l = 0; l < 4; l++) {
			View row = row(words, l);
			assertEquals(level(0, 0, l).wordLevel, ((TextView) row.findViewById(R.id.levelT)).getText().toString());
			// Level numbers shown are 1-based.
			assertEquals(String.valueOf(l + 1), ((TextView) row.findViewById(R.id.levelNumberT)).getText().toString());
		}
	}

	@Test
	public void lockedStageIsBoughtForEveryLockedStageUpToIt() {
		// Buying stage 2 also buys the locked stage 1: 120 + 40 = 160, so 159 is one coin short.
		setCoins(159);
		StagesActivity stages = start(StagesActivity.class, 0, 0);
		touch(row(stages, 2).findViewById(R.id.buttonR));
		BuyStageActivity buy = follow(stages, BuyStageActivity.class);
		assertEquals("160", text(buy, "buyCoinsT"));
		touch(view(buy, "buyR"));
		assertEquals(buy.getString(R.string.notHave), text(buy, "hintT"));
		assertFalse(UIAplication.sp.categories.get(0).stages.get(2).unlocked);

		// With exactly 160 the purchase empties the balance and unlocks both stages.
		setCoins(160);
		buy = start(BuyStageActivity.class, 0, 2);
		touch(view(buy, "buyR"));
		assertEquals(0, coins());
		assertTrue(UIAplication.sp.categories.get(0).stages.get(1).unlocked);
		assertTrue(UIAplication.sp.categories.get(0).stages.get(2).unlocked);
		assertTrue(buy.isFinishing());

		stages = start(StagesActivity.class, 0, 0);
		assertEquals(stages.getString(R.string.status_start), status(stages, 2));
	}

	@Test
	public void stagePriceIsOneHundredTwentyFortyThenThirtyPerLockedStage() {
		assertEquals("120", price(1, 1));
		UIAplication.sp.categories.get(1).stages.get(1).unlocked = true;
		// With stage 1 unlocked, stage 2 is the only locked stage to pay for, so it costs the
		// first price, 120.
		assertEquals("120", price(1, 2));
		assertEquals("0", price(1, 1));
		com.helper.Stage extra = new com.helper.Stage();
		UIAplication.sp.categories.get(0).stages.add(extra);
		// The extra stage makes stage 3 reachable: stages 1, 2 and 3 cost 120 + 40 + 30 = 190.
		assertEquals("190", price(0, 3));
	}

	/**
	 * Starts a new BuyStageActivity each call, so the price reflects the unlock state at that
	 * moment.
	 */
	static String price(int category, int stage) {
		return text(start(BuyStageActivity.class, category, stage), "buyCoinsT");
	}
}
