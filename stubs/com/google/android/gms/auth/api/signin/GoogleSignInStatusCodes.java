/*
 * Stand-in for Play services sign-in (play-services-auth is not served here): the sign-in status
 * codes PrideRixActivity uses as case labels (compile-time constants).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GoogleSignInStatusCodes extends CommonStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
