/*
 * Stand-in for the StartApp ad SDK, which can't be had here: there is no ad network to join.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String developerId, String appId,
			boolean returnAds) {
	}
}
