/*
 * Handles an install-referrer intent on the IntentService worker thread. onHandleIntent reads the
 * "referrer" string extra and passes it with a context to at.a. It then forwards the whole intent
 * to a CampaignTrackingService, which is created on first use and kept in field a for later
 * intents.
 */
package com.google.android.gms.tagmanager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingService;

public final class InstallReferrerService extends IntentService {
    CampaignTrackingService a;
    Context b;

    public InstallReferrerService() {
        super("InstallReferrerService");
    }

    public InstallReferrerService(String str) {
        super(str);
    }

    private void a(Context context, Intent intent) {
        if (this.a == null) {
            this.a = new CampaignTrackingService();
        }
        this.a.processIntent(context, intent);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("referrer");
        // Field b, when set, replaces the application context for both calls below.
        Context applicationContext = this.b != null ? this.b : getApplicationContext();
        at.a(applicationContext, stringExtra);
        if (this.a == null) {
            this.a = new CampaignTrackingService();
        }
        this.a.processIntent(applicationContext, intent);
    }
}
