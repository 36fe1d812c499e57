/*
 * A lazily created singleton keeps the application context for the login event. The static methods
 * build a three-field form of category, action and label and post it off the calling thread.
 * sendEvents first checks the remote config and does nothing when it is off.
 */
package com.misaza.idle.brave.heroes.analytics;

import android.content.Context;

import com.misaza.idle.brave.heroes.MyApplication;
import com.misaza.idle.brave.heroes.config.RemoteConfigHelper;
import com.misaza.idle.brave.heroes.net.http.HttpManager;
import com.misaza.idle.brave.heroes.util.Utility;

import java.util.HashMap;
import java.util.Map;

import lib.core.common.util.DeviceUtil;

/**
 * Sends analytics events to the game server's /event.
 */
public class AnalyticsHelper {
    private static AnalyticsHelper instance;
    private final Context context;

    private AnalyticsHelper(Context context) {
        // Keeping the application context rather than the one passed in keeps the singleton from
        // holding an activity for the life of the process.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling at the same time cannot create two instances; later
     * calls ignore their context argument.
     */
    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    public void sendLoginAnalytics() {
        sendRealTimeEvents("login", Utility.getAppVersionName(context), DeviceUtil.getCountryCode(context));
    }

    /** POSTs the event to /event on a background thread. */
    public static void sendRealTimeEvents(String category, String action, String label) {
        final Map<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("action", action);
        params.put("label", label);
        // The post's result is discarded, so a failed send is dropped without notice or retry.
        new Thread(() -> HttpManager.post(MyApplication.instance, "/event", params)).start();
    }

    /** Like sendRealTimeEvents, but only while the remote config enables user behaviour logs. */
    public static void sendEvents(String category, String action, String label) {
        if (RemoteConfigHelper.isUserBehaviorLogEnable()) {
            sendRealTimeEvents(category, action, label);
        }
    }
}
