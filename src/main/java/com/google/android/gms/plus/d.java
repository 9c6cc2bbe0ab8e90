/*
 * Adapts a moments-load result to the listener-style callback. b casts the result to
 * Moments.LoadMomentsResult and passes the value of its status's gQ, the moment buffer, the
 * next-page token and the updated value to the stored listener.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;

final class d implements BaseImplementation.b {
    final PlusClient b;
    final PlusClient.OnMomentsLoadedListener a;

    d(PlusClient plusClient, PlusClient.OnMomentsLoadedListener onMomentsLoadedListener) {
        this.b = plusClient;
        this.a = onMomentsLoadedListener;
    }

    private void a(Moments.LoadMomentsResult loadMomentsResult) {
        this.a.onMomentsLoaded(loadMomentsResult.getStatus().gQ(), loadMomentsResult.getMomentBuffer(), loadMomentsResult.getNextPageToken(), loadMomentsResult.getUpdated());
    }

    @Override
    public final void b(Object obj) {
        // Anything other than a LoadMomentsResult fails this cast with ClassCastException.
        Moments.LoadMomentsResult loadMomentsResult = (Moments.LoadMomentsResult) obj;
        this.a.onMomentsLoaded(loadMomentsResult.getStatus().gQ(), loadMomentsResult.getMomentBuffer(), loadMomentsResult.getNextPageToken(), loadMomentsResult.getUpdated());
    }
}
