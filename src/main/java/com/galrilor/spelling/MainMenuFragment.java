/*
 * Builds the main menu screen by inflating its layout, applying two fonts loaded from assets and
 * forwarding each button click to the host activity through Callbacks. The host is captured in
 * onAttach, which runs before onCreateView, so it is set by the time any click handler fires. If
 * the activity does not implement Callbacks, the cast there throws ClassCastException. The banner
 * view is public so the host can hide it during tutorials; onResume shows it again and also passes
 * resume and pause on to the StartApp ad object.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

public class MainMenuFragment extends Fragment {

	/**
	 * One method per menu button; the fragment does no navigation itself and leaves it all to the
	 * implementer.
	 */
	public interface Callbacks {
		public void bOnChallengeModeClicked();
		public void bOnRelaxModeClicked();
		public void bOnListenModeClicked();
		public void bOnTopScoreClicked();
		public void bOnOptionsClicked();

	}

	/**
	 * Assigned in onAttach from the hosting activity; click handlers call through it.
	 */
	private Callbacks activity;
	private StartAppAd startAppAd;
	/**
	 * Public because MainActivity toggles its visibility around tutorial dialogs; it is null until
	 * onCreateView runs.
	 */
	public View ads;
	Typeface tf;
	Typeface thf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		startAppAd = new StartAppAd(getActivity());
		String fontPath = "fonts/CabinSketch.otf";
		String fontHandPath = "fonts/Architex.ttf";
		// The typefaces are rebuilt from assets every time the view is created, including after a
		// back-stack pop.
		tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
		thf = Typeface.createFromAsset(getActivity().getAssets(), fontHandPath);

		TextView splashText = (TextView) rootView.findViewById(R.id.splash_text);
		ads=rootView.findViewById(R.id.startAppBanner);

		splashText.setTypeface(tf);
		Button bChallengeMode = (Button) rootView
				.findViewById(R.id.bChallengeMode);
		bChallengeMode.setTypeface(thf);

		bChallengeMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.bOnChallengeModeClicked();
			}
		});
		Button bRelaxMode = (Button) rootView.findViewById(R.id.bRelaxMode);
		bRelaxMode.setTypeface(thf);

		bRelaxMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.bOnRelaxModeClicked();
			}
		});

		Button bListenMode = (Button) rootView
				.findViewById(R.id.bListenAndGuess);
		bListenMode.setTypeface(thf);

		bListenMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.bOnListenModeClicked();
			}
		});

		Button bTopScore = (Button) rootView.findViewById(R.id.bTopScore);
		bTopScore.setTypeface(thf);

		bTopScore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.bOnTopScoreClicked();
			}
		});

		// A view keeps one click listener, so this replaces the relax listener set above; both
		// call the same callback, so behaviour is unchanged.
		bRelaxMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.bOnRelaxModeClicked();

			}
		});
		Button bOptions = (Button) rootView.findViewById(R.id.bOptions);

		bOptions.setTypeface(thf);

		bOptions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				activity.bOnOptionsClicked();

			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets visibility in case a tutorial dialog hid the banner and never restored it.
		ads.setVisibility(View.VISIBLE);
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		// The ad is paused before super.onPause, the reverse of the order used in onResume.
		startAppAd.onPause();
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (Callbacks) activity;
	}

}
