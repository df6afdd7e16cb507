/*
 * Exercises the model classes under Robolectric. It checks the order of events when cards move
 * between deck, hands, pile and crib; hand and crib scoring through CribCardCount into Score;
 * score-change notifications; skunk thresholds; and a Player and Deck round trip through
 * SharedPreferences. The helpers hand and count build hands from value and suit pairs and score
 * them. The watch helper logs observer events into the shared events list, and expect clears that
 * list, runs one action and compares the joined log, so each check sees only the events of its own
 * action.
 */
package model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import countutils.CardCountData;
import countutils.CribCardCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android application context and SharedPreferences that LifetimeStats
 * and the save and load test need.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Reads the arguments as value, suit pairs, so hand(5, 1, 11, 0) gives two cards, each built
     * with true as its third argument; an odd count throws ArrayIndexOutOfBoundsException on the
     * last value.
     */
    static Hand hand(int... valueSuit) {
        Hand h = new Hand();
        for (int i = 0; i < valueSuit.length; i += 2) h.addCard(new Card(valueSuit[i], valueSuit[i + 1], true));
        return h;
    }

    /**
     * Scores a hand against the starter, passing an empty string as the last argument; isCrib
     * selects crib rules, which the scoring test shows dropping a four-card flush that lacks the
     * starter's suit.
     */
    static CardCountData count(Hand h, Card starter, boolean isCrib) {
        return new CribCardCount(h, starter, isCrib, "").getCardCounts();
    }

    /**
     * Records the events of the observed collections as "name:TYPE", and what the pile's
     * observers can read when a card arrives there.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Logs the type of each HandEvent or DeckEvent, and any other argument fails the test. When
     * thrower is given, each entry also records its throw queue size and hand size at the moment
     * of notification.
     */
    void watch(String name, java.util.Observable o, Player thrower) {
        o.addObserver((obs, e) -> {
            String type = e instanceof Hand.HandEvent ? ((Hand.HandEvent) e).getType().name()
                    : ((Deck.DeckEvent) e).getType().name();
            events.add(name + ":" + type + (thrower != null ? "(q" + thrower.throwQSize() + ",h" + thrower.getHand().size() + ")" : ""));
        });
    }

    /**
     * Clears the log first so only this action's events count, then joins them with spaces in
     * firing order; an action that fires nothing is compared with the empty string.
     */
    void expect(String expected, Runnable action) {
        events.clear();
        action.run();
        assertEquals(expected, String.join(" ", events));
    }

    @Test
    public void cardMovesFireTheEventsTheControllersWaitFor() {
        Deck deck = new Deck();
        Pile pile = new Pile(null);
        Player p1 = new Player("p1", "Kiddo", null), p2 = new Player("p2", "Grandpa", null);
        p1.setPlayerNum(1);
        p2.setPlayerNum(2);
        for (Player p : new Player[]{p1, p2}) {
            p.setDeck(deck);
            p.setPile(pile);
        }
        watch("deck", deck, null);
        watch("hand1", p1.getHand(), null);
        watch("hand2", p2.getHand(), null);
        // Only the pile entries carry p1's queue and hand sizes, shown as q and h.
        watch("pile", pile.getPile(), p1);
        watch("crib2", p2.getCrib(), null);
        watch("played1", p1.getPlayedHand(), null);
        List<Boolean> turns = new ArrayList<>();
        // Collects every value passed to p1's play listener; after the two turn-state changes
        // below it must hold true then false.
        p1.setPlayListener(turns::add);
        int[] cribChanges = {0};
        // A one-element array is used because the lambda cannot assign a local int.
        p2.addCribListener(() -> cribChanges[0]++);

        Card sevenOfHearts = new Card(7, 1, false);
        // The card is built face down, but cutting for the deal moves it from the deck into p1's
        // hand and turns it face up.
        expect("deck:REMOVED hand1:RECEIVED", () -> p1.cutForDeal(sevenOfHearts));
        assertTrue(p1.getCut().getVisibility());
        // Returning the cut reverses the move, so the deck is back to all 52 cards.
        expect("hand1:REMOVED deck:RECEIVED", p1::returnCutCard);
        assertNull(p1.getCut());
        assertEquals(52, deck.size());

        // Making p2 first dealer also gives it the crib, and this calls the crib listener exactly
        // once.
        p2.setFirstDealer(true);
        assertTrue(p2.getIsDealer() && p2.hasCrib());
        assertEquals(1, cribChanges[0]);
        expect("deck:SHUFFLE", deck::shuffle);
        // Index 51 is the last card, which the next assertion expects dealCard to take first, face
        // up.
        Card top = deck.getCard(51);
        expect("deck:REMOVED hand1:RECEIVED", () -> p1.dealCard(true));
        assertTrue(p1.getHand().contains(top) && top.getVisibility());
        // Twelve cards dealt in all leave 52 - 12 = 40 in the deck.
        for (int i = 0; i < 5; i++) p1.dealCard(true);
        for (int i = 0; i < 6; i++) p2.dealCard(false);
        assertEquals(40, deck.size());

        // the thrower's queue has grown before the pile tells its observers
        Card thrown = new Card(p1.getHand().getCard(0).getValue(), p1.getHand().getCard(0).getSuit(), true);
        // thrown is a new Card with the first card's value and suit, so the hand has to find its
        // card by equality to remove it, taking h from 6 to 5.
        expect("hand1:REMOVED pile:RECEIVED(q1,h5)", () -> p1.throwToCrib(thrown));
        assertTrue(p1.throwQContains(thrown) && pile.belongsToPlayer(p1, thrown));
        // Taking the card back reverses the order: the pile reports first, with the queue already
        // empty and the hand still at 5.
        expect("pile:REMOVED(q0,h5) hand1:RECEIVED", () -> p1.removeFromCrib(thrown, true));
        // Two real throws leave p1 with four cards, and clearing the queue makes the later pile
        // entries show q0.
        p1.throwToCrib(p1.getHand().getCard(0));
        p1.throwToCrib(p1.getHand().getCard(0));
        p1.clearThrowQ();
        // p2's first two cards go in as one Hand, so each side fires a single batch event,
        // REMOVED_CARDS or RECEIVED_CARDS.
        Hand two = new Hand();
        two.addCard(p2.getHand().getCard(0));
        two.addCard(p2.getHand().getCard(1));
        // the AI's hand is down to four when the pile reports its two cards
        expect("hand2:REMOVED_CARDS pile:RECEIVED_CARDS(q0,h4)", () -> p2.throwToCrib(two));
        // takeCrib moves the four thrown cards from the pile into p2's crib, face down.
        expect("crib2:RECEIVED_CARDS pile:REMOVED_CARDS(q0,h4)", p2::takeCrib);
        assertEquals(4, p2.getCrib().size());
        assertFalse(p2.getCrib().getCard(0).getVisibility());

        // the starter stays in the deck, face up on top
        Card starter = deck.getCard(5);
        // cutStart gets a face-down copy of deck card 5. The deck's own card object must end at
        // index 39, the last of 40, face up and held as p1's cut, and only one deck RECEIVED is
        // fired.
        expect("deck:RECEIVED", () -> p1.cutStart(new Card(starter.getValue(), starter.getSuit(), false)));
        assertTrue(deck.getCard(39) == starter && starter.getVisibility() && p1.getCut() == starter);

        p1.setTurnState(Player.TurnState.PLAY_31);
        // The card leaves the hand directly, so playCard fires only the pile event, and h reads 3.
        Card played = p1.getHand().removeCard(0);
        expect("pile:RECEIVED(q0,h3)", () -> p1.playCard(played));
        p1.setTurnState(Player.TurnState.PLAY_31_DONE);
        // Entering PLAY_31 sent true to the listener, and PLAY_31_DONE sent false.
        assertEquals(Arrays.asList(true, false), turns);
        // Taking the played card back fires one batch event on each side and leaves the card face
        // up in the played hand.
        expect("pile:REMOVED_CARDS(q0,h3) played1:RECEIVED_CARDS", p1::takeBackFromPile);
        assertTrue(p1.getPlayedHand().contains(played) && played.getVisibility());

        // Returning the starter fires one deck RECEIVED, clears p1's cut and turns the starter
        // face down.
        expect("deck:RECEIVED", p1::returnCutStart);
        assertNull(p1.getCut());
        assertFalse(starter.getVisibility());
        // a return to the deck is one RECEIVED_CARDS even when there is nothing to return
        expect("deck:RECEIVED_CARDS", () -> deck.addCards(new Hand()));
    }

    @Test
    public void countingScoresByHandType() {
        Score s = new Score();
        Card starter = new Card(5, 0, false);
        // 5H 5D 5C JS with the 5S: eight fifteens, four fives (12), nobs: 29
        s.addCountPoints(count(hand(5, 1, 5, 2, 5, 3, 11, 0), starter, false), Score.HAND_TYPE.HAND);
        // a four-card flush counts in the hand but not in the crib without the starter's suit
        Card king = new Card(13, 0, false);
        // AH 3H 7H QH with the KS has no fifteen, pair, run or nobs, so as a crib it scores 0,
        // while as a hand the flush gives 4.
        s.addCountPoints(count(hand(1, 1, 3, 1, 7, 1, 12, 1), king, true), Score.HAND_TYPE.CRIB);
        s.addCountPoints(count(hand(1, 1, 3, 1, 7, 1, 12, 1), king, false), Score.HAND_TYPE.MISSED);
        // TH TD AH 3D with the 5S: two fifteens and a pair
        s.addCountPoints(count(hand(10, 1, 10, 2, 1, 1, 3, 2), starter, false), Score.HAND_TYPE.MUG);
        // MISSED points stay out of the score, and MUG points join the score but not the hand
        // points: 29 + 0 + 6 = 35.
        assertEquals(29 + 0 + 6, s.getScore());
        assertEquals(29, s.getHandPoints());
        assertEquals(0, s.getCribPoints());
        assertEquals(4, s.getMissedPoints());
        assertEquals(6, s.getMuggins());
        // Finalizing files the hand: 29 goes into the score distribution, the crib of 0 goes at
        // index 0, and the average over one hand is 29.
        s.finalizeAndResetHand();
        assertEquals(29, s.getBestHand());
        assertEquals(1, s.getScoreDistribution()[29]);
        assertEquals(1, s.getCribDistribution()[0]);
        assertEquals(29f, s.getAverageHand(), 0);

        // the crib distribution is zeroed once per stats file, not again after a game is saved
        LifetimeStats stats = new LifetimeStats("Kiddo", RuntimeEnvironment.getApplication());
        stats.LoadStats();
        stats.performMigration();
        // Saving adds this game's crib of 0 to the stored counts; the second migration and reload
        // must leave index 0 at 1.
        stats.SaveStatsClearExpired(s);
        stats.performMigration();
        stats.LoadStats();
        assertEquals(1, stats.getScoreAndCribDistribution(0));
    }

    /**
     * The board moves a peg on every notification but "reset", so each score change must notify
     * exactly once and nothing else may.
     */
    @Test
    public void hisHeelsAndPegPointsNotifyOncePerScoreChange() {
        Score s = new Score();
        List<Object> notes = new ArrayList<>();
        s.addObserver((o, arg) -> notes.add(arg));
        s.addHisHeels();
        int[] points = new int[Score.PointTypePeg.values().length];
        // An all-zero array must add nothing and send no notification.
        s.addPegPoints(points);
        points[Score.PointTypePeg.FIFTEEN.ordinal()] = 2;
        points[Score.PointTypePeg.RUN_3.ordinal()] = 3;
        s.addPegPoints(points);
        s.addGo();
        s.addLastCard();
        s.addMissedPoints(points);
        // His heels (2), the fifteen and run (5), the go (1) and the last card (1) make 9, and all
        // of them count as peg points; the missed points add nothing.
        assertEquals(2 + 5 + 1 + 1, s.getScore());
        assertEquals(9, s.getPegPoints());
        // There is one note per non-zero score change; the zero array and addMissedPoints send
        // none.
        assertEquals(4, notes.size());
        s.resetGame();
        // resetGame sends "reset" as the fifth note and zeroes the score.
        assertEquals("reset", notes.get(4));
        assertEquals(0, s.getScore());
    }

    @Test
    public void skunksBelow91AndDoubleBelow61() {
        // Each row holds the winner's score, the loser's score, the expected winner and loser
        // states, and the winner's skunk value; 91 is the lowest losing score without a skunk, and
        // 61 the lowest without a double skunk.
        Object[][] cases = {
                {121, 91, Score.SkunkState.WON, Score.SkunkState.LOST, 0},
                {121, 90, Score.SkunkState.SKUNKED_OPP, Score.SkunkState.GOT_SKUNKED, 1},
                {121, 61, Score.SkunkState.SKUNKED_OPP, Score.SkunkState.GOT_SKUNKED, 1},
                {123, 60, Score.SkunkState.DBL_SKUNKED_OPP, Score.SkunkState.GOT_DB_SKUNKED, 2},
        };
        for (Object[] c : cases) {
            Score winner = new Score(), loser = new Score();
            // Each score goes in as a one-element array, so it lands on the first peg point type.
            winner.addPegPoints(new int[]{(Integer) c[0]});
            loser.addPegPoints(new int[]{(Integer) c[1]});
            winner.CheckForSkunk(loser);
            loser.CheckForSkunk(winner);
            assertEquals(c[2], winner.getSkunkState());
            assertEquals(c[3], loser.getSkunkState());
            assertEquals(c[4], winner.getSkunkVal());
            // Only the winner earns a skunk value; the loser's stays 0 in every row.
            assertEquals(0, loser.getSkunkVal());
        }
        Score quitter = new Score(), other = new Score();
        // takeLoss and takeWin give a plain LOST and WON even at 0 points, which the table above
        // would treat as a double skunk.
        quitter.takeLoss(other);
        other.takeWin(quitter);
        assertEquals(Score.SkunkState.LOST, quitter.getSkunkState());
        assertEquals(Score.SkunkState.WON, other.getSkunkState());
    }

    @Test
    public void playerDeckAndScoreSurviveSaveAndLoad() {
        // Robolectric keeps these preferences in memory, and the player and the deck both save
        // under the same key, game7.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        Deck deck = new Deck();
        deck.shuffle();
        Player p = new Player("p2", "Grandpa", null);
        p.setPlayerNum(2);
        p.setDeck(deck);
        p.setPile(new Pile(null));
        // Six cards dealt face down and one thrown leave five in hand and one in the throw queue.
        for (int i = 0; i < 6; i++) p.dealCard(false);
        p.throwToCrib(p.getHand().getCard(0));
        p.cutStart(deck.getCard(3));
        p.setFirstDealer(true);
        p.setTurnState(Player.TurnState.THROW_TO_CRIB_2);
        p.setPlayState(Player.PlayState.GO);
        p.setPoneJustWentOut(false);
        // The ten entries must come back with the same contents.
        p.setMissedPoints(new int[]{0, 2, 0, 0, 0, 0, 0, 6, 0, 0});
        ArrayList<ArrayList<Card>> recorded = new ArrayList<>();
        recorded.add(hand(1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0).arrayListCopy());
        p.loadSwitcherooCards(recorded);
        // The 29 hand becomes the best hand and a go is then added, so the loaded score must read
        // 30 with 1 peg point.
        p.getScore().addCountPoints(count(hand(5, 1, 5, 2, 5, 3, 11, 0), new Card(5, 0, false), false), Score.HAND_TYPE.HAND);
        p.getScore().finalizeAndResetHand();
        p.getScore().addGo();
        p.save(sp, "game7");
        deck.save(sp, "game7");

        Deck deck2 = new Deck();
        deck2.load(sp, "game7");
        Player q = new Player("p2", "Grandpa", null);
        q.setPlayerNum(2);
        // The hand and score are fetched before load so the identity check below proves that load
        // fills these objects rather than replacing them.
        Hand hand = q.getHand();
        Score score = q.getScore();
        q.load(sp, "game7");
        assertTrue(hand == q.getHand() && score == q.getScore());
        // The deck list is compared as text, so the shuffled order must survive the round trip.
        assertEquals(deck.deck.toString(), deck2.deck.toString());
        assertEquals(p.getHand().toString(), q.getHand().toString());
        assertTrue(q.throwQContains(p.getHand().getCard(0)) == p.throwQContains(p.getHand().getCard(0)));
        assertEquals(1, q.throwQSize());
        assertEquals(p.getCut(), q.getCut());
        assertTrue(q.getCut().getVisibility() && q.getIsDealer() && q.getIsFirstDealer());
        assertEquals(Player.TurnState.THROW_TO_CRIB_2, q.getTurnState());
        assertEquals(Player.PlayState.GO, q.getPlayState());
        assertFalse(q.getPoneJustWentOut());
        assertArrayEquals(p.getMissedPoints(), q.getMissedPoints());
        assertEquals(recorded.toString(), q.getSwitcherooCards().toString());
        assertEquals(30, q.getScore().getScore());
        assertEquals(29, q.getScore().getBestHand());
        assertEquals(1, q.getScore().getPegPoints());
        assertEquals(1, q.getScore().getScoreDistribution()[29]);
    }
}
