/*
 * Small static helpers: Base64 text coding in two flavours, numeric and version checks, a
 * user-name check, and device queries for the mobile network generation and eth0's MAC address.
 * transcode and cipher differ only in their Base64 flags. Both run through code, which encodes
 * UTF-8 bytes on mode 1 and decodes back to UTF-8 text on any other mode.
 */
package org.talvolio.android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class Utils {

	/**
	 * The app's protocol and auth-file encoding: 1 encodes, 0 decodes. The encoded text is
	 * URL-safe, so it goes into query values as it is.
	 */
	public static String transcode(int mode, String text) {
		return code(mode, text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}

	/**
	 * The encoding of the values kept in the settings file: 1 when storing, 0 when loading.
	 */
	public static String cipher(int mode, String text) {
		return code(mode, text, Base64.NO_WRAP);
	}

	/**
	 * Any mode other than 1 decodes, so 2 or -1 act like 0; encoding a null text throws.
	 */
	private static String code(int mode, String text, int flags) {
		if (mode == 1)
			return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
		return new String(Base64.decode(text, flags), StandardCharsets.UTF_8);
	}

	public static boolean isNumeric(String text) {
		// An empty string is not numeric, because + needs at least one digit; signs, spaces and
		// dots also fail.
		return text.matches("[0-9]+");
	}

	/**
	 * Above 0 when version a is newer than b. Dotted parts are compared in turn, as numbers where
	 * both are numeric, so "1.10" is newer than "1.9"; a missing part counts as 0.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0", y = i < pb.length ? pb[i] : "0";
			// Only the sign of the result matters. For "1.10" against "1.9", part 0 is equal, then
			// Long 10 against 9 gives a positive result. "1.0b" against "1.0a" falls back to a
			// case-blind text comparison and is also positive.
			int c = isNumeric(x) && isNumeric(y) ? Long.valueOf(x).compareTo(Long.valueOf(y)) : x.compareToIgnoreCase(y);
			if (c != 0)
				return c;
		}
		return 0;
	}

	public static boolean isValidUserName(String name) {
		// Whitespace-only names are rejected the same as null.
		return name != null && !name.trim().equals("");
	}

	/**
	 * 2, 3, 4 or 5 for the generation of the current mobile network, 0 when it is unknown.
	 */
	public static int getNetworkGeneration(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any type not listed, such as NETWORK_TYPE_UNKNOWN or NETWORK_TYPE_IWLAN, reaches default
		// and gives 0.
		switch (tm.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_GSM:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return 3;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			case TelephonyManager.NETWORK_TYPE_NR:
				return 5;
			default:
				return 0;
		}
	}

	/**
	 * eth0's MAC as "aa:bb:cc:dd:ee:ff", "" where there is none.
	 */
	public static String getEthMacAddress() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
			try {
				String mac = reader.readLine();
				// Only the first line is read; trim drops the whitespace around the address.
				return mac == null ? "" : mac.trim();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A missing interface file lands here, the same as a read error.
			return "";
		}
	}
}
