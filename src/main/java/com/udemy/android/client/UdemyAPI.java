/*
 * Retrofit interface for the three endpoints the app uses; getMe and registerDevice block the
 * calling thread, while createVisit returns at once and hands its Visit to a callback.
 */
package com.udemy.android.client;

import com.udemy.android.dao.model.User;
import com.udemy.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

public interface UdemyAPI {

    @GET("/users/me")
    User getMe();

    @POST("/visits")
    void createVisit(@Body TypedInput body, Callback<Visit> callback);

    /**
     * The event name becomes the last path segment, so the event login posts to /devices/login.
     */
    @POST("/devices/{event}")
    Response registerDevice(@Path("event") String eventName, @Body TypedInput params);
}
