/*
 * Builds the JSON parameters sent when a device is registered.
 */
package com.udemy.android.helper;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    public static JSONObject getDeviceParameters(String userId) throws JSONException {
        JSONObject params = new JSONObject();
        // putOpt leaves the key out when userId is null, so a guest sends only the model and
        // version.
        params.putOpt("userId", userId);
        params.put("deviceModel", Build.MODEL);
        params.put("androidVersion", Build.VERSION.RELEASE);
        return params;
    }
}
