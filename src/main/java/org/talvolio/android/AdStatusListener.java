package org.talvolio.android;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdStatusListener extends AdListener {
	final TalvoLio activity;

	AdStatusListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * The banner takes space only once loaded.
	 */
	public final void onAdFailedToLoad(int paramInt) {
		activity.adView.setVisibility(View.GONE);
	}

	public final void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
	}
}
