/*
 * Fills a two-column lifetime statistics panel, one column from the ui LifetimeStats and one from
 * pone, by looking up child TextViews by id and writing formatted values into them. setData is the
 * entry point. It handles the saved-game counter and message, wins, bests, skunks and the muggins
 * and missed-point rows, then calls setEvenMoreData for averages and records and setHands for
 * per-score counts. Many rows are hidden with GONE when both values are zero and made VISIBLE
 * otherwise, so calling setData again with new stats correctly updates a panel that was already
 * filled. Averages pass through parseDouble and large totals through getIntTotalAbbv.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramelio.R;

import java.util.Locale;

import model.LifetimeStats;
import model.SavedGame;

public class LifetimeStatsView extends LinearLayout {

    LinearLayout holder;

    public LifetimeStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifetimeStatsView(Context context) {
        super(context);
    }

    /**
     * Writes the averages and the single-game records for both sides. Every id looked up here must
     * exist among this view's children: findViewById returns null for a missing one, and the
     * following setText would then throw. setData calls this after its own rows, but it is public
     * and can also be called alone to refresh only these values.
     */
    public void setEvenMoreData(LifetimeStats ui, LifetimeStats pone) {

        TextView t;
        t = (TextView) findViewById(R.id.avgScore);
        // Averages are doubles and always show two decimals, so an average of 7.456 appears as
        // "7.46".
        t.setText(parseDouble(ui.getAverageScore()));
        t = (TextView) findViewById(R.id.avgScorePone);
        t.setText(parseDouble(pone.getAverageScore()));

        t = (TextView) findViewById(R.id.avgHand);
        t.setText(parseDouble(ui.getAverageHand()));
        t = (TextView) findViewById(R.id.avgHandPone);
        t.setText(parseDouble(pone.getAverageHand()));

        t = (TextView) findViewById(R.id.avgCrib);
        t.setText(parseDouble(ui.getAverageCrib()));
        t = (TextView) findViewById(R.id.avgCribPone);
        t.setText(parseDouble(pone.getAverageCrib()));

        t = (TextView) findViewById(R.id.avgPeg);
        t.setText(parseDouble(ui.getAveragePeg()));
        t = (TextView) findViewById(R.id.avgPegPone);
        t.setText(parseDouble(pone.getAveragePeg()));

        // Counts from here on are shown as whole numbers with no rounding or abbreviation.
        t = (TextView) findViewById(R.id.stolenCribs);
        t.setText(String.valueOf(ui.getStolenCribs()));
        t = (TextView) findViewById(R.id.stolenCribsPone);
        t.setText(String.valueOf(pone.getStolenCribs()));

        t = (TextView) findViewById(R.id.stinkholes);
        t.setText(String.valueOf(ui.getStinkholes()));
        t = (TextView) findViewById(R.id.stinkholesPone);
        t.setText(String.valueOf(pone.getStinkholes()));

        t = (TextView) findViewById(R.id.lLead);
        t.setText(String.valueOf(ui.getBiggestLead()));
        t = (TextView) findViewById(R.id.lLeadPone);
        t.setText(String.valueOf(pone.getBiggestLead()));

        t = (TextView) findViewById(R.id.comeback);
        // Only the size of the comeback is shown, so a stored value of -14 and one of 14 both
        // display as "14".
        t.setText(String.valueOf(Math.abs(ui.getBiggestComeback())));
        t = (TextView) findViewById(R.id.comebackPone);
        t.setText(String.valueOf(Math.abs(pone.getBiggestComeback())));

        t = (TextView) findViewById(R.id.blownLead);
        t.setText(String.valueOf(ui.getBiggestLeadBlown()));
        t = (TextView) findViewById(R.id.blownLeadPone);
        t.setText(String.valueOf(pone.getBiggestLeadBlown()));

    }

    /**
     * Formats with Locale.US so the decimal separator is always a point, whatever the device
     * locale; 3.1 becomes "3.10" and 12.005 is rounded to two places.
     */
    private String parseDouble(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * The games argument drives the saved-games block. A negative value hides both the message and
     * its container, and zero or more shows them. The rest of the panel is filled from ui and pone
     * every time, and setEvenMoreData and setHands run last.
     */
    public void setData(LifetimeStats ui, LifetimeStats pone, int games) {

        TextView savedMsg = (TextView) findViewById(R.id.savedGamesMessage);
        // Visibility is chosen again in the branch below, which also covers the container, so the
        // two settings always agree.
        savedMsg.setVisibility(games < 0 ? View.GONE : VISIBLE);

        if (games < 0) {
            savedMsg.setVisibility(View.GONE);
            findViewById(R.id.savedGamesContainer).setVisibility(View.GONE);
        } else {
            savedMsg.setVisibility(View.VISIBLE);
            findViewById(R.id.savedGamesContainer).setVisibility(View.VISIBLE);

            String msgText;
            // Below the minimum, the message counts the games still needed. For example, with a
            // minimum of 10 and 4 saved games it reads "Play 6 more games". At or above the
            // minimum it announces that the mode is active.
            if (games < SavedGame.MIN_SAVED_GAMES_PER) {
                msgText = "*Play " + (SavedGame.MIN_SAVED_GAMES_PER - games) + " more games to activate " +
                        "\"Switcheroo\".";
            } else {
                msgText = "*\"Switcheroo\" game mode activated!";
            }
            savedMsg.setText(msgText);
            TextView saved = (TextView) findViewById(R.id.savedGames);
            // The raw saved-game count is shown, even when it is above the minimum.
            saved.setText(String.valueOf(games));
        }

        TextView t;


        t = (TextView) findViewById(R.id.scoreValue);
        t.setText(String.valueOf(ui.getWins()));
        t = (TextView) findViewById(R.id.scorePoneValue);
        t.setText(String.valueOf(pone.getWins()));

        t = (TextView) findViewById(R.id.bestHandValue);
        t.setText(String.valueOf(ui.getBestHand()));
        t = (TextView) findViewById(R.id.bestHandPone);
        t.setText(String.valueOf(pone.getBestHand()));

        t = (TextView) findViewById(R.id.bestCribValue);
        t.setText(String.valueOf(ui.getBestCrib()));
        t = (TextView) findViewById(R.id.bestCribPone);
        t.setText(String.valueOf(pone.getBestCrib()));

        t = (TextView) findViewById(R.id.bestPegValue);
        t.setText(String.valueOf(ui.getBestPeg()));
        t = (TextView) findViewById(R.id.bestPegPone);
        t.setText(String.valueOf(pone.getBestPeg()));

        // Both skunk rows read only from ui: the second column shows how often ui was skunked
        // (getGotSkunks), not a value taken from pone.
        t = (TextView) findViewById(R.id.skunksValue);
        t.setText(String.valueOf(ui.getSkunkedOpp()));
        t = (TextView) findViewById(R.id.poneSkunksValue);
        t.setText(String.valueOf(ui.getGotSkunks()));

        t = (TextView) findViewById(R.id.dblSkunksValue);
        t.setText(String.valueOf(ui.getDblSkunkedOpp()));
        t = (TextView) findViewById(R.id.dblPoneSkunksValue);
        t.setText(String.valueOf(ui.getGotDblSkunks()));


        // The muggins row is shown only if either side has a nonzero total, and its totals are
        // abbreviated because they can grow large.
        long muggins = ui.getMuggins();
        long mugginsPone = pone.getMuggins();
        if (muggins == 0 && mugginsPone == 0) {
            findViewById(R.id.mugginsContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mugginsContainer).setVisibility(View.VISIBLE);
            t = (TextView) findViewById(R.id.muggins);
            t.setText(getIntTotalAbbv(muggins));

            t = (TextView) findViewById(R.id.mugginsPone);
            t.setText(getIntTotalAbbv(mugginsPone));
        }


        // Largest single muggins values are shown unabbreviated, but the row follows the same
        // both-zero hide rule.
        long largestMuggins = ui.getLargestMuggins();
        long largestMugginsPone = pone.getLargestMuggins();
        if (largestMuggins == 0 && largestMugginsPone == 0) {
            findViewById(R.id.largestMugginsContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.largestMugginsContainer).setVisibility(View.VISIBLE);
            t = (TextView) findViewById(R.id.largestMuggins);
            t.setText(String.valueOf(largestMuggins));

            t = (TextView) findViewById(R.id.largestMugginsPone);
            t.setText(String.valueOf(largestMugginsPone));
        }

        // Missed points follow the same pattern as muggins: the total row is abbreviated and the
        // largest row below it is raw.
        long missed = ui.getMissedPoints();
        long missedPone = pone.getMissedPoints();
        if (missed == 0 && missedPone == 0) {
            findViewById(R.id.missedContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.missedContainer).setVisibility(View.VISIBLE);
            t = (TextView) findViewById(R.id.missed);
            t.setText(getIntTotalAbbv(missed));

            t = (TextView) findViewById(R.id.missedPone);
            t.setText(getIntTotalAbbv(missedPone));
        }

        long largestMissed = ui.getLargestMissedPoints();
        long largestMissedPone = pone.getLargestMissedPoints();
        if (largestMissed == 0 && largestMissedPone == 0) {
            findViewById(R.id.largestMissedContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.largestMissedContainer).setVisibility(View.VISIBLE);
            t = (TextView) findViewById(R.id.largestMissed);
            t.setText(String.valueOf(largestMissed));

            t = (TextView) findViewById(R.id.largestMissedPone);
            t.setText(String.valueOf(largestMissedPone));
        }


        // These run after the rows above and fill separate ids, so the order only matters in that
        // all three together make up one complete refresh.
        setEvenMoreData(ui, pone);
        setHands(ui, pone);
    }

    /**
     * Shortens large totals. Above 1,000,000 the result is the fixed text "1mil+". Above 10,000
     * the value is truncated to thousands with "k+", so 25,750 gives "25k+". Anything else is
     * printed in full.
     */
    private String getIntTotalAbbv(long total) {
        String s;
        // The tests are strict, so exactly 10,000 prints "10000" and exactly 1,000,000 falls to
        // the thousands branch as "1000k+".
        if (total > 1000000) {
            s = "1mil+";
        } else if (total > 10000) {
            long t = total / 1000;
            s = String.valueOf(t) + "k+";
        } else {
            s = String.valueOf(total);
        }
        return s;
    }

    /**
     * For each listed score value, reads how many times each side reached it
     * (getScoreAndCribDistribution) and fills a row with the ids score<N>, score<N>pone and
     * score<N>container. Only these ten values have rows. A row stays hidden while both counts are
     * zero, so rare scores appear only once someone has made them.
     */
    void setHands(LifetimeStats ui, LifetimeStats pone) {
        int score = ui.getScoreAndCribDistribution(16);
        int scorePone = pone.getScoreAndCribDistribution(16);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score16container).setVisibility(GONE);
        } else {
            findViewById(R.id.score16container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score16)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score16pone)).setText(String.valueOf(scorePone));
        }

        score = ui.getScoreAndCribDistribution(17);
        scorePone = pone.getScoreAndCribDistribution(17);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score17container).setVisibility(GONE);
        } else {
            findViewById(R.id.score17container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score17)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score17pone)).setText(String.valueOf(scorePone));
        }

        score = ui.getScoreAndCribDistribution(18);
        scorePone = pone.getScoreAndCribDistribution(18);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score18container).setVisibility(GONE);
        } else {
            findViewById(R.id.score18container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score18)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score18pone)).setText(String.valueOf(scorePone));
        }

        score = ui.getScoreAndCribDistribution(20);
        scorePone = pone.getScoreAndCribDistribution(20);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score20container).setVisibility(GONE);
        } else {
            findViewById(R.id.score20container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score20)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score20pone)).setText(String.valueOf(scorePone));
        }


        score = ui.getScoreAndCribDistribution(21);
        scorePone = pone.getScoreAndCribDistribution(21);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score21container).setVisibility(GONE);
        } else {
            findViewById(R.id.score21container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score21)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score21pone)).setText(String.valueOf(scorePone));
        }

        score = ui.getScoreAndCribDistribution(22);
        scorePone = pone.getScoreAndCribDistribution(22);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score22container).setVisibility(GONE);
        } else {
            findViewById(R.id.score22container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score22)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score22pone)).setText(String.valueOf(scorePone));
        }

        score = ui.getScoreAndCribDistribution(23);
        scorePone = pone.getScoreAndCribDistribution(23);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score23container).setVisibility(GONE);
        } else {
            findViewById(R.id.score23container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score23)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score23pone)).setText(String.valueOf(scorePone));
        }

        score = ui.getScoreAndCribDistribution(24);
        scorePone = pone.getScoreAndCribDistribution(24);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score24container).setVisibility(GONE);
        } else {
            findViewById(R.id.score24container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score24)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score24pone)).setText(String.valueOf(scorePone));
        }


        // After 24 the next rows handled are 28 and 29; values in between have no row here.
        score = ui.getScoreAndCribDistribution(28);
        scorePone = pone.getScoreAndCribDistribution(28);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score28container).setVisibility(GONE);
        } else {
            findViewById(R.id.score28container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score28)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score28pone)).setText(String.valueOf(scorePone));
        }


        score = ui.getScoreAndCribDistribution(29);
        scorePone = pone.getScoreAndCribDistribution(29);
        if (score == 0 && scorePone == 0) {
            findViewById(R.id.score29container).setVisibility(GONE);
        } else {
            findViewById(R.id.score29container).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.score29)).setText(String.valueOf(score));
            ((TextView) findViewById(R.id.score29pone)).setText(String.valueOf(scorePone));
        }
    }
}
