// Stand-in for Google Analytics' CampaignTrackingService: no analytics service, so intents are dropped.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.Intent;

/**
 * Unlike the real class, an Android Service, this is a plain class.
 */
public class CampaignTrackingService {
    public void processIntent(Context context, Intent intent) {
    }
}
