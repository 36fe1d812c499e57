/*
 * Sends the purchase type, product id and token as query parameters of a GET to /verify and parses
 * the answer as a JSON object.
 */
package com.misaza.idle.brave.heroes.service;

import android.content.Context;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks /verify about a purchase token.
 */
public class PurchaseVerifier {
    private final Context context;

    public PurchaseVerifier(Context context) {
        this.context = context;
    }

    /** The server's JSON, or null on failure. */
    public JSONObject request(String type, String productId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("product_id", productId);
        params.put("token", token);
        // Blocks until the server answers; a network failure, a non-2xx answer or a body that is
        // not a JSON object all give null.
        return HttpManager.toJson(HttpManager.get(context, "/verify", params));
    }
}
