package com.misaza.idle.brave.heroes.task;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import org.json.JSONObject;

import sdk.core.util.task.BackgroundTask;

/**
 * Fetches the server's time from /timestamp and passes it, in seconds, to the callback. Nothing
 * is called back on failure.
 */
public class TimestampSyncTask extends BackgroundTask<Void, Void, JSONObject> {

    public interface Callback {
        void onTimestampSynced(long serverTimestampInSec);
    }

    private final Context context;
    private final Callback callback;

    public TimestampSyncTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        return HttpManager.toJson(HttpManager.get(context, "/timestamp", null));
    }

    @Override
    protected void onResult(JSONObject result) {
        if (result != null && result.has("timestamp")) {
            callback.onTimestampSynced(result.optLong("timestamp"));
        }
    }
}
