/*
 * Stand-in for Play services (play-services-basement is not served here): the status of a
 * sign-in result.
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == CommonStatusCodes.SUCCESS;
    }
}
