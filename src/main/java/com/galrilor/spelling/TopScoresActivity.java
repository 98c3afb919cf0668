/*
 * Shows the stored challenge top scores in a list: onCreate inflates the layout, then hands the
 * list from LevelCreator's getTopScore() to a ScoresAdapter for the rows.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.galrilor.data.LevelCreator;

/**
 * Lists the stored challenge top scores, high to low.
 */
public class TopScoresActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_scores);
		ListView list = (ListView) findViewById(R.id.lv_top_scores);
		list.setAdapter(new ScoresAdapter(this, LevelCreator.getInstance(this)
				.getTopScore()));
	}
}
