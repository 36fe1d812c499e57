/*
 * Passes Facebook login outcomes to the Unity object BridgeChecker. A success first saves the user
 * id under fb_user_id and then sends it. A failure sends "cancel" or "error". A user-info request
 * answers the callback by whether the token holds a non-empty user id.
 */
package com.misaza.idle.brave.heroes.util;

import android.app.Activity;
import android.text.TextUtils;

import com.misaza.idle.brave.heroes.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.unity3d.player.UnityPlayer;

/**
 * Reports the outcome of a Facebook login to Unity's BridgeChecker.
 */
public class FacebookHelper {

    public static void handleLoginSuccess(Activity activity, AccessToken token) {
        String userId = token.getUserId();
        PrefsUtil.putString(activity, "fb_user_id", userId);
        UnityPlayer.UnitySendMessage("BridgeChecker", "OnFbLoginSuccess", userId);
    }

    public static void handleLoginFailure(Activity activity, LoginButton loginButton, boolean cancel) {
        UnityPlayer.UnitySendMessage("BridgeChecker", "OnFbLoginFailed", cancel ? "cancel" : "error");
    }

    public static void requestUserInfo(Activity activity, AccessToken token, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback callback) {
        // TextUtils.isEmpty treats a null id as empty, so a token without an id goes to onFailure.
        if (!TextUtils.isEmpty(token.getUserId()))
            callback.onSuccess();
        else
            callback.onFailure();
    }
}
