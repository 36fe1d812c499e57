package com.misaza.idle.brave.heroes.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds one FirebaseAnalytics; getInstance must be called before sendEvent.
 */
public class FirebaseAnalyticsHelper {
    private static FirebaseAnalytics analytics;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        return analytics;
    }

    public static void sendEvent(String name, Bundle bundle) {
        analytics.logEvent(name, bundle);
    }

    /** Also sets the user property key to value. */
    public static void sendEvent(String name, Bundle bundle, String key, String value) {
        analytics.setUserProperty(key, value);
        analytics.logEvent(name, bundle);
    }
}
