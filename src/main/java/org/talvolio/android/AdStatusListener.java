package org.talvolio.android;

import com.google.android.gms.ads.AdListener;

final class AdStatusListener extends AdListener {
	final TalvoLio activity;

	AdStatusListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	/**
	 * 8 is View.GONE and 0 is View.VISIBLE: the banner takes space only once loaded.
	 */
	public final void onAdFailedToLoad(int paramInt) {
		activity.adView.setVisibility(8);
	}

	public final void onAdLoaded() {
		activity.adView.setVisibility(0);
	}
}
