/*
 * Loads the current user off the main thread with the blocking getMe call. Then, on the main
 * thread, it either stores the user in the application and opens MainActivity, or opens
 * LoginActivity when no user came back. Either way the splash activity is finished.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.udemy.android.MainActivity;
import com.udemy.android.SplashActivity;
import com.udemy.android.UdemyApplication;
import com.udemy.android.dao.model.User;
import com.udemy.android.helper.L;

public class SplashGetMeTask extends AsyncTask<Void, Void, User> {

    final SplashActivity activity;

    public SplashGetMeTask(SplashLoginChecker checker, SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            return UdemyApplication.getApi().getMe();
        } catch (Exception e) {
            L.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        if (user == null) {
            SplashActivity.startLogin(activity);
        } else {
            // Stored before MainActivity starts; AppTest reads it back through getCurrentUser and
            // expects user 42.
            activity.application.mCurrentUser = user;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
