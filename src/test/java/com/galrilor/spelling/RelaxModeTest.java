/*
 * Plays relax mode from the menu's letter grid: a letter's words in order, answers in any case,
 * the help with its stored count, streak and speech, progress kept per letter, and the finish
 * toast that locks a letter. grid() turns the relax tutorial off and opens the grid, cell() builds
 * the cell for a letter index, 0 for A, and play() opens that letter's PlayingActivity by clicking
 * its cell.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.galrilor.data.Level;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class RelaxModeTest extends AppTest {

	private static View cell(MainActivity main, int letter) {
		GridView grid = (GridView) main.findViewById(R.id.gv_relax);
		// The cell is built through the adapter on demand, with the same counts and click handling
		// as a cell on screen.
		return grid.getAdapter().getView(letter, null, grid);
	}

	private static MainActivity grid(MainActivity main) {
		prefs().edit().putBoolean("tutorial1", false).commit();
		click(main, R.id.bRelaxMode);
		return main;
	}

	private static PlayingActivity play(int letter) {
		MainActivity main = grid(menu());
		cell(main, letter).performClick();
		return opened(main, PlayingActivity.class);
	}

	@Test
	public void aLetterIsPlayedFromTheGridAndItsProgressIsKept() {
		// The controller is kept so that the menu can be paused, stopped and later restarted as
		// when another screen covers it.
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = grid(menu.get());
		GridView grid = (GridView) main.findViewById(R.id.gv_relax);
		assertEquals(26, grid.getAdapter().getCount());
		ArrayList<Level> a = levels().getLevelsForRelaxMode('a');
		View cellA = cell(main, 0);
		assertEquals("A", text(cellA, R.id.letter_of_cell));
		assertEquals("0 out of " + a.size(), text(cellA, R.id.tv_number_of_finished_letters));

		cellA.performClick();
		// Stopping the menu here lets the later restart and resume run the grid fragment's
		// onResume, which sets a fresh adapter.
		menu.pause().stop();
		PlayingActivity playing = opened(main, PlayingActivity.class);
		// PlayingActivity asks for the speech data check first; passing it lets the screen speak.
		passVoiceCheck(playing);
		assertEquals(a.get(0).mistake, text(playing, R.id.tv_playing_wrong_word));
		assertEquals("Solved: 0 out of " + a.size(), text(playing, R.id.tv_playingScore));

		type(playing, R.id.et_playing_true_word, a.get(0).corrects.get(0));
		// A right answer shows the answer in the word's place for 3 s before the next word comes.
		assertEquals("Answer: " + a.get(0).corrects.get(0), text(playing, R.id.tv_playing_wrong_word));
		idle(3000);
		assertEquals(a.get(1).mistake, text(playing, R.id.tv_playing_wrong_word));
		// The answer in upper case also counts, raising the solved count to 2.
		type(playing, R.id.et_playing_true_word, a.get(1).corrects.get(0).toUpperCase());
		assertEquals("Solved: 2 out of " + a.size(), text(playing, R.id.tv_playingScore));

		// With no help count stored, one help shows and speaks the answer to word 2 and leaves 2
		// helps.
		click(playing, R.id.tv_playing_use_help);
		assertEquals("True answer is " + a.get(2).corrects.get(0), text(playing, R.id.tv_help));
		assertEquals("2 helps remaining", text(playing, R.id.tv_remaining_help));
		assertEquals(a.get(2).corrects.get(0),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		// Back on the grid the count is the new one, and the letter resumes at the same word.
		playing.onBackPressed();
		// Restart and resume rebuild the adapter, which reads the stored count of 2.
		menu.restart().resume();
		idle(0);
		assertEquals("2 out of " + a.size(), text(cell(main, 0), R.id.tv_number_of_finished_letters));
		// A new game for A starts at word 2, the first unsolved one, with the help count kept.
		PlayingActivity again = play(0);
		assertEquals(a.get(2).mistake, text(again, R.id.tv_playing_wrong_word));
		assertEquals("2 helps remaining", text(again, R.id.tv_remaining_help));

		// Back on the grid returns to the menu.
		main.onBackPressed();
		idle(1000);
		assertTrue(main.findViewById(R.id.bRelaxMode).isShown());
	}

	@Test
	public void aHelpIsChargedOncePerWordAndRefusedWhenNoneIsLeft() {
		// One help left, a streak of 3 right answers, and speech turned off.
		prefs().edit().putInt("remainingHelp", 1).putInt("streakOfTrueAnswers", 3)
				.putBoolean("read_sound", false).commit();
		ArrayList<Level> b = levels().getLevelsForRelaxMode('b');
		PlayingActivity playing = play(1);
		passVoiceCheck(playing);
		click(playing, R.id.tv_playing_use_help);
		// A second help on the same word costs nothing: the count drops from 1 to 0 once.
		click(playing, R.id.tv_playing_use_help);
		assertEquals("True answer is " + b.get(0).corrects.get(0), text(playing, R.id.tv_help));
		assertEquals("0 helps remaining", text(playing, R.id.tv_remaining_help));
		// The read-words option is off, so the answer is not spoken.
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		type(playing, R.id.et_playing_true_word, b.get(0).corrects.get(0));
		click(playing, R.id.tv_playing_use_help);
		// After this answer the streak is 4, and a help needs 10 in a row, so 10 - 4 = 6 are still
		// needed.
		assertEquals("You need another 6 true answer to use help", text(playing, R.id.tv_help));
		assertEquals(0, prefs().getInt("remainingHelp", -1));
	}

	@Test
	public void theTenthRightAnswerGrantsAHelpAndTheLastWordClosesTheLetter() {
		ArrayList<Level> x = levels().getLevelsForRelaxMode('x');
		int last = x.size() - 1;
		// Key "23" is x's progress, set to its last word, with nine right answers in a row and no
		// help left.
		prefs().edit().putInt("23", last).putInt("remainingHelp", 0)
				.putInt("streakOfTrueAnswers", 9).commit();
		PlayingActivity playing = play(23);
		type(playing, R.id.et_playing_true_word, x.get(last).corrects.get(0));
		assertEquals("Congratulations! you have finished all levels in this letter",
				ShadowToast.getTextOfLatestToast());
		// This tenth right answer in a row grants one help and resets the streak to 0.
		assertEquals("1 helps remaining", text(playing, R.id.tv_remaining_help));
		// Progress is stored as x.size(), one past the last index, which marks the letter
		// finished.
		assertEquals(x.size(), prefs().getInt("23", 0));
		assertEquals(0, prefs().getInt("streakOfTrueAnswers", -1));
		// Typing or asking for help before the screen closes changes nothing.
		type(playing, R.id.et_playing_true_word, "more");
		click(playing, R.id.tv_playing_use_help);
		assertEquals("1 helps remaining", text(playing, R.id.tv_remaining_help));
		// 2 s after the last word the screen finishes itself.
		idle(2000);
		assertTrue(playing.isFinishing());

		// A finished letter only toasts.
		MainActivity main = grid(menu());
		// Clears intents started earlier so that the null check sees only this click.
		shadowOf(main).clearNextStartedActivities();
		cell(main, 23).performClick();
		assertEquals("You have finished all levels in this letter", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
