/*
 * Sets a toast to the short duration and hands it to ToastRepeater to show repeatedly.
 */
package org.talvolio.android;

import android.widget.Toast;

public final class ToastExpander {
	public static final String LOG_TAG = "ToastExpander";

	private static void expand(final Toast toast) {
		toast.setDuration(Toast.LENGTH_SHORT);
		new ToastRepeater(toast).start();
	}
}
