/*
 * Shows the end-of-challenge dialog with the title and score passed in by ChallengeModeActivity, a
 * top-score list from LevelCreator, and buttons to return to the menu, retry or share. Retry calls
 * the activity's initNewGame before dismissing, so the three-second countdown starts as the dialog
 * closes, while the menu button and back both finish the activity. Each opening also toggles a
 * stored flag so an ad appears on every second game over.
 */
package com.galrilor.spelling;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrilor.data.LevelCreator;
import com.galrilor.data.ScoreIMGCreator;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;

public class GameOverDialog extends Dialog {

	
	Button back, share_on_facebook , retry;
	ChallengeModeActivity parent;
	TextView tv_score, tv_title;
	Typeface thf;
	int score;
	SharedPreferences prefs;
	ListView lv_top;
	String title;

	public GameOverDialog(ChallengeModeActivity activity, int score, String title) {
		super(activity);
		parent = activity;
		this.score = score;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_over_dialog);
		// Touching outside cannot dismiss it, so the player must pick a button or press back.
		setCanceledOnTouchOutside(false);
		String fontHandPath = "fonts/Architex.ttf";
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		thf = Typeface.createFromAsset(parent.getAssets(), fontHandPath);
		back = (Button) findViewById(R.id.d_back_to_menu);
		share_on_facebook = (Button) findViewById(R.id.d_share_facebook);
		retry = (Button) findViewById(R.id.d_retry);
		tv_score = (TextView) findViewById(R.id.d_score);
		tv_title = (TextView) findViewById(R.id.d_title);
		lv_top = (ListView) findViewById(R.id.d_score_lv);
		tv_title.setText(title);
		tv_score.setText("Score: " + score);
		back.setTypeface(thf);
		tv_score.setTypeface(thf);
		tv_title.setTypeface(thf);
		retry.setTypeface(thf);
		LevelCreator lc = LevelCreator.getInstance(parent);
		// getTopScore receives this game's score, and the list shows whatever it returns.
		ScoresAdapter adapter = new ScoresAdapter(parent, lc.getTopScore(score));
		lv_top.setAdapter(adapter);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				parent.finish();
			}
		});
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.initNewGame();
				dismiss();				
			}
		});
		share_on_facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share dialog gets the parent activity and a bitmap with the score drawn on
				// it.
				ShareOnFacebookDialog share = new ShareOnFacebookDialog(
						parent, ScoreIMGCreator
								.getInstance(parent)
								.writeTextOnDrawable(score + "")
										.getBitmap());
				share.show();
			}
		});
		showAd();
	}

	public void showAd() {
		// Alternates a stored value between 1 and 2: the first game over reads the default 1,
		// stores 2 and shows nothing; the next reads 2, shows the ad and stores 1. An ad failure
		// is printed and the value is still reset.
		int t = prefs.getInt("show_ad_challenge", 1);

		if (t == 2) {
			try {

				parent.startAppAd
						.showAd(new AdDisplayListener() {

							@Override
							public void adHidden(Ad ad) {
							}

							@Override
							public void adDisplayed(Ad ad) {

							}

							@Override
							public void adClicked(Ad ad) {

							}

						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_ad_challenge", 1);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_ad_challenge", 2);
			editor.commit();
		}
	}
	
		@Override
	public void onBackPressed()
	{
		// Back also finishes the parent activity, ending the challenge instead of returning to the
		// finished game screen.
		super.onBackPressed();
		
		parent.finish();
		dismiss();
	}
}
