// Stand-in for Tag Manager's referrer store (at): keeps the install referrer in the default preferences.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.preference.PreferenceManager;

final class at {
    static void a(Context context, String referrer) {
        if (referrer != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("referrer", referrer).apply();
        }
    }
}
