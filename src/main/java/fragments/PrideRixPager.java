/*
 * Supplies one PrideRixItemsFragment per sort label. Each gets its page position as the label
 * index, plus the same rankings, leaderboard, nickname and minimum games. A shared GsonFactory
 * turns the two data objects into JSON strings, since the fragment parses them back from its
 * arguments.
 */
package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dramelio.backend.basicStatsApi.model.PrideRix;
import com.dramelio.backend.basicStatsApi.model.PrideRixData;
import com.google.api.client.json.gson.GsonFactory;

import dramelio.activities.PrideRixActivity;

import java.io.IOException;

public class PrideRixPager extends FragmentStatePagerAdapter {

    private PrideRixData statsRankings;
    private PrideRix prideRix;
    private String nickname;
    private int minGames;
    private GsonFactory factory;

    public PrideRixPager(FragmentManager fm, PrideRixData statsRankings, PrideRix prideRix, String nickname, int minGames) {
        super(fm);
        this.prideRix  = prideRix;
        this.statsRankings = statsRankings;
        this.nickname = nickname;
        this.minGames = minGames;
        factory = new GsonFactory();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new PrideRixItemsFragment();
        Bundle args = new Bundle();
        // Our object is just an integer :-P
        args.putInt(PrideRixItemsFragment.ARG_OBJECT, i);
        String json;
        // Nickname and minimum games are set inside the try, so if serialization throws they are
        // missing and the fragment falls back to Unknown and -1.
        try {
            json = factory.toString(statsRankings);
            args.putSerializable("STATS_RANKINGS", json);
            json = factory.toString(prideRix);
            args.putSerializable("CLOUD_STATS", json);
            args.putString("NICKNAME", nickname);
            args.putInt("MINGAMES", minGames);
        } catch (IOException e) {
            //do nothing on error
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per label keeps every position a valid index into sortOrdersLabels.
        return PrideRixActivity.sortOrdersLabels.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "OBJECT " + (position + 1);
    }
}
