package com.misaza.idle.brave.heroes.service;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import org.json.JSONObject;

/**
 * Fetches the home config from /home_config.
 */
public class HomeConfigService {
    private final Context context;

    public HomeConfigService(Context context) {
        this.context = context;
    }

    /** The server's JSON, or null on failure. */
    public JSONObject request() {
        return HttpManager.toJson(HttpManager.get(context, "/home_config", null));
    }
}
