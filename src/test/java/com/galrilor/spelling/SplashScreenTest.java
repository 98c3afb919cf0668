/*
 * Checks the splash screen: it is the manifest's launcher, shows the title, and after half a
 * second opens the main menu with its five buttons and finishes; back pressed before then finishes
 * it without opening anything.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenTest extends AppTest {

	@Test
	public void splashShowsTheTitleThenOpensTheMainMenu() {
		// The phone starts the manifest's launcher activity.
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, so this also checks the manifest's
		// launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		assertEquals("Spelling", text(splash, R.id.splash_text));

		idle(500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int id : new int[] { R.id.bChallengeMode, R.id.bRelaxMode, R.id.bListenAndGuess,
				R.id.bTopScore, R.id.bOptions }) {
			assertTrue(main.findViewById(id).isShown());
		}
	}

	@Test
	public void backOnTheSplashKeepsTheMenuClosed() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idle(100);
		// Back comes at 100 ms, well before the 500 ms after which the menu opens; idling past
		// that point shows that no start follows.
		splash.onBackPressed();
		idle(500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
