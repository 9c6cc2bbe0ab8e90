package org.talvolio.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkClient extends WebViewClient {
	private final String baseUrl;
	final TalvoLio activity;

	ExternalLinkClient(TalvoLio paramTalvoLio, String paramString) {
		this.activity = paramTalvoLio;
		this.baseUrl = paramString;
	}

	/**
	 * Links starting with baseUrl stay in the WebView (false); any other link goes to an external
	 * VIEW activity and is consumed (true).
	 */
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		Log.d("SopM", paramString);
		if (paramString.startsWith(baseUrl))
			return false;
		paramWebView.getContext().startActivity(new Intent(
				"android.intent.action.VIEW", Uri.parse(paramString)));
		return true;
	}
}
