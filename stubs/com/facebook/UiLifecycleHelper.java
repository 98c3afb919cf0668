/*
 * Stand-in for the Facebook SDK's lifecycle helper: it makes sure there is an active session;
 * the stand-in session needs nothing else from the activity's lifecycle.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session());
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * This is empty here; the SDK forwards results to the active session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
