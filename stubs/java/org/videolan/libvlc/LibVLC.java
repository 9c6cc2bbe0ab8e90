// Stand-in for VLC's LibVLC: restart re-applies the player settings; there is no native player here.
package org.videolan.libvlc;

import android.content.Context;

import org.videolan.vlc.Util;

public class LibVLC {
	public static Object hardwareAcceleration;

	public static void restart(Context context) {
		hardwareAcceleration = Util.hardwareAcceleration;
	}
}
