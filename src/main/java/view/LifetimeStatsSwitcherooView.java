/*
 * Fills a two-column table of lifetime statistics, with the human player's values in one column
 * and the AI pone's in the other, holding one block of rows for the original game and one for the
 * switcheroo variant. setData sends each statistic through setIntItem or setFloatItem, which find
 * TextViews by id inside this layout and write the formatted text. setIntItemHideIfZero also shows
 * or collapses a container row. The layout inflated under this view must already hold every
 * referenced id before setData runs, because each findViewById result is cast and used directly.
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

public class LifetimeStatsSwitcherooView extends LinearLayout {
    /**
     * The three standard View constructors, so the layout can be inflated from XML or built in
     * code.
     */
    public LifetimeStatsSwitcherooView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LifetimeStatsSwitcherooView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifetimeStatsSwitcherooView(Context context) {
        super(context);
    }

    /**
     * Each row pairs a UI value with an AI value in that order, so the two LifetimeStats of a
     * variant must never be swapped or the columns trade places.
     */
    public void setData(
            LifetimeStats switcherooUi,
            LifetimeStats switcherooAi,
            LifetimeStats origUi,
            LifetimeStats origAi
    ) {
        setIntItem(R.id.orig_scoreValue, R.id.orig_scorePoneValue, origUi.getWins(), origAi.getWins());
        setIntItem(R.id.orig_stolenCribs, R.id.orig_stolenCribsPone, origUi.getStolenCribs(), origAi.getStolenCribs());
        // Averages are passed as doubles and shown with one decimal place by getFloat, so an
        // average of 12.04 appears as "12.0".
        setFloatItem(R.id.orig_avgHand, R.id.orig_avgHandPone, origUi.getAverageHand(), origAi.getAverageHand());
        setFloatItem(R.id.orig_avgCrib, R.id.orig_avgCribPone, origUi.getAverageCrib(), origAi.getAverageCrib());
        setFloatItem(R.id.orig_avgPeg, R.id.orig_avgPegPone, origUi.getAveragePeg(), origAi.getAveragePeg());
        setFloatItem(R.id.orig_avgScore, R.id.orig_avgScorePone, origUi.getAverageScore(), origAi.getAverageScore());
        setIntItem(R.id.orig_bestHandValue, R.id.orig_bestHandPone, origUi.getBestHand(), origAi.getBestHand());
        setIntItem(R.id.orig_bestCribValue, R.id.orig_bestCribPone, origUi.getBestCrib(), origAi.getBestCrib());
        setIntItem(R.id.orig_bestPegValue, R.id.orig_bestPegPone, origUi.getBestPeg(), origAi.getBestPeg());
        setIntItem(R.id.orig_lLead, R.id.orig_lLeadPone, origUi.getBiggestLead(), origAi.getBiggestLead());
        // The comeback is shown as its absolute value, so a stored -12 and a stored 12 both
        // display as 12.
        setIntItem(R.id.orig_comeback, R.id.orig_comebackPone, Math.abs(origUi.getBiggestComeback()), Math.abs(origAi.getBiggestComeback()));

        setIntItem(R.id.switcheroo_scoreValue, R.id.switcheroo_scorePoneValue, switcherooUi.getWins(), switcherooAi.getWins());
        setIntItem(R.id.switcheroo_stolenCribs, R.id.switcheroo_stolenCribsPone, switcherooUi.getStolenCribs(), switcherooAi.getStolenCribs());
        setFloatItem(R.id.switcheroo_avgHand, R.id.switcheroo_avgHandPone, switcherooUi.getAverageHand(), switcherooAi.getAverageHand());
        setFloatItem(R.id.switcheroo_avgCrib, R.id.switcheroo_avgCribPone, switcherooUi.getAverageCrib(), switcherooAi.getAverageCrib());
        setFloatItem(R.id.switcheroo_avgPeg, R.id.switcheroo_avgPegPone, switcherooUi.getAveragePeg(), switcherooAi.getAveragePeg());
        setFloatItem(R.id.switcheroo_avgScore, R.id.switcheroo_avgScorePone, switcherooUi.getAverageScore(), switcherooAi.getAverageScore());
        setIntItem(R.id.switcheroo_bestHandValue, R.id.switcheroo_bestHandPone, switcherooUi.getBestHand(), switcherooAi.getBestHand());
        setIntItem(R.id.switcheroo_bestCribValue, R.id.switcheroo_bestCribPone, switcherooUi.getBestCrib(), switcherooAi.getBestCrib());
        setIntItem(R.id.switcheroo_bestPegValue, R.id.switcheroo_bestPegPone, switcherooUi.getBestPeg(), switcherooAi.getBestPeg());
        setIntItem(R.id.switcheroo_lLead, R.id.switcheroo_lLeadPone, switcherooUi.getBiggestLead(), switcherooAi.getBiggestLead());
        setIntItem(R.id.switcheroo_comeback, R.id.switcheroo_comebackPone, Math.abs(switcherooUi.getBiggestComeback()), Math.abs(switcherooAi.getBiggestComeback()));

        // The views with "setIntItemHideIfZero" are hideable
        // this keeps the table from taking up a bunch of space if there should be nothing there

        // switcheroo
        setIntItemHideIfZero(
                R.id.switcheroo_stinkholesContainer,
                R.id.switcheroo_stinkholes,
                R.id.switcheroo_stinkholesPone,
                switcherooUi.getStinkholes(),
                switcherooAi.getStinkholes(),
                R.id.orig_stinkholes, R.id.orig_stinkholesPone, origUi.getStinkholes(), origAi.getStinkholes()
        );
        // Each hideable row checks four counts, the switcheroo and original values for both
        // players, and stays visible if any one of them is nonzero, so the two variants show or
        // hide the same statistic together.
        setIntItemHideIfZero(
                R.id.switcheroo_skunksContainer,
                R.id.switcheroo_skunksValue,
                R.id.switcheroo_poneSkunksValue,
                switcherooUi.getSkunkedOpp(),
                switcherooAi.getSkunkedOpp(),
                R.id.orig_skunksValue, R.id.orig_poneSkunksValue, origUi.getSkunkedOpp(), origAi.getSkunkedOpp()
        );
        setIntItemHideIfZero(
                R.id.switcheroo_dblSkunksContainer,
                R.id.switcheroo_dblSkunksValue,
                R.id.switcheroo_dblPoneSkunksValue,
                switcherooUi.getDblSkunkedOpp(),
                switcherooAi.getDblSkunkedOpp(),
                R.id.orig_dblSkunksValue, R.id.orig_dblPoneSkunksValue, origUi.getDblSkunkedOpp(),
                origAi.getDblSkunkedOpp()
        );
        setIntItemHideIfZero(
                R.id.switcheroo_mugginsContainer,
                R.id.switcheroo_muggins,
                R.id.switcheroo_mugginsPone,
                switcherooUi.getMuggins(),
                switcherooAi.getMuggins(),
                R.id.orig_muggins, R.id.orig_mugginsPone, origUi.getMuggins(), origAi.getMuggins()
        );
        setIntItemHideIfZero(
                R.id.switcheroo_missedContainer,
                R.id.switcheroo_missed,
                R.id.switcheroo_missedPone,
                switcherooUi.getMissedPoints(),
                switcherooAi.getMissedPoints(),
                R.id.orig_missed, R.id.orig_missedPone, origUi.getMissedPoints(), origAi.getMissedPoints()
        );
        setIntItemHideIfZero(
                R.id.switcheroo_largestMugginsContainer,
                R.id.switcheroo_largestMuggins,
                R.id.switcheroo_largestMugginsPone,
                switcherooUi.getLargestMuggins(),
                switcherooAi.getLargestMuggins(),
                R.id.orig_largestMuggins, R.id.orig_largestMugginsPone, origUi.getLargestMuggins(),
                origAi.getLargestMuggins()
        );
        setIntItemHideIfZero(
                R.id.switcheroo_largestMissedContainer,
                R.id.switcheroo_largestMissed,
                R.id.switcheroo_largestMissedPone,
                switcherooUi.getLargestMissedPoints(),
                switcherooAi.getLargestMissedPoints(),
                R.id.orig_largestMissed, R.id.orig_largestMissedPone, origUi.getLargestMissedPoints(),
                origAi.getLargestMissedPoints());
    }

    /**
     * Both ids are looked up from this view's subtree and cast to TextView, so each id must name a
     * TextView inside this layout.
     */
    private void setItem(int id1, int id2, String value1, String value2) {
        ((TextView) findViewById(id1)).setText(value1);
        ((TextView) findViewById(id2)).setText(value2);
    }

    /**
     * Takes long so that both int and long statistics from LifetimeStats fit without separate
     * overloads.
     */
    private void setIntItem(int id1, int id2, long value1, long value2) {
        setItem(id1, id2, String.valueOf(value1), String.valueOf(value2));
    }

    /**
     * Floating values are formatted by getFloat before being written, which keeps every average in
     * the table at the same precision.
     */
    private void setFloatItem(int id1, int id2, double value1, double value2) {
        setItem(id1, id2, getFloat(value1), getFloat(value2));
    }

    /**
     * Writes two pairs of counts and decides the visibility of one shared container, so a single
     * id controls the row for both variants.
     */
    private void setIntItemHideIfZero(
            int container,
            int id1,
            int id2,
            long value1,
            long value2,
            // in case you have stats to display from the other
            int id3,
            int id4,
            long value3,
            long value4
    ) {
        // this is so I can make the table "collapse" if the values are all 0

        View v = findViewById(container);
        // For example, counts of 0, 0, 0 and 2 fail this test, because 2 is nonzero, and the row
        // stays visible with all four values written.
        if (value1 == 0 && value2 == 0 && value3 == 0 && value4 == 0) {
            // GONE removes the row from layout measurement, unlike INVISIBLE, so the table closes
            // up around the hidden row instead of leaving a blank gap.
            v.setVisibility(GONE);
        } else {
            // The row is set to VISIBLE explicitly because an earlier setData call on the same
            // view may have hidden it.
            v.setVisibility(VISIBLE);
            // Text is written only on this branch, so a hidden row keeps whatever values it last
            // showed until it becomes visible again.
            setIntItem(id1, id2, value1, value2);
            setIntItem(id3, id4, value3, value4);
        }
    }

    /**
     * Locale.US fixes the decimal separator as a period, so on a device whose locale uses a comma,
     * 3.5 still reads "3.5" rather than "3,5".
     */
    private String getFloat(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
