/*
 * Starts a visit by posting an empty JSON object to /visits and handing the result to a
 * VisitCallback. The static timer method sets the next refresh time, which
 * UdemyApplication.onCreate compares against the clock to choose between running this job and
 * restoring saved tokens.
 */
package com.udemy.android.job;

import android.content.Context;

import com.udemy.android.UdemyApplication;

import retrofit.mime.TypedByteArray;
import unnamed.VisitCallback;

public class SetupVisitJob implements Runnable {

    public static final String VISIT_REFRESH_TIME = "com.udemy.android.sa.buildYourOwnHtml5Vid.visit_refresh_time";

    public final UdemyApplication application;

    public SetupVisitJob(UdemyApplication application) {
        this.application = application;
    }

    public static void updateVisitRefreshTimer(UdemyApplication application) {
        application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putLong(VISIT_REFRESH_TIME, System.currentTimeMillis() + 30 * 60 * 1000).apply();
    }

    @Override
    public void run() {
        // Returns without waiting; the Visit or error arrives later in the callback.
        UdemyApplication.getApi().createVisit(new TypedByteArray("application/json", "{}".getBytes()), new VisitCallback(this));
    }
}
