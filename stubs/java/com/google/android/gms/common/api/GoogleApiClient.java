// Stand-in for Play services' GoogleApiClient: only its callback interfaces.
package com.google.android.gms.common.api;

public interface GoogleApiClient {
    interface ConnectionCallbacks {
    }

    interface OnConnectionFailedListener {
    }
}
