/*
 * Sends the three values live, act and map as query parameters of a GET to /user_group and parses
 * the answer as a JSON object.
 */
package com.misaza.idle.brave.heroes.service;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the user's group config from /user_group.
 */
public class ConfigFetchService {
    private final Context context;

    public ConfigFetchService(Context context) {
        this.context = context;
    }

    /** The server's JSON, or null on failure. */
    public JSONObject fetchConfig(String live, String act, String map) {
        Map<String, String> params = new HashMap<>();
        params.put("live", live);
        params.put("act", act);
        params.put("map", map);
        // Blocks the calling thread until the server answers or the request fails.
        return HttpManager.toJson(HttpManager.get(context, "/user_group", params));
    }
}
