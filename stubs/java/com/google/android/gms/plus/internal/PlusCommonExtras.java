// Stand-in for Google+ PlusCommonExtras, only passed on.
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {
}
