package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dramelio.activities.MainActivity.Difficulty;

import java.lang.reflect.Method;

import model.Card;
import model.Hand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first commit's AI-against-AI harness, played through the model classes.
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
    }
}
