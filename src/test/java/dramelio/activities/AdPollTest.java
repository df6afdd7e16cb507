/*
 * Checks that the ad poll shown after an upgrade sends the player's answer to a local stats
 * server. openAfterUpgrade makes the menu look freshly upgraded and asserts the poll is visible.
 * done clicks the poll's last control and then runs PrideRixActivityTest.finishTasks. The single
 * test answers twice against one server, once with "none" and once with nothing chosen, and then
 * reads the tallies that both answers added to.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.WHATS_NEW_FILE_NAME;
import static dramelio.activities.MainActivityStatics.WHATS_NEW_VERSION;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dramelio.backend.StatsServer;
import com.dramelio.backend.basicStatsApi.model.AdPollData;

import dramelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPollTest {

	private static MainActivity openAfterUpgrade() {
		// Storing version 100 and removing the poll-taken flag resets both conditions before each
		// opening, so the second opening in the test shows the poll again.
		RuntimeEnvironment.getApplication().getSharedPreferences(WHATS_NEW_FILE_NAME, Context.MODE_PRIVATE)
				.edit().putInt(WHATS_NEW_VERSION, 100).remove("has_taken_ad_poll_v1").commit();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.pollModal).getVisibility());
		return a;
	}

	private static void done(MainActivity a) throws InterruptedException {
		ViewGroup content = (ViewGroup) a.findViewById(R.id.pollContent);
		// The Done control is found by position, as the last child of pollContent, so this depends
		// on the layout keeping it last.
		content.getChildAt(content.getChildCount() - 1).performClick();
		PrideRixActivityTest.finishTasks();
	}

	@Test
	public void pollDoneSendsTheChoiceToTheStatsServer() throws Exception {
		StatsServer server = PrideRixActivityTest.startServer();
		try {
			MainActivity a = openAfterUpgrade();
			((RadioButton) a.findViewById(R.id.pollNone)).setChecked(true);
			done(a);
			assertEquals(View.VISIBLE, a.findViewById(R.id.pollPaidVersionInfo).getVisibility());

			// no choice counts as the full-screen ads of this version
			a = openAfterUpgrade();
			done(a);
			assertEquals(View.VISIBLE, a.findViewById(R.id.pollCurrentVersionInfo).getVisibility());

			// The server's counts hold both answers: the none answer from the first opening and
			// the interstitial answer from the empty choice, with no banner answer.
			AdPollData counts = server.getAdPollData();
			assertEquals(1, (int) counts.getNoAd());
			assertEquals(1, (int) counts.getInterstitialAd());
			assertEquals(0, (int) counts.getBannerAd());
		} finally {
			// Stopping in finally means a failed assertion still shuts the server down before the
			// next test starts its own.
			server.stop();
		}
	}
}
