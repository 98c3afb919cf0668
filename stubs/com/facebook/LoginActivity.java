/*
 * Stand-in for Facebook's login and permission screen, which needs Facebook's servers: it asks
 * for no credentials and answers RESULT_OK at once.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
