/*
 * Drives the manual-count panel on a Robolectric game screen and checks scoring in the manual and
 * muggins count modes. start writes the count mode to preferences and opens a game from the menu.
 * It then caches the activity, game, both players and the panel in fields that every helper reads,
 * so each test must call it first. take and done tap the panel the way a user would.
 * startKnownCount feeds fixed hands so scores can be checked exactly, while playToEnd plays whole
 * games through the UI, answering each count panel and PointTaker until someone wins.
 */
package dramelio.activities;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import countutils.CardCountData;
import countutils.CribCardCount;
import countutils.PointerChecker;
import countview.ManualCountView;
import dramelio.R;
import model.Card;
import model.Game;
import model.Hand;
import model.ManualCountData;
import model.Player;
import view.GameButton;
import view.HandView;

/**
 * Manual count and muggins on the game screen, opened from the menu with the count mode in Game_Settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-port")
public class ManualCountViewTest {
    /**
     * Set by start and read by every helper; none of them work before start has run.
     */
    CribActivity a;
    Game game;
    Player me, pone;
    ManualCountView mcv;

    /** Sets the count mode in Game_Settings and opens the game from the menu's New. */
    void start(MainActivity.GameVariant variant, MainActivity.Difficulty difficulty) {
        // The variant is stored by ordinal and committed synchronously, so the activity opened
        // next reads it; the assert that follows checks that it did.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivityStatics.GAME_SETTINGS, 0).edit()
                .putInt(MainActivityStatics.GAME_VARIANT, variant.ordinal()).commit();
        a = CribActivityTest.fromMenu(difficulty, R.id.MenuButtonNew).get();
        assertEquals(variant, a.game.getGameVariant());
        game = a.game;
        me = game.getPlayer();
        pone = game.getPone();
        // The panel is looked up once, after the game opens; take, done and assertShown act only
        // through it.
        mcv = a.findViewById(R.id.manualCountsRoot);
    }

    /** Taps the cards of one combination among those shown, then Points. */
    void take(Card... cards) {
        // Cards are located within the full count of the current item. A card's index in that hand
        // picks button C1 to C4, and a card not in the hand (index -1) taps the starter. For
        // example, take(C4, S5, TOP) with the hand S5-H5-D10-C4 taps C4, C1, then Top.
        CardCountData full = mcv.getManualCountData().currentItem.full;
        int[] ids = {R.id.manualCountC1, R.id.manualCountC2, R.id.manualCountC3, R.id.manualCountC4};
        for (Card c : cards) {
            int i = full.getHand().indexOf(c);
            mcv.findViewById(i < 0 ? R.id.manualCountTop : ids[i]).performClick();
        }
        // Points submits the taps as one claim; the panel's message and total then show whether it
        // was accepted.
        mcv.findViewById(R.id.manualCountPoints).performClick();
    }

    /**
     * Ends the claims for the current item; the tests check the score changes that follow.
     */
    void done() {
        mcv.findViewById(R.id.btnPointTakerDone).performClick();
    }

    void assertShown(int message, int total) {
        // The message must equal the resource text exactly, and the total must read exactly
        // "Total: " followed by the number.
        assertEquals(a.getString(message), ((TextView) mcv.findViewById(R.id.manualCountMessage)).getText().toString());
        assertEquals("Total: " + total, ((TextView) mcv.findViewById(R.id.txtTotal)).getText().toString());
    }

    static Card c(int value, int suit) {
        return new Card(value, suit, true);
    }

    /**
     * Scores the cards against the starter with CribCardCount and returns its breakdown; isCrib
     * and label are passed through unchanged.
     */
    static CardCountData count(Card top, boolean isCrib, String label, Card... cards) {
        Hand hand = new Hand();
        for (Card card : cards) hand.addCard(card);
        return new CribCardCount(hand, top, isCrib, label).getCardCounts();
    }

    /**
     * Breakdown of the player's hand with TOP: fifteens S5+D10, H5+D10, S5+C4+TOP and H5+C4+TOP
     * give 8; the pair S5-H5 gives 2; the runs C4-S5-TOP and C4-H5-TOP give 6; 8 + 2 + 6 = 16.
     */
    static final Card S5 = c(5, 0), H5 = c(5, 1), D10 = c(10, 2), C4 = c(4, 3), TOP = c(6, 3);

    /** The player is the non-dealer with 5-5-10-4 and a 6 starter: four fifteens, a pair, two runs of three, 16. */
    void startKnownCount() {
        // The player's hand is passed first and is the item the panel counts first; the opponent's
        // hand and crib follow.
        mcv.startManualCount(count(TOP, false, "Your hand", S5, H5, D10, C4),
                count(TOP, false, "Grandpa's hand", c(7, 0), c(8, 1), c(9, 2), c(2, 0)),
                count(TOP, true, "Grandpa's crib", c(1, 0), c(12, 1), c(13, 2), c(3, 1)), false);
    }

    @Test
    public void wrongAndDuplicatePicksAreRefusedAndLeftOutPointsMissed() {
        start(MainActivity.GameVariant.MANUAL_COUNT, MainActivity.Difficulty.HARD);
        startKnownCount();
        // S5 + D10 is a fifteen, so it is accepted for 2.
        take(S5, D10);
        assertShown(R.string.manualCountNextPoints, 2);
        // The same two cards in the other order are refused as a repeat, so the order of the taps
        // does not matter.
        take(D10, S5);
        assertShown(R.string.manualCountDuplicate, 2);
        // 10 + 4 is 14 and makes no combination, so it is refused and the total stays at 2.
        take(D10, C4);
        assertShown(R.string.manualCountIvalid, 2);
        // 4-5-6 is a fifteen and a run, so it is taken twice and no more
        take(C4, S5, TOP);
        take(C4, S5, TOP);
        // 2 + 3 for the run + 2 for the fifteen = 7.
        assertShown(R.string.manualCountNextPoints, 7);
        take(C4, S5, TOP);
        assertShown(R.string.manualCountDuplicate, 7);
        done();
        // Only the 7 accepted points reach the score; the other 9 of the 16 are recorded as
        // missed.
        assertEquals(7, me.getRawScore());
        assertEquals(16 - 7, me.getScore().getMissedPoints());
        // After the player's hand, the panel moves on to the dealer's count.
        assertEquals(ManualCountData.ManualCountState.DEALER_COUNT, mcv.getManualCountData().manualCountState);
    }

    @Test
    public void mugginsGivesMissedPointsToTheOpponent() {
        start(MainActivity.GameVariant.MUGGINS, MainActivity.Difficulty.HARD);
        startKnownCount();
        // Claims a single fifteen, 2 of the 16 points.
        take(S5, D10);
        done();
        // the computer takes the 14 points the player left out
        assertEquals(View.GONE, mcv.findViewById(R.id.manualCountPoints).getVisibility());
        done();
        assertEquals(2, me.getRawScore());
        // 16 - 2 = 14 goes to the opponent and is recorded as muggins.
        assertEquals(14, pone.getRawScore());
        assertEquals(14, pone.getScore().getMuggins());

        // the computer's hand 7-8-9-2 with the 6: it overlooks the fifteen 7-8
        ManualCountData.ManualCountItem item = mcv.getManualCountData().currentItem;
        // Taking a fifteen out of the computer's selected breakdown makes its claim leave that
        // fifteen out; counted is what remains, which done then adds to its score.
        ArrayList<Card> overlooked = item.selected.getFifteens().remove(0);
        int counted = PointerChecker.getPointsFromCardCountData(item.selected);
        done();
        assertEquals(14 + counted, pone.getRawScore());
        ArrayList<Card> run = item.selected.getRuns().get(0);
        // A run the computer did claim is refused as a duplicate and earns the player nothing.
        take(run.toArray(new Card[0]));
        assertShown(R.string.manualCountDuplicate, 0);
        take(overlooked.toArray(new Card[0]));
        // The overlooked 7-8 fifteen is accepted for 2.
        assertShown(R.string.manualCountNextPoints, 2);
        done();
        // 2 from the player's own hand plus 2 in muggins makes 4.
        assertEquals(4, me.getRawScore());
        assertEquals(2, me.getScore().getMuggins());
        assertEquals(ManualCountData.ManualCountState.DEALER_CRIB_COUNT, mcv.getManualCountData().manualCountState);
    }

    @Test
    public void manualGameRunsToTheEnd() {
        start(MainActivity.GameVariant.MANUAL_COUNT, MainActivity.Difficulty.HARD);
        playToEnd();
    }

    @Test
    public void mugginsGameRunsToTheEnd() {
        start(MainActivity.GameVariant.MUGGINS, MainActivity.Difficulty.EASY);
        playToEnd();
    }

    /** Claims the pegging points on the PointTaker, then Done. */
    void claimPegPoints(int[] valid) {
        // valid is indexed by PointerChecker's categories, and a non-zero entry means points of
        // that kind were scored.
        View taker = a.findViewById(R.id.pointTaker);
        assertEquals(View.VISIBLE, taker.getVisibility());
        for (int i = 0; i < valid.length; i++) {
            if (valid[i] == 0) continue;
            // Fifteen and thirty-one are claimed with a click. Pairs and runs are chosen in
            // spinners, where position 0 means none and the offset from PAIR_2_INDEX or
            // RUN_3_INDEX plus one selects the size. For example, i = PAIR_2_INDEX + 1 selects
            // position 2. Any index at or above PAIR_2_INDEX is treated as a pair.
            if (i == PointerChecker.FIFTEEN_INDEX) taker.findViewById(R.id.spn15).performClick();
            else if (i == PointerChecker.THIRTY_ONE_INDEX) taker.findViewById(R.id.spn31).performClick();
            else if (i >= PointerChecker.PAIR_2_INDEX) ((Spinner) taker.findViewById(R.id.spnPair)).setSelection(i - PointerChecker.PAIR_2_INDEX + 1);
            else ((Spinner) taker.findViewById(R.id.spnRun)).setSelection(i - PointerChecker.RUN_3_INDEX + 1);
            // Lets the spinner's selection listener run before the next control is set.
            ShadowLooper.idleMainLooper();
        }
        taker.findViewById(R.id.btnPointTakerDone).performClick();
    }

    /**
     * Flattens a breakdown into card lists that take can tap, one per combination: fifteens, pairs
     * and runs, then flush and knobs when present. Knobs is an array, so it is wrapped in a new
     * list.
     */
    static ArrayList<ArrayList<Card>> combinations(CardCountData ccd) {
        ArrayList<ArrayList<Card>> all = new ArrayList<>();
        all.addAll(ccd.getFifteens());
        all.addAll(ccd.getPairs());
        all.addAll(ccd.getRuns());
        if (ccd.getFlush() != null) all.add(ccd.getFlush());
        if (ccd.getKnobs() != null) all.add(new ArrayList<>(Arrays.asList(ccd.getKnobs())));
        return all;
    }

    /**
     * Plays from the table to the end of the game. The player takes the pegging points and the
     * computer's missed ones on the PointTaker, and counts each own hand and crib leaving out its
     * last combination; in muggins the player also takes what the computer missed.
     */
    void playToEnd() {
        // b1 and b2 are the game buttons; their labels tell the loop which move is offered next.
        GameButton b1 = a.findViewById(R.id.gameButton), b2 = a.findViewById(R.id.gameButton2);
        HandView hand = a.findViewById(R.id.handViewUI), pile = a.findViewById(R.id.pileView);
        View points = mcv.findViewById(R.id.manualCountPoints);
        // Counts the player's own counts answered by hand; the end of the method requires more
        // than four.
        int counts = 0;
        // Capped at 5000 steps, so a game that never finishes ends the loop and fails the final
        // assert. Each step advances the main looper by 500 ms so delayed moves happen.
        for (int i = 0; i < 5000 && !game.isGameWinner(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // While the panel is showing, every step answers it and skips the table actions.
            if (mcv.getVisibility() == View.VISIBLE) {
                ManualCountData data = mcv.getManualCountData();
                ManualCountData.ManualCountItem item = data.currentItem;
                boolean mugging = data.mugginsActivated;
                // Scores are read before acting, so the asserts check only the change made in this
                // step.
                int missed = me.getScore().getMissedPoints(), poneMugs = pone.getScore().getMuggins(), myMugs = me.getScore().getMuggins();
                // A hidden Points button means the computer is claiming. The player can only press
                // Done, and in muggins the computer gains exactly the points in item.missing.
                if (points.getVisibility() != View.VISIBLE) {
                    done();
                    if (mugging) {
                        assertEquals(PointerChecker.getPointsFromCardCountData(item.missing), pone.getScore().getMuggins() - poneMugs);
                    }
                } else if (mugging) {
                    for (ArrayList<Card> c : combinations(item.missing)) take(c.toArray(new Card[0]));
                    done();
                    assertEquals(PointerChecker.getPointsFromCardCountData(item.missing), me.getScore().getMuggins() - myMugs);
                } else {
                    counts++;
                    ArrayList<ArrayList<Card>> all = combinations(item.full);
                    for (int k = 0; k < all.size() - 1 && mcv.getVisibility() == View.VISIBLE; k++) take(all.get(k).toArray(new Card[0]));
                    // a pick that wins the game ends the count at once
                    if (mcv.getVisibility() == View.VISIBLE) {
                        done();
                        assertEquals(all.isEmpty() ? 0 : 1, combinations(item.missing).size());
                        assertEquals(PointerChecker.getPointsFromCardCountData(item.missing), me.getScore().getMissedPoints() - missed);
                    }
                }
                continue;
            }
            // With no panel showing, act on the table: the first button label that offers a move
            // wins.
            String label = b1.getText().toString();
            if (label.equals(GameButton.TAKE_POINTS) || label.equals(GameButton.TAKE_MUGGINS)) {
                int before = me.getRawScore();
                // Read before the click, since the click can change the scores.
                int[] valid = label.equals(GameButton.TAKE_POINTS) ? me.getFullPoints() : pone.getMissedPoints();
                b1.performClick();
                claimPegPoints(valid);
                // a go or last card may follow at once
                assertTrue(me.getRawScore() - before >= Arrays.stream(valid).sum());
            } else if (b1.isEnabled() && label.length() > 0) {
                b1.performClick();
            } else if (b2.isEnabled() && b2.getText().length() > 0) {
                b2.performClick();
            } else if (me.getTurnState() == Player.TurnState.CUT_FOR_DEAL_1 || me.getTurnState() == Player.TurnState.CUT_FOR_DEAL_2
                    || me.getTurnState() == Player.TurnState.CUT_START) {
                // Cuts by dragging the deck's middle card onto the hand.
                CribActivityTest.drag(a, game.getDeck().getCard(game.getDeck().size() / 2), hand);
            } else if (me.getTurnState() == Player.TurnState.THROW_TO_CRIB_1 || me.getTurnState() == Player.TurnState.THROW_TO_CRIB_2) {
                // Throws the first card until two are queued for the crib.
                if (me.throwQSize() < 2) CribActivityTest.drag(a, me.getHand().getCard(0), pile);
            } else if (me.getTurnState() == Player.TurnState.PLAY_31 && me.getPlayState() == Player.PlayState.PLAY) {
                // Plays the first card that keeps the count at 31 or less, with face cards counted
                // as 10. For example, at 25 a king gives 35 and is skipped, while a 6 gives 31 and
                // is played.
                for (int k = 0; k < me.getHand().size(); k++) {
                    Card c = me.getHand().getCard(k);
                    if (game.getScore31().getScore() + Math.min(10, c.getValue()) <= 31) {
                        CribActivityTest.drag(a, c, pile);
                        break;
                    }
                }
            }
        }
        assertTrue(game.isGameWinner());
        assertTrue(counts > 4);
    }
}
