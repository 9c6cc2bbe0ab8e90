// Stand-in for the Google+ session settings (plus.internal.h).
package com.google.android.gms.plus.internal;

public final class h {
    public h(String accountName, String[] scopes, String[] visibleActions, String[] requiredFeatures, String packageName, String callingPackage, String applicationName, PlusCommonExtras extras) {
    }
}
