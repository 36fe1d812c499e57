package com.misaza.idle.brave.heroes.service;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import org.json.JSONObject;

/**
 * Fetches the test config from /test_config.
 */
public class TestConfigService {
    private final Context context;

    public TestConfigService(Context context) {
        this.context = context;
    }

    /** The server's JSON, or null on failure. */
    public JSONObject fetchTestConfig() {
        return HttpManager.toJson(HttpManager.get(context, "/test_config", null));
    }
}
