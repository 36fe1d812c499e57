package com.misaza.idle.brave.heroes.config;

import com.misaza.idle.brave.heroes.MyApplication;
import com.misaza.idle.brave.heroes.net.http.HttpManager;
import com.misaza.idle.brave.heroes.util.PrefsUtil;

import org.json.JSONObject;

/**
 * The remote config from /remote_config, kept in preferences between launches.
 */
public class RemoteConfigHelper {
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static volatile JSONObject config;

    /** Loads the stored remote config. */
    public static void init() {
        config = HttpManager.toJson(PrefsUtil.getString(MyApplication.instance, KEY_REMOTE_CONFIG));
    }

    /** Fetches the remote config in the background and stores it when it is valid JSON. */
    public static void fetchConfig() {
        new Thread(() -> {
            String body = HttpManager.get(MyApplication.instance, "/remote_config", null);
            JSONObject json = HttpManager.toJson(body);
            if (json != null) {
                PrefsUtil.putString(MyApplication.instance, KEY_REMOTE_CONFIG, body);
                config = json;
            }
        }).start();
    }

    /** The config's boolean user_behavior_log; false when there is no config. */
    public static boolean isUserBehaviorLogEnable() {
        JSONObject current = config;
        return current != null && current.optBoolean("user_behavior_log");
    }
}
