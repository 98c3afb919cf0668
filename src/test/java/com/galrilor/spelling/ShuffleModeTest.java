/*
 * Plays listen-and-guess from the menu: each word shows as shuffled letters and can be spoken, an
 * answer in any case counts, the position is stored for the next visit, an ad counter cycles every
 * ten words, and the end of the list congratulates and closes the mode. lettersOf() sorts
 * characters, so a shuffled display can be compared with a word whatever the order.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class ShuffleModeTest extends AppTest {

	private static ShuffleModeActivity listenAndGuess() {
		MainActivity main = menu();
		prefs().edit().putBoolean("tutorial2", false).commit();
		click(main, R.id.bListenAndGuess);
		return opened(main, ShuffleModeActivity.class);
	}

	private static String letters(ShuffleModeActivity shuffle) {
		return lettersOf(text(shuffle, R.id.tv_shuffle_shuffled_letters));
	}

	private static String lettersOf(String word) {
		char[] letters = word.toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	@Test
	public void shuffledWordsAreHeardAndTypedAndThePositionIsKept() {
		ArrayList<String> words = levels().getShuffleModeLevels();
		// Makes US English available in the speech shadow so that onInit can set it.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		ShuffleModeActivity shuffle = listenAndGuess();
		passVoiceCheck(shuffle);
		// onInit is called directly with SUCCESS, as the speech engine would call it once ready.
		shuffle.onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.US,
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
		assertEquals(lettersOf(words.get(0)), letters(shuffle));
		assertEquals("Solved 0", text(shuffle, R.id.tv_shuffle_result));
		click(shuffle, R.id.tv_shuffle_listen);
		assertEquals(words.get(0),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		type(shuffle, R.id.et_shuffle_answer, words.get(0).toUpperCase());
		assertEquals("Answer: " + words.get(0), text(shuffle, R.id.tv_shuffle_shuffled_letters));
		assertEquals("Solved: 1", text(shuffle, R.id.tv_shuffle_result));
		// After 3 s the next word's letters are shown.
		idle(3000);
		assertEquals(lettersOf(words.get(1)), letters(shuffle));
		type(shuffle, R.id.et_shuffle_answer, words.get(1));
		idle(3000);
		shuffle.finish();

		ShuffleModeActivity again = listenAndGuess();
		// A new visit starts at word 2 with 2 solved, read from the stored position.
		assertEquals(lettersOf(words.get(2)), letters(again));
		assertEquals("Solved 2", text(again, R.id.tv_shuffle_result));
	}

	@Test
	public void anAdShowsOnEveryTenthWord() {
		ArrayList<String> words = levels().getShuffleModeLevels();
		ShuffleModeActivity shuffle = listenAndGuess();
		for (int i = 0; i < 9; i++) {
			type(shuffle, R.id.et_shuffle_answer, words.get(i));
		}
		// The counter stands at 10 after nine answers; the tenth answer puts it back to 1.
		assertEquals(10, prefs().getInt("show_ad_challenge", 1));
		type(shuffle, R.id.et_shuffle_answer, words.get(9));
		assertEquals(1, prefs().getInt("show_ad_challenge", 1));
	}

	@Test
	public void theLastWordCongratulatesAndTheModeStillOpens() {
		ArrayList<String> words = levels().getShuffleModeLevels();
		ShuffleModeActivity shuffle = listenAndGuess();
		for (String word : words) {
			type(shuffle, R.id.et_shuffle_answer, word);
		}
		assertEquals("Congratulations! you have finished all levels in this mode",
				ShadowToast.getTextOfLatestToast());
		assertTrue(shuffle.isFinishing());
		// Typing after the end changes nothing, and the stored position stays at the last index,
		// not past it.
		type(shuffle, R.id.et_shuffle_answer, "more");
		int last = words.size() - 1;
		assertEquals(last, prefs().getInt("shuffleModePosition", 0));

		ShuffleModeActivity again = listenAndGuess();
		// The mode therefore reopens on the last word.
		assertEquals(lettersOf(words.get(last)), letters(again));
	}
}
