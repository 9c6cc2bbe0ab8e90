/*
 * Build-wide switches kept as mutable statics; every feature starts enabled and all ten menu slots
 * visible until something changes them.
 */
package org.talvolio.android;

/**
 * What this build of the app offers; menuVisible is indexed by options-menu item id.
 */
public final class AppInfo {
	public static boolean adsEnabled = true;
	public static boolean anonymousEnabled = true;
	public static boolean secondAuthEnabled = true;
	public static boolean showDefaultList = true;
	public static boolean childLockEnabled = true;
	public static boolean menuVisible[] = { true, true, true, true, true,
			true, true, true, true, true };
}
