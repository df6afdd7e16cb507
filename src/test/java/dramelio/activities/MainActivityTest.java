/*
 * Tests the menu screen. prefs gives the application's private shared preferences, which are the
 * files the activities read. open builds a fully set-up MainActivity. byText finds buttons that
 * have no id by searching for their text. Each test writes the settings, save or version
 * preferences before calling open, so the menu sees them when it is created. Started screens are
 * checked through the intents Robolectric records rather than by running them.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramelio.backend.StatsServer;

import dramelio.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The view under root whose text is the given word (buttons without an id). */
	static View byText(View root, String text) {
		// contentEquals compares against any CharSequence, so styled text also matches. The search
		// is depth-first and returns the first match in child order, or null when nothing matches.
		// Callers click the result directly, so the word must be present.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = byText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** README's start command: the menu on the chosen background, drawn to target/menu.png. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void opensTheMenu() throws Exception {
		// Background index 1 is stored before opening, and the same index picks the expected image
		// from BACKGROUND_IDS below.
		prefs(GAME_SETTINGS).edit().putInt(SettingsActivity.BACKGROUND_SETTING, 1).apply();
		MainActivity a = open();
		View menu = a.findViewById(R.id.cribMenu);
		for (String word : new String[] {"New", "Resume", "Settings", "Help", "Lifetime stats", "Cloud stats"}) {
			assertTrue(word, byText(menu, word).isShown());
		}
		// A plain first opening, with no save and no upgrade, leaves every modal hidden.
		for (int modal : new int[] {R.id.okCancelModal, R.id.gameChooser, R.id.whatsNewModal, R.id.pollModal}) {
			assertEquals(View.GONE, a.findViewById(modal).getVisibility());
		}

		// The menu is measured and laid out at exactly 411×731 so it can be drawn off-screen into
		// a bitmap of the same size.
		menu.measure(View.MeasureSpec.makeMeasureSpec(411, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(731, View.MeasureSpec.EXACTLY));
		menu.layout(0, 0, 411, 731);
		Bitmap shot = Bitmap.createBitmap(411, 731, Bitmap.Config.ARGB_8888);
		menu.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap chosen = BitmapFactory.decodeResource(a.getResources(), SettingsActivity.BACKGROUND_IDS[1]);
		// The pixel at (2,2) of the drawn menu must equal the top-left pixel of the chosen
		// background image, which shows that background is the one drawn.
		assertEquals(chosen.getPixel(0, 0), shot.getPixel(2, 2));
	}

	/** New starts the game screen with the settings; during a game it asks first. */
	@Test
	public void newStartsTheGameAndAsksFirstDuringOne() {
		// The stored ordinals are expected back in the game intent as the enum values themselves.
		prefs(GAME_SETTINGS).edit().putInt(GAME_DIFFICULTY, MainActivity.Difficulty.HARD.ordinal())
				.putInt(GAME_VARIANT, MainActivity.GameVariant.MUGGINS.ordinal()).apply();
		MainActivity a = open();
		a.findViewById(R.id.MenuButtonNew).performClick();
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(CribActivityPort.class.getName(), game.getComponent().getClassName());
		assertTrue(game.getBooleanExtra(NEW_GAME, false));
		assertEquals(MainActivity.Difficulty.HARD, game.getSerializableExtra(GAME_DIFFICULTY));
		assertEquals(MainActivity.GameVariant.MUGGINS, game.getSerializableExtra(GAME_VARIANT));

		// The in-progress flag in the save preferences is enough to make New ask first.
		prefs(SAVE_FILE_NAME).edit().putBoolean(GAME_IN_PROGRESS, true).apply();
		a = open();
		View modal = a.findViewById(R.id.okCancelModal);
		a.findViewById(R.id.MenuButtonNew).performClick();
		assertEquals(View.VISIBLE, modal.getVisibility());
		byText(modal, "Cancel").performClick();
		assertEquals(View.GONE, modal.getVisibility());
		// Cancel hides the modal and starts nothing. A second New followed by Ok then starts a new
		// game.
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.MenuButtonNew).performClick();
		byText(modal, "Ok").performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra(NEW_GAME, false));
	}

	/** Resume is off before any game, reads Resume during one and Rematch after, and reopens the saved game. */
	@Test
	public void resumeFollowsTheSavedGame() {
		MainActivity a = open();
		// Resume is disabled when the save preferences hold no in-progress flag at all.
		assertFalse(a.findViewById(R.id.MenuButtonResume).isEnabled());

		prefs(SAVE_FILE_NAME).edit().putBoolean(GAME_IN_PROGRESS, true).apply();
		a = open();
		assertTrue(a.findViewById(R.id.MenuButtonResume).isEnabled());
		assertEquals("Resume", ((TextView) a.findViewById(R.id.resumeLabel)).getText().toString());
		a.findViewById(R.id.MenuButtonResume).performClick();
		assertFalse(shadowOf(a).getNextStartedActivity().getBooleanExtra(NEW_GAME, true));

		// A flag stored as false means a finished game, so the label reads Rematch.
		prefs(SAVE_FILE_NAME).edit().putBoolean(GAME_IN_PROGRESS, false).apply();
		a = open();
		assertEquals("Rematch", ((TextView) a.findViewById(R.id.resumeLabel)).getText().toString());
	}

	/** Each menu button opens its screen. */
	@Test
	public void menuButtonsOpenTheirScreens() {
		MainActivity a = open();
		View menu = a.findViewById(R.id.cribMenu);
		String[][] screens = {{"Settings", SettingsActivity.class.getName()}, {"Help", RulesActivity.class.getName()},
				{"Lifetime stats", LifetimeStatsActivity.class.getName()}, {"Cloud stats", PrideRixActivity.class.getName()}};
		// getNextStartedActivity removes the intent it returns, so each pass reads the screen its
		// own click started.
		for (String[] s : screens) {
			byText(menu, s[0]).performClick();
			assertEquals(s[1], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** The poll shows once after an upgrade, and its answer leads to the store (AdPollTest checks what reaches the server). */
	@Test
	public void pollShowsOnceAfterAnUpgradeAndLeadsToTheStore() throws Exception {
		StatsServer server = PrideRixActivityTest.startServer();
		// A stored version of 107 makes the opening count as an upgrade, and opening raises the
		// stored version to 108.
		prefs(WHATS_NEW_FILE_NAME).edit().putInt(WHATS_NEW_VERSION, 107).apply();
		MainActivity a = open();
		View poll = a.findViewById(R.id.pollModal);
		assertEquals(View.VISIBLE, poll.getVisibility());
		assertEquals(108, prefs(WHATS_NEW_FILE_NAME).getInt(WHATS_NEW_VERSION, 0));

		a.findViewById(R.id.pollBanner).performClick();
		byText(poll, "Done").performClick();
		PrideRixActivityTest.finishTasks();
		server.stop();
		// The poll-taken flag is stored after Done. That is why the last opening of the menu keeps
		// the poll hidden.
		assertTrue(prefs(WHATS_NEW_FILE_NAME).getBoolean("has_taken_ad_poll_v1", false));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pollNewVersionInfo).getVisibility());
		byText(poll, "Get the new version").performClick();
		// The new-version button starts an intent with a market link and hides the poll.
		assertEquals("market://details?id=com.grandpascribbage.free", shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, poll.getVisibility());

		assertEquals(View.GONE, open().findViewById(R.id.pollModal).getVisibility());
	}
}
