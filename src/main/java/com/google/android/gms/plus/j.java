/*
 * Adapts a revoke-access Status to the listener callback. b casts the result to Status and passes
 * the value of its status's gQ to onAccessRevoked on the stored listener.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation;
import com.google.android.gms.common.api.Status;

final class j implements BaseImplementation.b {
    final PlusClient b;
    final PlusClient.OnAccessRevokedListener a;

    j(PlusClient plusClient, PlusClient.OnAccessRevokedListener onAccessRevokedListener) {
        this.b = plusClient;
        this.a = onAccessRevokedListener;
    }

    private void a(Status status) {
        this.a.onAccessRevoked(status.getStatus().gQ());
    }

    @Override
    public final void b(Object obj) {
        // Any non-Status result fails this cast.
        Status status = (Status) obj;
        this.a.onAccessRevoked(status.getStatus().gQ());
    }
}
