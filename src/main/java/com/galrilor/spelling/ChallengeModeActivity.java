/*
 * Runs a timed spelling challenge: a three-second countdown leads into a game where each
 * misspelled word shown must be typed correctly before a shared clock runs out. Every text edit
 * goes to onAnswer, which checks the lowercased input against the current level's correct
 * spellings, charges the whole seconds spent since the last right answer, adds a bonus, restarts
 * the countdown from the new total and scores the answer. Skipping or a right answer moves
 * position to the next level; running out of levels or time opens GameOverDialog. The loading flag
 * gates input between initNewGame and startNewGame, and Facebook sharing of a score image runs
 * through session, permission and activity-result callbacks.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.galrilor.data.Level;
import com.galrilor.data.LevelCreator;
import com.galrilor.data.ScoreIMGCreator;
import com.startapp.android.publish.StartAppAd;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements the share dialog's callbacks so that onPostClicked can start the Facebook upload with
 * the current score.
 */
public class ChallengeModeActivity extends Activity implements
		ShareOnFacebookDialog.Callbacks
{

	TextView timer, score, wrongWord, skip, counter, plus_score,
			checkSign, tv_score;
	EditText answer;
	CountDownTimer timeToStart, timeRemaining;
	ArrayList<Level> levels;
	int position;
	/**
	 * Number of levels asked from LevelCreator for each game; the game ends with the
	 * challenge-over title once position passes the last one returned.
	 */
	int levelNum = 100;
	/**
	 * True from initNewGame until startNewGame, so answers and skips during the countdown are
	 * ignored.
	 */
	boolean loading;
	int numOfTrueAnswers;
	int scoreValue;
	Typeface tf;
	/**
	 * Starting clock in milliseconds, also used as the full-scale value in changeTimeColor; these
	 * static fields are shared by every instance.
	 */
	static long startTime = 60000;
	/**
	 * Milliseconds added to the clock for each right answer.
	 */
	static long plusTime = 5000;
	/**
	 * Length of the run of consecutive right answers that raises scoreMultiplier by one and
	 * restarts the run.
	 */
	static int combo = 2;
	public StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Wall-clock time in milliseconds of the game start or the last right answer; subtractTime
	 * measures from it.
	 */
	long lastAnswerTime;
	int currentStreak;
	int scoreMultiplier;
	/**
	 * Total length of the +score fade, split evenly between fading in and fading out.
	 */
	long showPlusTime = 1000;
	/**
	 * Milliseconds left on the clock as of the last right answer, kept so a new timer can be built
	 * from it instead of reading the running CountDownTimer.
	 */
	long timerOnLastAnswer;
	private UiLifecycleHelper uiHelper;
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");
	/**
	 * Created in onPostClicked and dismissed by the Facebook callbacks, so those paths expect a
	 * post to have been started from there.
	 */
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String fontPath = "fonts/CabinSketch.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);

		setContentView(R.layout.activity_challenge_mode);
		numOfTrueAnswers = 0;

		timer = (TextView) findViewById(R.id.tv_timer);
		score = (TextView) findViewById(R.id.tv_ChallengeScore);
		wrongWord = (TextView) findViewById(R.id.tv_Challenge_wrong_word);
		skip = (TextView) findViewById(R.id.tv_Challenge_Skip);
		counter = (TextView) findViewById(R.id.tv_counter);
		plus_score = (TextView) findViewById(R.id.tv_plus_score);
		checkSign = (TextView) findViewById(R.id.check_sign);
		tv_score = (TextView) findViewById(R.id.tv_score);
		checkSign.setTypeface(tf);
		tv_score.setTypeface(tf);
		answer = (EditText) findViewById(R.id.et_Challenge_true_word);
		timer.setTypeface(tf);
		score.setTypeface(tf);
		wrongWord.setTypeface(tf);
		skip.setTypeface(tf);
		answer.setTypeface(tf);
		counter.setTypeface(tf);
		plus_score.setTypeface(tf);
		// Starts the pre-game countdown; the level list is loaded only when that countdown ends.
		initNewGame();
		answer.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});
		answer.setFocusableInTouchMode(true);
		// afterTextChanged fires on every change, including the setText calls that clear the
		// field, so onAnswer runs on each keystroke and on each reset.
		answer.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				onAnswer();
			}
		});

		skip.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Like typing, skipping is ignored during the countdown.
				if (loading)
					return;
				// Skipping breaks the streak and drops the multiplier back to one, but adds no
				// time and no score.
				currentStreak = 0;
				scoreMultiplier = 1;
				position++;
				if (position < levels.size())
				{
					updateWrongWordAnimation(levels.get(position).mistake);
					answer.setText("");
					answer.requestFocus();
				} else
				{
					gameOver(getResources().getString(
							R.string.s_challenge_over));
				}
			}
		});
		// The Facebook lifecycle helper has to see the activity callbacks, which is why the
		// lifecycle and onActivityResult overrides below forward to it.
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Timers keep running after the activity leaves, so both are cancelled to stop later ticks
		// and a game-over dialog on a finished activity.
		if (timeToStart != null)
			timeToStart.cancel();
		if (timeRemaining != null)
			timeRemaining.cancel();
		finish();
	}

	public void initNewGame()
	{
		loading = true;
		counter.setVisibility(View.VISIBLE);
		// Three-second countdown ticking every 100 ms; adding 999 before dividing rounds up, so
		// 2950 ms shows 3, 1950 ms shows 2 and 950 ms shows 1.
		timeToStart = new CountDownTimer(3000, 100)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				counter.setText(""
						+ (999 + millisUntilFinished) / 1000);
			}

			@Override
			public void onFinish()
			{
				// The game layout is hidden, the new game is set up, and then the layout slides up
				// from 1000 pixels below over half a second; the keyboard and focus come only when
				// the slide ends.
				counter.setVisibility(View.GONE)	;
				final LinearLayout ll = (LinearLayout) findViewById(R.id.ll_game);				
				ll.setVisibility(View.GONE);
				startNewGame();				
				TranslateAnimation anim = new TranslateAnimation(0, 0, 1000, 0);
				anim.setDuration(500);
				anim.setAnimationListener(new Animation.AnimationListener()
				{

				@Override
				public void onAnimationStart(Animation animation)
     				{
                                          
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(answer, InputMethodManager.SHOW_IMPLICIT);
					answer.requestFocus();
				}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}
				});
				ll.setAnimation(anim);
				ll.setVisibility(View.VISIBLE);

			}

		}.start();
	}

	private void startNewGame()
	{
		// Resets every per-game counter so a retry from the game-over dialog starts clean;
		// clearing loading here opens input to onAnswer.
		position = 0;
		scoreValue = 0;
		numOfTrueAnswers = 0;
		scoreMultiplier = 1;
		currentStreak = 0;
		loading = false;
		// Clock bookkeeping starts at the full startTime, with now as the reference point for
		// subtractTime.
		timerOnLastAnswer = startTime;
		Date date = new Date();
		lastAnswerTime = date.getTime();
		score.setText("");
		try
		{
			// Clearing the field triggers the TextWatcher and so onAnswer; any exception from that
			// or from the keyboard call is printed and setup goes on.
			answer.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(answer, InputMethodManager.SHOW_IMPLICIT);
			answer.requestFocus();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The timer is created here but started only after the levels are loaded and the first
		// word is shown.
		timeRemaining = new CountDownTimer(startTime, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{

				// Integer division floors the display, so 59 995 ms shows 59.
				timer.setText(""
						+ (millisUntilFinished / 1000));
				changeTimeColor(millisUntilFinished);
			}

			@Override
			public void onFinish()
			{
				timer.setText("0");
				gameOver(getResources().getString(R.string.s_time_out));
			}

		};

		// Loads levelNum levels for this game; the first level's misspelled word is set directly,
		// without the slide animation.
		LevelCreator creator = LevelCreator.getInstance(this);
		levels = creator.getChallengeModeLevels(levelNum);
		wrongWord.setText(levels.get(position).mistake);
		timeRemaining.start();
	}

	private void onAnswer()
	{
		// Only a right answer changes state; since the input is lowercased before the lookup, a
		// stored spelling with capitals can never match.
		if (!loading
				&& compareWords(answer.getText().toString().toLowerCase(),
						position))
		{
			try
			{
				// Charges whole seconds since the last right answer and adds the bonus: from 60
				// 000 ms, an answer 7.4 s later charges 7 s, giving 60 000 − 7 000 + 5 000 = 58
				// 000 ms for the new timer.
				int sec = subtractTime();
				Date currentDate = new Date();
				lastAnswerTime = currentDate.getTime();
				timerOnLastAnswer -= (sec * 1000);
				timerOnLastAnswer += plusTime;
				// A running CountDownTimer cannot be changed, so it is cancelled and replaced by
				// one with the new remaining time and the same tick and finish behaviour.
				timeRemaining.cancel();
				timeRemaining = new CountDownTimer(timerOnLastAnswer,
						1000)
				{
					@Override
					public void onTick(long millisUntilFinished)
					{
						timer.setText(""
								+ (millisUntilFinished / 1000));
						changeTimeColor(millisUntilFinished);

					}

					@Override
					public void onFinish()
					{
						timer.setText("0");
						gameOver(getResources().getString(
								R.string.s_time_out));
					}

				}.start();
				// Counters advance before scoring because updateScore multiplies by
				// numOfTrueAnswers.
				position++;
				numOfTrueAnswers++;
				currentStreak++;
				// Every right answer scores, the last one too, before the game ends.
				updateScore(timerOnLastAnswer);
				if (position < levels.size())
				{
					updateWrongWordAnimation(levels.get(position).mistake);
					answer.setText("");
				} else
				{
					gameOver(getResources().getString(
							R.string.s_challenge_over));
				}
				// The multiplier rises after this answer has been scored, so it applies from the
				// next one; with combo 2 it goes up after every second right answer in a row.
				if (currentStreak >= combo)
				{
					scoreMultiplier++;
					currentStreak = 0;
				}

			} catch (Exception e)
			{
			}
		}

	}

	private void gameOver(String title)
	{
		// The dialog takes the current scoreValue; the timer is cancelled here too because game
		// over can also come from running out of levels while time remains.
		GameOverDialog gm = new GameOverDialog(this, scoreValue, title);
		gm.show();
		timeRemaining.cancel();
	}

	// ------------------------------UI Methods-------------------------------//
	public void showPlusScore(int score)
	{
		plus_score.setText("+" + score);
		plus_score.setVisibility(View.VISIBLE);
		// Fades the gained points in over half of showPlusTime, then out over the other half, and
		// hides the view when the fade-out ends.
		AlphaAnimation show = new AlphaAnimation(0, 1);
		show.setDuration(showPlusTime / 2);
		show.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				AlphaAnimation hide = new AlphaAnimation(1, 0);
				hide.setDuration(showPlusTime / 2);
				hide.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						plus_score.setVisibility(View.INVISIBLE);
					}

				});
				plus_score.startAnimation(hide);
			}

		});
		plus_score.startAnimation(show);
	}

	public void updateWrongWordAnimation(final String word)
	{
		// Slides the current word 1000 pixels left over 250 ms; only when that ends is the text
		// swapped, while hidden, and the new word slid in from 1000 pixels right over another 250
		// ms.
		TranslateAnimation ta = new TranslateAnimation(0, -1000, 0, 0);
		ta.setDuration(250);
		ta.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				wrongWord.setVisibility(View.INVISIBLE);
				wrongWord.setText(word);
				TranslateAnimation ta2 = new TranslateAnimation(1000, 0, 0, 0);
				ta2.setDuration(250);
				ta2.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
						wrongWord.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{

					}

				});
				wrongWord.startAnimation(ta2);
			}

		});
		wrongWord.startAnimation(ta);
	}

	public void updateScore(Long time)
	{
		// Bonus is the truncated natural log of whole seconds left: 58 000 ms gives 58 s, ln 58 ≈
		// 4.06, so 4; the third right answer at multiplier 2 then earns 3 × 2 × 10 + 4 = 64.
		int t = (int) Math.log((time) / 1000);
		int plusScore = (numOfTrueAnswers * scoreMultiplier * 10) + t;
		scoreValue += plusScore;
		score.setText("" + scoreValue);
		showPlusScore(plusScore);
	}

	// ------------------------------Calculate Methods-----------------------//
	public boolean compareWords(String currentAnswer, int position)
	{
		// Exact, case-sensitive membership test in the level's list of accepted spellings.
		return levels.get(position).corrects.contains(currentAnswer);
	}

	public int subtractTime()
	{
		Date d = new Date();
		long current = d.getTime();
		// Elapsed time is truncated to whole seconds, so 7 999 ms counts as 7, and since
		// lastAnswerTime is then reset, the fraction is never charged.
		int sec = (int) ((current - lastAnswerTime) / 1000);
		return sec;
	}

	public void changeTimeColor(long remain)
	{
		// Maps remaining time from white toward red, capping the ratio at 1 because bonuses can
		// push the clock past startTime; at 30 000 ms the ratio is 0.5 and green and blue become
		// (int)(127.5 − 1) = 126, giving rgb(255, 126, 126).
		double t = (double) remain / startTime;
		if (t > 1)
			t = 1;
		int c = Color.rgb(255, (int) (255 * t - 1),
				(int) (255 * t - 1));
		timer.setTextColor(c);
	}

	// -------------------------------Post IMG-------------------------//

	private void postIMGOnFacebook(int score)
	{
		// The score is drawn onto an image and uploaded as a photo to the active session; the
		// request runs asynchronously and its callback dismisses the progress dialog and reports
		// the outcome in a toast.
		Bitmap img = ScoreIMGCreator.getInstance(ChallengeModeActivity.this).writeTextOnDrawable(score+"").getBitmap();
		Request uploadRequest = Request.newUploadPhotoRequest(
				Session.getActiveSession(), img, new Request.Callback()
				{
					@Override
					public void onCompleted(Response response)
					{
						progress.dismiss();
						FacebookRequestError error = response.getError();
						if (error != null)
						{
							Toast.makeText(
									ChallengeModeActivity.this,
									"Something went wrong, "
											+ "check your internet connection",
									Toast.LENGTH_LONG).show();
						} else
						{
							Toast.makeText(ChallengeModeActivity.this,
									"Photo uploaded successfully",
									Toast.LENGTH_LONG).show();
						}
					}
				});
		uploadRequest.executeAsync();
	}

	public void postImage(final int score)
	{
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Logs a Base64 SHA digest of each signing certificate under the KeyHash: tag;
			// failures are only printed and do not stop the post.
			for (Signature signature : info.signatures)
			{
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String s = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d("KeyHash:", s);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			Session s = Session.getActiveSession();
			// An open session with publish permission uploads at once, an open one without it asks
			// for the permission, and no open session starts a login with UI; login and permission
			// results return through onActivityResult, which retries via requestPermissions.
			if (s != null && s.isOpened())
			{
				if (checkPermissions())
				{
					postIMGOnFacebook(score);
				} else
					requestPermissions(scoreValue);
			} else
				Session.openActiveSession(this, true, new Session.StatusCallback()
				{
					@Override
					public void call(Session session, SessionState state,
							Exception exception)
					{

					}
				});
		} catch (Exception e)
		{
			e.printStackTrace();
			progress.dismiss();
		}

	}

	public boolean checkPermissions()
	{
		Session s = Session.getActiveSession();
		// With no active session there is nothing to post with, so the answer is false.
		if (s != null)
			return s.getPermissions().contains("publish_actions");
		else
			return false;
	}

	public void requestPermissions(final int score)
	{
		try
		{
			Session s = Session.getActiveSession();
			// If the permission is still missing, the request's result comes back to
			// onActivityResult, which calls this method again and then posts; a session that is
			// not open only dismisses the progress dialog.
			if (s.isOpened())
			{
				if (checkPermissions())
				{
					postIMGOnFacebook(score);
				} else
				{
					if (s != null)
					{
						Session.NewPermissionsRequest psr = new Session.NewPermissionsRequest(
								this, PERMISSIONS);
						psr.setCallback(new Session.StatusCallback()
						{
							@Override
							public void call(Session session,
									SessionState state, Exception exception)
							{

							}
						});
						s.requestNewPublishPermissions(psr);
					}
				}
			} else
				progress.dismiss();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the helper and the session first so they can update login and
		// permission state before requestPermissions checks it.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		session.onActivityResult(this, requestCode, resultCode, data);
		requestPermissions(scoreValue);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		uiHelper.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		uiHelper.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancelling both timers here stops ticks and a game-over dialog once the activity is
		// destroyed.
		if (timeToStart != null)
			timeToStart.cancel();
		if (timeRemaining != null)
			timeRemaining.cancel();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedState)
	{
		super.onSaveInstanceState(savedState);
		uiHelper.onSaveInstanceState(savedState);
	}

	@Override
	public void onBackClicked()
	{

	}

	@Override
	public void onPostClicked()
	{

		// The progress dialog must exist before postImage runs, because the upload callback and
		// the failure paths dismiss it.
		progress = new ProgressDialog(ChallengeModeActivity.this);
		progress.setTitle("Please wait");
		progress.setMessage("Posting the image on your wall...");
		progress.show();
		postImage(scoreValue);
	}
}
