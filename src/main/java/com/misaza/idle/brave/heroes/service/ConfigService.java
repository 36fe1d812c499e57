package com.misaza.idle.brave.heroes.service;

import android.content.Context;

import com.misaza.idle.brave.heroes.model.ConfigResult;
import com.misaza.idle.brave.heroes.net.http.HttpManager;
import com.misaza.idle.brave.heroes.util.PrefsUtil;

/**
 * Fetches /config and keeps the last answer in preferences as the cache.
 */
public class ConfigService {
    private static final String KEY_CACHE = "config_cache";
    private final Context context;

    public ConfigService(Context context) {
        this.context = context;
    }

    /** The server's answer, or null on failure. */
    public ConfigResult request() {
        String body = HttpManager.get(context, "/config", null);
        if (body == null) {
            return null;
        }
        PrefsUtil.putString(context, KEY_CACHE, body);
        return new ConfigResult(body);
    }

    /** The last stored answer, or null when none was stored. */
    public ConfigResult getCachedConfig() {
        String body = PrefsUtil.getString(context, KEY_CACHE);
        return body == null ? null : new ConfigResult(body);
    }
}
