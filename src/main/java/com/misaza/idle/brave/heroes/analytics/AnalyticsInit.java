/*
 * Reads the device's country code and the app's version name and stores them as two Firebase
 * Analytics user properties, so later events can be grouped by them.
 */
package com.misaza.idle.brave.heroes.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.idle.brave.heroes.util.Utility;

import lib.core.common.util.DeviceUtil;

/**
 * Sets the analytics user properties "country" and "version".
 */
public class AnalyticsInit {

    public static void init(Context context) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("country", DeviceUtil.getCountryCode(context));
        analytics.setUserProperty("version", Utility.getAppVersionName(context));
    }
}
