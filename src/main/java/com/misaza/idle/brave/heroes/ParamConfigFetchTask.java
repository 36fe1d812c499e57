/*
 * Fetches a server config for three numeric game values in the background and, on success, stores
 * it in preferences and hands it to Unity. runInBackground sends the numbers as strings through
 * ConfigFetchService, and onResult handles the JSON reply, acting only when its result field is 1.
 * It writes the same preference keys as TestConfigFetchTask, so whichever of the two succeeds last
 * owns the stored config and group. A change of group is also reported to Firebase Analytics
 * before the new group is saved.
 */
package com.misaza.idle.brave.heroes;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.idle.brave.heroes.analytics.FirebaseAnalyticsHelper;
import com.misaza.idle.brave.heroes.service.ConfigFetchService;
import com.misaza.idle.brave.heroes.util.PreferenceUtil;
import com.unity3d.player.UnityPlayer;
import sdk.core.util.task.BackgroundTask;
import org.json.JSONObject;

final class ParamConfigFetchTask extends BackgroundTask<Void, Void, JSONObject> {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;
    /**
     * These three values are sent to the service as decimal strings in constructor order; for
     * example, 3 becomes "3".
     */
    final int liveNum;
    final int actNum;
    final int showMapConfig;

    ParamConfigFetchTask(int liveNum, int actNum, int showMapConfig) {
        this.liveNum = liveNum;
        this.actNum = actNum;
        this.showMapConfig = showMapConfig;
    }

    @Override
    protected JSONObject runInBackground(Void... unused) {
        // Without the application instance there is no context for the service, so null is
        // returned and onResult then does nothing.
        if(MyApplication.instance == null) return null;
        ConfigFetchService service = new ConfigFetchService(MyApplication.instance);
        return service.fetchConfig(String.valueOf(liveNum),
                String.valueOf(actNum),
                String.valueOf(showMapConfig));
    }

    @Override
    protected void onResult(final JSONObject jo) {

        if(MyApplication.instance == null) return;

        if (jo != null) {
            try {
                // The opt getters return defaults instead of throwing: a missing result reads as 0
                // and the reply is ignored, and a missing group reads as an empty string.
                int result = jo.optInt("result");
                long expiredTime = jo.optLong("expired");
                String group = jo.optString("group");
                JSONObject config = jo.optJSONObject("config");

                if(result == 1) {
                    // Saves the reply's expiry and the local time of this save, both as longs
                    // under separate keys.
                    PreferenceUtil.putLong(MyApplication.instance, "tst_cfg_exp_tim", expiredTime);
                    PreferenceUtil.putLong(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
                    // When the reply has no config object, config is null and this call throws;
                    // the catch swallows it, so the two times stay saved and nothing after this is
                    // stored or sent.
                    PreferenceUtil.putString(MyApplication.instance, "tst_cfg", config.toString());
                    // The old group is read before the new one is written so the analytics event
                    // can carry both values.
                    String oldGroup = PreferenceUtil.getString(MyApplication.instance, "tst_cfg_grp");
                    // An event is sent only when the stored group and the reply's group differ;
                    // equal strings send nothing.
                    if(!TextUtils.equals(oldGroup, group) && MyApplication.instance != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", oldGroup);
                        bundle.putString("new_gp", group);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", bundle);
                    }
                    PreferenceUtil.putString(MyApplication.instance, "tst_cfg_grp", group);
                    // The config JSON text goes to Unity's BridgeChecker object through
                    // OnUserGroupUpdate, after all preferences are written.
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e){
            }
        }
    }
}
