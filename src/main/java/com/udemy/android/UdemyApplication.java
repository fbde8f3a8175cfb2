/*
 * Application singleton that holds the logged-in user and builds the Retrofit client for every API
 * call. On start it either runs SetupVisitJob, when the stored refresh time has passed or was
 * never written, or copies the saved visit and visitor tokens from the UserInfo preferences into
 * UdemyAPIRequestInterceptor, so later requests carry them. getApi builds a new adapter on every
 * call and reads the endpoint from the api.url system property each time, so that property must be
 * set before the call.
 */
package com.udemy.android;

import android.app.Application;
import android.content.SharedPreferences;

import com.udemy.android.client.UdemyAPI;
import com.udemy.android.client.helper.UdemyAPIRequestInterceptor;
import com.udemy.android.dao.model.User;
import com.udemy.android.job.SetupVisitJob;

import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.mime.TypedByteArray;

public class UdemyApplication extends Application {

    private static UdemyApplication instance;

    public String mLoggedUserEmail;

    public User mCurrentUser;

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static User getCurrentUser(UdemyApplication application) {
        return application.mCurrentUser;
    }

    public static UdemyAPI getApi() {
        return new RestAdapter.Builder().setEndpoint(System.getProperty("api.url", "http://localhost:8080"))
                .setRequestInterceptor(new UdemyAPIRequestInterceptor()).build().create(UdemyAPI.class);
    }

    public static void registerDevice(UdemyApplication application, String eventName, JSONObject params) {
        // The JSON text goes out as raw bytes in the platform default charset; the returned
        // Response is not used, and the call blocks the calling thread.
        getApi().registerDevice(eventName, new TypedByteArray("application/json", params.toString().getBytes()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // A missing refresh time reads as 0, so the first start always runs the job; with a stored
        // time of T plus 30 minutes, starts before then take the restore branch.
        if (System.currentTimeMillis() >= sp.getLong(SetupVisitJob.VISIT_REFRESH_TIME, 0)) {
            new SetupVisitJob(this).run();
        } else {
            UdemyAPIRequestInterceptor.visitToken = sp.getString("com.udemy.android.sa.buildYourOwnHtml5Vid.visit", null);
            UdemyAPIRequestInterceptor.visitorToken = sp.getString("com.udemy.android.sa.buildYourOwnHtml5Vid.visitor", null);
        }
    }

    public boolean isUfbApp() {
        // True only when the package name ends in .ufb.
        return getPackageName().endsWith(".ufb");
    }

    public void addToSharedPref(String key, String value) {
        getSharedPreferences("UserInfo", MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
