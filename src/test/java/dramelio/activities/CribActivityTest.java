/*
 * Plays the game screen end to end with simulated touches and clicks. fromMenu stores a
 * difficulty, clicks a menu button, confirms the modal if one appears, and builds the portrait or
 * landscape game activity from the intent the menu started. move makes one player action, chosen
 * by what the screen currently allows. play repeats move with 100 ms clock steps until a stop
 * condition holds. The tests cover full games at every level, rematch, landscape layout, leaving
 * and resuming, stats recording and the computer's discards. They share the moves tally and the
 * aiDeals flag through the test instance.
 */
package dramelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import countutils.CribSelector;

import dramelio.R;
import dramelio.activities.MainActivity.Difficulty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import model.Card;
import model.Game;
import model.Hand;
import model.LifetimeStats;
import model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import taltedor.PegImage;

import view.CardImage;
import view.GameButton;
import view.HandView;
import view.LayoutManager;

/**
 * The game screen as the menu opens it, played by the player's own touches and clicks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-port")
public class CribActivityTest {
	/**
	 * Counts each kind of action that move performed, keyed by the button text or by a fixed
	 * label. JUnit makes a new instance for each test method, so the tally covers a single test
	 * only.
	 */
	final Map<String, Integer> moves = new HashMap<>();

	/** Clicks the menu's New (and Ok when a game is in progress) or Resume, and opens the game it starts. */
	static ActivityController<? extends CribActivity> fromMenu(Difficulty d, int buttonId) {
		// The difficulty is written as its ordinal into the settings preferences before the menu
		// is built, so the game the menu starts uses that level.
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences("Game_Settings", 0).edit().putInt(MainActivityStatics.GAME_DIFFICULTY, d.ordinal()).commit();
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(buttonId).performClick();
		View modal = menu.findViewById(R.id.okCancelModal);
		// The Ok/Cancel modal appears only when the click would replace a saved game. When it
		// stays hidden, the button click has already started the game.
		if (modal.getVisibility() == View.VISIBLE) {
			ArrayList<View> ok = new ArrayList<>();
			modal.findViewsWithText(ok, "Ok", View.FIND_VIEWS_WITH_TEXT);
			ok.get(0).performClick();
		}
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The expected class follows the configured orientation. Building from the menu's own
		// intent keeps its extras, such as the new-game flag.
		boolean land = menu.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		Class<? extends CribActivity> screen = land ? CribActivityLand.class : CribActivityPort.class;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static void idle(long ms) {
		// Advances the main looper clock by ms, which runs the animations and delayed tasks that
		// fall due in that span.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Drags the card's image by touch so that its centre lands on the middle of target. */
	static void drag(CribActivity a, Card c, View target) {
		// The last CardImage on cribTable showing c is used. The card must be on the table,
		// otherwise ci stays null and the drag fails.
		ViewGroup table = a.findViewById(R.id.cribTable);
		CardImage ci = null;
		for (int i = 0; i < table.getChildCount(); i++) {
			View v = table.getChildAt(i);
			if (v instanceof CardImage && c.equals(((CardImage) v).getCard())) ci = (CardImage) v;
		}
		int[] t = new int[2], tab = new int[2];
		target.getLocationOnScreen(t);
		table.getLocationOnScreen(tab);
		// This is the move that puts the card's centre on target's centre, in table coordinates.
		// For example, with the table at screen x 0, a target at x 300 that is 100 wide, and a
		// 60-wide card at x 50: dx = 300 + 50 − 30 − 50 = 270, which moves the card's left edge to
		// 320 and its centre to 350.
		float dx = t[0] - tab[0] + target.getWidth() / 2f - ci.getWidth() / 2f - ci.getX();
		float dy = t[1] - tab[1] + target.getHeight() / 2f - ci.getHeight() / 2f - ci.getY();
		long now = SystemClock.uptimeMillis();
		// All three events share one down time and start 10 px inside the card. MOVE and UP carry
		// the full offset, so the card's touch handling sees a single drag from start to end.
		ci.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ci.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
		ci.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
	}

	/** One move of the player as the screen offers it; false when there is nothing to do. */
	boolean move(CribActivity a) {
		LayoutManager lm = a.layoutManager;
		Game g = a.game;
		Player p = g.getPlayer();
		String kind = null;
		GameButton b = a.findViewById(R.id.gameButton);
		HandView hand = lm.getPlayerHand();
		// The order sets priority: the count panel's Done first, then any enabled labelled game
		// button, then a deck cut, then a crib discard, then a pile play. Only one action is taken
		// per call.
		if (lm.getCountView().getVisibility() == View.VISIBLE) {
			lm.getCountView().findViewById(R.id.doneButton).performClick();
			kind = "count done";
		} else if (b.isEnabled() && b.getText().length() > 0) {
			kind = b.getText().toString();
			b.performClick();
		} else if (lm.getDeck().allowTouch() && (p.getTurnState() == Player.TurnState.CUT_FOR_DEAL_1
				|| p.getTurnState() == Player.TurnState.CUT_FOR_DEAL_2 || p.getTurnState() == Player.TurnState.CUT_START)) {
			kind = p.getTurnState() == Player.TurnState.CUT_START ? "starter" : "cut for deal";
			// For a cut, the middle card of the deck is dragged onto the player's hand view.
			drag(a, g.getDeck().getCard(g.getDeck().size() / 2), hand);
		} else if (hand.allowTouch() && p.throwQSize() < 2 && (p.getTurnState() == Player.TurnState.THROW_TO_CRIB_1
				|| p.getTurnState() == Player.TurnState.THROW_TO_CRIB_2)) {
			kind = "crib";
			drag(a, p.getHand().getCard(0), lm.getPile());
		} else if (hand.allowTouch() && p.getTurnState() == Player.TurnState.PLAY_31) {
			for (int i = 0; i < p.getHand().size() && kind == null; i++) {
				Card c = p.getHand().getCard(i);
				// The first card whose count value keeps the total at or below 31 is played, with
				// face cards capped at 10. At 25, a king (13 becomes 10) gives 35 and is skipped,
				// while a 6 gives 31 and is played. If no card fits, nothing is done here.
				if (Math.min(c.getValue(), 10) + g.getRawScore31() <= 31) {
					kind = "pile";
					drag(a, c, lm.getPile());
				}
			}
		}
		// merge starts a new kind at 1 and adds 1 to a kind already counted.
		if (kind != null) moves.merge(kind, 1, Integer::sum);
		return kind != null;
	}

	/** Plays until the stats panel shows (or stop says so), idling the clock between moves. */
	void play(CribActivity a, java.util.function.BooleanSupplier stop) {
		// The loop is capped at 20000 moves, and each move is followed by 100 ms of clock. A game
		// that stalls therefore ends the loop and fails the assertion below instead of hanging.
		for (int i = 0; i < 20000 && !stop.getAsBoolean(); i++) {
			move(a);
			idle(100);
		}
		assertTrue("game stuck", stop.getAsBoolean());
	}

	static boolean statsShown(CribActivity a) {
		return a.layoutManager.getGameStatsContainer().getVisibility() == View.VISIBLE;
	}

	static String text(CribActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static List<Integer> pegs(CribActivity a) {
		ViewGroup board = a.findViewById(R.id.board);
		List<Integer> l = new ArrayList<>();
		for (int i = 0; i < board.getChildCount(); i++) {
			if (board.getChildAt(i) instanceof PegImage) l.add(((PegImage) board.getChildAt(i)).getLocation());
		}
		Collections.sort(l);
		return l;
	}

	/** Score views and the front pegs show each player's points. */
	static void assertScoresShown(CribActivity a) {
		Game g = a.game;
		assertEquals(String.valueOf(g.getPlayer().getRawScore()), text(a, R.id.scoreUI));
		assertEquals(String.valueOf(g.getPone().getRawScore()), text(a, R.id.scorePone));
		assertEquals(String.valueOf(g.getRawScore31()), text(a, R.id.score31));
		List<Integer> pegs = pegs(a);
		// The board holds four pegs. Each player's front peg sits one past the score and never
		// beyond 122, so a score of 0 shows at 1 and 125 shows at 122.
		assertEquals(4, pegs.size());
		assertTrue(pegs.contains(Math.min(g.getPlayer().getRawScore() + 1, 122)));
		assertTrue(pegs.contains(Math.min(g.getPone().getRawScore() + 1, 122)));
	}

	@Test
	public void playsAGameTo121AtEachLevelAndDoneCloses() {
		// All levels run in one instance, so moves builds up across the games. The final loop then
		// requires every action kind to have been used at least once.
		for (Difficulty d : Difficulty.values()) {
			ActivityController<? extends CribActivity> ac = fromMenu(d, R.id.MenuButtonNew);
			CribActivity a = ac.get();
			assertEquals(d.ordinal(), a.game.getIntDifficulty());
			play(a, () -> statsShown(a));
			Game g = a.game;
			assertTrue(Math.max(g.getPlayer().getRawScore(), g.getPone().getRawScore()) >= 121);
			assertScoresShown(a);
			assertEquals(View.GONE, a.findViewById(R.id.parentView).getVisibility());
			assertEquals(String.valueOf(g.getPlayer().getRawScore()), text(a, R.id.scoreValue));
			assertEquals(String.valueOf(g.getPone().getRawScore()), text(a, R.id.scorePoneValue));
			assertEquals(String.valueOf(g.getPone().getScore().getPegPoints()), text(a, R.id.pegPtsPoneVal));
			a.findViewById(R.id.doneButtonStats).performClick();
			assertTrue(a.isFinishing());
			// Each game's activity is paused, stopped and destroyed before the next level is
			// opened from the menu.
			ac.pause().stop().destroy();
		}
		for (String kind : new String[] {"cut for deal", "Deal", "crib", "Discard", "starter", "pile", "Go", "count done"}) {
			assertTrue(kind + " " + moves, moves.containsKey(kind));
		}
	}

	@Test
	public void rematchLetsTheLoserDealFirst() {
		CribActivity a = fromMenu(Difficulty.MEDIUM, R.id.MenuButtonNew).get();
		play(a, () -> statsShown(a));
		Game g = a.game;
		// A tie counts the player as the loser, because the pone is chosen only when the player's
		// score is strictly higher.
		Player loser = g.getPlayer().getRawScore() > g.getPone().getRawScore() ? g.getPone() : g.getPlayer();
		a.findViewById(R.id.rematchButtonStats).performClick();
		assertEquals(View.GONE, a.layoutManager.getGameStatsContainer().getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.parentView).getVisibility());
		assertEquals(0, g.getPlayer().getRawScore() + g.getPone().getRawScore());
		// Playing until the player must throw to the crib takes the rematch through the deal, so
		// both players should then hold six cards.
		play(a, () -> a.game.getPlayer().getTurnState() == Player.TurnState.THROW_TO_CRIB_1);
		assertTrue(loser.getIsDealer() && loser.getIsFirstDealer());
		assertEquals(6, g.getPlayer().getHand().size());
		assertEquals(6, g.getPone().getHand().size());
		assertScoresShown(a);
	}

	@Test
	@Config(qualifiers = "w731dp-h411dp-land")
	public void inLandscapeTheMenuOpensTheLandscapeTable() {
		CribActivity a = fromMenu(Difficulty.EASY, R.id.MenuButtonNew).get();
		// Both hands at four means the discards are done and the table is laid out for play.
		play(a, () -> a.game.getPlayer().getHand().size() == 4 && a.game.getPone().getHand().size() == 4);
		View board = a.findViewById(R.id.board);
		assertTrue(board.getHeight() > board.getWidth());
		assertScoresShown(a);
	}

	/**
	 * Builds one string from both players' hands, cribs, played cards, scores, states, dealer
	 * flags and cuts, plus the deck order, pile, count and pegs. Equal strings before leaving and
	 * after resuming show that all of these were restored.
	 */
	static String state(CribActivity a) {
		Game g = a.game;
		StringBuilder s = new StringBuilder();
		for (Player p : new Player[] {g.getPlayer(), g.getPone()}) {
			s.append(p.getHand()).append(p.getCrib()).append(p.getPlayedHand()).append(p.getRawScore())
					.append(p.getTurnState()).append(p.getPlayState()).append(p.getIsDealer()).append(p.getCut()).append('|');
		}
		for (int i = 0; i < g.getDeck().size(); i++) s.append(g.getDeck().getCard(i));
		return s.append(g.getPile()).append(g.getRawScore31()).append(pegs(a)).toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void leavingAndResumingRestoresTheGame() throws Exception {
		ActivityController<? extends CribActivity> ac = fromMenu(Difficulty.EASY, R.id.MenuButtonNew);
		CribActivity a = ac.get();
		GameButton button = a.findViewById(R.id.gameButton);
		// Play stops when Discard is offered, and the whole window is drawn into
		// target/game-table.png.
		play(a, () -> button.isEnabled() && button.getText().toString().equals("Discard"));
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/game-table.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// This waits for the middle of the play: more than one card on the pile, the player to
		// play, the hand accepting touches and no button offered. A card can then be played right
		// after resuming.
		play(a, () -> a.game.getPile().size() > 1 && a.game.getPlayer().getTurnState() == Player.TurnState.PLAY_31
				&& a.layoutManager.getPlayerHand().allowTouch() && !a.findViewById(R.id.gameButton).isEnabled());
		idle(1000);

		String before = state(a);
		ac.pause().stop().destroy();
		// HARD is stored before resuming, but the finished game is still counted under the key
		// without a level suffix. This shows that resume keeps the saved game's level.
		CribActivity b = fromMenu(Difficulty.HARD, R.id.MenuButtonResume).get();
		idle(1000);
		assertEquals(before, state(b));
		assertScoresShown(b);
		int hand = b.game.getPlayer().getHand().size();
		// move must find a playable card, and the hand shrinks by one once the play has run.
		assertTrue(move(b));
		idle(1000);
		assertEquals(hand - 1, b.game.getPlayer().getHand().size());
		play(b, () -> statsShown(b));
		assertEquals(1, stats("Kiddo").getWins() + stats("Kiddo").getLosses());
	}

	static LifetimeStats stats(String key) {
		// Loads the lifetime figures stored under the given key from the application's storage.
		LifetimeStats s = new LifetimeStats(key, RuntimeEnvironment.getApplication());
		s.LoadStats();
		return s;
	}

	@Test
	public void newGameOverAGameInProgressRecordsALoss() {
		ActivityController<? extends CribActivity> ac = fromMenu(Difficulty.MEDIUM, R.id.MenuButtonNew);
		CribActivity a = ac.get();
		// Play stops just after the deal, with the player holding six cards. Leaving by itself
		// records nothing, as the next assertion shows.
		play(a, () -> a.game.getPlayer().getHand().size() == 6);
		ac.pause().stop().destroy();
		assertEquals(0, stats("Kiddomed").getLosses());
		// Starting a new game over the saved one records a loss on the player's medium key, a win
		// on the opponent's medium key, and a loss on the AUTO_COUNT variant of the medium key.
		// The hard key is left unchanged, and the new game begins at HARD with no points.
		CribActivity b = fromMenu(Difficulty.HARD, R.id.MenuButtonNew).get();
		assertEquals(1, stats("Kiddomed").getLosses());
		assertEquals(1, stats("Grandpamed").getWins());
		assertEquals(1, stats("KiddomedAUTO_COUNT").getLosses());
		assertEquals(0, stats("Kiddohard").getLosses());
		assertEquals(Difficulty.HARD.ordinal(), b.game.getIntDifficulty());
		assertEquals(0, b.game.getPlayer().getRawScore() + b.game.getPone().getRawScore());
	}

	/** Back on the stats panel leaves the same save as Done: a rematch, not a game to count again. */
	@Test
	public void backOnTheStatsPanelLeavesARematch() {
		ActivityController<? extends CribActivity> ac = fromMenu(Difficulty.MEDIUM, R.id.MenuButtonNew);
		CribActivity a = ac.get();
		play(a, () -> statsShown(a));
		// After back on the stats panel, the menu offers Rematch, so no game is left in progress.
		// The next New therefore starts without the Ok modal, and the finished game is counted
		// once in total.
		a.onBackPressed();
		ac.pause().stop().destroy();
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Rematch", ((TextView) menu.findViewById(R.id.resumeLabel)).getText().toString());
		fromMenu(Difficulty.MEDIUM, R.id.MenuButtonNew);
		assertEquals(1, stats("Kiddomed").getWins() + stats("Kiddomed").getLosses());
	}

	/**
	 * Set by firstDiscard as a second result: whether the computer was dealer for the discard it
	 * returns.
	 */
	boolean aiDeals;

	/** The computer's discard of one deal: {hand of six, thrown two}. */
	Hand[] firstDiscard(Difficulty d) {
		CribActivity a = fromMenu(d, R.id.MenuButtonNew).get();
		Player ai = a.game.getPone();
		play(a, () -> a.game.getPlayer().getTurnState() == Player.TurnState.THROW_TO_CRIB_1);
		aiDeals = ai.getIsDealer();
		Hand six = new Hand();
		// The six cards are copied before the throw, because the computer's hand drops to four
		// once it discards.
		six.addCards(ai.getHand());
		play(a, () -> ai.getHand().size() == 4);
		Hand thrown = new Hand();
		// The thrown pair is whatever the six held that the final four no longer contain.
		for (Card c : six.arrayListCopy()) if (!ai.getHand().contains(c)) thrown.addCard(c);
		return new Hand[] {six, thrown};
	}

	@Test
	public void easyAndHardDiscardByTheirOwnRules() {
		Context c = RuntimeEnvironment.getApplication();
		for (Difficulty d : new Difficulty[] {Difficulty.EASY, Difficulty.HARD}) {
			boolean differed = false;
			// Up to 20 deals are tried per level, stopping at the first deal where the easy and
			// hard selectors choose differently. Every deal must match the selector of the level
			// being played.
			for (int i = 0; i < 20 && !differed; i++) {
				Hand[] h = firstDiscard(d);
				Hand easy = new CribSelector(c).getAutoSelectCrib(h[0], aiDeals, Difficulty.EASY.ordinal());
				Hand hard = new CribSelector(c).getAutoSelectCrib(h[0], aiDeals, Difficulty.HARD.ordinal());
				differed = !same(easy, hard);
				assertTrue(d + " " + h[0] + " threw " + h[1], same(d == Difficulty.HARD ? hard : easy, h[1]));
			}
			// At least one differing deal is required; otherwise matching the selector would not
			// tell the two rules apart.
			assertTrue(differed);
		}
	}

	static boolean same(Hand x, Hand y) {
		// Equal sizes plus containment mean the same cards, because one deck never holds the same
		// card twice.
		return x.size() == y.size() && x.arrayListCopy().containsAll(y.arrayListCopy());
	}
}
