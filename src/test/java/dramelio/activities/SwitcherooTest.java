/*
 * Checks switcheroo. With the option on, finished games are saved per level and count mode. Once
 * enough are saved, New shows a chooser, and switcheroo replays an older saved game with the hands
 * swapped between the sides. The tests play through CribActivityTest's play loop with a stop
 * condition, record the deals with Dealt, and add saved games by re-saving the current game under
 * new ids. How a replay ends, whether its hands run out, it ties or it is left, decides the stats
 * and moves its id from the saved list to the played list.
 */
package dramelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import countutils.PointerChecker;

import dramelio.R;
import dramelio.activities.MainActivity.Difficulty;
import dramelio.activities.MainActivity.GameType;
import dramelio.activities.MainActivity.GameVariant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Card;
import model.Game;
import model.LifetimeStats;
import model.LifetimeStatsSwitcheroo;
import model.Player;
import model.SavedGame;
import model.SavedGameIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Switcheroo: finished games are saved, the menu offers one back, and it is replayed from the other side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-port")
public class SwitcherooTest {
	/**
	 * c reaches the preferences; t supplies the shared play loop and its helpers.
	 */
	final Context c = RuntimeEnvironment.getApplication();
	final CribActivityTest t = new CribActivityTest();

	/** The hands each side was dealt and the starters, as seen on the table while playing. */
	static class Dealt {
		final List<List<Card>> ui = new ArrayList<>(), ai = new ArrayList<>();
		final List<Card> starters = new ArrayList<>();
		/**
		 * Slots 0, 1 and 2 are the player's hand, the computer's hand and the starter; all start
		 * armed.
		 */
		final boolean[] armed = {true, true, true};

		boolean see(Game g) {
			// Hands are sorted so they can be compared with the saved ones whatever their order on
			// the table.
			List<Card> hand = sorted(g.getPlayer().getHand().arrayListCopy()), aiHand = sorted(g.getPone().getHand().arrayListCopy());
			// The starter is read from whichever player holds the cut.
			Card cut = g.getPlayer().getCut() != null ? g.getPlayer().getCut() : g.getPone().getCut();
			add(ui, hand.size() == 6 ? hand : null, 0);
			add(ai, aiHand.size() == 6 ? aiHand : null, 1);
			add(starters, cut, 2);
			// Returns false so it can be joined with || ahead of a real stop condition without
			// ending play.
			return false;
		}

		<T> void add(List<T> l, T seen, int i) {
			// For example, six cards seen are added and the slot is disarmed; a later smaller hand
			// gives null, which re-arms the slot for the next deal.
			if (seen != null && armed[i]) l.add(seen);
			armed[i] = seen == null;
		}
	}

	static List<Card> sorted(List<Card> cards) {
		List<Card> l = new ArrayList<>(cards);
		// Orders by hashCode, so two lists of the same cards compare equal; the input is copied,
		// not changed.
		l.sort((x, y) -> x.hashCode() - y.hashCode());
		return l;
	}

	static List<List<Card>> sortedAll(List<ArrayList<Card>> hands) {
		List<List<Card>> l = new ArrayList<>();
		for (List<Card> h : hands) l.add(sorted(h));
		return l;
	}

	void settings(boolean enabled, Difficulty d, GameVariant v) {
		// Stores the flag, difficulty and variant as the menu reads them the next time it is
		// built.
		c.getSharedPreferences("Game_Settings", 0).edit().putBoolean(MainActivityStatics.ENABLE_SWITCHEROO_KEY, enabled)
				.putInt(MainActivityStatics.GAME_DIFFICULTY, d.ordinal()).putInt(MainActivityStatics.GAME_VARIANT, v.ordinal()).commit();
	}

	/** Saves the game on a's table again under each id, as launchStats does. */
	void saveAs(CribActivity a, String... ids) throws Exception {
		// gameId is private to Game, so it is set through reflection; each save then stores the
		// same game under a new id.
		Field f = Game.class.getDeclaredField("gameId");
		f.setAccessible(true);
		for (String id : ids) {
			f.set(a.game, id);
			SavedGame.save(a, c, a.game);
		}
	}

	List<String> saved() {
		// The saved ids for the easy level and auto count.
		return SavedGameIds.getSavedGameIds(c).easy.auto.ids;
	}

	/** Clicks New on a fresh menu: the game it starts, or null when it shows the chooser. */
	Intent clickNew(MainActivity menu) {
		menu.findViewById(R.id.MenuButtonNew).performClick();
		// When New shows the chooser no game starts, so null is returned; otherwise the intent
		// Robolectric recorded is returned.
		return menu.findViewById(R.id.gameChooser).getVisibility() == View.VISIBLE ? null : shadowOf(menu).getNextStartedActivity();
	}

