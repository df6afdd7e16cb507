/*
 * Exercises the online stats screen against a StatsServer started before each test and stopped
 * after. It covers nickname upload, reset of a user the server no longer knows, the once-a-day
 * rankings download, the rankings pager, and failures while the server is down. The state is kept
 * in SharedPreferences: the per-device id, the upload and download dates, and the saved rankings.
 * Tests edit it directly to act as another day or another device. Every open builds a fresh
 * activity and waits for its first network tasks before anything is asserted.
 */
package dramelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dramelio.backend.StatsServer;

import dramelio.R;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.LifetimeStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrideRixActivityTest {
	/**
	 * Replaced when a test restarts the server, so tearDown stops whichever one is current.
	 */
	private StatsServer server;

	/**
	 * Starts the stats server stand-in on the port of stats.root.url (the pom sets it for all
	 * tests, before END_POINT_URL reads it).
	 */
	static StatsServer startServer() throws IOException {
		// Only the port is taken from the configured URL.
		StatsServer server = new StatsServer(URI.create(System.getProperty("stats.root.url")).getPort());
		server.start();
		return server;
	}

	/** Waits for the AsyncTasks started so far, then runs their onPostExecute. */
	static void finishTasks() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		// A task on the serial executor runs only after every task queued before it. Once the
		// latch opens, those tasks have finished their background work, and idling the main looper
		// then runs their onPostExecute. The wait is bounded at 10 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() throws IOException {
		server = startServer();
		// 31 local games at Intermediate: enough for the all-time rating ranking
		for (String name : new String[] {"Kiddo", "Grandpa"}) {
			// Both players get a best peg of 5, and only the first gets 31 wins; the key joins the
			// name, level and a suffix with the LifetimeStats file name.
			prefs(name + "INTERMEDIATE_KEY_CLOUD_" + LifetimeStats.FILE_NAME).edit()
					.putInt(LifetimeStats.BEST_PEG, 5).putInt(LifetimeStats.NUM_WINS, name.equals("Kiddo") ? 31 : 0).commit();
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static SharedPreferences prefs(String file) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	private static SharedPreferences cribStats() {
		return prefs("crib_stats_filename");
	}

	private PrideRixActivity open() throws InterruptedException {
		Intent intent = new Intent().putExtra("P1", "Kiddo").putExtra("P2", "Grandpa")
				.putExtra("game_difficulty", MainActivity.Difficulty.MEDIUM);
		// After setup, idling lets the activity start its tasks, and finishTasks waits for them to
		// complete.
		PrideRixActivity a = Robolectric.buildActivity(PrideRixActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		finishTasks();
		return a;
	}

	private static boolean shown(PrideRixActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void upload(PrideRixActivity a, String nickname) throws InterruptedException {
		((EditText) a.findViewById(R.id.editTxtNickName)).setText(nickname);
		a.findViewById(R.id.btnUploadStats).performClick();
		finishTasks();
	}

	private static String texts(View v) {
		// Flattens a view tree into the texts of its TextViews in order, each followed by "|";
		// other leaf views add nothing. An empty first TextView produces the leading "|" seen in
		// the expected pages.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The rows of the page the pager shows. */
	private static String page(PrideRixActivity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.prideRixPager);
		return texts(((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView());
	}

	@Test
	public void uploadThenUpdateThenRankingsInThePager() throws InterruptedException {
		PrideRixActivity a = open();
		assertTrue(shown(a, R.id.editTextContainer));
		assertTrue(shown(a, R.id.btnUploadStats));

		upload(a, "Kiddo");
		// A positive stored id shows that the server created the user.
		long id = cribStats().getLong("per_device_id", -1);
		assertTrue(id > 0);
		assertEquals("Kiddo", ((TextView) a.findViewById(R.id.showTxtNickName)).getText().toString());
		// After an upload, the upload button gives way to the rankings button.
		assertFalse(shown(a, R.id.btnUploadStats));
		assertTrue(shown(a, R.id.btnViewRankings));

		// on another day the user comes back, renames and uploads again: the same id is updated
		cribStats().edit().putLong("last_upload_date", 1L).commit();
		// With an old last_upload_date, the reopened screen offers upload again with the saved
		// nickname filled in.
		a = open();
		assertEquals("Kiddo", ((EditText) a.findViewById(R.id.editTxtNickName)).getText().toString());
		upload(a, "Kiddo2");
		// The second upload updates the same id instead of creating a new user.
		assertEquals(id, cribStats().getLong("per_device_id", -1));
		assertEquals("Successfully uploaded cloud stats!", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btnViewRankings).performClick();
		finishTasks();
		assertTrue(shown(a, R.id.prideRixItemsContainer));
		assertTrue(shown(a, R.id.cloudStatControls));
		ViewPager pager = (ViewPager) a.findViewById(R.id.prideRixPager);
		// The pager has one page per sort-order label.
		assertEquals(PrideRixActivity.sortOrdersLabels.length, pager.getAdapter().getCount());
		assertEquals("| Name|Rating|1|Kiddo2|121.0000|", page(a));

		a.findViewById(R.id.btnNextStat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		// Previous is shown only past the first page.
		assertTrue(shown(a, R.id.btnPreviousStat));
		assertTrue(page(a).startsWith("| Name|Win %|1|Kiddo2|100.0000|"));
		a.findViewById(R.id.btnPreviousStat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
		assertFalse(shown(a, R.id.btnPreviousStat));

		// another period of the spinner: no daily games were played
		((android.widget.Spinner) a.findViewById(R.id.dateChooser)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, pager.getCurrentItem());
		assertTrue(page(a).contains("No data yet for Total Wins"));
	}

	@Test
	public void nicknameOf2To15CharactersOnly() throws InterruptedException {
		PrideRixActivity a = open();
		// "K" has 1 character and the other 16, so both are refused without creating a user; the
		// 15-character name below is accepted.
		for (String nickname : new String[] {"K", "Kiddo67890123456"}) {
			upload(a, nickname);
			assertEquals("A 2 to 15 character nickname must be entered before posting stats. Please fix and try again.",
					ShadowToast.getTextOfLatestToast());
			assertTrue(a.findViewById(R.id.btnUploadStats).isEnabled());
			assertEquals(-1, cribStats().getLong("per_device_id", -1));
		}
		upload(a, "Kiddo6789012345");
		assertTrue(cribStats().getLong("per_device_id", -1) > 0);
	}

	@Test
	public void userUnknownToTheServerIsResetAndAskedForANickname() throws InterruptedException {
		// An id the server never created: on open, the server reports the user as unknown.
		cribStats().edit().putLong("per_device_id", 4242).putLong("last_upload_date", 7)
				.putLong("last_download", 7).putString("downloaded_stats", "{}").commit();
		PrideRixActivity a = open();
		assertEquals("User is no longer on server.\nCreating user...", ShadowToast.getTextOfLatestToast());
		// The id and upload date are reset to -1, and the saved rankings are removed.
		assertEquals(-1, cribStats().getLong("per_device_id", 0));
		assertEquals(-1, cribStats().getLong("last_upload_date", 0));
		assertNull(cribStats().getString("downloaded_stats", null));
		assertTrue(shown(a, R.id.editTextContainer));
		assertFalse(shown(a, R.id.signInContainer));
	}

	@Test
	public void rankingsDownloadOncePerDayThenFromTheSavedCopy() throws InterruptedException {
		PrideRixActivity a = open();
		upload(a, "Kiddo");
		long id = cribStats().getLong("per_device_id", -1);
		a.findViewById(R.id.btnViewRankings).performClick();
		finishTasks();
		assertTrue(page(a).contains("Kiddo"));

		// another player uploads; today's second visit still shows the saved rankings
		cribStats().edit().putLong("per_device_id", -1).commit();
		upload(open(), "Other");
		cribStats().edit().putLong("per_device_id", id).commit();
		a = open();
		assertTrue(shown(a, R.id.btnViewRankings));
		a.findViewById(R.id.btnViewRankings).performClick();
		finishTasks();
		// On the same day the rankings come from the saved copy, which lacks the new user.
		assertFalse(page(a).contains("Other"));

		// An old last_download forces a fresh download, which includes the new user.
		cribStats().edit().putLong("last_download", 1L).commit();
		a = open();
		a.findViewById(R.id.btnViewRankings).performClick();
		finishTasks();
		assertTrue(page(a).contains("Other"));
	}

	@Test
	public void withTheServerDownUploadFailsAndSignInRetries() throws IOException, InterruptedException {
		// Stopped before open, so every request fails.
		server.stop();
		PrideRixActivity a = open();
		upload(a, "Kiddo");
		assertEquals("Failed to upload cloud stats. Please check your internet connection or try again later.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.btnUploadStats).isEnabled());
		assertEquals(-1, cribStats().getLong("per_device_id", -1));

		// a known user cannot be looked up: sign in again once the server is back
		cribStats().edit().putLong("per_device_id", 5).commit();
		a = open();
		assertEquals("Error. Check internet connection or try again later.", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(a, R.id.signInContainer));
		// Restarted on the same configured port.
		server = startServer();
		a.findViewById(R.id.btnSignIn).performClick();
		Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
		// The sign-in result is returned with its own intent as data. The lookup then reaches the
		// server, which does not know id 5, so the user is reset as in the unknown-user test.
		shadowOf(a).receiveResult(signIn, android.app.Activity.RESULT_OK, signIn);
		finishTasks();
		assertEquals("User is no longer on server.\nCreating user...", ShadowToast.getTextOfLatestToast());
	}
}
