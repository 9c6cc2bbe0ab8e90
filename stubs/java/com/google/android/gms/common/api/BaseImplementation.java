// Stand-in for Play services' BaseImplementation: b receives a call's result.
package com.google.android.gms.common.api;

public final class BaseImplementation {
    public interface b {
        void b(Object result);
    }
}
