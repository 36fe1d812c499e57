/*
 * Loads home configuration in the background and pushes its "data" object to Unity.
 * runInBackground delegates to HomeConfigService. onResult clears activity.mLoadingHomeConfig and,
 * when the reply holds a "data" object, sends that object's text to the "OnHomeConfigRefresh"
 * method of the "BridgeChecker" object.
 */
package com.misaza.idle.brave.heroes;

import com.misaza.idle.brave.heroes.service.HomeConfigService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.core.util.task.BackgroundTask;

class HomeConfigTask extends BackgroundTask<Void, Void, JSONObject> {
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
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        return new HomeConfigService(activity).request();
    }

    @Override
    protected void onResult(JSONObject result) {
        // The loading flag is cleared before any parsing, so it drops even for a null reply or
        // malformed JSON.
        activity.mLoadingHomeConfig = false;
        super.onResult(result);

        if (result != null) {
            try {
                // If "data" is missing or is not an object, this call throws into the catch and no
                // message is sent.
                JSONObject data = result.getJSONObject("data");
                if (null != data) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
