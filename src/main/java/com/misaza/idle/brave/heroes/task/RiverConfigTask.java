package com.misaza.idle.brave.heroes.task;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;
import com.misaza.idle.brave.heroes.util.PrefsUtil;

import org.json.JSONObject;

import sdk.core.util.task.BackgroundTask;

/**
 * Fetches /act_config and, on result 1, stores its config (key_rv_cfg), the time of this update
 * in ms (rv_last_time) and its lifetime in seconds (rv_expire_time). The callback hears when it
 * starts and when it ends, whatever the outcome.
 */
public class RiverConfigTask extends BackgroundTask<Void, Void, JSONObject> {

    public interface LoadingCallback {
        void onStart();

        void onComplete();
    }

    private final Context context;
    private final LoadingCallback callback;

    public RiverConfigTask(Context context, LoadingCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        return HttpManager.toJson(HttpManager.get(context, "/act_config", null));
    }

    @Override
    protected void onResult(JSONObject result) {
        if (result != null && result.optInt("result") == 1) {
            JSONObject config = result.optJSONObject("config");
            if (config != null) {
                PrefsUtil.putString(context, "key_rv_cfg", config.toString());
                PrefsUtil.putLong(context, "rv_last_time", System.currentTimeMillis());
                PrefsUtil.putLong(context, "rv_expire_time", result.optLong("expired"));
            }
        }
        callback.onComplete();
    }
}
