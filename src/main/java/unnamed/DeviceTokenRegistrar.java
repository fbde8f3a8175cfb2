/*
 * Registers a device token and is run as a Runnable. It builds device parameters tagged with the
 * current user's id, adds the token, stores the token under the "UserInfo" preferences, then hands
 * the event name and parameters to registerDevice.
 */
package unnamed;

import android.content.Context;

import com.udemy.android.UdemyApplication;
import com.udemy.android.helper.AnalyticsHelper;
import com.udemy.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenRegistrar implements Runnable {

    final UdemyApplication application;

    final String deviceToken;

    final String eventName;

    public DeviceTokenRegistrar(UdemyApplication application, String deviceToken, String eventName) {
        this.application = application;
        this.deviceToken = deviceToken;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            // The user id is null when there is no current user or that user has no id;
            // getCurrentUser is called up to three times here.
            JSONObject params = AnalyticsHelper.getDeviceParameters(
                    UdemyApplication.getCurrentUser(application) != null && UdemyApplication
                            .getCurrentUser(application).getId() != null ? UdemyApplication.getCurrentUser(application).getId()
                            .toString() : null);
            params.put("deviceToken", deviceToken);
            // commit() writes synchronously, so the token is stored before registration is
            // attempted.
            application.getSharedPreferences("UserInfo",
                    Context.MODE_PRIVATE).edit().putString("com.udemy.android.sa.buildYourOwnHtml5Vid.device_token", deviceToken).
                    commit();
            UdemyApplication.registerDevice(application, eventName, params);
        } catch (Throwable e) {
            L.e(e);
        }
    }
}
