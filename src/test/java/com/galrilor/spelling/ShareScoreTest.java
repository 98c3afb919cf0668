/*
 * Follows a challenge score to Facebook: after a game scoring 14, the game-over dialog's share
 * button opens a dialog with the score image, and its own share button posts after a login and
 * then a publish-permission request. Each request is answered by building the started
 * LoginActivity and passing its result back. A refused login must leave the session closed and
 * show no toast.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.facebook.LoginActivity;
import com.facebook.Session;
import com.galrilor.data.ScoreIMGCreator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics draw the text into real bitmap pixels, which the colour counts below rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScoreTest extends AppTest {

	/** Plays a game that scores 14, to its game over, and opens the share dialog. */
	private static Dialog share(ChallengeModeActivity challenge) {
		idle(3000);
		ChallengeModeTest.answer(challenge);
		// Skipping past the last level ends the game and opens the game-over dialog.
		while (challenge.position < challenge.levels.size()) {
			click(challenge, R.id.tv_Challenge_Skip);
		}
		// The game-over dialog's share button opens the share dialog, which becomes the latest
		// dialog.
		click(ShadowDialog.getLatestDialog(), R.id.d_share_facebook);
		return ShadowDialog.getLatestDialog();
	}

	/** The stand-in login screen that the post started, as Robolectric hands back its result. */
	private static Intent login(Activity activity) {
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		return login;
	}

	private static void answer(Activity activity, Intent login) {
		// The login screen is built from the started intent, and its result code is passed back to
		// the activity as the system would return a started-for-result screen's result.
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		shadowOf(activity).receiveResult(login, shadowOf(screen).getResultCode(), null);
		idle(0);
	}

	/**
	 * Counts pixels of exactly one colour in rows fromY up to, but not including, toY, across the
	 * full width.
	 */
	private static int pixels(Bitmap image, int colour, int fromY, int toY) {
		int count = 0;
		for (int y = fromY; y < toY; y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				count += image.getPixel(x, y) == colour ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void theScoreImageIsPostedAfterLoginAndPermission() {
		ChallengeModeActivity challenge = ChallengeModeTest.challenge();
		Dialog share = share(challenge);
		Bitmap image = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imageScore))
				.getDrawable()).getBitmap();
		// The shown image must match, pixel for pixel, what ScoreIMGCreator draws for the text 14.
		assertTrue(image.sameAs(ScoreIMGCreator.getInstance(challenge).writeTextOnDrawable("14")
				.getBitmap()));
		// The app name on the top third in font_color, the label and score below in
		// font_color_score, all on background_score.
		int name = challenge.getResources().getColor(R.color.font_color);
		int score = challenge.getResources().getColor(R.color.font_color_score);
		assertEquals(0xffffecb3, image.getPixel(0, 0));
		// Rows 0-133, 133-266 and 266-400 are the three bands checked; the name colour may appear
		// only in the first.
		assertTrue(pixels(image, name, 0, 133) > 0);
		assertEquals(0, pixels(image, name, 133, 400));
		assertTrue(pixels(image, score, 133, 266) > 0);
		assertTrue(pixels(image, score, 266, 400) > 0);

		// The share dialog closes and a progress dialog stays up while the post runs.
		click(share, R.id.d_share_facebook);
		assertFalse(share.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		answer(challenge, login(challenge));
		// The first answered request opens the session.
		assertTrue(Session.getActiveSession().isOpened());
		// Then the publish permission, asked through the same screen.
		answer(challenge, login(challenge));
		// After the permission, the upload ends in the success toast and the progress dialog is
		// dismissed.
		assertEquals("Photo uploaded successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
	}

	@Test
	public void aRefusedLoginPostsNothing() {
		ChallengeModeActivity challenge = ChallengeModeTest.challenge();
		click(share(challenge), R.id.d_share_facebook);
		// RESULT_CANCELED is what the login screen returns when the user leaves it without logging
		// in.
		shadowOf(challenge).receiveResult(login(challenge), Activity.RESULT_CANCELED, null);
		idle(1000);
		assertFalse(Session.getActiveSession().isOpened());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
