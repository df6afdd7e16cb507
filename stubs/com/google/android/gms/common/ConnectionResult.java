/*
 * Stand-in for Play services (play-services-base is not served here): the type of
 * GoogleApiClient.OnConnectionFailedListener's argument. The stand-in client never fails to
 * connect, so none is ever made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    private ConnectionResult() {
    }
}
