/*
 * Picks the splash screen's next step and does nothing once the activity is no longer visible. A
 * stored bearer token restores the API token and the logged-in email, then starts a profile fetch.
 * Without a token, both are cleared and the user is sent on as a guest or to login.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.udemy.android.SplashActivity;
import com.udemy.android.UdemyApplication;
import com.udemy.android.client.helper.UdemyAPIConstants;

public class SplashLoginChecker implements Runnable {

    final SplashActivity activity;

    public SplashLoginChecker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isVisible()) {
            SharedPreferences sharedPreferences = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("com.udemy.android.sa.buildYourOwnHtml5Vid.user.bearer_token")) {
                UdemyAPIConstants.bearerToken = sharedPreferences.getString("com.udemy.android.sa.buildYourOwnHtml5Vid.user.bearer_token", null);
                activity.application.mLoggedUserEmail = sharedPreferences.getString("com.udemy.android.sa.buildYourOwnHtml5Vid.user.logged_in_user_email", null);
                // The task receives this checker and the activity; what follows the fetch depends
                // on that task.
                new SplashGetMeTask(this, activity).execute();
            } else {
                // Resets the static token and the email, so no value from before stays set for the
                // guest or login flow.
                UdemyAPIConstants.bearerToken = null;
                activity.application.mLoggedUserEmail = null;
                // Guest entry needs all three: a deep-link launch, no deep-link flag asking for a
                // logged-in user (an absent flag counts as false), and not the UFB app. Every
                // other case goes to login.
                if (activity.launchedFromDeepLink && !sharedPreferences.getBoolean("deeplink_needs_logged_in_user", false) && !activity
                        .application.isUfbApp()) {
                    SplashActivity.startAsGuest(activity);
                } else {
                    SplashActivity.startLogin(activity);
                }
            }
        }
    }
}
