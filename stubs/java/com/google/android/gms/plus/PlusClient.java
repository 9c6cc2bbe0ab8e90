// Stand-in for Google+ PlusClient: only its listener interfaces.
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.moments.MomentBuffer;
import com.google.android.gms.plus.model.people.PersonBuffer;

public class PlusClient {
    public interface OnMomentsLoadedListener {
        void onMomentsLoaded(ConnectionResult status, MomentBuffer momentBuffer, String nextPageToken, String updated);
    }

    public interface OnPeopleLoadedListener {
        void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
    }

    public interface OnAccessRevokedListener {
        void onAccessRevoked(ConnectionResult status);
    }
}
