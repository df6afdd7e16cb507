/*
 * Fetches one user's UserData by a Long id on a background thread and delivers it, or null if the
 * call threw an IOException, to a listener on the UI thread.
 */
package StatsApi.user;

import android.os.AsyncTask;
import android.util.Pair;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.UserData;

import java.io.IOException;

/**
 * Has no explicit constructor; the parameter nests (listener, id) inside (pair, api), and only
 * params[0] is read.
 */
public class GetUserAsync extends AsyncTask<Pair<Pair<GetUserAsync.GetUserListener, Long>, BasicStatsApi>, Void, UserData> {

    private GetUserListener getUserListener;

    @Override
    protected UserData doInBackground(Pair<Pair<GetUserListener, Long>, BasicStatsApi>... params) {
        BasicStatsApi myApiService = params[0].second;
        getUserListener = params[0].first.first;
        Long perUserId = params[0].first.second;
        UserData result = null;
        try {
            result = myApiService.getUserData(perUserId).execute();
        } catch (IOException e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(UserData result) {
        getUserListener.onUserRetrieved(result);
    }

    public interface GetUserListener{
        void onUserRetrieved(UserData result);
    }

}
