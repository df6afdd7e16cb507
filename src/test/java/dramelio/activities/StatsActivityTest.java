/*
 * Checks the end-of-game stats screen: the two Scores passed as extras fill the player's and the
 * opponent's values. Each button finishes the screen with RESULT_OK and a string extra naming the
 * choice.
 */
package dramelio.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import dramelio.R;

import model.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

	static StatsActivity open() {
		Score ui = new Score();
		// Two gos for the player and one last card for the opponent give the values 2 and 1 that
		// the test expects.
		ui.addGo();
		ui.addGo();
		Score pone = new Score();
		pone.addLastCard();
		Intent intent = new Intent().putExtra("score_ui", ui).putExtra("score_pone", pone);
		StatsActivity a = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String result(StatsActivity a) {
		ShadowActivity s = shadowOf(a);
		assertEquals(Activity.RESULT_OK, s.getResultCode());
		return s.getResultIntent().getStringExtra(StatsActivity.GAME_STATS_RESULT);
	}

	/** The two scores fill the panel; Rematch and Done return REMATCH / DONE. */
	@Test
	public void showsBothScoresAndReturnsTheButtonPressed() {
		StatsActivity a = open();
		assertEquals("2", ((TextView) a.findViewById(R.id.scoreValue)).getText().toString());
		assertEquals("1", ((TextView) a.findViewById(R.id.scorePoneValue)).getText().toString());
		a.findViewById(R.id.rematchButtonStats).performClick();
		assertEquals(StatsActivity.RESULT_REMATCH, result(a));

		// A fresh activity is built because the first one has already set its result.
		StatsActivity b = open();
		b.findViewById(R.id.doneButtonStats).performClick();
		assertEquals(StatsActivity.RESULT_DONE, result(b));
	}
}
