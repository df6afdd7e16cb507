/*
 * Builds one PrideRixData summary for the first player from locally stored lifetime stats, using
 * the second player's stats only for the score margin. Both players' stats are looked up under
 * their name with classicQuantity appended, loaded, and turned into totals, percentages, a rating
 * and score tallies. If the period has expired or either player has no stored stats, the result
 * carries only the difficulty.
 */
package StatsApi.Utils;

import android.content.Context;

import com.dramelio.backend.basicStatsApi.model.PrideRixData;

import model.LifetimeStats;

public class BasicStatsUtils {

    /**
     * Returns a non-null object in every case, so callers must expect most fields to be unset when
     * the checks below fail. The ALL_TIME period skips the expiry check and is never treated as
     * expired.
     */
    public static PrideRixData getBasicStats(String Player1Name, String Player2Name, LifetimeStats.StatsType st, String classicQuantity, Context context, int gameDifficulty){
        boolean isExpired = false;
        PrideRixData basicStats = new PrideRixData();
        if (st.equals(LifetimeStats.StatsType.ALL_TIME))
            isExpired = false;
        else {
            isExpired = LifetimeStats.isExpired(Player1Name + classicQuantity, st, context);
        }

        if (!isExpired) {
            // Both players need saved stats for this period, because the margin below reads the
            // second player's average score.
            if (LifetimeStats.hasStats(context, st, Player1Name + classicQuantity) &&
                    LifetimeStats.hasStats(context, st, Player2Name + classicQuantity)) {
                LifetimeStats statsUI = new LifetimeStats(Player1Name + classicQuantity, st, context);
                LifetimeStats statsPone = new LifetimeStats(Player2Name + classicQuantity, st, context);
                statsUI.LoadStats();
                statsPone.LoadStats();

                basicStats.setShortDate(statsUI.getShortDate());


                basicStats.setTotalWins(statsUI.getWins());
                basicStats.setStinkholes(statsUI.getStinkholes());
                basicStats.setStolenCribs(statsUI.getStolenCribs());

                // Games played counts wins, ties and losses; with zero games every percentage
                // below is set to 0.0 rather than dividing by zero.
                int gamesPlayed = statsUI.getWins() + statsUI.getTies() +
                        statsUI.getLosses();
                basicStats.setGamesPlayed(gamesPlayed);

                double win_percentage;
                if (gamesPlayed == 0)
                    win_percentage = 0.0;
                else
                    win_percentage = 100.0 * (statsUI.getWins() + statsUI.getTies()) / gamesPlayed;
                basicStats.setWinPct(win_percentage);

                double skunkPercentage;
                if (gamesPlayed == 0)
                    skunkPercentage = 0.0;
                else {
                    double skunks = statsUI.getSkunkedOpp();
                    skunkPercentage = 100.0 * skunks / gamesPlayed;
                }
                basicStats.setSkunkedOpp(skunkPercentage);

                double dblSkunkPercentage;
                if (gamesPlayed == 0)
                    dblSkunkPercentage = 0.0;
                else {
                    double dblSkunks = statsUI.getDblSkunkedOpp();
                    dblSkunkPercentage = 100.0 * dblSkunks / gamesPlayed;
                }
                basicStats.setDblSkunkedOpp(dblSkunkPercentage);

                double scoreMargin = statsUI.getAverageScore() - statsPone.getAverageScore();
                // Rating scales the win percentage by 121 plus the margin: a 60.0 percentage and a
                // margin of 5.0 give 60.0 * 126 / 100 = 75.6.
                double rating = (win_percentage) * (121. + scoreMargin) / 100;
                basicStats.setScoreMargin(scoreMargin);


                basicStats.setRating(rating);

                basicStats.setAvgCrib(statsUI.getAverageCrib());
                basicStats.setAvgHand(statsUI.getAverageHand());
                basicStats.setAvgPeg(statsUI.getAveragePeg());
                basicStats.setAvgScore(statsUI.getAverageScore());

                int scoreDistribution[] = statsUI.getScoreDistribution();
                int cribDistribution[] = statsUI.getCribDistribution();
                // Each count adds the score and crib distribution entries at one index, so both
                // arrays need at least 30 elements or an ArrayIndexOutOfBoundsException is thrown.
                int club20 = scoreDistribution[20] + cribDistribution[20];
                int club21 = scoreDistribution[21] + cribDistribution[21];
                int club22 = scoreDistribution[22] + cribDistribution[22];
                int club23 = scoreDistribution[23] + cribDistribution[23];
                int club24 = scoreDistribution[24] + cribDistribution[24];
                int club28 = scoreDistribution[28] + cribDistribution[28];
                int club29 = scoreDistribution[29] + cribDistribution[29];
                basicStats.setClub20(club20);
                basicStats.setClub21(club21);
                basicStats.setClub22(club22);
                basicStats.setClub23(club23);
                basicStats.setClub24(club24);
                basicStats.setClub28(club28);
                basicStats.setClub29(club29);
                // The stored comeback is negated before it is set, and the largest muggins value
                // is cast to int, which drops any fraction.
                basicStats.setBiggestComeback(-statsUI.getBiggestComeback());
                basicStats.setBiggestLead(statsUI.getBiggestLead());
                basicStats.setLargestMuggins((int)statsUI.getLargestMuggins());
                basicStats.setBiggestHand(statsUI.getBestHand());
                basicStats.setBiggestCrib(statsUI.getBestCrib());
                basicStats.setBiggestPeg(statsUI.getBestPeg());

            }
        }
        // Difficulty is set on every path, including expired or missing stats.
        basicStats.setDifficulty(gameDifficulty);
        return basicStats;
    }


}
