/*
 * Covers the tutorial dialog that a mode button opens while its tutorial flag is unset: it hides
 * the menu banner, shows the mode's screenshot behind pairs of frames that change on Next, and on
 * finishing shows the banner and opens the mode. Don't show stores the flag as false, so the next
 * click skips the dialog. picture() reads which drawable resource an image view was given.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TutorialTest extends AppTest {

	private static int picture(Dialog tutorial, int id) {
		return shadowOf(((ImageView) tutorial.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theTutorialStepsThroughItsFramePairsThenOpensTheMode() {
		MainActivity main = menu();
		click(main, R.id.bChallengeMode);
		Dialog tutorial = ShadowDialog.getLatestDialog();
		// With no tutorial flag stored, the click shows the tutorial instead of opening the mode.
		assertTrue(tutorial instanceof TutorialDialogBuilder && tutorial.isShowing());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.startAppBanner).getVisibility());
		assertEquals(R.drawable.screenshot_challenge, shadowOf(
				tutorial.findViewById(R.id.t_relativeLayout).getBackground()).getCreatedFromResId());
		// 2 s lets the first frame pair appear.
		idle(2000);
		assertEquals(R.drawable.screenshot_challenge_1_1, picture(tutorial, R.id.image_layout));
		assertEquals(R.drawable.screenshot_challenge_1_2, picture(tutorial, R.id.image_layout2));

		click(tutorial, R.id.b_next);
		idle(2000);
		assertEquals(R.drawable.screenshot_challenge_2_1, picture(tutorial, R.id.image_layout));
		assertEquals(R.drawable.screenshot_challenge_2_2, picture(tutorial, R.id.image_layout2));

		// Next on the last pair finishes, like Done.
		click(tutorial, R.id.b_next);
		assertFalse(tutorial.isShowing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.startAppBanner).getVisibility());
		// opened() asserts that the mode screen was started.
		opened(main, ChallengeModeActivity.class);
	}

	@Test
	public void aRecreatedMenuStillHidesTheBannerForTheTutorial() {
		// recreate() rebuilds the menu as after a configuration change; the banner must still hide
		// for the tutorial.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		click(main, R.id.bListenAndGuess);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.startAppBanner).getVisibility());
	}

	@Test
	public void dontShowSkipsTheTutorialNextTime() {
		MainActivity main = menu();
		click(main, R.id.bRelaxMode);
		Dialog tutorial = ShadowDialog.getLatestDialog();
		click(tutorial, R.id.cb_dont_show);
		click(tutorial, R.id.b_finish);
		assertFalse(prefs().getBoolean("tutorial1", true));
		// Finishing the dialog with the flag stored opens the relax grid.
		assertNotNull(main.findViewById(R.id.gv_relax));

		main.onBackPressed();
		idle(1000);
		click(main, R.id.bRelaxMode);
		// The second click opens the grid directly: no new dialog is made, so the latest is still
		// the old one.
		assertSame(tutorial, ShadowDialog.getLatestDialog());
		assertNotNull(main.findViewById(R.id.gv_relax));
	}
}
