package com.galrilor.spelling;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		for (Class<?> c : new Class<?>[] { LevelCreator.class, ScoreIMGCreator.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Session.setActiveSession(null);
	}
}
