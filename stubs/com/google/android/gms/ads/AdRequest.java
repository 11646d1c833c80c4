// Plain stand-in of the ad service's request: it carries nothing, as no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
