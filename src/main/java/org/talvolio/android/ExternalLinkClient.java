/*
 * WebView client that keeps pages under the base address inside the view. Any other URL is handed
 * to the system's VIEW intent.
 */
package org.talvolio.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkClient extends WebViewClient {
	private final String baseUrl;
	final TalvoLio activity;

	ExternalLinkClient(TalvoLio activity, String baseUrl) {
		this.activity = activity;
		this.baseUrl = baseUrl;
	}

	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		Log.d("SopM", url);
		// Returning false lets the WebView load the URL itself. Returning true below tells it the
		// load was handled here.
		if (url.startsWith(baseUrl))
			return false;
		view.getContext().startActivity(new Intent(
				"android.intent.action.VIEW", Uri.parse(url)));
		return true;
	}
}
