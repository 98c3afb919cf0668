/*
 * Stand-in for appcompat's ActionBarActivity, which no registry here serves: a plain
 * FragmentActivity; the window's own action bar stands for appcompat's.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
}
