/*
 * Checks LevelCreator's level sets against the bundled data: relax levels grouped per letter,
 * challenge picks, keeping and saving the top five scores, and the listen-and-guess word list.
 * Every test reaches the shared instance through levels(), which AppTest rebuilds before each
 * test.
 */
package com.galrilor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import com.galrilor.spelling.AppTest;

public class LevelCreatorTest extends AppTest {

	@Test
	public void relaxLevelsAreGroupedByFirstLetterAndCountedPerLetter() {
		int total = 0;
		for (char c = 'a'; c <= 'z'; c++) {
			ArrayList<Level> letter = levels().getLevelsForRelaxMode(c);
			assertTrue("no level for " + c, letter.size() > 0);
			assertEquals(letter.size(), levels().getSizeOfLevel(c));
			for (int i = 0; i < letter.size(); i++) {
				assertEquals(c, letter.get(i).mistake.charAt(0));
				// Within one letter, hardness must not fall from a level to the next; i == 0 is
				// let through because the first level has no predecessor.
				assertTrue(i == 0 || letter.get(i - 1).hardness <= letter.get(i).hardness);
			}
			total += letter.size();
		}
		// The 26 letters together must hold all 200 levels.
		assertEquals(200, total);
	}

	@Test
	public void challengeTakesOneLevelPerBucketSoHardnessNeverFalls() {
		ArrayList<Level> picks = levels().getChallengeModeLevels(100);
		// A set of the 100 picks still holding 100 entries means no level was picked twice.
		assertEquals(100, new HashSet<Level>(picks).size());
		for (int i = 1; i < picks.size(); i++) {
			assertTrue(picks.get(i - 1).hardness <= picks.get(i).hardness);
		}
		// 200 levels in 30 buckets: the last bucket still holds levels.
		assertEquals(30, new HashSet<Level>(levels().getChallengeModeLevels(30)).size());
	}

	@Test
	public void topScoresKeepTheFiveBestHighToLowAndAreSaved() throws Exception {
		for (int score : new int[] { 30, 10, 50, 20, 40 }) {
			levels().getTopScore(score);
		}
		// Adding 60 to the stored 30, 10, 50, 20 and 40 pushes out 10, the lowest, and the call
		// returns the kept five from high to low.
		assertEquals(Arrays.asList(60, 50, 40, 30, 20), levels().getTopScore(60));
		// With the instance dropped, the next getTopScore() comes from a fresh instance, so the
		// scores must have been stored.
		dropSingletons();
		assertEquals(Arrays.asList(60, 50, 40, 30, 20), levels().getTopScore());
	}

	@Test
	public void listenAndGuessTakesEachLongSingleWordOnce() {
		ArrayList<String> words = levels().getShuffleModeLevels();
		assertTrue(words.size() > 150);
		// Equal list and set sizes mean no word appears twice.
		assertEquals(words.size(), new HashSet<String>(words).size());
		for (String word : words) {
			assertTrue(word, word.length() > 3 && !word.contains(" "));
		}
	}
}
