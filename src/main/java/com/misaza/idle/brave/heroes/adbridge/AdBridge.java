package com.misaza.idle.brave.heroes.adbridge;

import com.misaza.idle.brave.heroes.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Tells Unity whether ads run for this player.
 */
public class AdBridge {

    /** Ads run when enabled and the player has not bought ad removal. */
    public static void init(boolean enabled) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdInit",
                String.valueOf(enabled && !UnityPlayerActivity.getRemoveAdsUnlocked()));
    }
}
