// Plain stand-in of the ad service's interstitial: no ad ever loads, so none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false here; the library's turns true once an ad loads.
		return false;
	}

	public void show() {
	}
}
