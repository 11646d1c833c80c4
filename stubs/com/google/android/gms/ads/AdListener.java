// Plain stand-in of the ad service's listener: the stand-in never loads an ad, so it is never called.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}
}
