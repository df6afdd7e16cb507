/*
 * Builds one ranking page. onCreateView reads the page index, nickname, minimum games and two JSON
 * payloads from the arguments, parses them with GsonFactory, and hands them to setStats. setStats
 * picks the sort label for that index, adds a header row, then chooses the leaderboard list and
 * the viewer's own value for that label. It then adds either a no-data message or one PrideRixItem
 * per entry, with tied values sharing a rank, plus a final row with the viewer's value when no
 * entry matched their id. setStats reads the fields set in onCreateView, so it must run after
 * them.
 */
package fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import prideRix.PrideRixItem;

import com.dramelio.backend.basicStatsApi.model.CloudStat;
import com.dramelio.backend.basicStatsApi.model.PrideRix;
import com.dramelio.backend.basicStatsApi.model.PrideRixData;
import com.google.api.client.json.gson.GsonFactory;

import dramelio.R;
import dramelio.activities.PrideRixActivity;

import java.util.List;
import java.util.Locale;

public class PrideRixItemsFragment extends Fragment {

    public static final String ARG_OBJECT = "object"; //used in passing stat index for use in creating lables in bundle arguments
    LinearLayout ll;
    int statLabelIndex;
    String nickname;
    int minGames;
    /**
     * margin, textSize and textColor are resolved once in onCreateView and passed to every
     * PrideRixItem so all rows share the same look.
     */
    int margin;
    int textSize, textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated properly.
        final View rootView = inflater.inflate(
                R.layout.cloud_stats_items, container, false);
        Bundle args = getArguments();
        int index = args.getInt(ARG_OBJECT);
        // A negative index falls back to the first sort label; the value later indexes
        // PrideRixActivity.sortOrdersLabels.
        if(index < 0) {index = 0;}
        GsonFactory factory = new GsonFactory();

        ll = (LinearLayout) rootView.findViewById(R.id.prideRixItems);
        statLabelIndex = index;
        nickname = args.getString("NICKNAME", "Unknown");
        // -1 marks no minimum, which suppresses the minimum-games note in setStats.
        minGames = args.getInt("MINGAMES", -1);
        margin = (int) getResources().getDimension(R.dimen.stats_margin);
        textSize = (int) getResources().getDimension(R.dimen.cloud_stats_font);
        // getColor(int, Theme) exists only from API 23, so older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            textColor = getResources().getColor(R.color.stats_labels, null);
        else
            textColor = getResources().getColor(R.color.stats_labels);

        PrideRixData statsRankings;
        PrideRix prideRix;

        // Any exception while parsing or building rows is swallowed, leaving the page with
        // whatever rows were already added, possibly none.
        try {
            String jsonString = args.getString("STATS_RANKINGS", null);
            statsRankings = factory.fromString(jsonString, PrideRixData.class);
            jsonString = args.getString("CLOUD_STATS", null);
            prideRix = factory.fromString(jsonString, PrideRix.class);
            setStats(statsRankings, prideRix);

        } catch (Exception e) {
            //do nothing on error
        }

