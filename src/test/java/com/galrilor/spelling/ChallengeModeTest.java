/*
 * Drives challenge mode from the menu: the three-second countdown, scoring with its streak
 * multiplier and time term, skips, the time-out and last-word game-over dialogs, retry and return
 * to menu, and a destroyed game that must show nothing. answer() types the current level's first
 * accepted spelling, so each call is a right answer.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ChallengeModeTest extends AppTest {

	static ChallengeModeActivity challenge() {
		MainActivity main = menu();
		// With tutorial0 stored false, the mode button opens the game without the tutorial dialog.
		prefs().edit().putBoolean("tutorial0", false).commit();
		click(main, R.id.bChallengeMode);
		return opened(main, ChallengeModeActivity.class);
	}

	static void answer(ChallengeModeActivity challenge) {
		// Reads the activity's own level list and position, so the typed word always matches the
		// word on screen.
		type(challenge, R.id.et_Challenge_true_word,
				challenge.levels.get(challenge.position).corrects.get(0));
	}

	static String score(ChallengeModeActivity challenge) {
		return text(challenge, R.id.tv_ChallengeScore);
	}

	@Test
	public void aTimedGameEndsInTheGameOverDialogAndCanBeRetried() {
		// A stored best of 100 puts this game's score second in the top list.
		prefs().edit().putInt("score0", 100).commit();
		ChallengeModeActivity challenge = challenge();
		assertEquals("3", text(challenge, R.id.tv_counter));
		// Typing and a skip during the countdown are ignored: the first word and an empty score
		// still show once the game starts.
		type(challenge, R.id.et_Challenge_true_word, "anything");
		click(challenge, R.id.tv_Challenge_Skip);
		idle(3000);
		assertEquals(View.GONE, challenge.findViewById(R.id.tv_counter).getVisibility());
		assertTrue(challenge.findViewById(R.id.ll_game).isShown());
		assertEquals(challenge.levels.get(0).mistake, text(challenge, R.id.tv_Challenge_wrong_word));
		assertEquals("", score(challenge));

		// The clock is read before the answer so that the 5 s bonus can be checked to be added
		// once, not on every tick.
		int clock = Integer.parseInt(text(challenge, R.id.tv_timer));
		answer(challenge);
		// 14 is 1 x 10 plus about 4 from the natural log of the seconds left.
		assertEquals("14", score(challenge));
		idle(1000);
		// A right answer adds its 5 s once.
		assertTrue(Integer.parseInt(text(challenge, R.id.tv_timer)) <= clock + 5);
		answer(challenge);
		// The second answer adds 24: 2 x 10, still at multiplier 1, plus the same time term of
		// about 4.
		assertEquals("38", score(challenge));
		click(challenge, R.id.tv_Challenge_Skip);
		idle(1000);
		// After two answers the position is 2; the skip moves it to 3 and leaves the score as it
		// was.
		assertEquals(challenge.levels.get(3).mistake, text(challenge, R.id.tv_Challenge_wrong_word));
		assertEquals("38", score(challenge));

		// 75 s more is enough to run out whatever the clock held, so the time-out dialog shows.
		idle(75000);
		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(over.isShowing());
		assertEquals("Time out!", text(over, R.id.d_title));
		assertEquals("Score: 38", text(over, R.id.d_score));
		ListView top = (ListView) over.findViewById(R.id.d_score_lv);
		View second = top.getAdapter().getView(1, null, top);
		assertEquals("2.", text(second, R.id.r_tv_rank));
		assertEquals("\t38", text(second, R.id.r_tv_score_bord));
		// The game's 38 is kept behind the preset 100, and empty places count as 0.
		assertEquals(Arrays.asList(100, 38, 0, 0, 0), levels().getTopScore());

		// Retry closes the dialog, starts a new countdown and clears the score, so the first
		// answer again gives 14.
		click(over, R.id.d_retry);
		assertFalse(over.isShowing());
		assertEquals("3", text(challenge, R.id.tv_counter));
		idle(3000);
		assertEquals("", score(challenge));
		answer(challenge);
		assertEquals("14", score(challenge));
	}

	@Test
	public void rightAnswersInARowRaiseTheMultiplierAndTheLastWordEndsTheGame() {
		ChallengeModeActivity challenge = challenge();
		idle(3000);
		answer(challenge);
		answer(challenge);
		answer(challenge);
		// The third answer counts 3 x 10 at multiplier 2, plus ln of the 75 s left.
		assertEquals("102", score(challenge));
		click(challenge, R.id.tv_Challenge_Skip);
		answer(challenge);
		assertEquals("146", score(challenge));

		// Skipping stops on the last level, at levels.size() - 1, without ending the game.
		while (challenge.position < challenge.levels.size() - 1) {
			click(challenge, R.id.tv_Challenge_Skip);
		}
		// The last word's answer scores too: 5 x 10, plus ln of the 85 s left.
		answer(challenge);
		Dialog over = ShadowDialog.getLatestDialog();
		assertEquals("Challenge over!", text(over, R.id.d_title));
		// 200 is the 146 before plus the last word's 54: 5 x 10 plus 4 from ln 85.
		assertEquals("Score: 200", text(over, R.id.d_score));
		click(over, R.id.d_back_to_menu);
		assertFalse(over.isShowing());
		// Back to menu closes the dialog and also finishes the game screen.
		assertTrue(challenge.isFinishing());
	}

	@Test
	public void aClosedGameOpensNoDialogWhenItsTimeRunsOut() {
		// Built directly rather than from the menu, so no tutorial dialog exists that the null
		// check could catch.
		ActivityController<ChallengeModeActivity> game =
				Robolectric.buildActivity(ChallengeModeActivity.class).setup();
		idle(3000);
		// The game is destroyed just after its countdown; the 60 s that follow would have run out
		// its clock, yet no dialog may appear.
		game.pause().stop().destroy();
		idle(60000);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
