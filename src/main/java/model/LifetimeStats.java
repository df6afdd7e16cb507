/*
 * Adds the figures from each finished Score to running totals, highs, lows and score histograms,
 * and stores them in one SharedPreferences file per stats id and period (all-time, monthly, weekly
 * or daily). Each file records its period key under "short_date". When the current key differs,
 * SaveStatsClearExpired wipes the file before adding the new game. The getters read fields that
 * only LoadStats fills, so the distribution arrays are null until a load. Saving goes LoadStats
 * then SaveGame, or SaveStatsClearExpired, which does both. Every save rewrites the whole file
 * from memory.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class LifetimeStats implements Serializable {
    private static final long serialVersionUID = -3530629145797023334L;
    public static final String FILE_NAME = "STAT_PREFS";
    public static final String SCORE_DIST_HAND = "Hand Score Distribution 2";
    public static final String SCORE_DIST_CRIB = "Crib Score Distribution 2";
    public static final String SCORE_DIST_PEG = "Peg Score Distribution 2";
    public static final String BEST_HAND = "Best Hand";
    public static final String BEST_CRIB = "Best Crib";
    public static final String BEST_PEG = "Best Peg";
    public static final String NUM_GOT_SKUNKS = "Number Times Skunked";
    public static final String NUM_GOT_DBL_SKUNKS = "Number Times Double Skunked";
    public static final String NUM_SKUNKS = "Number Opponent Skunks";
    public static final String NUM_DBL_SKUNKS = "Number Opponent Double Skunks";
    public static final String NUM_WINS = "Number of Wins";
    public static final String NUM_LOSSES = "Number of Losses";
    public static final String NUM_TIES = "Number of Ties";
    public enum StatsType {
        ALL_TIME, MONTHLY, WEEKLY, DAILY
    };
    int bestHand;
    int bestCrib;
    int bestPeg;
    int numGotSkunks;
    int numGotDblSkunks;
    int numSkunksOpp;
    int numDblSkunksOpp;
    int numWins;
    int numLosses;
    int numTies;
    int stolenCribs;
    int cribsStolen;
    int biggestComeback;
    int biggestLeadBlown;
    int biggestDeficit;
    int biggestLead;
    int largestMuggins;
    long muggins;
    int largestMissedPoints;
    long missedPoints;
    /**
     * Period key read from the file by LoadStats; null if the file has none.
     */
    String shortDate;
    String fileNamePrefix;
    StatsType st;
    /**
     * Key of the period current at construction; it is compared with the stored key to detect
     * expiry.
     */
    String pendingShortDate;
    /**
     * Histograms indexed by points scored, each cell counting how often that score occurred. Hand
     * and crib use 0..29, peg uses 0..30, and the game array holds final scores 0..121.
     */
    int scoreDistribution[];
    int cribDistribution[];
    int pegDistribution[];
    int gameDistribution[];
    String statsId;
    Context ctx;
    public String getShortDate() {return shortDate;}
    public static final int PRIVATE_MODE = 0;

    private SharedPreferences.Editor getStatsEditor() {
        return getStatsSaver().edit();
    }

    /**
     * File name is id + "_" + prefix + FILE_NAME. The all-time prefix is empty, so id "p1" gives
     * "p1_weekly_filename_prefixSTAT_PREFS" for weekly and "p1_STAT_PREFS" for all-time.
     */
    private SharedPreferences getStatsSaver() {
        return ctx.getSharedPreferences(statsId + "_" + fileNamePrefix + FILE_NAME, PRIVATE_MODE);
    }

    List<Integer> getIntLists(int[] ints) {
        List<Integer> intList = new ArrayList<>();
        for (int i : ints) {
            intList.add(i);
        }
        return intList;
    }
    /**
     * Weighted mean of the indices, with the counts as weights. For example, counts {0,2,1} give
     * sum 0*0+1*2+2*1=4 over count 3, about 1.33. An empty histogram yields 0 instead of dividing
     * by zero. The int sum can overflow on very large totals.
     */
    private double getAverage(int[] distribution) {
        int sum = 0;
        int count = 0;
        for (int i = 0; i < distribution.length; i++) {
            count += distribution[i];
            sum += distribution[i]*i;
        }
        double d;
        if (count == 0) {d = 0;}
        else {
            d = (double) sum / count;
        }
        return d;
    }

    public double getAverageScore() {
        return getAverage(gameDistribution);
    }

    public double getAverageHand() {
        return getAverage(scoreDistribution);
    }

    public double getAverageCrib() {
        return getAverage(cribDistribution);
    }

    public double getAveragePeg() {
        return getAverage(pegDistribution);
    }

    public int getStolenCribs() {
        return stolenCribs;
    }
    public int getCribsStolen() {
        return cribsStolen;
    }
    public int getBiggestComeback() {
        return biggestComeback;
    }
    public int getBiggestLeadBlown() {
        return biggestLeadBlown;
    }
    public int getBiggestDeficit() {
        return biggestDeficit;
    }
    public int getBiggestLead() {
        return biggestLead;
    }
    /**
     * Number of games whose final score was exactly 120.
     */
    public int getStinkholes() {
        return gameDistribution[120];
    }

    public long getMuggins() {
        return muggins; }
    public long getLargestMuggins() {
        return largestMuggins; }
    public long getMissedPoints() {
        return missedPoints;
    }
    public long getLargestMissedPoints() {
        return largestMissedPoints;
    }




    /**
     * Builds a key such as "12_Y_week". The week number follows Calendar's locale-dependent
     * first-day-of-week rules.
     */
    private static String getCurrentWeek(Calendar cl) {
        int w = cl.get(Calendar.WEEK_OF_YEAR);
        int y = cl.get(Calendar.YEAR);
        // A week that spans New Year takes the year it is numbered in.
        if (w == 1 && cl.get(Calendar.MONTH) == Calendar.DECEMBER) y++;
        if (w > 50 && cl.get(Calendar.MONTH) == Calendar.JANUARY) y--;
        return w + "_" + y + "_week";
    }
    /**
     * Calendar.MONTH is zero-based, so January produces a key starting "0_".
     */
    private static String getCurrentMonth(Calendar cl) {
        int m = cl.get(Calendar.MONTH);
        int y = cl.get(Calendar.YEAR);
        return m + "_" + y + "_month";
    }
    private static String getCurrentDay(Calendar cl) {
        int d = cl.get(Calendar.DAY_OF_YEAR);
        int y = cl.get(Calendar.YEAR);
        return d + "_" + y + "_day";
    }
    /**
     * Uses the fixed America/Los_Angeles zone, so period boundaries fall at the same instant on
     * every device whatever its own zone.
     */
    private static Calendar getCalendar() {
        Date d1 = new Date();
        Calendar cl = GregorianCalendar.getInstance();
        cl.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        cl.setTime(d1);
        return cl;
    }
    /**
     * For ALL_TIME the default branch returns false, so all-time stats never expire. Otherwise it
     * compares the stored key with the current one. A file with no key reads as null, which never
     * equals the date, so it counts as expired.
     */
    public static boolean isExpired(String id, StatsType st, Context ctx) {
        String shortDate = null;
        String fileNamePrefix;
        String date = null;
        switch (st) {
            case MONTHLY :
                fileNamePrefix = "monthly_filename_prefix";
                date = getCurrentMonth(getCalendar());
                break;
            case WEEKLY:
                fileNamePrefix = "weekly_filename_prefix";
                date = getCurrentWeek(getCalendar());
                break;
            case DAILY:
                fileNamePrefix = "daily_filename_prefix";
                date = getCurrentDay(getCalendar());
                break;
            default: return false;

        }
        SharedPreferences s = ctx.getSharedPreferences(id + "_" + fileNamePrefix + FILE_NAME, Context.MODE_PRIVATE);
        shortDate = s.getString("short_date", null);
        return !(date.equals(shortDate));
    }
    /**
     * ALL_TIME matches no case, so the prefix stays empty and the all-time file is checked.
     * BEST_PEG serves as the marker because SaveStats writes it on every save.
     */
    public static boolean hasStats(Context ctx, StatsType st, String idString) {
        String fileNamePrefix = "";
        switch (st) {
            case MONTHLY :
                fileNamePrefix = "monthly_filename_prefix";
                break;
            case WEEKLY:
                fileNamePrefix = "weekly_filename_prefix";
                break;
            case DAILY:
                fileNamePrefix = "daily_filename_prefix";
                break;

        }
        SharedPreferences s = ctx.getSharedPreferences(idString + "_" + fileNamePrefix + FILE_NAME, Context.MODE_PRIVATE);
        return s.contains(BEST_PEG);
    }

    /**
     * Only computes the period key and file prefix; shortDate stays null and nothing is read until
     * LoadStats.
     */
    public LifetimeStats(String id, StatsType st, Context ctx) {
        statsId = id;
        this.ctx = ctx;
        this.st = st;
        switch (st) {
            case MONTHLY :
                fileNamePrefix = "monthly_filename_prefix";
                pendingShortDate = getCurrentMonth(getCalendar());
                break;
            case WEEKLY:
                fileNamePrefix = "weekly_filename_prefix";
                pendingShortDate = getCurrentWeek(getCalendar());
                break;
            case DAILY:
                fileNamePrefix = "daily_filename_prefix";
                pendingShortDate = getCurrentDay(getCalendar());
                break;
            default:
                fileNamePrefix = "";
                pendingShortDate = "all_time";
                break;

        }
    }

    /**
     * All-time only. shortDate is set here, so getShortDate works before any load.
     */
    public LifetimeStats(String id, Context c) {
        this.statsId = id;
        this.ctx = c;
        fileNamePrefix = "";
        st = StatsType.ALL_TIME;
        pendingShortDate = "all_time";
        shortDate = "all_time";
    }
    /**
     * Replaces every array and field with the stored values, using 0 for any missing key. Hand and
     * crib read 30 entries, peg 31 and game 122, matching the sizes SaveStats writes.
     */
    private void LoadStats(SharedPreferences StatsSaver) {
        shortDate = StatsSaver.getString("short_date", null);
        scoreDistribution = new int[30];
        cribDistribution = new int[30];
        pegDistribution = new int[31];
        gameDistribution = new int[122];
        for (int i = 0; i < 30; i++) {
            scoreDistribution[i] = StatsSaver.getInt(SCORE_DIST_HAND + (Integer.toString(i)), 0);
            cribDistribution[i] = StatsSaver.getInt(SCORE_DIST_CRIB + (Integer.toString(i)), 0);
        }
        for (int i = 0; i < 31; i++) {
            pegDistribution[i] = StatsSaver.getInt(SCORE_DIST_PEG + (Integer.toString(i)), 0);
        }
        for (int i = 0; i < 122; i++) {
            gameDistribution[i] = StatsSaver.getInt("gameDistribution" + Integer.toString(i), 0);
        }
        stolenCribs = StatsSaver.getInt("stolenCribs", 0);
        cribsStolen = StatsSaver.getInt("cribsStolen", 0);

        biggestComeback = StatsSaver.getInt("biggestComeback", 0);
        biggestLeadBlown = StatsSaver.getInt("biggestLeadBlown", 0);
        biggestDeficit = StatsSaver.getInt("biggestDeficit", 0);
        biggestLead = StatsSaver.getInt("biggestLead", 0);

        largestMuggins = StatsSaver.getInt("largestMuggins", 0);
        muggins = StatsSaver.getLong("muggins", 0);
        largestMissedPoints = StatsSaver.getInt("largestMissedPoints", 0);
        missedPoints = StatsSaver.getLong("missedPoints", 0);


        bestHand = StatsSaver.getInt(BEST_HAND, 0);
        bestCrib = StatsSaver.getInt(BEST_CRIB, 0);
        bestPeg = StatsSaver.getInt(BEST_PEG, 0);


        numGotSkunks = StatsSaver.getInt(NUM_GOT_SKUNKS, 0);
        numGotDblSkunks = StatsSaver.getInt(NUM_GOT_DBL_SKUNKS, 0);
        numSkunksOpp = StatsSaver.getInt(NUM_SKUNKS, 0);
        numDblSkunksOpp = StatsSaver.getInt(NUM_DBL_SKUNKS, 0);

        numWins = StatsSaver.getInt(NUM_WINS, 0);
        numLosses = StatsSaver.getInt(NUM_LOSSES, 0);
        numTies = StatsSaver.getInt(NUM_TIES, 0);
    }

    public void LoadStats() {
        LoadStats(getStatsSaver());
    }
    public int getScoreDistribution(int index) {
        return scoreDistribution[index] ;
    }
    /**
     * Index must be in 0..29; LoadStats must have run.
     */
    public int getScoreAndCribDistribution(int index) {
        return scoreDistribution[index] + cribDistribution[index];
    }
    /**
     * A missing stored key defaults to pendingShortDate, so a fresh file counts as current rather
     * than expired. After a clear, apply updates the in-memory preferences immediately, so the
     * LoadStats that follows reads the emptied file and the game starts a new period.
     */
    public void SaveStatsClearExpired(Score lastGame) {
        SharedPreferences StatsSaver = getStatsSaver();
        boolean expired = !(StatsSaver.getString("short_date", pendingShortDate).equals(pendingShortDate));
        if (expired) { // clear prefs for weekly and monthly
            SharedPreferences.Editor StatsEditor = getStatsEditor();
            StatsEditor.clear();
            StatsEditor.putString("short_date", pendingShortDate).apply();
        }
        LoadStats(StatsSaver);

        SaveGame(lastGame);
    }

    /**
     * Clears every key and then writes them all back from memory, so any key not listed here is
     * dropped on each save. Only the period key (the stored one, or pendingShortDate if none) and
     * the migration flag are carried across the clear.
     */
    private void SaveStats() {

        SharedPreferences StatsSaver = getStatsSaver();
        shortDate = StatsSaver.getString("short_date", pendingShortDate);

        SharedPreferences.Editor StatsEditor = StatsSaver.edit();
        boolean migrated = StatsSaver.contains("migratedCribDistrubion");
        StatsEditor.clear();
        StatsEditor.putString("short_date", shortDate);
        if (migrated) StatsEditor.putBoolean("migratedCribDistrubion", true);

        StatsEditor.putInt(BEST_PEG, bestPeg);
        StatsEditor.putInt(BEST_HAND, bestHand);
        StatsEditor.putInt(BEST_CRIB, bestCrib);
        StatsEditor.putInt(NUM_SKUNKS, numSkunksOpp);
        StatsEditor.putInt(NUM_DBL_SKUNKS, numDblSkunksOpp);
        StatsEditor.putInt(NUM_GOT_SKUNKS, numGotSkunks);

        StatsEditor.putInt(NUM_GOT_DBL_SKUNKS, numGotDblSkunks);
        StatsEditor.putInt("stolenCribs", stolenCribs);
        StatsEditor.putInt("cribsStolen", cribsStolen);
        StatsEditor.putInt("biggestComeback", biggestComeback);
        StatsEditor.putInt("biggestLeadBlown", biggestLeadBlown);
        StatsEditor.putInt("biggestDeficit", biggestDeficit);
        StatsEditor.putInt("biggestLead", biggestLead);

        StatsEditor.putInt(NUM_WINS, numWins);
        StatsEditor.putInt(NUM_LOSSES, numLosses);
        StatsEditor.putInt(NUM_TIES, numTies);

        StatsEditor.putLong("muggins", muggins);
        StatsEditor.putInt("largestMuggins", largestMuggins);
        StatsEditor.putLong("missedPoints", missedPoints);
        StatsEditor.putInt("largestMissedPoints", largestMissedPoints);

        for (int i = 0; i < 30; i++) {
            StatsEditor.putInt(SCORE_DIST_HAND + (Integer.toString(i)), scoreDistribution[i]);
            StatsEditor.putInt(SCORE_DIST_CRIB + Integer.toString(i) , cribDistribution[i]);

        }
        for (int i = 0; i < 31; i++) {
            StatsEditor.putInt(SCORE_DIST_PEG + (Integer.toString(i)), pegDistribution[i]);
        }
        for (int i = 0; i < 122; i++) {
            StatsEditor.putInt("gameDistribution" + Integer.toString(i), gameDistribution[i]);
        }
        StatsEditor.apply();
    }

    /**
     * Runs once per file. If the flag is absent, it zeroes both the stored crib histogram and the
     * in-memory array, then sets the flag. Called after LoadStats, it discards the loaded crib
     * counts.
     */
    public void performMigration() {
        SharedPreferences.Editor StatsEditor = getStatsEditor();
        SharedPreferences pref = getStatsSaver();

        if (!pref.contains("migratedCribDistrubion")) {
            cribDistribution = new int[30];
            for (int i = 0; i < 30; i++) {
                cribDistribution[i] = 0;
                StatsEditor.putInt(SCORE_DIST_CRIB + Integer.toString(i) , cribDistribution[i]);
            }
            StatsEditor.putBoolean("migratedCribDistrubion", true);
            StatsEditor.apply();
        }
    }

    /**
     * Clears all four period files for this id, including the all-time file.
     */
    public static void deleteStats(Context ctx, String statsId) {

        ctx.getSharedPreferences(statsId + "_" + "monthly_filename_prefix" + FILE_NAME, PRIVATE_MODE).edit().clear().apply();
        ctx.getSharedPreferences(statsId + "_" + "weekly_filename_prefix" + FILE_NAME, PRIVATE_MODE).edit().clear().apply();
        ctx.getSharedPreferences(statsId + "_" + "daily_filename_prefix" + FILE_NAME, PRIVATE_MODE).edit().clear().apply();
        ctx.getSharedPreferences(statsId + "_" + FILE_NAME, PRIVATE_MODE).edit().clear().apply();
    }

    public static boolean hasStats(Context ctx, String statsIdString) {
        SharedPreferences StatsSaver = ctx.getSharedPreferences(statsIdString + "_" + FILE_NAME, Context.MODE_PRIVATE);
        return StatsSaver.contains(BEST_PEG);
    }
    /**
     * Adds the game's histograms element by element and counts its final score only when it is
     * below 122. Best hand, crib, peg, lead, lead blown, muggins and missed points keep the larger
     * value. biggestComeback and biggestDeficit keep the smaller one, so from their default of 0
     * they change only when a game reports a negative number. SaveStats then persists everything.
     */
    public void SaveGame(Score lastGame) {  // LoadStats must have been called first

        int[] sd = lastGame.getScoreDistribution();
        int[] cd = lastGame.getCribDistribution();
        int[] pd = lastGame.getPegDistribution();


        for (int i = 0; i < 30; i++) {
            scoreDistribution[i] += sd[i];
            cribDistribution[i] += cd[i];
        }
        for (int i = 0; i < 31; i++) {
            pegDistribution[i] += pd[i];
        }
        int s = lastGame.getScore();
        if (s < gameDistribution.length) {
            gameDistribution[s] += 1;
        }
        if (bestHand < lastGame.getBestHand()) {
            bestHand = lastGame.getBestHand();
        }
        if (bestCrib < lastGame.getBestCrib()) {
            bestCrib = lastGame.getBestCrib();
        }
        if (bestPeg < lastGame.getBestPeg()) {
            bestPeg = lastGame.getBestPeg();
        }

        stolenCribs += lastGame.getStolenCribs();
        cribsStolen += lastGame.getCribsStolen();
        if (biggestComeback > lastGame.getBiggestComeback()) {
            biggestComeback = lastGame.getBiggestComeback();
        }
        if (biggestLeadBlown < lastGame.getBiggestLeadBlown()) {
            biggestLeadBlown = lastGame.getBiggestLeadBlown();
        }
        if (biggestDeficit > lastGame.getBiggestDeficit()) {
            biggestDeficit = lastGame.getBiggestDeficit();
        }
        if (biggestLead < lastGame.getBiggestLead()) {
            biggestLead = lastGame.getBiggestLead();
        }
        if (largestMuggins < lastGame.getMuggins()) {
            largestMuggins = lastGame.getMuggins();
        }
        muggins += lastGame.getMuggins();
        if (largestMissedPoints < lastGame.getMissedPoints()) {
            largestMissedPoints = lastGame.getMissedPoints();
        }
        missedPoints += lastGame.getMissedPoints();

        // Each game lands in exactly one result counter; skunk outcomes are counted apart from
        // plain wins and losses.
        Score.SkunkState ss = lastGame.getSkunkState();
        switch (ss) {
            case GOT_SKUNKED: numGotSkunks ++; break;
            case GOT_DB_SKUNKED: numGotDblSkunks++;
                                break;
            case SKUNKED_OPP: numSkunksOpp ++;
                                break;
            case DBL_SKUNKED_OPP: numDblSkunksOpp++;
                        break;
            case WON: numWins++;
                        break;
            case LOST: numLosses++;
                        break;
            case TIE: numTies++; break;
            default: break;

        }

        SaveStats();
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
    public int getGotSkunks() {
        return numGotSkunks;
    }
    public int getGotDblSkunks() {
        return numGotDblSkunks;
    }
    public int getSkunkedOpp() {
        return numSkunksOpp;
    }
    public int getDblSkunkedOpp() {
        return numDblSkunksOpp;
    }
    /**
     * Totals every winning outcome. For example, 3 plain wins, 1 skunk and 1 double skunk give 5.
     */
    public int getWins() {
        return numWins + numSkunksOpp + numDblSkunksOpp;
    }
    /**
     * Totals plain losses plus being skunked and double skunked.
     */
    public int getLosses() {
        return numLosses + numGotSkunks + numGotDblSkunks;
    }
    public int getTies() {
        return numTies;
    }

    /**
     * Returns a copy, so callers cannot change the stored counts; the crib and peg getters below
     * do the same.
     */
    public int[] getScoreDistribution() {
        int a[] = new int[30];
        for (int i = 0; i < 30; i++) {
            a[i] = scoreDistribution[i];
        }
        return a;
    }
    public int[] getCribDistribution() {
        int a[] = new int[30];
        for (int i = 0; i < 30; i++) {
            a[i] = cribDistribution[i];
        }
        return a;
    }
    public int[] getPegDistribution() {
        int a[] = new int[31];
        for (int i = 0; i < 31; i++) {
            a[i] = pegDistribution[i];
        }
        return a;
    }


}
