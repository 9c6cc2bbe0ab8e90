// Stand-in for VLC's Util: keeps the player's hardware_acceleration setting.
package org.videolan.vlc;

import android.content.SharedPreferences;

public class Util {
	public static Object hardwareAcceleration;

	public static void updateLibVlcSettings(SharedPreferences prefs) {
		hardwareAcceleration = prefs.getAll().get("hardware_acceleration");
	}
}
