/*
 * Holds one global string setting that any code may read or change.
 */
package org.talvolio.android;

public final class FeatureFlags {
	/**
	 * The client's brand in the user agent and the update file name; empty for the plain client.
	 */
	public static String clientName = "";
}
