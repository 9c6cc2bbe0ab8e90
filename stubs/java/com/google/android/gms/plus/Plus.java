// Stand-in for Google+ Plus: only its options, a list of scopes.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

public final class Plus {
    public static final class PlusOptions {
        final List<String> b = new ArrayList<String>();

        PlusOptions(byte unused) {
        }
    }
}
