/*
 * Settings screen that binds four checkboxes to boolean preferences and offers buttons that wipe
 * stored progress. Each checkbox listener writes its box's state to the default SharedPreferences
 * at once with commit. The keys are "read_sound", "tutorial0", "tutorial1" and "tutorial2", and
 * the tutorial keys are the ones MainActivity reads to decide whether a mode shows its tutorial
 * first. Each reset button opens a ResetDialog with its own warning text, and only that dialog's
 * OK action calls the matching LevelCreator clear method before dismissing. A further button opens
 * the About activity.
 */
package com.galrilor.spelling;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galrilor.data.LevelCreator;
import com.startapp.android.publish.StartAppAd;

public class OptionsActivity extends ActionBarActivity {
	/**
	 * cb_read_word maps to "read_sound"; cb_challenge, cb_relax and cb_shuffle map to "tutorial0",
	 * "tutorial1" and "tutorial2".
	 */
	CheckBox cb_read_word, cb_shuffle, cb_challenge, cb_relax;
	Button resetRelax, resetScore, resetListen ,about;
	SharedPreferences prefs;
	private StartAppAd startAppAd = new StartAppAd(this);
	Typeface tf;
	TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);

		String fontPath = "fonts/CabinSketch.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		cb_read_word = (CheckBox) findViewById(R.id.cb_options);
		cb_shuffle = (CheckBox) findViewById(R.id.cb_show_shuffle);
		cb_relax = (CheckBox) findViewById(R.id.cb_show_relax);
		cb_challenge = (CheckBox) findViewById(R.id.cb_show_Challenge);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		title=(TextView) findViewById(R.id.d_title);
		title.setTypeface(tf);
		cb_shuffle.setTypeface(tf);
		cb_challenge.setTypeface(tf);
		cb_relax.setTypeface(tf);
		cb_read_word.setTypeface(tf);
		
		
		// This early setChecked runs before any listener is attached, so it writes nothing; the
		// last setChecked below sets the same value again after the listener exists.
		cb_read_word.setChecked(prefs.getBoolean("read_sound", true));
		cb_read_word.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// commit writes synchronously, so the new value is stored before this callback
				// returns and before MainActivity can read it.
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("read_sound", cb_read_word.isChecked());
				edit.commit();

			}

		});
		cb_shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor edit = prefs.edit();
				// "tutorial2" is the shuffle key that startMode reads for SHUFFLE_MODE.
				edit.putBoolean("tutorial2", cb_shuffle.isChecked());
				edit.commit();

			}

		});
		cb_relax.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor edit = prefs.edit();
				// "tutorial1" is the key bOnRelaxModeClicked reads directly.
				edit.putBoolean("tutorial1", cb_relax.isChecked());
				edit.commit();

			}

		});
		cb_challenge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor edit = prefs.edit();
				// "tutorial0" is the key startMode reads for CHALLENGE_MODE.
				edit.putBoolean("tutorial0", cb_challenge.isChecked());
				edit.commit();

			}

		});
		// These run after the listeners are attached, so a box whose state changes fires its
		// listener and writes back the value it just read. The default of true matches
		// MainActivity's default, so a key that was never set shows as checked.
		cb_challenge.setChecked(prefs.getBoolean("tutorial0", true));
		cb_shuffle.setChecked(prefs.getBoolean("tutorial2", true));
		cb_relax.setChecked(prefs.getBoolean("tutorial1", true));
		cb_read_word.setChecked(prefs.getBoolean("read_sound", true));
		resetRelax = (Button) findViewById(R.id.b_reset_relax_mode);
		resetScore = (Button) findViewById(R.id.b_reset_score);
		resetListen = (Button) findViewById(R.id.b_reset_listen_mode);
		resetScore.setTypeface(tf);
		resetRelax.setTypeface(tf);
		resetListen.setTypeface(tf);
		

		resetRelax.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog is built on each click; it is final so the OK listener can dismiss
				// that same instance.
				final ResetDialog d = new ResetDialog(OptionsActivity.this);

				d.setMessage(getResources().getString(
						R.string.warning_message_relax));

				d.setOKListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Relax-mode data is cleared only inside the OK listener; closing the
						// dialog any other way changes nothing here.
						LevelCreator.getInstance(OptionsActivity.this)
								.clearRelaxMode();
						d.dismiss();
					}
				});
				d.show();
			}
		});

		resetScore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final ResetDialog d = new ResetDialog(OptionsActivity.this);

				d.setMessage(getResources().getString(
						R.string.warning_message_score));

				d.setOKListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Top scores are cleared only on OK, through the same LevelCreator
						// instance lookup.
						LevelCreator.getInstance(OptionsActivity.this)
								.clearTopScore();
						d.dismiss();
					}
				});
				d.show();
			}
		});

		resetListen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final ResetDialog d = new ResetDialog(OptionsActivity.this);

				d.setMessage(getResources().getString(
						R.string.warning_message_listen));

				d.setOKListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Listen-mode progress is cleared only on OK, mirroring the other two
						// reset buttons.
						LevelCreator.getInstance(OptionsActivity.this)
								.clearListenMode();
						d.dismiss();
					}
				});
				d.show();
			}
		});
		Button bAbout=(Button)findViewById(R.id.b_about);
		bAbout.setTypeface(tf);
		bAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(OptionsActivity.this,About.class);
				startActivity(i);
				
			}
		});

	}
	@Override
	public void onBackPressed() {
		finish();
	}

}