	static int number(Activity a, int id) {
		return Integer.parseInt(((TextView) a.findViewById(id)).getText().toString());
	}

	static boolean switcherooStatsShown(CribActivity a) {
		return a.layoutManager.getGameStatsSwitcherooContainer().getVisibility() == View.VISIBLE;
	}

	@Test
	public void aFinishedGameIsReplayedWithTheHandsSwapped() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Clicking the checkbox turns switcheroo on before the menu opens a game.
		settings.findViewById(R.id.chkEnableSw).performClick();
		settings.onBackPressed();
		CribActivity a = CribActivityTest.fromMenu(Difficulty.EASY, R.id.MenuButtonNew).get();
		t.play(a, () -> CribActivityTest.statsShown(a));
		// the rematch is saved with its own hands only, under an id (the date to the second) of its own
		Thread.sleep(1000);
		a.findViewById(R.id.rematchButtonStats).performClick();
		Dealt played = new Dealt();
		// see records every deal before the stats check can stop play.
		t.play(a, () -> played.see(a.game) || CribActivityTest.statsShown(a));
		Game g = a.game;
		SavedGame sg = SavedGame.load(c, g.gameID());
		// The saved rematch holds exactly the hands and starters dealt, who dealt first, and the
		// final score.
		assertEquals(played.ui, sortedAll(sg.uiHands));
		assertEquals(played.ai, sortedAll(sg.aiHands));
		assertEquals(played.starters, sg.starterCards);
		assertEquals(g.getPlayer().getIsFirstDealer(), sg.isUiFirstDealer);
		assertEquals(g.getPone().getRawScore(), sg.aiScore.getScore());
		// Two games are saved: the first game and its rematch.
		assertEquals(2, saved().size());
		a.findViewById(R.id.doneButtonStats).performClick();
		// Copies bring the list up to MIN_SAVED_GAMES_PER, enough for the chooser: 2 saved +
		// copies 2 to MIN - 1.
		for (int i = 2; i < SavedGame.MIN_SAVED_GAMES_PER; i++) saveAs(a, "copy" + i);

		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The chooser shows because enough games are saved.
		assertNull(clickNew(menu));
		menu.findViewById(R.id.btnSwPlayClicked).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameType.SWITCHEROO, intent.getSerializableExtra(MainActivityStatics.GAME_TYPE));
		String id = intent.getStringExtra(MainActivityStatics.SAVED_GAME_ID);
		// The last RECENT_BUFFER copies are the newest saved, and none of them is picked.
		for (int i = 1; i <= SavedGame.RECENT_BUFFER; i++) assertFalse(id.equals("copy" + (SavedGame.MIN_SAVED_GAMES_PER - i)));
		sg = SavedGame.load(c, id);

		CribActivity b = Robolectric.buildActivity(CribActivityPort.class, intent).setup().get();
		// The replay swaps which side deals first.
		assertEquals(!sg.isUiFirstDealer, b.game.getPlayer().getIsFirstDealer());
		Dealt replay = new Dealt();
		playReplay(b, replay, false);
		int n = replay.ui.size();
		// For the n deals played, the player gets the computer's saved hands and the computer the
		// player's, in the same order and with the same starters.
		assertEquals(sortedAll(sg.aiHands).subList(0, n), replay.ui);
		assertEquals(sortedAll(sg.uiHands).subList(0, n), replay.ai);
		assertEquals(sg.starterCards.subList(0, n), replay.starters);
		// Either every saved deal was played, or someone passed 120 and the replay ended early.
		assertTrue(n == sg.uiHands.size() || Math.max(b.game.getPlayer().getRawScore(), b.game.getPone().getRawScore()) > 120);
		assertEquals(String.valueOf(sg.uiScore.getScore()), CribActivityTest.text(b, R.id.orig_scoreValue));
		assertEquals(String.valueOf(b.game.getPlayer().getRawScore()), CribActivityTest.text(b, R.id.switcheroo_scoreValue));
		// The played id leaves the saved list and becomes the only entry in the played list.
		assertFalse(saved().contains(id));
		assertEquals(Collections.singletonList(id), SavedGameIds.getPlayedSavedGameIds(c).easy.auto.ids);
		((ViewGroup) b.findViewById(R.id.gameStatsSwitcherooContainer)).getChildAt(1).performClick();
		assertTrue(b.isFinishing());

		menu.findViewById(R.id.MenuButtonStats).performClick();
		LifetimeStatsActivity ls = Robolectric.buildActivity(LifetimeStatsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, ls.findViewById(R.id.gameChooserGameTypeContainer).getVisibility());
		((Spinner) ls.findViewById(R.id.gameTypeSpinner)).setSelection(1);
		CribActivityTest.idle(100);
		assertEquals(View.VISIBLE, ls.findViewById(R.id.lifeTimeStatsSwitcherooItems).getVisibility());
		assertEquals(1, number(ls, R.id.switcheroo_scoreValue) + number(ls, R.id.switcheroo_scorePoneValue));
		assertEquals(1, number(ls, R.id.orig_scoreValue) + number(ls, R.id.orig_scorePoneValue));
	}

	@Test
	public void theChooserNeedsSwitcherooOnAndEnoughSavedGamesOfTheLevelAndCountMode() throws Exception {
		CribActivity a = CribActivityTest.fromMenu(Difficulty.EASY, R.id.MenuButtonNew).get();
		// Plays until the first hand is dealt, so there is a game to save.
		t.play(a, () -> a.game.getPlayer().getHand().size() == 6);
		int min = SavedGame.MIN_SAVED_GAMES_PER;
		for (int i = 0; i < min - 1; i++) saveAs(a, "g" + i);
		settings(true, Difficulty.EASY, GameVariant.AUTO_COUNT);
		// One saved game short of the minimum: New starts a normal game without the chooser.
		assertEquals(GameType.NORMAL, clickNew(Robolectric.buildActivity(MainActivity.class).setup().get())
				.getSerializableExtra(MainActivityStatics.GAME_TYPE));
		saveAs(a, "g" + (min - 1));
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the minimum reached, New shows the chooser, and Play starts a normal game with no
		// saved id.
		assertNull(clickNew(menu));
		menu.findViewById(R.id.btnPlayClicked).performClick();
		Intent normal = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameType.NORMAL, normal.getSerializableExtra(MainActivityStatics.GAME_TYPE));
		assertFalse(normal.hasExtra(MainActivityStatics.SAVED_GAME_ID));
		// the list runs newest first and the pick skips its head: never one of the newest
		assertEquals("g" + (min - 1), saved().get(0));
		assertNull(clickNew(menu));
		menu.findViewById(R.id.btnSwPlayClicked).performClick();
		String id = shadowOf(menu).getNextStartedActivity().getStringExtra(MainActivityStatics.SAVED_GAME_ID);
		// With ids g0 to g(min-1), the picked number is below min - RECENT_BUFFER.
		assertTrue(id, Integer.parseInt(id.substring(1)) < min - SavedGame.RECENT_BUFFER);
		settings(false, Difficulty.EASY, GameVariant.AUTO_COUNT);
		// No chooser with switcheroo off, or at a level or count mode with no saved games.
		assertTrue(clickNew(Robolectric.buildActivity(MainActivity.class).setup().get()) != null);
		settings(true, Difficulty.MEDIUM, GameVariant.AUTO_COUNT);
		assertTrue(clickNew(Robolectric.buildActivity(MainActivity.class).setup().get()) != null);
		settings(true, Difficulty.EASY, GameVariant.MUGGINS);
		assertTrue(clickNew(Robolectric.buildActivity(MainActivity.class).setup().get()) != null);
		// with no setting yet, switcheroo is on once a replay has been played
		settings(true, Difficulty.EASY, GameVariant.AUTO_COUNT);
		c.getSharedPreferences("Game_Settings", 0).edit().remove(MainActivityStatics.ENABLE_SWITCHEROO_KEY).commit();
		// Without the key and with no replay played yet, there is no chooser.
		assertTrue(clickNew(Robolectric.buildActivity(MainActivity.class).setup().get()) != null);
		c.getSharedPreferences("Game_Settings", 0).edit().remove(MainActivityStatics.ENABLE_SWITCHEROO_KEY).commit();
		SavedGameIds.addPlayedSavedGameId(c, "g0", a.game);
		// After a replay has been recorded as played, the chooser shows without the key.
		assertNull(clickNew(Robolectric.buildActivity(MainActivity.class).setup().get()));
		// a full list drops its oldest game
		for (int i = min; i <= SavedGame.MAX_SAVED_GAMES_PER + 1; i++) saveAs(a, "g" + i);
		// Saving up to MAX_SAVED_GAMES_PER + 1 puts the newest at the head, drops g0 from the list
		// and deletes its stored data.
		assertEquals("g" + (SavedGame.MAX_SAVED_GAMES_PER + 1), saved().get(0));
		assertFalse(saved().contains("g0"));
		assertEquals(0, SavedGame.getSavedGamePreferences(c).getAll().keySet().stream().filter(k -> k.contains("saved_gameg0")).count());
	}

	/** Plays the replay b to its end, with pegs added before the last count so that it ends in a tie, or not. */
	void playReplay(CribActivity b, Dealt dealt, boolean tie) {
		// A one-element array so the lambda can set the flag.
		boolean[] pegged = {false};
		t.play(b, () -> {
			Game g = b.game;
			dealt.see(g);
			Player p = g.getPlayer(), o = g.getPone();
			// Acts once, at a count shown after the player's switcheroo cards have run out.
			if (!pegged[0] && p.getSwitcherooCards().isEmpty() && b.layoutManager.getCountView().getVisibility() == View.VISIBLE) {
				int pone = PointerChecker.getPointsFromCardCountData(g.getNonCribCount());
				int dealer = PointerChecker.getPointsFromCardCountData(g.getCribHandCount()) + PointerChecker.getPointsFromCardCountData(g.getCribCount());
				// The lead after this count: the pone scores the non-crib hand, the dealer the
				// crib hand plus the crib. For example, a dealing player at 90 with 10 against an
				// opponent at 95 with 8 gives 90 + 10 - 95 - 8 = -3.
				int lead = p.getRawScore() + (p.getIsDealer() ? dealer : pone) - o.getRawScore() - (p.getIsDealer() ? pone : dealer);
				// For a tie, the trailing side gets |lead| peg points; a lead of -3 gives the
				// player 3.
				if (tie) (lead > 0 ? o : p).getScore().addPegPoints(new int[]{Math.abs(lead)});
				else if (lead == 0) o.getScore().addGo();
				pegged[0] = true;
			}
			return switcherooStatsShown(b);
		});
	}

	Intent replayIntent(String id) {
		// The extras for a replay, built directly so a test can replay a chosen saved id.
		return new Intent(c, CribActivityPort.class).putExtra(MainActivityStatics.GAME_TYPE, GameType.SWITCHEROO)
				.putExtra(MainActivityStatics.SAVED_GAME_ID, id).putExtra("P1", "Kiddo").putExtra("P2", "Grandpa")
				.putExtra(MainActivityStatics.GAME_DIFFICULTY, Difficulty.EASY).putExtra(MainActivityStatics.GAME_VARIANT, GameVariant.AUTO_COUNT);
	}

	@Test
	public void theReplayEndsWhenItsHandsRunOutOrWhenLeft() throws Exception {
		CribActivity a = CribActivityTest.fromMenu(Difficulty.EASY, R.id.MenuButtonNew).get();
		// Saved at the first count, so the saved game holds a single hand.
		t.play(a, () -> a.layoutManager.getCountView().getVisibility() == View.VISIBLE);
		saveAs(a, "one hand", "left");
		// The player's switcheroo lifetime stats at easy and auto count, reloaded after each
		// result.
		LifetimeStats ui = LifetimeStatsSwitcheroo.getStatsDifVar(c, "Kiddo", Difficulty.EASY, GameVariant.AUTO_COUNT, false);

		CribActivity b = Robolectric.buildActivity(CribActivityPort.class, replayIntent("one hand")).setup().get();
		playReplay(b, new Dealt(), true);
		Player p = b.game.getPlayer(), o = b.game.getPone();
		// a tie ends the game too: counted as a tie, with the opponent's turn state as in a rematch
		assertTrue(p.getRawScore() == o.getRawScore() && p.getRawScore() < 121);
		assertEquals(Player.TurnState.GAME_WINNER, o.getTurnState());
		// Only the unplayed "left" game stays saved.
		assertEquals(Collections.singletonList("left"), saved());
		ui.LoadStats();
		assertEquals(1, ui.getTies());
		assertEquals(0, ui.getWins() + ui.getLosses());

		// a replay left for a new game counts as lost
		ActivityController<CribActivityPort> left = Robolectric.buildActivity(CribActivityPort.class, replayIntent("left")).setup();
		t.play(left.get(), () -> left.get().game.getPlayer().getHand().size() == 6);
		// The replay is destroyed mid-game, and opening a new game from the menu then settles it.
		left.pause().stop().destroy();
		CribActivityTest.fromMenu(Difficulty.EASY, R.id.MenuButtonNew);
		// The left replay is removed from the saved list and recorded as played.
		assertEquals(Collections.emptyList(), saved());
		assertTrue(SavedGameIds.getPlayedSavedGameIds(c).easy.auto.ids.contains("left"));
		ui.LoadStats();
		assertEquals(1, ui.getLosses());
	}
}
