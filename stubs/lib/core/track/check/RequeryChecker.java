// Replacement for the SDK's attribution re-query check: a counter kept in preferences.
package lib.core.track.check;

import android.content.Context;
import android.content.SharedPreferences;

public final class RequeryChecker {
    private static final String PREFS = "lib_core_requery";
    private static final String KEY_COUNT = "requery_count";

    private RequeryChecker() {
    }

    /**
     * True while enabled and fewer than max re-queries were made; each true answer counts one
     * re-query.
     */
    public static boolean shouldRequery(Context context, int max, boolean enabled) {
        if (!enabled) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_COUNT, 0);
        if (count >= max) {
            return false;
        }
        prefs.edit().putInt(KEY_COUNT, count + 1).apply();
        return true;
    }
}
