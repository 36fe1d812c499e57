/*
 * Each static method turns one ad event into a single UnitySendMessage call, naming the receiving
 * method and passing one string; no state is kept between calls.
 */
package com.misaza.idle.brave.heroes.adbridge;

import com.unity3d.player.UnityPlayer;

/**
 * Forwards ad events to the Unity object "AdBridge".
 */
public class UnityAdBridge {
    private static final String TARGET = "AdBridge";

    public static void onAdLoaded(String placementId) {
        UnityPlayer.UnitySendMessage(TARGET, "OnAdLoaded", placementId);
    }

    public static void onAdClosed(String placementId) {
        UnityPlayer.UnitySendMessage(TARGET, "OnAdClosed", placementId);
    }

    public static void onAdRewarded(String reward) {
        UnityPlayer.UnitySendMessage(TARGET, "OnAdRewarded", reward);
    }

    /**
     * Unity messages carry only strings, so the int is sent as its decimal text; for example, 3 is
     * sent as "3".
     */
    public static void onBannerLoaded(int value) {
        UnityPlayer.UnitySendMessage(TARGET, "OnBannerLoaded", String.valueOf(value));
    }

    public static void onBannerImpression(int value) {
        UnityPlayer.UnitySendMessage(TARGET, "OnBannerImpression", String.valueOf(value));
    }
}
