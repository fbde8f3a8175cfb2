/*
 * Splash screen that, after a fixed delay, posts a SplashLoginChecker to the main looper; the
 * route then ends in LoginActivity or MainActivity, with the splash finished. onCreate records the
 * application and whether the launch intent carried a data URI in public fields, and onResume and
 * onPause keep a visibility flag. The two static start methods are the exits: each starts one
 * activity and then finishes this one.
 */
package com.udemy.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.SplashLoginChecker;

public class SplashActivity extends Activity {

    /**
     * AppTest advances the main looper by this same value, so a change here keeps the tests in
     * step.
     */
    static final long SPLASH_DELAY_MS = 1500;

    public UdemyApplication application;

    public boolean launchedFromDeepLink;

    private boolean visible;

    public static void startAsGuest(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static void startLogin(SplashActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (UdemyApplication) getApplication();
        // True for any launch intent with a data URI; AppTest expects such a launch to open
        // MainActivity even with no stored token.
        launchedFromDeepLink = getIntent().getData() != null;
        new Handler(getMainLooper()).postDelayed(new SplashLoginChecker(this), SPLASH_DELAY_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    public boolean isVisible() {
        return visible;
    }
}
