package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dramelio.activities.MainActivity.Difficulty;

import countutils.CardCountPegData;
import countutils.PointerChecker;

import java.lang.reflect.Method;

import model.Card;
import model.Hand;
import model.Score31;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's AI-against-AI harness (GamePCTest, PCTest, CribSelectorTest), played through the model classes.
 */
@RunWith(RobolectricTestRunner.class)
public class AiGameHarnessTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    static Hand hand(int... valueSuit) {
        Hand h = new Hand();
        for (int i = 0; i < valueSuit.length; i += 2) h.addCard(new Card(valueSuit[i], valueSuit[i + 1], true));
        return h;
    }

    @Test
    public void aiGamesGoTo121WithEveryDifficultysDiscardAndPlay() throws Exception {
        GamePCTest g = new GamePCTest(ctx);
        // Hard discards from the hand_averages table, read from the class path.
        g.cribSelectorTest = new CribSelectorTest(ctx);
        Method play2Games = GamePCTest.class.getDeclaredMethod("play2Games");
        play2Games.setAccessible(true);
        Difficulty[][] matches = {{Difficulty.HARD, Difficulty.MEDIUM}, {Difficulty.EASY, Difficulty.RANDOM}};
        for (Difficulty[] m : matches) {
            g.p1Difficulty = m[0].ordinal();
            g.p2Difficulty = m[1].ordinal();
            int games = g.p1.wins + g.p2.wins;
            play2Games.invoke(g);
            assertEquals(games + 2, g.p1.wins + g.p2.wins);
            assertTrue(Math.max(g.p1.score.getScore(), g.p2.score.getScore()) >= 121);
            assertTrue(Math.min(g.p1.score.getScore(), g.p2.score.getScore()) < 121);
        }
        // 5-5-5-J averages far above any other keep: Hard throws the king and the nine.
        Hand thrown = g.cribSelectorTest.getAutoSelectCribHardFast(hand(5, 0, 5, 1, 5, 2, 11, 3, 13, 0, 9, 1), false);
        assertTrue(thrown.contains(new Card(13, 0, false)) && thrown.contains(new Card(9, 1, false)));
    }

    /**
     * A pone with a weak hand still throws the least bad pair, not the last two cards; the full
     * hard selection reads its crib table by rank.
     */
    @Test
    public void theDiscardIsTheBestKeepWhateverItsSign() {
        CribSelectorTest cs = new CribSelectorTest(ctx);
        // 9D QS 8C KS 3D 4H: every keep nets below zero for the pone
        Hand weak = hand(9, 2, 12, 0, 8, 3, 13, 0, 3, 2, 4, 1);
        Hand easy = cs.getAutoSelectCribEasy(weak, false);
        assertTrue(easy.contains(new Card(13, 0, false)) && easy.contains(new Card(4, 1, false)));
        for (Hand thrown : new Hand[]{cs.getAutoSelectCribHardFast(weak, false), cs.getAutoSelectCribHard(weak, false)}) {
            assertTrue(thrown.contains(new Card(12, 0, false)) && thrown.contains(new Card(13, 0, false)));
        }
        // TS 7D TH 4H JC 7H: the crib table's jack row, as the fast selection reads it
        Hand thrown = cs.getAutoSelectCribHard(hand(10, 0, 7, 2, 10, 1, 4, 1, 11, 3, 7, 1), false);
        assertTrue(thrown.contains(new Card(4, 1, false)) && thrown.contains(new Card(11, 3, false)));
    }

    /**
     * Scripted deals, both sides on Easy: fifteens, pairs, runs of 3 and 4, 31 for 2, go and last
     * card for 1.
     */
    @Test
    public void peggingScoresFifteenPairRun31GoAndLastCard() {
        GamePCTest g = new GamePCTest(ctx);
        g.p1Difficulty = g.p2Difficulty = Difficulty.EASY.ordinal();
        // TS 5S(15) 5H(pair) TH, both go: P2 1; 9D 6D(15) 8C 7C(run of 4), last card P2
        g.runTest(hand(10, 0, 5, 1, 9, 2, 8, 3), hand(5, 0, 10, 1, 6, 2, 7, 3));
        assertEquals(2, g.p1.score.getScore());
        assertEquals(10, g.p2.score.getScore());
        // KS KH(pair) QH, P2 go, AC makes 31 for P1; JD 4D 3C 7S, last card P2
        g.runTest(hand(13, 0, 12, 1, 4, 2, 1, 3), hand(13, 1, 11, 2, 7, 0, 3, 3));
        assertEquals(2, g.p1.score.getScore());
        assertEquals(3, g.p2.score.getScore());
        // 9H TD 8H(run of 3) 2S, go P1; 8S TS TC(pair), go P2; 7S last card P2
        g.runTest(hand(9, 1, 8, 1, 2, 0, 10, 0), hand(10, 2, 8, 0, 10, 3, 7, 0));
        assertEquals(4, g.p1.score.getScore());
        assertEquals(4, g.p2.score.getScore());
        // the cards of three sevens pegged are worth 6
        Score31 count = new Score31();
        count.setScore(21);
        assertEquals(6, PointerChecker.buildPegPointCards(new CardCountPegData(), hand(7, 0, 7, 1, 7, 2), count, false));
    }
}
