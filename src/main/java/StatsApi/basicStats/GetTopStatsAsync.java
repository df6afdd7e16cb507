/*
 * Runs the getPrideRix request off the UI thread and hands its result to a listener on the UI
 * thread.
 */
package StatsApi.basicStats;

import android.os.AsyncTask;
import android.util.Pair;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.PrideRixResult;

import java.io.IOException;

public class GetTopStatsAsync extends AsyncTask<Pair<GetTopStatsAsync.PrideRixListener, BasicStatsApi>, Void, PrideRixResult> {

    private PrideRixListener prideRixListener;

    public GetTopStatsAsync(){
        super();
    }
    @SafeVarargs
    @Override
    protected final PrideRixResult doInBackground(Pair<PrideRixListener, BasicStatsApi>... params) {
        BasicStatsApi myApiService = params[0].second;
        prideRixListener = params[0].first;
        PrideRixResult result = null;
        try {
            result = myApiService.getPrideRix().execute();
        } catch (IOException e) {

        }
        return result;
    }

    @Override
    protected void onPostExecute(PrideRixResult result) {
        prideRixListener.onBasicTopStatsGet(result);
    }

    public interface PrideRixListener{
        void onBasicTopStatsGet(PrideRixResult result);
    }

}
