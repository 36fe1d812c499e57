package com.misaza.idle.brave.heroes.service;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks a gift code with /gift_code.
 */
public class GiftCodeService {
    private final Context context;

    public GiftCodeService(Context context) {
        this.context = context;
    }

    /** The server's JSON, or null on failure. */
    public JSONObject request(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return HttpManager.toJson(HttpManager.get(context, "/gift_code", params));
    }
}
