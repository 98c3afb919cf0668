/*
 * Base for the app's Robolectric tests: it rebuilds shared state before each test and gives
 * helpers that drive screens as a user would, clicking views, typing and reading labels, then
 * running the main looper so that posted work takes effect. opened() and passVoiceCheck() take
 * intents from an activity's shadow queue, so a test must consume them in the order the screen
 * started them.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.facebook.Session;
import com.galrilor.data.LevelCreator;
import com.galrilor.data.ScoreIMGCreator;

/**
 * Robolectric keeps static fields between tests, while each test has an application of its own:
 * the game's singletons are dropped so that they read this test's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void dropSingletons() throws Exception {
		// Each class keeps its singleton in a static field named instance; setAccessible lets
		// reflection write it even though it is not public.
		for (Class<?> c : new Class<?>[] { LevelCreator.class, ScoreIMGCreator.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The active Facebook Session is also held statically, so it is cleared too, keeping one
		// test's login out of the next.
		Session.setActiveSession(null);
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected static LevelCreator levels() {
		return LevelCreator.getInstance(RuntimeEnvironment.getApplication());
	}

	protected static void idle(long millis) {
		// Advances the main looper clock by millis and runs every task due by then; idle(0) runs
		// only tasks already due.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	protected static MainActivity menu() {
		// setup() takes the menu through create, start and resume, so its views are ready to
		// click.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	protected static void click(Dialog dialog, int id) {
		click(dialog.getWindow().getDecorView(), id);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		// Runs what the click posted to the main looper and is already due, such as showing a
		// dialog.
		idle(0);
	}

	/**
	 * Sets the text directly, which fires the screen's text listeners as typing would; nothing is
	 * idled afterwards.
	 */
	protected static void type(Activity activity, int id, String word) {
		((TextView) activity.findViewById(id)).setText(word);
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Checks that from started an activity of class c, and opens it as the phone would. */
	protected static <T extends Activity> T opened(Activity from, Class<T> c) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// screen can be opened once; the same intent then builds the target, as the system would
		// deliver it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Answers the voice data check that a screen starts for its speech. */
	protected static void passVoiceCheck(Activity activity) {
		// The next started-for-result intent must be the speech data check; replying with the pass
		// code lets the screen go on as if the engine had its voice data.
		Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		idle(0);
	}
}
