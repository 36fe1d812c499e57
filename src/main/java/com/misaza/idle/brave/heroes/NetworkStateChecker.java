/*
 * Answers HttpManager's network check from the device's active connection. It obtains
 * ConnectivityManager through MyApplication.instance and returns true only when an active network
 * exists and reports itself available.
 */
package com.misaza.idle.brave.heroes;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

final class NetworkStateChecker implements HttpManager.NetworkChecker {
    /**
     * Each of these constants copies the R.anim id that has the same name.
     */
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;

    @Override
    public boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. MyApplication.instance must
        // already be set, or this call throws NullPointerException.
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.instance.getSystemService("connectivity");
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the check yields false.
        return activeNetwork != null && activeNetwork.isAvailable();
    }
}
