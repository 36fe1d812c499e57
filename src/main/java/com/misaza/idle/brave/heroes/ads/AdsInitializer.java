/*
 * One static call passes the given context straight to MobileAds.initialize, and nothing else is
 * set up here.
 */
package com.misaza.idle.brave.heroes.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK.
 */
public class AdsInitializer {

    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
