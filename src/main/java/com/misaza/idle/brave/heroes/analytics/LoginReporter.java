/*
 * Builds the login form from the application context and posts it on a new thread, so the calling
 * activity is neither blocked by the request nor held by it.
 */
package com.misaza.idle.brave.heroes.analytics;

import android.app.Activity;
import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;
import com.misaza.idle.brave.heroes.util.Utility;

import java.util.HashMap;
import java.util.Map;

import lib.core.common.util.DeviceUtil;

/**
 * Reports a login (android id, version name, country) to the game server's /login.
 */
public class LoginReporter {

    public static void report(Activity activity) {
        final Context context = activity.getApplicationContext();
        final Map<String, String> params = new HashMap<>();
        params.put("android_id", DeviceUtil.getAndroidId(context));
        params.put("version", Utility.getAppVersionName(context));
        params.put("country", DeviceUtil.getCountryCode(context));
        // The server's answer is ignored, and a failed post is not retried.
        new Thread(() -> HttpManager.post(context, "/login", params)).start();
    }
}