        return rootView;
    }

    /**
     * Formats with four decimals under Locale.US so the separator is a dot: 0.5 gives 0.5000, a
     * null value gives 0.0000, and no stats at all gives none.
     */
    private String parseDouble(boolean hasStats, Double aDouble) {
        return hasStats ? String.format(Locale.US, "%.4f", changeNull(aDouble, 0.0d)) : "none";
    }
    private void setStats(PrideRixData statsRankings, PrideRix prideRix) {
        Context context = getContext();
        // statLabelIndex must be below the label count; the pager creates pages 0 to
        // sortOrdersLabels.length − 1.
        String sortLabel = PrideRixActivity.sortOrdersLabels[statLabelIndex];
        List<CloudStat> topStatList = null;
        String basicStatsId;
        // Rank shown for the first leaderboard row; it rises only when a value differs from the
        // one before it.
        int index = 1;
        String strStat = "";
        boolean hasToMeetMinGames = false;

        // The header row goes in first so it stays above every entry and message.
        PrideRixItem prideRixItem = new PrideRixItem(context, margin, textSize, textColor);
        prideRixItem.setAsHeader("", " Name", sortLabel);
        ll.addView(prideRixItem);

        boolean hasStats = (statsRankings != null);
        // With no rankings, setData receives a null id, and an empty record stands in so the
        // getters below return null.
        if (hasStats) basicStatsId = statsRankings.getPublicId(); else basicStatsId = null;
        if (!hasStats) statsRankings = new PrideRixData();

        if (prideRix != null) {
            // Labels must match PrideRixActivity.sortOrdersLabels exactly. Any unmatched label
            // falls through to the Rating branch. Ratios and averages set hasToMeetMinGames;
            // totals and maximums do not.
            switch (sortLabel) {
                case "Rating":
                default:                     topStatList = prideRix.getRating();               hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getRating());
                    break;
                case "Skunk %":              topStatList = prideRix.getSkunkPct();             hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getSkunkedOpp());
                    break;
                case "Dbl Skunk %":          topStatList = prideRix.getDblSkunkPct();       hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getDblSkunkedOpp());
                    break;
                case "Win %":                topStatList = prideRix.getWinPct();               hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getWinPct());
                    break;
                case "Games Played":         topStatList = prideRix.getGamesPlayed();
                    // Count stats are shown as whole numbers, with a null count shown as 0.
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getGamesPlayed(),0)) : "none";
                    break;
                case "Total Wins":           topStatList = prideRix.getTotalWins();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getTotalWins(),0)) : "none";
                    break;
                case "Score Margin":         topStatList = prideRix.getScoreMargin();          hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getScoreMargin());
                    break;
                case "Stolen Cribs":         topStatList = prideRix.getStolenCribs();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getStolenCribs(),0)) : "none";
                    break;
                case "Stinkholes":           topStatList = prideRix.getStinkholes();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getStinkholes(),0)) : "none";
                    break;
                case "Avg Score":            topStatList = prideRix.getAvgScore();
                    strStat = parseDouble(hasStats, statsRankings.getAvgScore());
                    break;
                case "Avg Hand":             topStatList = prideRix.getAvgHand();              hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getAvgHand());
                    break;
                case "Avg Crib":             topStatList = prideRix.getAvgCrib();              hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getAvgCrib());
                    break;
                case "Avg Peg":              topStatList = prideRix.getAvgPeg();               hasToMeetMinGames = true;
                    strStat = parseDouble(hasStats, statsRankings.getAvgPeg());
                    break;
                case "Max Lead":            topStatList = prideRix.getBiggestLead();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getBiggestLead(),0)) : "none";
                    break;
                case "Max Comeback":         topStatList = prideRix.getBiggestComeback();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getBiggestComeback(), 0)) : "none";
                    break;
                case "Max Muggins":          topStatList = prideRix.getBiggestMuggins();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getLargestMuggins(), 0)) : "none";
                    break;
                case "Max Hand":             topStatList = prideRix.getBiggestHand();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getBiggestHand(), 0)) : "none";
                    break;
                case "Max Crib":             topStatList = prideRix.getBiggestCrib();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getBiggestCrib(), 0)) : "none";
                    break;
                case "Max Peg":              topStatList = prideRix.getBiggestPeg();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getBiggestPeg(), 0)) : "none";
                    break;
                case "Club 29":              topStatList = prideRix.getClub29();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub29(), 0)) : "none";
                    break;
                case "Club 28":              topStatList = prideRix.getClub28();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub28(), 0)) : "none";
                    break;
                case "Club 24":              topStatList = prideRix.getClub24();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub24(), 0)) : "none";
                    break;
                case "Club 23":              topStatList = prideRix.getClub23();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub23(), 0)) : "none";
                    break;
                case "Club 22":              topStatList = prideRix.getClub22();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub22(), 0)) : "none";
                    break;
                case "Club 21":              topStatList = prideRix.getClub21();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub21(), 0)) : "none";
                    break;
                case "Club 20":              topStatList = prideRix.getClub20();
                    strStat = (hasStats) ? String.valueOf(changeNull(statsRankings.getClub20(), 0)) : "none";
                    break;
            }
        }

        // This is reached when prideRix is null or the chosen list is absent.
        if(topStatList == null) { //no data for this stat
            TextView tv = new TextView(context);
            String msg = "No data yet for " + sortLabel;
            // The note appears only when a minimum was passed and the stat is a ratio or average.
            // For example, with minGames 5 on Win %, the text reads No data yet for Win %,
            // followed by the five-game requirement.
            if(minGames != -1 && hasToMeetMinGames) {
                msg += ".\n\nMinimum requirement of " + minGames + " games played during this time span for this stat.";
            }
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(Color.BLACK);
            ll.addView(tv);
        } else {
            boolean isInTopStats = false;
            CloudStat statPrev = null;
            for (CloudStat stat : topStatList) {
                // Dense ranking by value: stats 10, 10, 8 get ranks 1, 1, 2. Ties are found with
                // equals on neighbouring values only, so equal values must be adjacent in the list
                // to share a rank.
                if (statPrev != null && !(stat.getStat().equals(statPrev.getStat()))) index++; //if tied... keep the same index otherwise index++
                statPrev = stat; //save this instance before we move to next instance, to compare for ties
                PrideRixItem statItem = new PrideRixItem(context, margin, textSize, textColor);
                // setData is called before the || so it runs for every entry; once any entry
                // reports the viewer's id, isInTopStats stays true.
                isInTopStats = statItem.setData(stat, index, basicStatsId) || isInTopStats;
                ll.addView(statItem);
            }
            if (!isInTopStats) {
                //manually add "your" stat that is outside of the top row
                PrideRixItem statItem = new PrideRixItem(context, margin, textSize, textColor);
                // strStat is the viewer's value from the switch, or none when no rankings arrived,
                // shown next to the nickname, which defaults to Unknown.
                statItem.setMyStat(strStat, nickname);
                ll.addView(statItem);
            }
        }
    }

    /**
     * Returns the fallback for a null value; with an int literal the fallback autoboxes, so
     * Integer getters yield 0 instead of null.
     */
    static <T> T changeNull(T arg, T defaultValue) {
        return arg != null ? arg : defaultValue;
    }
}
