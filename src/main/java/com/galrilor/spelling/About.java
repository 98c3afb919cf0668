/*
 * Shows the about screen, loading a sketch-style font from the app's assets and applying it to the
 * title, introduction and challenge-mode explanation text views of the inflated layout.
 */
package com.galrilor.spelling;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class About extends ActionBarActivity 
{
	Typeface tf;
	TextView title, intro, challenge, relax;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// One Typeface is built here from the asset path, and each text view below reuses that
		// same instance.
		String fontPath = "fonts/CabinSketch.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		title = (TextView) findViewById(R.id.tv_about);
		title.setTypeface(tf);
		intro = (TextView) findViewById(R.id.tv_game_introduction);
		intro.setTypeface(tf);
		challenge = (TextView) findViewById(R.id.challenge_mode_explanation);
		challenge.setTypeface(tf);
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}

}
