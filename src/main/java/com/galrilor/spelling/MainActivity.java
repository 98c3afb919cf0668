/*
 * Hosts the main menu fragment and turns its button callbacks into navigation. Relax mode swaps
 * the menu for a grid fragment on the back stack, while the challenge and shuffle modes start
 * separate activities. Before a mode opens, a boolean preference named "tutorial" plus a mode
 * number decides whether a tutorial dialog comes first. That key defaults to true, and the
 * dialog's finish callback performs the same navigation. While the dialog is up, the menu's banner
 * view is hidden, so mainFrag must point at the fragment currently shown.
 */
package com.galrilor.spelling;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.startapp.android.publish.StartAppAd;

public class MainActivity extends FragmentActivity implements
		MainMenuFragment.Callbacks,RelaxModeGridFragment.Callbacks {

	public StartAppAd startAppAd = new StartAppAd(this);

	MainMenuFragment mainFrag;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainFrag = new MainMenuFragment();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Add the menu only on a fresh start; after recreation the fragment manager restores it,
		// so adding again would stack a second copy, and mainFrag is the restored one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, mainFrag, "menu").commit();
		} else {
			mainFrag = (MainMenuFragment) getSupportFragmentManager().findFragmentByTag("menu");
		}
	}

	@Override
	public void onBackPressed() {
		// An empty back stack means only the menu is showing, so the activity closes; otherwise
		// popping leaves the relax grid and restores the menu.
		if(getSupportFragmentManager().getBackStackEntryCount()==0){
			finish();
		}else{
			
		getSupportFragmentManager().popBackStack();
		}
	}

	public void bOnRelaxModeClicked() {
		// "tutorial1" is the same key OptionsActivity writes for the relax checkbox; an absent key
		// reads as true, so the tutorial shows until that box is cleared.
		if (!prefs.getBoolean("tutorial1", true)) {
			this.getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slid_left, R.anim.slid_right)
					.replace(R.id.container, new RelaxModeGridFragment())
					.addToBackStack(null).commit();
		} else {
			// The banner comes back in onFinish; if the dialog closes without calling it, the
			// banner stays hidden until the menu fragment's onResume shows it again.
			mainFrag.ads.setVisibility(View.INVISIBLE);
			TutorialDialogBuilder d = new TutorialDialogBuilder(
					MainActivity.this, TutorialDialogBuilder.RELAX_MODE);

			d.setOnFinish(new TutorialDialogBuilder.Callback() {

				@Override
				public void onFinish() {
					MainActivity.this
							.getSupportFragmentManager()
							.beginTransaction()
							.setCustomAnimations(R.anim.slid_left,
									R.anim.slid_right)
							.replace(R.id.container, new RelaxModeGridFragment())
							.addToBackStack(null).commit();

					mainFrag.ads.setVisibility(View.VISIBLE);
				}
			});
			d.show();
		}
	}

	/**
	 * c is the activity class to start once the tutorial is skipped or finished.
	 */
	public void startMode(final int mode, final Class c) {
		// The key is "tutorial" plus the mode constant, so each constant must equal the suffix
		// OptionsActivity writes: "tutorial0" for challenge and "tutorial2" for shuffle.
		if (!prefs.getBoolean("tutorial" + mode, true)) {
			Intent i = new Intent(MainActivity.this, c);

			startActivity(i);
		} else {
			mainFrag.ads.setVisibility(View.INVISIBLE);
			TutorialDialogBuilder d = new TutorialDialogBuilder(
					MainActivity.this, mode);

			d.setOnFinish(new TutorialDialogBuilder.Callback() {

				@Override
				public void onFinish() {
					mainFrag.ads.setVisibility(View.VISIBLE);
					Intent i = new Intent(MainActivity.this, c);

					startActivity(i);

				}
			});
			// If show throws, only the stack trace is printed: the mode does not start and the
			// banner stays hidden until the menu resumes.
			try {
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void bOnChallengeModeClicked() {
		startMode(TutorialDialogBuilder.CHALLENGE_MODE, ChallengeModeActivity.class);
	}

	/**
	 * The listen-and-guess button opens shuffle mode and shares the shuffle tutorial key.
	 */
	public void bOnListenModeClicked() {

		startMode(TutorialDialogBuilder.SHUFFLE_MODE, ShuffleModeActivity.class);
	}

	public void bOnTopScoreClicked() {
		Intent i = new Intent(MainActivity.this, TopScoresActivity.class);

		startActivity(i);
	}

	public void bOnOptionsClicked() {
		Intent i = new Intent(MainActivity.this, OptionsActivity.class);

		startActivity(i);
	}
}
