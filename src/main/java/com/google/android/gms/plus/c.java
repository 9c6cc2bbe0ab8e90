/*
 * Builds the Plus client object for the API framework. The factory casts the options argument to
 * Plus.PlusOptions and uses a default-constructed instance when it is null. It then hands the
 * context, looper, callbacks and a request description to the client constructor. That description
 * is built from two values read from the jg argument, the options' collection b turned into a
 * String array, an empty String array, the context's package name twice, a null, and new
 * PlusCommonExtras.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.jg;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class c implements Api.b {
    c() {
    }

    private static com.google.android.gms.plus.internal.e a(Context context, Looper looper, jg jgVar, Plus.PlusOptions plusOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Plus.PlusOptions plusOptions3;
        if (plusOptions == null) {
            plusOptions3 = new Plus.PlusOptions((byte) 0);
        } else {
            plusOptions3 = plusOptions;
        }
        return new com.google.android.gms.plus.internal.e(context, looper, connectionCallbacks, onConnectionFailedListener, new com.google.android.gms.plus.internal.h(jgVar.hm(), jgVar.hp(), (String[]) plusOptions3.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
    }

    /**
     * A null obj falls back to the default options, while an object of any other type fails the
     * cast with ClassCastException.
     */
    @Override
    public final Api.a a(Context context, Looper looper, jg jgVar, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Plus.PlusOptions plusOptions = (Plus.PlusOptions) obj;
        Plus.PlusOptions plusOptions2;
        if (plusOptions == null) {
            plusOptions2 = new Plus.PlusOptions((byte) 0);
        } else {
            plusOptions2 = plusOptions;
        }
        return new com.google.android.gms.plus.internal.e(context, looper, connectionCallbacks, onConnectionFailedListener, new com.google.android.gms.plus.internal.h(jgVar.hm(), jgVar.hp(), (String[]) plusOptions2.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
    }

    @Override
    public final int getPriority() {
        // A fixed priority value reported to the framework.
        return 2;
    }
}
