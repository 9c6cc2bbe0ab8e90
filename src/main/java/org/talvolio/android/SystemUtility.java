/*
 * Reads device facts: CPU details parsed from /proc/cpuinfo and the external storage path.
 * readCpuInfo returns the trimmed text after the first colon on the first line whose key matches.
 * It returns null when no line has that key or the file cannot be read.
 */
package org.talvolio.android;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class SystemUtility {

	/**
	 * The "CPU architecture" number of /proc/cpuinfo, -1 where it has none.
	 */
	public static int getArmArchitecture() {
		String value = readCpuInfo("CPU architecture");
		try {
			// replaceAll cuts everything from the first non-digit on, so "7 (v7l)" gives "7",
			// while "v8" becomes "" and fails parseInt, giving -1.
			return value == null ? -1 : Integer.parseInt(value.replaceAll("\\D.*", ""));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static boolean hasNeon() {
		String features = readCpuInfo("Features");
		// A plain substring test on the Features value, such as "half thumb fastmult vfp edsp
		// neon".
		return features != null && features.contains("neon");
	}

	public static String getHomeDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getDefaultPath() {
		return getHomeDirectory();
	}

	private static String readCpuInfo(String key) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int colon = line.indexOf(':');
					if (colon > 0 && line.substring(0, colon).trim().equals(key))
						return line.substring(colon + 1).trim();
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		return null;
	}
}
