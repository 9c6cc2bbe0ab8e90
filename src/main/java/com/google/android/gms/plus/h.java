/*
 * Bridges a people-load result to the listener callback. b casts the result object, then calls
 * onPeopleLoaded once with the value of the status's gQ, the person buffer and the next-page
 * token.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;

final class h implements BaseImplementation.b {
    final PlusClient b;
    final PlusClient.OnPeopleLoadedListener a;

    h(PlusClient plusClient, PlusClient.OnPeopleLoadedListener onPeopleLoadedListener) {
        this.b = plusClient;
        this.a = onPeopleLoadedListener;
    }

    private void a(People.LoadPeopleResult loadPeopleResult) {
        this.a.onPeopleLoaded(loadPeopleResult.getStatus().gQ(), loadPeopleResult.getPersonBuffer(), loadPeopleResult.getNextPageToken());
    }

    @Override
    public final void b(Object obj) {
        // Any other result type fails here with ClassCastException.
        People.LoadPeopleResult loadPeopleResult = (People.LoadPeopleResult) obj;
        this.a.onPeopleLoaded(loadPeopleResult.getStatus().gQ(), loadPeopleResult.getPersonBuffer(), loadPeopleResult.getNextPageToken());
    }
}
