/*
 * Ad listener that switches the activity's banner view between GONE after a failed load and
 * VISIBLE after a successful one.
 */
package org.talvolio.android;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdStatusListener extends AdListener {
	final TalvoLio activity;

	AdStatusListener(TalvoLio activity) {
		this.activity = activity;
	}

	/**
	 * The banner takes space only once loaded.
	 */
	public final void onAdFailedToLoad(int errorCode) {
		activity.adView.setVisibility(View.GONE);
	}

	public final void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
	}
}
