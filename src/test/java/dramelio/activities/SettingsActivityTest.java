/*
 * Checks the settings screen end to end. Spinner and checkbox choices are written to the
 * Game_Settings preferences and read back when the screen reopens. The menu then applies them to
 * its orientation and background and to the difficulty and count mode of a new game. Reset stats
 * is guarded by a confirmation modal and, once confirmed, clears both the lifetime stats and the
 * saved games.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.*;
import static dramelio.activities.MainActivityTest.byText;
import static dramelio.activities.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import dramelio.R;

import model.LifetimeStats;
import model.SavedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	static SettingsActivity open() {
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Idles so the spinners' selection listeners, posted to the main looper, have run before
		// the test continues.
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	static void choose(SettingsActivity s, int spinner, int position) {
		((Spinner) s.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each choice is saved to Game_Settings, Done closes, and the menu honours them. */
	@Test
	public void choicesAreSavedAndTheMenuReadsThemBack() {
		SettingsActivity s = open();
		// Orientation position 1 is saved as 0, which the menu turns into a landscape request.
		choose(s, R.id.orientationSpinner, 1);
		// The back-of-card choice is saved through BACK_OF_CARD_MAP, not as the position itself.
		choose(s, R.id.backOfCardSpinner, 0);
		// The background is saved as its position, and the menu maps it through BACKGROUND_IDS.
		choose(s, R.id.backgroundSpinner, 5);
		choose(s, R.id.gameSpeedSpinner, 0);
		// Difficulty position 0 and count-mode position 2 come back on New as EASY and MUGGINS.
		choose(s, R.id.difficultySpinner, 0);
		choose(s, R.id.countModeSpinner, 2);
		((CheckBox) s.findViewById(R.id.chkEnableSw)).setChecked(true);
		s.findViewById(R.id.btnDone).performClick();
		assertTrue(s.isFinishing());

		SharedPreferences p = prefs(GAME_SETTINGS);
		assertEquals(0, p.getInt(GAME_ORIENTATION, -1));
		assertEquals((int) SettingsActivity.BACK_OF_CARD_MAP[0], p.getInt(SettingsActivity.BACK_OF_CARD_SETTING, -1));
		assertEquals(5, p.getInt(SettingsActivity.BACKGROUND_SETTING, -1));
		assertEquals(0, p.getInt(SettingsActivity.SPEED_SETTING, -1));
		assertTrue(p.getBoolean(ENABLE_SWITCHEROO_KEY, false));

		SettingsActivity again = open();
		assertEquals(5, ((Spinner) again.findViewById(R.id.backgroundSpinner)).getSelectedItemPosition());
		again.onBackPressed();
		assertTrue(again.isFinishing());

		MainActivity menu = MainActivityTest.open();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
		assertEquals(SettingsActivity.BACKGROUND_IDS[5],
				shadowOf(menu.findViewById(R.id.cribMenu).getBackground()).getCreatedFromResId());
		menu.findViewById(R.id.MenuButtonNew).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.Difficulty.EASY, game.getSerializableExtra(GAME_DIFFICULTY));
		assertEquals(MainActivity.GameVariant.MUGGINS, game.getSerializableExtra(GAME_VARIANT));
	}

	/** Reset stats asks first: Cancel keeps the stats, Ok deletes stats and saved games and says so. */
	@Test
	public void resetStatsAsksThenDeletes() {
		// The file name joins a player key with LifetimeStats.FILE_NAME, so hasStats finds these
		// stats.
		prefs("Kiddomed_" + LifetimeStats.FILE_NAME).edit().putInt(LifetimeStats.BEST_PEG, 9).apply();
		SavedGame.getSavedGamePreferences(RuntimeEnvironment.getApplication()).edit().putString("g1", "{}").apply();
		SettingsActivity s = open();
		View modal = s.findViewById(R.id.resetWarningModal);
		// byText finds the control by its label inside the settings view.
		byText(s.findViewById(R.id.settingsView), "Reset stats").performClick();
		assertEquals(View.VISIBLE, modal.getVisibility());
		byText(modal, "Cancel").performClick();
		assertEquals(View.GONE, modal.getVisibility());
		assertTrue(LifetimeStats.hasStats(s, "Kiddomed"));

		byText(s.findViewById(R.id.settingsView), "Reset stats").performClick();
		byText(modal, "Ok").performClick();
		assertEquals(View.GONE, modal.getVisibility());
		assertFalse(LifetimeStats.hasStats(s, "Kiddomed"));
		assertTrue(SavedGame.getSavedGamePreferences(s).getAll().isEmpty());
		assertEquals("Lifetime stats and saved games successfully deleted.", ShadowToast.getTextOfLatestToast());
	}
}
