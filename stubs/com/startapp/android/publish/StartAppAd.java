/*
 * Stand-in for the StartApp ad SDK's interstitial ad. With no ad network, showing an ad tells
 * the listener that it was displayed and then hidden, so the code that follows an ad runs.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		Ad ad = new Ad();
		listener.adDisplayed(ad);
		listener.adHidden(ad);
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
