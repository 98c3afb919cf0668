/*
 * Runs one spelling round for a single letter: it loads that letter's levels, shows each level's
 * mistake text, and checks the typed text after every edit against the level's accepted spellings.
 * Progress lives in the default shared preferences under the letter index as key, plus
 * "remainingHelp" and "streakOfTrueAnswers". onCreate reads these, and the answer and help
 * handlers write them back after each change. A correct answer stays on screen for two seconds
 * before the next mistake slides in, and solving the last word closes the activity two seconds
 * later. Help spends a stored count, earns one back every ten correct answers, and speaks the
 * answer through a text-to-speech engine that is created only after the engine-data check returns.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.content.Context;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrilor.data.Level;
import com.galrilor.data.LevelCreator;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.Locale;

public class PlayingActivity extends Activity implements TextToSpeech.OnInitListener{
	TextView score, help,	useHelp, wrongWord, remainingHelp;
	EditText answer;
	/**
	 * Correct answers since the last help was earned; it goes back to 0 once it reaches
	 * maximumStreak.
	 */
	int streakOfTrueAnswers;
	/**
	 * Letter index from the launching intent, 0 for 'a'; its decimal string is also the
	 * preferences key for this letter's progress.
	 */
	int currentLetter;
	Typeface tf;
	ArrayList<Level> remainingLevels;
	/**
	 * True once a help was charged for the current word; cleared when that word is solved.
	 */
	boolean helpUsed;
	/**
	 * Pending two-second timer, kept so onBackPressed can cancel it.
	 */
	CountDownTimer nextWord;
	/**
	 * Index of the current word in remainingLevels, which equals the number solved for this
	 * letter; it equals the list size once all are solved.
	 */
	int position;
	static int startingHelp = 3;
	static int maximumStreak = 10;
	int numberOfRemainingHelp;

	//showing help
	long showHelpTime = 3500;
	//variable for checking Text To Speech engine
	private TextToSpeech myTTS;

	//variable for checking TTS engine data on phone
	int MY_DATA_CHECK_CODE = 0;
	
	//startApp ad
	private StartAppAd startAppAd = new StartAppAd(this);
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_playing);

		String fontPath = "fonts/CabinSketch.otf";

		// Loading Font Face
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		helpUsed = false;
		score = (TextView) findViewById(R.id.tv_playingScore);
		score.setTypeface(tf);

		nextWord = null;
		help = (TextView) findViewById(R.id.tv_help);
		help.setTypeface(tf);

		useHelp = (TextView) findViewById(R.id.tv_playing_use_help);
		useHelp.setTypeface(tf);
		
		wrongWord = (TextView) findViewById(R.id.tv_playing_wrong_word);
		wrongWord.setTypeface(tf);

		remainingHelp = (TextView) findViewById(R.id.tv_remaining_help);
		remainingHelp.setTypeface(tf);

		answer = (EditText) findViewById(R.id.et_playing_true_word);
		answer.setTypeface(tf);

		// The launching intent must carry chosenLetter; with no extras at all, getExtras() returns
		// null and this line throws.
		currentLetter = getIntent().getExtras().getInt("chosenLetter");

		remainingLevels= getRemainingLevels(currentLetter);
		// Must run after getRemainingLevels and before the lines below, which index the list with
		// the stored position.
		getPositionAndHelp();
		score.setText("Solved: "+position+" out of "+remainingLevels.size());
		wrongWord.setText(remainingLevels.get(position).mistake);
		alterHelpTextView();
		getStreakOfTrueAnswers();
		
		useHelp.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Refused only when no help is left and none was charged for this word yet, so a
				// word already paid for can still replay its answer.
				if(numberOfRemainingHelp<=0&&helpUsed==false){

					// Example: with maximumStreak 10 and a streak of 7, the message asks for
					// another 3.
					int remainingToMaximum = maximumStreak - streakOfTrueAnswers;
					showHelp("You need another "+remainingToMaximum+" true answer to use help", showHelpTime);

				}
				else if(position<remainingLevels.size()){
					// A help is charged only once per word; repeated taps on the same word replay
					// the answer for free. After the last word there is none to help with.
					if(helpUsed==false){
						numberOfRemainingHelp--;
						helpUsed = true;
					}
					alterHelpTextView();
					// The new count is committed at once so it survives leaving the screen.
					SharedPreferences.Editor  editor = PreferenceManager.getDefaultSharedPreferences(PlayingActivity.this).edit();
					editor.putInt("remainingHelp", numberOfRemainingHelp);
					editor.commit();
					
					ArrayList<String> answers = remainingLevels.get(position).corrects;
					// Joins all accepted spellings, so a list of two reads "first or second"; only
					// the first entry is spoken.
					String completeAnswer=answers.get(0);
					for(int i=1;i<answers.size();i++){
						completeAnswer+=" or "+answers.get(i);
					}
					//display with sound for first word in the list
					speakWords(answers.get(0));
					showHelp("True answer is " + completeAnswer, showHelpTime);

				}
			}
		});
		answer.requestFocus();
		answer.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			} 
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Checked on every edit; only an exact match of the lowercased text with an entry
				// in corrects counts, so corrects is expected in lower case. After the last word
				// there is none to check.
				if(position<remainingLevels.size()&&compareWords(answer.getText().toString().toLowerCase(), position)){
					SharedPreferences.Editor  editor = PreferenceManager.getDefaultSharedPreferences(PlayingActivity.this).edit();

					// The next word starts with no help charged.
					helpUsed = false;
					position++;
					if(position<remainingLevels.size()){
						// position was already advanced, so this passes the next word's mistake;
						// the typed text is read here, before the field is cleared below.
						onSolved(answer.getText().toString(),remainingLevels.get(position).mistake);	
						score.setText("Solved: "+position+" out of "+remainingLevels.size());
						answer.setText("");
					}else{

						wrongWord.setText("Answer: " + answer.getText().toString());
						Toast.makeText(getApplicationContext(), "Congratulations! you have finished all levels in this letter", Toast.LENGTH_SHORT).show();


					}
					streakOfTrueAnswers ++;
					// Example: a streak of 9 becomes 10, is reset to 0 and grants one more help,
					// and an ad is shown.
					if(streakOfTrueAnswers>=maximumStreak){
						streakOfTrueAnswers = 0;
						numberOfRemainingHelp ++;
						showAd();
						alterHelpTextView();
					}
					// Saved under the letter index as key, the same key RelaxFragmentAdapter reads
					// for its solved count.
					editor.putInt(currentLetter+"", position);
					editor.putInt("remainingHelp", numberOfRemainingHelp);
					editor.putInt("streakOfTrueAnswers", streakOfTrueAnswers);
					editor.commit();

					// Only after the last word: a two-second wait lets the final answer and toast
					// be seen, then the activity closes.
					if(position == remainingLevels.size()){
						nextWord = new CountDownTimer(2000, 1000){


							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								finish();
							}


						}.start();
					}

				}


			}
		});
		
		//adding TTS
		Intent checkTTSIntent = new Intent();
		checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The result arrives in onActivityResult under this request code.
		startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
	}

	@Override
	//this called on result from activity for result to check if data exists or not
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// Passing this activity as listener makes the engine call onInit when it is ready.
				myTTS = new TextToSpeech(this, this);
			} else {
				//no data - install it now
				Intent installTTSIntent = new Intent();
				installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				// myTTS stays null in this branch, so spoken help depends on the check having
				// passed.
				startActivity(installTTSIntent);
			}
		}
	}
	@Override
	public void onInit(int initStatus) {
		if (initStatus == TextToSpeech.SUCCESS) {
			// US English is set when the engine has English, with or without the US country;
			// otherwise the engine's default language stays.
			if(myTTS.isLanguageAvailable(Locale.US)>=TextToSpeech.LANG_AVAILABLE)
				myTTS.setLanguage(Locale.US);
		}
	}
	private void speakWords(String speech) {
		// Speech happens only while the "read_sound" preference is on, which defaults to true;
		// QUEUE_FLUSH drops any speech still playing.
		if(prefs.getBoolean("read_sound", true)){
			try {
				myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
			}
			catch (Exception e) {
				// If the engine was never created, the exception from the null myTTS is caught
				// here, so the help text is still shown.
				e.printStackTrace();
			}
		}
	}
	//show the solved answer, then move on to the next word after a delay
	public void onSolved(final String ans, final String word){

		// The typed answer replaces the mistake for two seconds; ticks are ignored and only
		// onFinish acts.
		wrongWord.setText("Answer: " + ans);
		nextWord = new CountDownTimer(2000, 1000){


			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				updateWrongWordAnimation(word);

			}


		}.start();


	}
	public void updateWrongWordAnimation(final String word){

		// Slides the view 1000 pixels left over 250 ms. At the end the text is swapped while the
		// view is invisible, it slides back in from 1000 pixels right, and the answer field then
		// takes focus.
		TranslateAnimation ta = new TranslateAnimation(0, -1000, 0, 0);
		ta.setDuration(250);
		ta.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {			
			}
			@Override
			public void onAnimationEnd(Animation animation) {              
				wrongWord.setVisibility(View.INVISIBLE);
				wrongWord.setText(word);
				TranslateAnimation ta = new TranslateAnimation(1000, 0, 0, 0);
				ta.setDuration(250);
				ta.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationStart(Animation animation) {	
						wrongWord.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						answer.requestFocus();
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				wrongWord.startAnimation(ta);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		wrongWord.startAnimation(ta);



	}
	public boolean compareWords(String currentAnswer, int position){
		// Exact, case-sensitive list membership; the caller lowercases the input first.
		return remainingLevels.get(position).corrects.contains(currentAnswer);
	}
	public void setNewWord(int position){


	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Cancelling stops a pending timer from animating or calling finish after the screen is
		// left.
		if(nextWord!=null)
			nextWord.cancel();
		finish();
	}
	public void getPositionAndHelp(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults are position 0 for a letter never played and startingHelp for the help count.
		position = prefs.getInt(currentLetter+"", 0);
		numberOfRemainingHelp = prefs.getInt("remainingHelp", startingHelp);
	}
	public ArrayList<Level> getRemainingLevels(int letter){

		LevelCreator lvCre = LevelCreator.getInstance(this);
		// Adding 97 maps the index to a lowercase ASCII letter, so index 2 gives 'c'.
		ArrayList<Level> levels = lvCre.getLevelsForRelaxMode((char)(letter+97));

		return levels;

	}

	public void getStreakOfTrueAnswers(){
		// Defaults to 0 before any streak was saved.
		streakOfTrueAnswers = PreferenceManager.getDefaultSharedPreferences(this).getInt("streakOfTrueAnswers", 0);
	}
	public void alterHelpTextView(){
		remainingHelp.setText(numberOfRemainingHelp+" helps remaining");
	}
	public void showHelp(String ans, final long showTime){
		help.setText(ans);
		help.setVisibility(View.VISIBLE);
		AlphaAnimation show = new AlphaAnimation(0, 1);
		// Half the time fades in and half fades out; with showHelpTime 3500 each phase lasts 1750
		// ms, and then the text is hidden.
		show.setDuration(showTime/2);
		show.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }

			public void onAnimationEnd(Animation animation) {
				AlphaAnimation hide = new AlphaAnimation(1,0);
				hide.setDuration(showTime/2);
				hide.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationEnd(Animation animation) { 
						help.setVisibility(View.INVISIBLE);
					}
					public void onAnimationRepeat(Animation animation) { }
				});
				help.startAnimation(hide);
			}

			public void onAnimationRepeat(Animation animation) { }
		});

		help.startAnimation(show);

	}
	private void showAd() {
		// show the ad
		startAppAd.showAd(new AdDisplayListener(){
			@Override
			public void adHidden(Ad ad) {
				// After the ad closes, the keyboard is asked to show again and the answer field is
				// refocused so typing can resume.
				InputMethodManager imm = (InputMethodManager) PlayingActivity.this.getSystemService ( Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput ( answer , InputMethodManager.SHOW_IMPLICIT );
				answer.requestFocus();
			}   
			@Override
			public void adDisplayed(Ad ad) { }
			@Override
			public void adClicked(Ad ad) { }

		});
	}
	@Override
	public void onPause() {
		super.onPause();
		// The ad object is told of pause and resume together with the activity.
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
		// Releases the engine only if it was created.
		if(myTTS!=null)
			myTTS.shutdown();
	}
}
