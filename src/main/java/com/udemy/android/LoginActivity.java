/*
 * Empty activity; SplashActivity.startLogin opens it and finishes the splash screen.
 */
package com.udemy.android;

import android.app.Activity;

public class LoginActivity extends Activity {
}
