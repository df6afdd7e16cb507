package model;

import android.content.SharedPreferences;

import countutils.CardCountData;
import countutils.PointerChecker;

import java.io.Serializable;
import java.util.Observable;

/**
 * One player's points in a game and the statistics of that game. Each change of the score
 * notifies the observers once (the board moves a peg on each notification), resetGame notifies
 * "reset". Points of the hand being played are kept apart until finalizeAndResetHand folds them
 * into the distributions and bests.
 */
public class Score extends Observable implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum HAND_TYPE {HAND, CRIB, MISSED, MUG}

    /**
     * Ordinals are the slots of every pegging points array.
     */
    public enum PointTypePeg {FIFTEEN, THIRTY_ONE, RUN_3, RUN_4, RUN_5, RUN_6, RUN_7, PAIR_2, PAIR_3, PAIR_4}

    /**
     * NONE while the game is not over. Saved by ordinal.
     */
    public enum SkunkState {NONE, WON, LOST, TIE, SKUNKED_OPP, DBL_SKUNKED_OPP, GOT_SKUNKED, GOT_DB_SKUNKED}

    /**
     * A loser below 91 is skunked, below 61 double skunked.
     */
    static final int SKUNK_LINE = 91, DBL_SKUNK_LINE = 61;

    int score, handPoints, cribPoints, pegPoints, muggins, missedPoints;
    int numHands, numCribs, numPegs, bestHand, bestCrib, bestPeg;
    /**
     * Leads are positive, deficits and comebacks negative (score minus the opponent's).
     */
    int biggestLead, biggestDeficit, biggestComeback, biggestLeadBlown;
    int stolenCribs, cribsStolen;
    // the hand in play
    int curHand, curCrib, curPeg;
    boolean handCounted, cribCounted;
    int[] scoreDistribution = new int[30];
    int[] cribDistribution = new int[30];
    int[] pegDistribution = new int[31];
    SkunkState skunkState = SkunkState.NONE;

    private void scoreChanged(int pts) {
        if (pts != 0) {
            setChanged();
            notifyObservers(pts);
        }
    }

    private static int sum(int[] points) {
        int pts = 0;
        for (int p : points) pts += p;
        return pts;
    }

    private void addPeg(int pts) {
        score += pts;
        pegPoints += pts;
        curPeg += pts;
        scoreChanged(pts);
    }

    public void addPegPoints(int[] points) {
        addPeg(sum(points));
    }

    public void addGo() {
        addPeg(1);
    }

    public void addLastCard() {
        addPeg(1);
    }

    /**
     * A jack turned as the starter gives the dealer 2, counted with the pegging.
     */
    public void addHisHeels() {
        addPeg(2);
    }

    public void addMugPoints(int[] points) {
        int pts = sum(points);
        score += pts;
        muggins += pts;
        scoreChanged(pts);
    }

    /**
     * Only the statistic; the score is unchanged.
     */
    public void addMissedPoints(int[] points) {
        missedPoints += sum(points);
    }

    /**
     * HAND and CRIB score the count, MUG scores points taken from the opponent's count and MISSED
     * only records the points the owner overlooked.
     */
    public void addCountPoints(CardCountData data, HAND_TYPE type) {
        int pts = PointerChecker.getPointsFromCardCountData(data);
        switch (type) {
            case HAND:
                handPoints += pts;
                curHand += pts;
                handCounted = true;
                break;
            case CRIB:
                cribPoints += pts;
                curCrib += pts;
                cribCounted = true;
                break;
            case MUG:
                muggins += pts;
                break;
            case MISSED:
                missedPoints += pts;
                return;
        }
        score += pts;
        scoreChanged(pts);
    }

    /**
     * At the end of a hand, before either score is reset for the next one: lead and deficit,
     * and a stolen crib when the non-dealer made more this hand than the dealer with the crib.
     */
    public void collectStats(boolean isDealer, Score opponent) {
        int diff = score - opponent.score;
        biggestLead = Math.max(biggestLead, diff);
        biggestDeficit = Math.min(biggestDeficit, diff);
        int mine = curPeg + curHand + curCrib;
        int theirs = opponent.curPeg + opponent.curHand + opponent.curCrib;
        if (!isDealer && mine > theirs) stolenCribs++;
        if (isDealer && theirs > mine) cribsStolen++;
    }

    public void finalizeAndResetHand() {
        if (handCounted) {
            numHands++;
            scoreDistribution[Math.min(curHand, scoreDistribution.length - 1)]++;
            bestHand = Math.max(bestHand, curHand);
        }
        if (cribCounted) {
            numCribs++;
            cribDistribution[Math.min(curCrib, cribDistribution.length - 1)]++;
            bestCrib = Math.max(bestCrib, curCrib);
        }
        numPegs++;
        pegDistribution[Math.min(curPeg, pegDistribution.length - 1)]++;
        bestPeg = Math.max(bestPeg, curPeg);
        curHand = curCrib = curPeg = 0;
        handCounted = cribCounted = false;
    }

    private void won(SkunkState state) {
        skunkState = state;
        biggestComeback = biggestDeficit;
    }

    private void lost(SkunkState state) {
        skunkState = state;
        biggestLeadBlown = biggestLead;
    }

    public void CheckForSkunk(Score opponent) {
        int opp = opponent.score;
        if (score > opp) {
            won(opp < DBL_SKUNK_LINE ? SkunkState.DBL_SKUNKED_OPP
                    : opp < SKUNK_LINE ? SkunkState.SKUNKED_OPP : SkunkState.WON);
        } else if (score < opp) {
            lost(score < DBL_SKUNK_LINE ? SkunkState.GOT_DB_SKUNKED
                    : score < SKUNK_LINE ? SkunkState.GOT_SKUNKED : SkunkState.LOST);
        } else {
            skunkState = SkunkState.TIE;
        }
    }

    /**
     * The opponent gave the game up.
     */
    public void takeWin(Score opponent) {
        won(SkunkState.WON);
    }

    /**
     * This player gave the game up.
     */
    public void takeLoss(Score opponent) {
        lost(SkunkState.LOST);
    }

    public void resetGame() {
        score = handPoints = cribPoints = pegPoints = muggins = missedPoints = 0;
        numHands = numCribs = numPegs = bestHand = bestCrib = bestPeg = 0;
        biggestLead = biggestDeficit = biggestComeback = biggestLeadBlown = 0;
        stolenCribs = cribsStolen = 0;
        curHand = curCrib = curPeg = 0;
        handCounted = cribCounted = false;
        scoreDistribution = new int[30];
        cribDistribution = new int[30];
        pegDistribution = new int[31];
        skunkState = SkunkState.NONE;
        setChanged();
        notifyObservers("reset");
    }

    public int getScore() {
        return score;
    }

    public int getHandPoints() {
        return handPoints;
    }

    public int getCribPoints() {
        return cribPoints;
    }

    public int getPegPoints() {
        return pegPoints;
    }

    public int getMuggins() {
        return muggins;
    }

    public int getMissedPoints() {
        return missedPoints;
    }

    public float getAverageHand() {
        return numHands == 0 ? 0 : (float) handPoints / numHands;
    }

    public float getAverageCrib() {
        return numCribs == 0 ? 0 : (float) cribPoints / numCribs;
    }

    public float getAveragePeg() {
        return numPegs == 0 ? 0 : (float) pegPoints / numPegs;
    }

    public int getBestHand() {
        return bestHand;
    }

    public int getBestCrib() {
        return bestCrib;
    }

    public int getBestPeg() {
        return bestPeg;
    }

    public int getBiggestLead() {
        return biggestLead;
    }

    public int getBiggestDeficit() {
        return biggestDeficit;
    }

    public int getBiggestComeback() {
        return biggestComeback;
    }

    public int getBiggestLeadBlown() {
        return biggestLeadBlown;
    }

    public int getStolenCribs() {
        return stolenCribs;
    }

    public int getCribsStolen() {
        return cribsStolen;
    }

    /**
     * 1 when the game stands on hole 120, one short of winning.
     */
    public int getStinkhole() {
        return score == 120 ? 1 : 0;
    }

    public SkunkState getSkunkState() {
        return skunkState;
    }

    /**
     * 1 for a skunk given to the opponent, 2 for a double skunk, else 0.
     */
    public int getSkunkVal() {
        return skunkState == SkunkState.SKUNKED_OPP ? 1 : skunkState == SkunkState.DBL_SKUNKED_OPP ? 2 : 0;
    }

    public int[] getScoreDistribution() {
        return scoreDistribution;
    }

    public int[] getCribDistribution() {
        return cribDistribution;
    }

    public int[] getPegDistribution() {
        return pegDistribution;
    }

    private int[] ints() {
        return new int[]{score, handPoints, cribPoints, pegPoints, muggins, missedPoints,
                numHands, numCribs, numPegs, bestHand, bestCrib, bestPeg,
                biggestLead, biggestDeficit, biggestComeback, biggestLeadBlown,
                stolenCribs, cribsStolen, curHand, curCrib, curPeg,
                handCounted ? 1 : 0, cribCounted ? 1 : 0, skunkState.ordinal()};
    }

    private void setInts(int[] v) {
        score = v[0]; handPoints = v[1]; cribPoints = v[2]; pegPoints = v[3]; muggins = v[4];
        missedPoints = v[5]; numHands = v[6]; numCribs = v[7]; numPegs = v[8]; bestHand = v[9];
        bestCrib = v[10]; bestPeg = v[11]; biggestLead = v[12]; biggestDeficit = v[13];
        biggestComeback = v[14]; biggestLeadBlown = v[15]; stolenCribs = v[16];
        cribsStolen = v[17]; curHand = v[18]; curCrib = v[19]; curPeg = v[20];
        handCounted = v[21] == 1; cribCounted = v[22] == 1;
        skunkState = SkunkState.values()[v[23]];
    }

    private static void putArray(SharedPreferences.Editor editor, String key, int[] a) {
        for (int i = 0; i < a.length; i++) editor.putInt(key + i, a[i]);
    }

    private static void getArray(SharedPreferences saver, String key, int[] a) {
        for (int i = 0; i < a.length; i++) a[i] = saver.getInt(key + i, 0);
    }

    /**
     * Every figure under "score" + Id: the plain numbers as "score" + Id + "n" + index, the
     * distributions as "score" + Id + "hand"/"crib"/"peg" + index.
     */
    public void save(SharedPreferences saver, String Id) {
        SharedPreferences.Editor editor = saver.edit();
        String saveId = "score" + Id;
        putArray(editor, saveId + "n", ints());
        putArray(editor, saveId + "hand", scoreDistribution);
        putArray(editor, saveId + "crib", cribDistribution);
        putArray(editor, saveId + "peg", pegDistribution);
        editor.apply();
    }

    /**
     * Missing entries read as 0. Observers are not notified.
     */
    public void load(SharedPreferences saver, String id) {
        String saveId = "score" + id;
        int[] v = ints();
        getArray(saver, saveId + "n", v);
        setInts(v);
        getArray(saver, saveId + "hand", scoreDistribution);
        getArray(saver, saveId + "crib", cribDistribution);
        getArray(saver, saveId + "peg", pegDistribution);
    }
}
