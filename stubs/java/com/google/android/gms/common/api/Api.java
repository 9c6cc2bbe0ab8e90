// Stand-in for Play services' Api: a is a client, b builds one.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.jg;

public final class Api {
    public interface a {
    }

    public interface b {
        a a(Context context, Looper looper, jg jgVar, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);

        int getPriority();
    }
}
