// Replacement for the config SDK's time helper.
package sdk.core.config.util;

import java.util.Calendar;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Minutes since local midnight of the given time in ms. */
    public static int getTimeOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
