/*
 * Sends a PrideRixRequest through updatePrideRix on a background thread and passes the outcome to
 * a listener on the UI thread.
 */
package StatsApi.basicStats;

import android.os.AsyncTask;
import android.util.Pair;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.PrideRixRequest;

import java.io.IOException;

/**
 * The parameter is ((listener, request), (api, (string, long))). The string and long are passed
 * before the request to updatePrideRix.
 */
public class PutStatsAllAsync extends AsyncTask<Pair<Pair<PutStatsAllAsync.BasicStatsPutListener, PrideRixRequest>, Pair<BasicStatsApi, Pair<String, Long>>>, Void, Object> {
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
     */
    private BasicStatsPutListener basicStatsPutListener;

    public PutStatsAllAsync(){
        super();
    }

    @Override
    protected Object doInBackground(Pair<Pair<BasicStatsPutListener, PrideRixRequest>, Pair<BasicStatsApi, Pair<String, Long>>>... params) {
        BasicStatsApi myApiService = params[0].second.first;
        basicStatsPutListener = params[0].first.first;
        PrideRixRequest basicStats = params[0].first.second;
        // The result is an Object because it holds either the value that execute returns or, on
        // failure, the IOException itself.
        Object statsData = null;
        try {
            BasicStatsApi.UpdatePrideRix up = myApiService.updatePrideRix(params[0].second.second.first,
                    params[0].second.second.second, basicStats);
            statsData = up.execute();
        } catch (IOException e) {
            statsData = e;
        }
        return statsData;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The listener must check the result's type to tell failure from success; unlike the other
        // tasks, a failure here is not reported as null.
        basicStatsPutListener.onPrideRixPut(result);
    }

    public interface BasicStatsPutListener{
        void onPrideRixPut(Object result);
    }

}
