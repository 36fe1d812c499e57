// Replacement for the SDK's device info helper: Android id, country and version code of this install.
package lib.core.common.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The default locale's country, e.g. "US". */
    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    /** This app's version code, 0 on failure. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
