package com.misaza.idle.brave.heroes.net.http;

import android.content.Context;

import com.misaza.idle.brave.heroes.MyApplication;
import com.misaza.idle.brave.heroes.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the game server named by the string resource server_url. Each call returns the body
 * text, or null on any failure or a non-2xx answer.
 */
public class HttpManager {

    public interface NetworkChecker {
        boolean isNetworkAvailable();
    }

    public static String get(Context context, String path, Map<String, String> params) {
        try {
            HttpUrl.Builder url = HttpUrl.get(context.getString(R.string.server_url) + path).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return execute(new Request.Builder().url(url.build()).build());
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends the params as a form-encoded body; a null value is sent as "". */
    public static String post(Context context, String path, Map<String, String> params) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return execute(new Request.Builder().url(context.getString(R.string.server_url) + path).post(form.build()).build());
        } catch (Exception e) {
            return null;
        }
    }

    /** The body as a JSON object, or null when it is null or not a JSON object. */
    public static JSONObject toJson(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String execute(Request request) throws Exception {
        try (Response response = MyApplication.createHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }
}
