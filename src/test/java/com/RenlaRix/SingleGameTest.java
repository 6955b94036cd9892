package com.RenlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A round of hangman, its finish screen, help and skip. */
public class SingleGameTest extends GameTestBase {

	static View letter(Activity game, char c) {
		return view(game, "R" + (c - 'A'));
	}

	static char wrongLetter(String word, int n) {
		for (char c = 'A'; c <= 'Z'; c++)
			if (word.indexOf(c) < 0 && n-- == 0)
				return c;
		throw new AssertionError(word);
	}

	static void guessWord(Activity game, String word) {
		for (char c : word.toCharArray())
			if (letter(game, c).getVisibility() == View.VISIBLE)
				touch(letter(game, c));
	}

	static Intent waitForScreen(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).peekNextStartedActivity();
	}

	@Test
	public void rightLettersFillTheWordWrongOnesCountDownAndTheWordWins() {
		SingleGameActivity game = start(SingleGameActivity.class, 0, 0);
		String word = level(0, 0, 0).wordLevel;
		assertEquals("S1 - L1", text(game, "levelT"));
		assertEquals("7", text(game, "errorT"));

		touch(letter(game, wrongLetter(word, 0)));
		assertEquals("6", text(game, "errorT"));
		assertEquals(View.INVISIBLE, letter(game, wrongLetter(word, 0)).getVisibility());
		touch(letter(game, word.charAt(0)));
		for (int p = 0; p < word.length(); p++)
			assertEquals(word.charAt(p) == word.charAt(0) ? String.valueOf(word.charAt(0)) : "", text(game, "ET" + p));

		guessWord(game, word);
		Intent finish = waitForScreen(game);
		assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
		assertTrue(finish.getBooleanExtra("pass", false));
		assertTrue(level(0, 0, 0).pass);
		assertFalse(level(0, 0, 1).pass);
	}

	@Test
	public void theSeventhErrorLosesAndClearsTheLevel() {
		SingleGameActivity game = start(SingleGameActivity.class, 0, 0);
		String word = level(0, 0, 0).wordLevel;
		touch(letter(game, word.charAt(0)));
		for (int n = 0; n < 7; n++)
			touch(letter(game, wrongLetter(word, n)));
		assertEquals("0", text(game, "errorT"));
		assertEquals(game.getString(R.string.youLose), text(game, "correctT"));

		Intent finish = waitForScreen(game);
		assertFalse(finish.getBooleanExtra("pass", true));
		assertFalse(level(0, 0, 0).pass);
		assertEquals("", level(0, 0, 0).wrongletters);
		assertEquals("", level(0, 0, 0).enterletters);
	}

	@Test
	public void progressIsKeptOnPauseAndRestored() throws Exception {
		ActivityController<SingleGameActivity> first = Robolectric.buildActivity(SingleGameActivity.class,
				new Intent().putExtra("category", 1).putExtra("stage", 0)).setup();
		String word = level(1, 0, 0).wordLevel;
		touch(letter(first.get(), word.charAt(0)));
		touch(letter(first.get(), wrongLetter(word, 0)));
		first.pause().stop().destroy();

		UIAplication.sp = new com.helper.GameParser();
		UIAplication.sp.loadStages(first.get());
		SingleGameActivity again = start(SingleGameActivity.class, 1, 0);
		assertEquals("6", text(again, "errorT"));
		assertEquals(String.valueOf(word.charAt(0)), text(again, "ET0"));
		assertEquals(View.INVISIBLE, letter(again, word.charAt(0)).getVisibility());
		assertEquals(View.INVISIBLE, letter(again, wrongLetter(word, 0)).getVisibility());
	}

	@Test
	public void theLastLevelOfAStageUnlocksTheNext() {
		for (int l = 0; l < 3; l++)
			level(0, 1, l).pass = true;
		UIAplication.sp.categories.get(0).stages.get(1).unlocked = true;
		SingleGameActivity game = start(SingleGameActivity.class, 0, 1);
		assertEquals("S2 - L4", text(game, "levelT"));
		guessWord(game, level(0, 1, 3).wordLevel);
		waitForScreen(game);
		assertTrue(UIAplication.sp.categories.get(0).stages.get(2).unlocked);
	}

	@Test
	public void finishScreenPaysThreeCoinsAndContinuesToTheNextLevel() {
		setCoins(5);
		Intent i = new Intent().putExtra("category", 0).putExtra("stage", 1).putExtra("level", 2).putExtra("pass", true);
		FinishActivity finish = start(FinishActivity.class, i);
		assertEquals("S2 - L3", text(finish, "titleT"));
		assertEquals(8, coins());

		view(finish, "continueT").performClick();
		Intent next = shadowOf(finish).getNextStartedActivity();
		assertEquals(SingleGameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("category", -1));
		assertEquals(1, next.getIntExtra("stage", -1));
		assertTrue(finish.isFinishing());
	}

	@Test
	public void lostFinishScreenPaysNothingAndBackLeaves() {
		setCoins(5);
		FinishActivity finish = start(FinishActivity.class, new Intent().putExtra("pass", false));
		assertEquals(finish.getString(R.string.tryAgain), text(finish, "continueT"));
		assertEquals(5, coins());
		finish.onBackPressed();
		assertTrue(finish.isFinishing());
	}

	@Test
	public void boughtRevealIsAppliedToTheLevel() {
		setCoins(20);
		SingleGameActivity game = start(SingleGameActivity.class, 0, 0);
		touch(view(game, "helpI"));
		HelpActivity help = follow(game, HelpActivity.class);
		touch(view(help, "revealR"));
		assertEquals(2, coins());
		assertEquals(1, level(0, 0, 0).reveal);
		assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());

		shadowOf(game).receiveResult(new Intent(game, HelpActivity.class), Activity.RESULT_OK,
				shadowOf(help).getResultIntent());
		SingleGameActivity replay = follow(game, SingleGameActivity.class);
		String word = level(0, 0, 0).wordLevel;
		assertEquals(String.valueOf(word.charAt(0)), text(replay, "ET0"));
		assertEquals(View.INVISIBLE, letter(replay, word.charAt(0)).getVisibility());
	}

	@Test
	public void revealsAfterRestoredLettersGoOnlyWhereTheWordHasThem() {
		String word = level(0, 0, 0).wordLevel;
		level(0, 0, 0).enterletters = word.substring(0, 1);
		level(0, 0, 0).reveal = 2;
		SingleGameActivity game = start(SingleGameActivity.class, 0, 0);
		for (int p = 0; p < word.length(); p++)
			assertEquals(p < 2 ? String.valueOf(word.charAt(p)) : "", text(game, "ET" + p));
	}

	@Test
	public void helpPowersCostTheirPriceAndAreOfferedOncePerLevel() {
		setCoins(26);
		Intent i = new Intent().putExtra("actionReveal", -1).putExtra("actionRemove", -1);
		HelpActivity help = start(HelpActivity.class, i);
		touch(view(help, "removeR"));
		assertEquals(26, coins());
		assertEquals(help.getString(R.string.notHave), text(help, "hintT"));
		assertFalse(help.isFinishing());

		setCoins(27);
		help = start(HelpActivity.class, i);
		touch(view(help, "removeR"));
		assertEquals(0, coins());
		assertEquals(1, level(0, 0, 0).remove);
		assertEquals(1, shadowOf(help).getResultIntent().getIntExtra("actionRemove", 0));

		setCoins(100);
		help = start(HelpActivity.class, new Intent().putExtra("actionReveal", 1).putExtra("actionRemove", 1));
		touch(view(help, "removeR"));
		touch(view(help, "revealR"));
		assertEquals(100, coins());
		assertFalse(help.isFinishing());
	}

	@Test
	public void removedLettersAreFourNotInTheWord() {
		level(0, 0, 0).remove = 1;
		SingleGameActivity game = start(SingleGameActivity.class, 0, 0);
		String word = level(0, 0, 0).wordLevel;
		int hidden = 0;
		for (char c = 'A'; c <= 'Z'; c++)
			if (letter(game, c).getVisibility() != View.VISIBLE) {
				assertTrue(word.indexOf(c) < 0);
				hidden++;
			}
		assertEquals(4, hidden);
	}

	@Test
	public void boughtSkipPassesExactlyTheCurrentLevel() {
		setCoins(40);
		level(1, 0, 0).pass = true;
		SingleGameActivity game = start(SingleGameActivity.class, 1, 0);
		assertEquals("S1 - L2", text(game, "levelT"));
		touch(view(game, "skipI"));
		SkipActivity skip = follow(game, SkipActivity.class);
		touch(view(skip, "skipR"));
		assertEquals(4, coins());
		assertEquals(1, shadowOf(skip).getResultIntent().getIntExtra("skip", 0));

		shadowOf(game).receiveResult(new Intent(game, SkipActivity.class), Activity.RESULT_OK,
				shadowOf(skip).getResultIntent());
		SingleGameActivity skipping = follow(game, SingleGameActivity.class);
		assertEquals("S1 - L2", text(skipping, "levelT"));
		// No letter, O to Z included, can be pressed while the word fills in.
		String word = level(1, 0, 1).wordLevel;
		char late = 'Z';
		while (word.indexOf(late) >= 0)
			late--;
		touch(letter(skipping, late));
		assertEquals("7", text(skipping, "errorT"));

		Intent next = waitForScreen(skipping);
		assertEquals(SingleGameActivity.class.getName(), next.getComponent().getClassName());
		for (int p = 0; p < word.length(); p++)
			assertEquals(String.valueOf(word.charAt(p)), text(skipping, "ET" + p));
		assertTrue(level(1, 0, 1).pass);
		assertFalse(level(1, 0, 2).pass);
		assertFalse(level(0, 0, 0).pass);
	}

	@Test
	public void tooFewCoinsForASkipShowsTheHint() {
		setCoins(35);
		SkipActivity skip = start(SkipActivity.class, new Intent());
		touch(view(skip, "skipR"));
		assertEquals(35, coins());
		assertEquals(skip.getString(R.string.notHave), text(skip, "hintT"));
		assertNull(shadowOf(skip).getResultIntent());
	}
}
