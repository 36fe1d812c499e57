// Replacement for the config SDK's device token: a random UUID made once per install.
package sdk.core.config.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceUtils {
    private static final String PREFS = "sdk_core_config";
    private static final String KEY_TOKEN = "device_token";

    private DeviceUtils() {
    }

    /** This install's token, made on the first call and kept in preferences. */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
