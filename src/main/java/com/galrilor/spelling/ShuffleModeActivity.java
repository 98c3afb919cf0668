/*
 * Runs a spelling game in which the player sees the letters of a word in random order and types
 * the word back. The word list comes from LevelCreator, and the index of the current word is kept
 * in the default shared preferences under "shuffleModePosition", so play resumes where it stopped.
 * A text watcher checks the answer after every edit. On a match, onAnswer advances and saves the
 * index, shows the solved word, then after a delay slides in the next shuffled word. A tap on the
 * listen view speaks the current word through a TextToSpeech engine that is created only once the
 * voice-data check in onActivityResult passes.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrilor.data.LevelCreator;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShuffleModeActivity extends Activity implements
		TextToSpeech.OnInitListener {
	/**
	 * Created with the activity as its context; onPause and onResume forward the lifecycle to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	static int numberOfPossibleListens = 10;
	ArrayList<String> levels;
	Typeface tf;
	TextView tv_score;
	TextView tv_shuffled_letters;
	TextView tv_listen;
	EditText et_answer;
	CountDownTimer nextWord;
	
	private TextToSpeech myTTS;
	/**
	 * Request code for the voice-data check, matched again in onActivityResult.
	 */
	int MY_DATA_CHECK_CODE = 0;
	
	int remainingListens;

	/**
	 * Index into levels of the word being asked; it also equals the number of words solved, which
	 * the score label shows.
	 */
	int position;
	
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuffle_mode);
		levels = LevelCreator.getInstance(this).getShuffleModeLevels();
		// The saved index is used unchecked; onAnswer never saves one past the last word.
		position = getPosition();
		tv_score = (TextView) findViewById(R.id.tv_shuffle_result);
		tv_shuffled_letters = (TextView) findViewById(R.id.tv_shuffle_shuffled_letters);
		tv_listen = (TextView) findViewById(R.id.tv_shuffle_listen);
		et_answer = (EditText) findViewById(R.id.et_shuffle_answer);
		String fontPath = "fonts/CabinSketch.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		tv_score.setTypeface(tf);
		tv_shuffled_letters.setTypeface(tf);
		tv_listen.setTypeface(tf);
		et_answer.setTypeface(tf);
		
		// Only the first word shown comes from here; later words arrive through onSolved after
		// each solve.
		tv_shuffled_letters.setText(shuffle(levels.get(position)));
		tv_score.setText("Solved "+position);
		et_answer.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The typed text is lowercased before an exact equals, so a match needs the stored
				// word to be lowercase. Clearing the field in onAnswer fires this again with empty
				// text, which matches no non-empty word.
				if (compareWords(et_answer.getText().toString().toLowerCase(),
						position)) {
					onAnswer(position);
				}
			}
		});

		tv_listen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads position at click time, so the word spoken is the one currently asked.
				speakWords(levels.get(position));
			}
		});

		

		Intent checkTTSIntent = new Intent();
		checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The result comes back in onActivityResult, which decides whether a speech engine is
		// created.
		startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
		// Set last here, but read only by showAd, which is reached through a solve.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	public void onNewWord() {
		remainingListens = numberOfPossibleListens;
	}

	public int getPosition(){
		return PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("shuffleModePosition", 0);
	}

	/**
	 * Case-sensitive String.equals against the word at the given index.
	 */
	public boolean compareWords(String currentAnswer, int position) {
		return levels.get(position).equals(currentAnswer);
	}
	public void onAnswer(int position){
		// The last word keeps its index and closes the screen, so the stored position stays in
		// the list.
		if(this.position + 1 < levels.size()){
			this.position++;
			savePosition();
			// The parameter still holds the old index, so the answer line names the word just
			// solved while the shuffle uses the new index. For example, solving index 3 shows
			// levels[3] as the answer and then shuffles levels[4].
			onSolved(levels.get(position),shuffle(levels.get(this.position)));
			tv_score.setText("Solved: "+this.position);
			et_answer.setText("");
			
			showAd();
			
		}else{
			Toast.makeText(getApplicationContext(), "Congratulations! you have finished all levels in this mode", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	/**
	 * commit writes synchronously, so the new index is stored before the next word appears.
	 */
	public void savePosition(){
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		editor.putInt("shuffleModePosition",position);
		editor.commit();
	}

	/**
	 * Slides the letters view 1000 px left in 250 ms, swaps in the given text, then slides it back
	 * in from 1000 px right.
	 */
	public void updateWrongWordAnimation(String word) {
		
		TranslateAnimation ta = new TranslateAnimation(0, -1000, 0, 0);
		ta.setDuration(250);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden while the text changes and until the second slide starts, so the new text
				// never flashes at its resting place.
				tv_shuffled_letters.setVisibility(View.INVISIBLE);
				tv_shuffled_letters.setText(word);
				TranslateAnimation ta2 = new TranslateAnimation(1000, 0, 0, 0);
				ta2.setDuration(250);
				ta2.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						tv_shuffled_letters.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
							
					}

					@Override
					public void onAnimationEnd(Animation animation) {
							
					}
				});
				tv_shuffled_letters.startAnimation(ta2);
			}

		});
		tv_shuffled_letters.startAnimation(ta);
	}

	/**
	 * QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the word. Until the
	 * engine exists myTTS is null; the exception from the call is caught and printed, so the tap
	 * has no effect.
	 */
	private void speakWords(String speech) {
		try {
			myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// setup TTS
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			// Only on a pass is the engine created, with this activity as its init listener;
			// otherwise myTTS stays null for this screen.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// the user has the necessary data - create the TTS
				myTTS = new TextToSpeech(this, this);
			} else {
				// no data - install it now
				Intent installTTSIntent = new Intent();
				installTTSIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}

	}

	// android TextToSpeech.OnInitListener
	public void onInit(int initStatus) {
		// check for successful instantiation
		if (initStatus == TextToSpeech.SUCCESS) {
			// US English is set when the engine has English, with or without the US country;
			// otherwise the engine keeps its default language.
			if (myTTS.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE)
				myTTS.setLanguage(Locale.US);
		}
	}

	/**
	 * Builds a random permutation by repeatedly removing a random remaining character.
	 * Math.random() lies in [0,1), so the picked index is 0 to size-1. For "cat" the first pick is
	 * among 3 letters, the next among 2, then the last one; the result can equal the input, and an
	 * empty string returns empty.
	 */
	public String shuffle(String input) {
		final List<Character> characters = new ArrayList<Character>();
		for (char c : input.toCharArray()) {
			characters.add(c);
		}
		final StringBuilder output = new StringBuilder(input.length());
		while (characters.size() != 0) {
			int randPicker = (int) (Math.random() * characters.size());
			output.append(characters.remove(randPicker));
		}
		return output.toString();
	}

	public void onSolved(String ans , String word) {
		tv_shuffled_letters.setText("Answer: " + ans);
		// Keeps the answer visible for 2000 ms, then slides in the next shuffled word; the 1000 ms
		// ticks do nothing.
		nextWord = new CountDownTimer(2000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				updateWrongWordAnimation(word);
			}
		}.start();
	}
	
	
	/**
	 * The counter reads as 1 when unset and is stored plus one after each solve. At 10 it shows
	 * the ad and resets to 1, so the first ad comes on the tenth solve and one follows every tenth
	 * solve after that.
	 */
	public void showAd(){
		int t = prefs.getInt("show_ad_challenge", 1);
		if(t==10){
			startAppAd.showAd(new AdDisplayListener() {

				@Override
				public void adHidden(Ad ad) {
					// Returns focus to the answer field once the ad closes.
					et_answer.requestFocus();
				}
				@Override
				public void adDisplayed(Ad ad) {
				}

				@Override
				public void adClicked(Ad ad) {
				}
			});
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_ad_challenge",1);
			editor.commit();
		}else{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_ad_challenge",t+1);
			editor.commit();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The engine exists only if the voice check passed; shutdown releases it.
		if (myTTS != null)
			myTTS.shutdown();
	}
}
