/*
 * Stand-in for the Facebook SDK's session: Facebook's login can't be had here. Logging in and
 * asking for permissions start the stand-in LoginActivity for a result; RESULT_OK opens the
 * session with the permissions asked for, and any other result leaves it as it was.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

	static final int AUTHORIZE_REQUEST_CODE = 0xface;

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private NewPermissionsRequest pending;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final Activity activity;
		final List<String> permissions;
		StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.activity = activity;
			this.permissions = permissions;
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		activeSession = new Session();
		activeSession.authorize(new NewPermissionsRequest(activity, new ArrayList<String>())
				.setCallback(callback));
		return activeSession;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		authorize(request);
	}

	private void authorize(NewPermissionsRequest request) {
		pending = request;
		request.activity.startActivityForResult(new Intent(request.activity, LoginActivity.class),
				AUTHORIZE_REQUEST_CODE);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		if (requestCode != AUTHORIZE_REQUEST_CODE || pending == null) {
			return false;
		}
		NewPermissionsRequest request = pending;
		pending = null;
		// A result other than RESULT_OK calls no callback in this stub, unlike the Facebook SDK,
		// which reports the failed or cancelled login to the status callback with an exception.
		if (resultCode == Activity.RESULT_OK) {
			state = SessionState.OPENED;
			permissions.addAll(request.permissions);
			if (request.callback != null) {
				request.callback.call(this, state, null);
			}
		}
		return true;
	}
}
