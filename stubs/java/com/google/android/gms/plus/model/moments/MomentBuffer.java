// Stand-in for Google+ MomentBuffer, only passed on: no moments are loaded.
package com.google.android.gms.plus.model.moments;

public final class MomentBuffer {
}
