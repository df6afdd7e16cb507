/*
 * Asks the backend to create a user on a background thread and passes the resulting UserData to a
 * listener on the UI thread.
 */
package StatsApi.user;

import android.os.AsyncTask;
import android.util.Pair;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.UserData;

import java.io.IOException;

public class CreateUserAsync extends AsyncTask<Pair<CreateUserAsync.CreateUserListener, BasicStatsApi>, Void, UserData> {

    private CreateUserListener createUserListener;

    public CreateUserAsync(){
        super();
    }

    @Override
    protected UserData doInBackground(Pair<CreateUserListener, BasicStatsApi>... params) {
        BasicStatsApi myApiService = params[0].second;
        // Stored for onPostExecute, which AsyncTask calls with this method's return value after it
        // finishes.
        createUserListener = params[0].first;
        UserData userData;
        try {
            // Only params[0] is read; any further pairs passed to execute are ignored.
            userData = myApiService.createUser().execute();
        } catch (IOException e) {
            // A failed call yields null, as in the other tasks, so the listener can tell it apart.
            userData = null;
        }
        return userData;
    }

    @Override
    protected void onPostExecute(UserData result) {
        createUserListener.onUserCreated(result);
    }

    public interface CreateUserListener{
        void onUserCreated(UserData result);
    }

}
