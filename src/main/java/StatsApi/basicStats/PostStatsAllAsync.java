/*
 * Sends a PrideRixRequest through insertPrideRix on a background thread and reports the returned
 * UserData to a listener on the UI thread.
 */
package StatsApi.basicStats;

import android.os.AsyncTask;
import android.util.Pair;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.PrideRixRequest;
import com.dramelio.backend.basicStatsApi.model.UserData;

import java.io.IOException;

/**
 * The parameter is ((listener, request), (api, string)). The string is passed as the first
 * argument of insertPrideRix. Only params[0] is read.
 */
public class PostStatsAllAsync extends AsyncTask<Pair<Pair<PostStatsAllAsync.PrideRixPostListener, PrideRixRequest>, Pair<BasicStatsApi, String>>, Void, UserData> {
    private PrideRixPostListener prideRixPostListener;

    public PostStatsAllAsync(){
        super();
    }

    @Override
    protected UserData doInBackground(Pair<Pair<PrideRixPostListener, PrideRixRequest>, Pair<BasicStatsApi, String>>... params) {
        BasicStatsApi myApiService = params[0].second.first;
        // The listener is kept in a field because onPostExecute, which AsyncTask runs after this
        // method, receives only the result.
        prideRixPostListener = params[0].first.first;
        PrideRixRequest prideRixRequest = params[0].first.second;
        UserData userData = null;
        try {
            userData = myApiService.insertPrideRix(params[0].second.second, prideRixRequest).execute();
        } catch (IOException e) {
        }
        // An IOException leaves userData null, so the listener gets null on failure and must check
        // for it.
        return userData;
    }

    @Override
    protected void onPostExecute(UserData result) {
        // A null listener in the parameter would throw here, on the UI thread.
        prideRixPostListener.onPrideRixPost(result);
    }

    public interface PrideRixPostListener{
        void onPrideRixPost(UserData result);
    }

}
