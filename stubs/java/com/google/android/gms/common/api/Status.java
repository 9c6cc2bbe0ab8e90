// Stand-in for Play services' Status: a status code, given back as a ConnectionResult.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public Status getStatus() {
        return this;
    }

    public ConnectionResult gQ() {
        return new ConnectionResult(statusCode);
    }
}
