/*
 * Stand-in for the Facebook SDK's photo upload, which needs Facebook's servers: the upload is
 * answered on the main thread, with an error unless the session is open and may publish.
 */
package com.facebook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Request {

	private final Session session;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	private Request(Session session, Callback callback) {
		this.session = session;
		this.callback = callback;
	}

	/**
	 * The image argument is ignored; the SDK's request uploads it.
	 */
	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		final Response response = new Response(check());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	private FacebookRequestError check() {
		if (session == null || !session.isOpened()) {
			return new FacebookRequestError("The session is not open");
		}
		if (!session.getPermissions().contains("publish_actions")) {
			return new FacebookRequestError("publish_actions was not granted");
		}
		return null;
	}
}
