/*
 * WebChromeClient with default behaviour that only holds a reference to the activity.
 */
package org.talvolio.android;

import android.webkit.WebChromeClient;

final class ChromeClient extends WebChromeClient {
	final TalvoLio activity;

	ChromeClient(TalvoLio activity) {
		this.activity = activity;
	}
}
