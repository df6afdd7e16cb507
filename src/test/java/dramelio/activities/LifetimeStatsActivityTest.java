/*
 * Checks that the lifetime stats screen shows the stored wins and best peg for the level chosen.
 * stats seeds a preference file named from the key plus LifetimeStats.FILE_NAME. The test seeds
 * medium and hard keys for both sides and opens the screen from the menu's own intent. It then
 * reads the figures for the menu's level, switches the spinner to another level, and closes the
 * screen by Done and by back.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.*;
import static dramelio.activities.MainActivityTest.byText;
import static dramelio.activities.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import dramelio.R;

import model.LifetimeStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifetimeStatsActivityTest {

	static void stats(String id, int wins, int bestPeg) {
		// Each key has its own preference file. apply updates the in-memory preferences at once,
		// so the screen built afterwards reads these values.
		prefs(id + "_" + LifetimeStats.FILE_NAME).edit()
				.putInt(LifetimeStats.NUM_WINS, wins).putInt(LifetimeStats.BEST_PEG, bestPeg).apply();
	}

	static String text(LifetimeStatsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opened from the menu, it shows the figures of the menu's difficulty, then of the one chosen. */
	@Test
	public void showsTheStatsOfTheChosenDifficulty() {
		stats("Kiddomed", 3, 12);
		stats("Grandpamed", 2, 8);
		stats("Kiddohard", 1, 5);
		stats("Grandpahard", 4, 7);
		prefs(GAME_SETTINGS).edit().putInt(GAME_DIFFICULTY, MainActivity.Difficulty.MEDIUM.ordinal()).apply();
		MainActivity menu = MainActivityTest.open();
		byText(menu.findViewById(R.id.cribMenu), "Lifetime stats").performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();

		LifetimeStatsActivity a = Robolectric.buildActivity(LifetimeStatsActivity.class, intent).setup().get();
		// Idling the main looper runs the updates the screen posted while loading, before any text
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The spinner starts at the menu's MEDIUM level, labelled "Intermediate". scoreValue shows
		// the wins under the player's key and scorePoneValue the wins under the opponent's key.
		assertEquals("Intermediate", ((Spinner) a.findViewById(R.id.spnStatsChooser)).getSelectedItem());
		assertEquals("3", text(a, R.id.scoreValue));
		assertEquals("2", text(a, R.id.scorePoneValue));
		assertEquals("12", text(a, R.id.bestPegValue));

		((Spinner) a.findViewById(R.id.spnStatsChooser)).setSelection(1);
		// Position 1 of the spinner shows the hard keys' figures, which are 1 and 4 as seeded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", text(a, R.id.scoreValue));
		assertEquals("4", text(a, R.id.scorePoneValue));

		byText(a.getWindow().getDecorView(), "Done").performClick();
		assertTrue(a.isFinishing());
		// A second screen built from the same intent checks that back also finishes the screen,
		// just as Done did.
		LifetimeStatsActivity b = Robolectric.buildActivity(LifetimeStatsActivity.class, intent).setup().get();
		b.onBackPressed();
		assertTrue(b.isFinishing());
	}
}
