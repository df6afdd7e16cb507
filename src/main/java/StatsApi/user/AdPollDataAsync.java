/*
 * Fires updateAdPollData with the given string on a background thread and discards the outcome.
 */
package StatsApi.user;

import android.os.AsyncTask;
import android.util.Pair;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.AdPollData;

import java.io.IOException;

public class AdPollDataAsync extends AsyncTask<Pair<String, BasicStatsApi>, Void, AdPollData> {

    public AdPollDataAsync(){
        super();
    }

    @Override
    protected AdPollData doInBackground(Pair<String, BasicStatsApi>... params) {
        BasicStatsApi myApiService = params[0].second;
        AdPollData result = null;
        try {
            // Only params[0] is read; an IOException is swallowed and onPostExecute does nothing,
            // so neither success nor failure reaches the caller.
            result = myApiService.updateAdPollData(params[0].first).execute();
        } catch (IOException e) {
        }

        return result;
    }

    @Override
    protected void onPostExecute(AdPollData result) {
    }

}
