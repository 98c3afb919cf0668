/*
 * Checks the options screen: its check boxes mirror read_sound and the three tutorial flags and
 * save them on each click, each reset button asks in a dialog and clears only its own mode's data,
 * and About shows its texts. reset() opens a reset dialog and checks its message before handing it
 * back.
 */
package com.galrilor.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OptionsTest extends AppTest {

	private static OptionsActivity options() {
		return Robolectric.buildActivity(OptionsActivity.class).setup().get();
	}

	private static boolean checked(OptionsActivity options, int id) {
		return ((CheckBox) options.findViewById(id)).isChecked();
	}

	private static Dialog reset(OptionsActivity options, int button, int message) {
		click(options, button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(options.getString(message), text(dialog, R.id.d_message));
		return dialog;
	}

	@Test
	public void theBoxesShowAndKeepTheirValues() {
		// tutorial0 and tutorial2 are left unset yet their boxes show checked, so an unset
		// tutorial flag counts as on.
		prefs().edit().putBoolean("read_sound", false).putBoolean("tutorial1", false).commit();
		MainActivity main = menu();
		click(main, R.id.bOptions);
		OptionsActivity options = opened(main, OptionsActivity.class);
		assertFalse(checked(options, R.id.cb_options));
		assertFalse(checked(options, R.id.cb_show_relax));
		assertTrue(checked(options, R.id.cb_show_Challenge));
		assertTrue(checked(options, R.id.cb_show_shuffle));

		// One click flips each box, and each flip is stored at once: the two false flags become
		// true and the two unset ones are written as false.
		click(options, R.id.cb_options);
		click(options, R.id.cb_show_relax);
		click(options, R.id.cb_show_Challenge);
		click(options, R.id.cb_show_shuffle);
		assertTrue(prefs().getBoolean("read_sound", false));
		assertTrue(prefs().getBoolean("tutorial1", false));
		assertFalse(prefs().getBoolean("tutorial0", true));
		assertFalse(prefs().getBoolean("tutorial2", true));
	}

	@Test
	public void eachResetClearsItsOwnDataAndCloses() {
		// Keys "0" and "25" hold relax progress for a and z, as "23" does for x in the relax
		// tests; the other keys belong to help, challenge scores and listen mode.
		prefs().edit().putInt("0", 5).putInt("25", 2).putInt("remainingHelp", 0)
				.putInt("score0", 90).putInt("shuffleModePosition", 7).commit();
		OptionsActivity options = options();

		Dialog relax = reset(options, R.id.b_reset_relax_mode, R.string.warning_message_relax);
		click(relax, R.id.d_reset);
		assertFalse(relax.isShowing());
		assertEquals(0, prefs().getInt("0", -1));
		assertEquals(0, prefs().getInt("25", -1));
		// The relax reset puts both letters back to 0 and the help count back to 3, and leaves the
		// challenge score alone.
		assertEquals(3, prefs().getInt("remainingHelp", -1));
		assertEquals(90, prefs().getInt("score0", -1));

		click(reset(options, R.id.b_reset_score, R.string.warning_message_score), R.id.d_reset);
		assertEquals(0, prefs().getInt("score0", -1));
		// The score reset clears only score0; the listen-mode position stays at 7.
		assertEquals(7, prefs().getInt("shuffleModePosition", -1));

		click(reset(options, R.id.b_reset_listen_mode, R.string.warning_message_listen), R.id.d_reset);
		assertEquals(0, prefs().getInt("shuffleModePosition", -1));
	}

	@Test
	public void backInTheResetDialogClearsNothing() {
		prefs().edit().putInt("score0", 90).commit();
		Dialog dialog = reset(options(), R.id.b_reset_score, R.string.warning_message_score);
		// Back in the dialog only closes it; the stored score stays 90.
		click(dialog, R.id.d_back_to_menu);
		assertFalse(dialog.isShowing());
		assertEquals(90, prefs().getInt("score0", -1));
	}

	@Test
	public void aboutShowsTheGameAndChallengeTexts() {
		OptionsActivity options = options();
		click(options, R.id.b_about);
		About about = opened(options, About.class);
		// The title is a fixed string, while the two texts come from string resources.
		assertEquals("About", text(about, R.id.tv_about));
		assertEquals(about.getString(R.string.game_introduction), text(about, R.id.tv_game_introduction));
		assertEquals(about.getString(R.string.challenge_mode_explanation),
				text(about, R.id.challenge_mode_explanation));
	}
}
