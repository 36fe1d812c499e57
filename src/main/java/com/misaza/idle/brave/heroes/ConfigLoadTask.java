/*
 * Fetches configuration in the background and stores it on the activity. runInBackground builds a
 * ConfigService for the activity and returns its request result. onResult parses that content as
 * JSON and clears activity.mLoadingConfig once parsing succeeds. When the "result" field equals 1,
 * it copies the text of the "config" object into activity.mConfigString.
 */
package com.misaza.idle.brave.heroes;

import android.text.TextUtils;

import com.misaza.idle.brave.heroes.model.ConfigResult;
import com.misaza.idle.brave.heroes.service.ConfigService;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.core.util.task.BackgroundTask;

class ConfigLoadTask extends BackgroundTask<Void, Void, ConfigResult> {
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

    ConfigLoadTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConfigResult runInBackground(Void... params) {
        return new ConfigService(activity).request();
    }

    @Override
    protected void onResult(ConfigResult result) {
        super.onResult(result);

        // A null result or empty content leaves both mLoadingConfig and mConfigString unchanged.
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.getContent())) {
                    JSONObject response = new JSONObject(result.getContent());
                    // The flag is cleared only after the content parses as a JSON object. A parse
                    // failure jumps to the catch with the flag still set.
                    activity.mLoadingConfig = false;
                    int resultCode = response.getInt("result");
                    if (resultCode == 1) {
                        // The "expired" value is read and discarded. If it is missing or not a
                        // number, the call still throws, so the config is not stored.
                        response.getLong("expired");
                        JSONObject config = response.getJSONObject("config");
                        activity.mConfigString = config.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
