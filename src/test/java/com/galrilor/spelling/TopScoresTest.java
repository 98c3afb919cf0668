/*
 * Stores three challenge scores, opens Top scores from the menu and checks five ranked rows: the
 * three scores from high to low, then two empty places shown as 0.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class TopScoresTest extends AppTest {

	@Test
	public void topScoresListsTheStoredScoresRankedHighToLow() {
		for (int score : new int[] { 30, 10, 50 }) {
			levels().getTopScore(score);
		}
		MainActivity main = menu();
		click(main, R.id.bTopScore);
		TopScoresActivity top = opened(main, TopScoresActivity.class);
		ListView list = (ListView) top.findViewById(R.id.lv_top_scores);
		assertEquals(5, list.getAdapter().getCount());
		// Each score is shown after a tab, and ranks count from 1.
		String[] scores = { "\t50", "\t30", "\t10", "\t0", "\t0" };
		for (int i = 0; i < 5; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals((i + 1) + ".", text(row, R.id.r_tv_rank));
			assertEquals(scores[i], text(row, R.id.r_tv_score_bord));
		}
	}
}
