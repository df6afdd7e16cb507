/*
 * Stand-in for Play services sign-in (play-services-auth is not served here): the signed-in
 * account, holding the id token PrideRixActivity reads.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
