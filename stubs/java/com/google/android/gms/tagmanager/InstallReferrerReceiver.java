// Stand-in for Play services' install referrer receiver: takes the com.android.vending.INSTALL_REFERRER
// broadcast and starts InstallReferrerService with its referrer.
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, unlike the real receiver.
        context.startService(new Intent(context, InstallReferrerService.class)
                .putExtra("referrer", intent.getStringExtra("referrer")));
    }
}
