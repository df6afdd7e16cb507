/*
 * Stand-in for Play services sign-in (play-services-auth is not served here). No account service
 * exists on this machine: the sign-in intent carries the outcome itself, a signed-in account by
 * default, or the status code of the system property "signin.status" (e.g. -Dsignin.status=12501)
 * so a run can make the sign-in fail. The caller hands the intent back as the result data.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_STATUS, Integer.getInteger("signin.status", CommonStatusCodes.SUCCESS));
        if (options != null && options.serverClientId != null) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        }
        return intent;
    }

    /**
     * No data (the sign-in screen was left) gives CANCELED.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
        }
        Status status = new Status(data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.SUCCESS));
        GoogleSignInAccount account = null;
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String clientId = data.getStringExtra(EXTRA_SERVER_CLIENT_ID);
            account = new GoogleSignInAccount(clientId == null ? null : "stand-in-token-for-" + clientId);
        }
        return new GoogleSignInResult(account, status);
    }
}
