/*
 * Fetches /hill in the background and stores its "hill" number under key_hill when the answer has
 * result 1. The check for a stored value runs in runInBackground, before any request. onResult
 * writes only after a successful answer, so a skipped or failed fetch leaves the stored value as
 * it was.
 */
package com.misaza.idle.brave.heroes.task;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;
import com.misaza.idle.brave.heroes.util.PrefsUtil;

import org.json.JSONObject;

import sdk.core.util.task.BackgroundTask;

/**
 * Fetches /hill and stores its "hill" value as int key_hill. Unless forced, it does nothing once
 * a value is stored.
 */
public class HillConfigTask extends BackgroundTask<Void, Void, JSONObject> {
    private static final String KEY_HILL = "key_hill";
    private final Context context;
    private final boolean force;

    public HillConfigTask(Context context, boolean force) {
        this.context = context;
        this.force = force;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        // The -1 default marks an absent value, so a stored 0 counts as present and stops an
        // unforced fetch.
        if (!force && PrefsUtil.getInt(context, KEY_HILL, -1) != -1) {
            return null;
        }
        return HttpManager.toJson(HttpManager.get(context, "/hill", null));
    }

    @Override
    protected void onResult(JSONObject result) {
        // optInt gives 0 when "result" is missing or not a number, so such answers store nothing.
        if (result != null && result.optInt("result") == 1) {
            PrefsUtil.putInt(context, KEY_HILL, result.optInt("hill"));
        }
    }
}
