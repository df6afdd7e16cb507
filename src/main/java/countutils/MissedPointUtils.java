/*
 * Builds a copy of a hand's scoring combinations in which each one may be randomly dropped, with
 * the drop chance set by difficulty, and compares a full count against a selected one to list what
 * was left out. getCardCountDataFromDifficulty picks the miss odds and seeds one Random that the
 * copy helpers share, running in the order fifteens, pairs, runs, flush, nobs. Each helper skips
 * its setter when the source field is null. checkForMissed and hasData then report on such
 * results.
 */
package countutils;

import dramelio.activities.MainActivity;

import java.util.ArrayList;
import java.util.Random;

import model.Card;

public class MissedPointUtils {

    /**
     * Miss odds are out of 1000: HARD uses 1, MEDIUM 10 and every other difficulty 50.
     */
    public static CardCountData getCardCountDataFromDifficulty(CardCountData fromCcd, MainActivity.Difficulty difficulty) {
        CardCountData toCcd = new CardCountData();
        int odds;
        switch (difficulty) {
            case HARD:
                odds = 1;
                break;
            case MEDIUM:
                odds = 10;
                break;
            default:
                odds = 50;
        }
        // One clock-seeded Random is passed through every helper, so each kept or missed decision
        // consumes draws in call order.
        long ct = System.currentTimeMillis();
        Random r = new Random(ct);
        copy15s(fromCcd, toCcd, r, odds);
        copyPairs(fromCcd, toCcd, r, odds);
        copyRuns(fromCcd, toCcd, r, odds);
        copyFlush(fromCcd, toCcd, r, odds);
        copyNobs(fromCcd, toCcd, r, odds);
        return toCcd;
    }
    
    //odds are the chance of missing, out of 1000
    private static boolean doNotMiss(Random r, int odds) {
        // The draw is truncated to 0..999 and kept only when above odds, so with odds 10 the
        // values 0 through 10 miss, 11 in 1000.
        return (int) (1000 * r.nextDouble()) > odds;
    }
    
    private static void copy15s(CardCountData fromCcd, CardCountData toCcd, Random r, int odds) {
        ArrayList<ArrayList<Card>> fromFifteens = fromCcd.getFifteens();
        if (fromFifteens != null) {
            ArrayList<ArrayList<Card>> toFifteens = new ArrayList<ArrayList<Card>>();
            for (ArrayList<Card> fifteen : fromFifteens) {
                // Longer fifteens get higher odds: two cards use odds as is, three cards double it
                // and four cards triple it, so MEDIUM gives 10, 20 and 30.
                if (doNotMiss(r, odds * (fifteen.size() > 2? fifteen.size()-1 : 1))) {
                    toFifteens.add(fifteen);
                }
            }
            toCcd.setFifteens(toFifteens);
        }
    }

    private static void copyPairs(CardCountData fromCcd, CardCountData toCcd, Random r, int odds) {
        ArrayList<ArrayList<Card>> fromPairs = fromCcd.getPairs();
        if (fromPairs != null) {
            ArrayList<ArrayList<Card>> toPairs = new ArrayList<ArrayList<Card>>();
            for (ArrayList<Card> pair : fromPairs) {
                if (doNotMiss(r, odds)) {
                    toPairs.add(pair);
                }
            }
            toCcd.setPairs(toPairs);
        }
    }

    private static void copyRuns(CardCountData fromCcd, CardCountData toCcd, Random r, int odds) {
        ArrayList<ArrayList<Card>> fromRuns = fromCcd.getRuns();
        if (fromRuns != null) {
            ArrayList<ArrayList<Card>> toRuns = new ArrayList<ArrayList<Card>>();
            for (ArrayList<Card> run : fromRuns) {
                if (doNotMiss(r, odds)) {
                    toRuns.add(run);
                }
            }
            toCcd.setRuns(toRuns);
        }
    }

    private static void copyFlush(CardCountData fromCcd, CardCountData toCcd, Random r, int odds) {
        ArrayList<Card> flush = fromCcd.getFlush();
        // The flush is kept or dropped as a whole on one draw; when it is null the draw is skipped
        // by short-circuit, so no random number is used.
        if (flush != null && doNotMiss(r, odds)) {
            toCcd.setFlush(flush);
        }
    }

    private static void copyNobs(CardCountData fromCcd, CardCountData toCcd, Random r, int odds) {
        if ((fromCcd.getKnobs() != null) && doNotMiss(r, odds)) {
            toCcd.setKnobs(fromCcd.getKnobs());
        }
    }

    /**
     * A full combination counts as found when some selected combination has all its cards in it,
     * using Card equality via contains. sel must be non-null whenever full has entries.
     */
    private static ArrayList<ArrayList<Card>> getMissed(ArrayList<ArrayList<Card>> full, ArrayList<ArrayList<Card>> sel) {
        ArrayList<ArrayList<Card>> missed = new ArrayList<ArrayList<Card>>();
        if (full == null) {
            return missed;
        }
        for(ArrayList<Card> hand : full) {
            boolean missing = true;
            for (ArrayList<Card> sHand : sel) {
                boolean foundHand = true;
                for (Card c : sHand) {
                    if (!hand.contains(c)) {
                        foundHand = false;
                    }
                }
                if (foundHand) {
                    missing = false;
                    break;
                }
            }
            if (missing) {
                missed.add(hand);
            }
        }
        return missed;
    }

    //returns the scoring combinations in fullCcd that selectedCcd does not contain
    public static CardCountData checkForMissed(CardCountData fullCcd, CardCountData selectedCcd) {
        CardCountData toCcd = new CardCountData();
        toCcd.setFifteens(getMissed(fullCcd.getFifteens(), selectedCcd.getFifteens()));
        toCcd.setPairs(getMissed(fullCcd.getPairs(), selectedCcd.getPairs()));
        toCcd.setRuns(getMissed(fullCcd.getRuns(), selectedCcd.getRuns()));
        // Only a flush absent from the selection is reported; two differing flushes are not
        // compared.
        if (fullCcd.getFlush() != null && selectedCcd.getFlush() == null) {
            toCcd.setFlush(fullCcd.getFlush());
        }
        if (fullCcd.getKnobs() != null && !fullCcd.getKnobs().equals(selectedCcd.getKnobs())) {
            toCcd.setKnobs(fullCcd.getKnobs());
        }
        return toCcd;
    }

    public static boolean hasData(CardCountData ccd) {
        return hasData(ccd.getFifteens()) ||
                hasData(ccd.getPairs()) ||
                hasData(ccd.getRuns()) ||
                hasData(ccd.getFlush()) ||
                ccd.getKnobs() != null;
    }

    /**
     * Takes a raw ArrayList so both the lists of combinations and the flush card list can be
     * checked; null and empty both count as no data.
     */
    private static boolean hasData(ArrayList ccdList) {
        return ccdList != null && ccdList.size() > 0;
    }
}
