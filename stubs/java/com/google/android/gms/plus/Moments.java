// Stand-in for Google+ Moments: only its load result.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.moments.MomentBuffer;

public interface Moments {
    interface LoadMomentsResult {
        Status getStatus();

        MomentBuffer getMomentBuffer();

        String getNextPageToken();

        String getUpdated();
    }
}
