package com.misaza.idle.brave.heroes.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.misaza.idle.brave.heroes.MyApplication;
import com.misaza.idle.brave.heroes.R;
import com.misaza.idle.brave.heroes.UnityPlayerActivity;
import com.misaza.idle.brave.heroes.util.PrefsUtil;
import com.misaza.idle.brave.heroes.util.UtilityHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decides whether a scheduled notification may show, and posts it. Type 10 is the instant wake-up,
 * 11 the daily challenge; the count of today's notifications and the time of the last one are kept
 * in preferences.
 */
public class UserNotificationManager {
    private static final String KEY_NOTIFICATION_ON = "ntf_on";
    private static final String KEY_SHOWN_DAY = "ntf_shown_day";
    private static final String KEY_SHOWN_COUNT = "ntf_shown_count";
    private static final String KEY_LAST_SHOWN_TIME = "ntf_last_shown_time";
    private static boolean sNotificationOn = true;

    public static void Init() {
        sNotificationOn = PrefsUtil.getBoolean(MyApplication.instance, KEY_NOTIFICATION_ON, true);
    }

    /**
     * The app's own flag, and the system's permission where the system has one (API 24 and up).
     */
    public static boolean isNotificationOn() {
        return sNotificationOn && (Build.VERSION.SDK_INT < 24 || manager(MyApplication.instance).areNotificationsEnabled());
    }

    /**
     * For example, with limit 3 and interval 240: true while the activity is not running, fewer than
     * three were shown today, and the last one is at least four hours old.
     */
    public static boolean shouldShowNotification(Context context, int type, int limit, int interval) {
        return !UnityPlayerActivity.mIsRunning && shownToday(context) < limit
                && System.currentTimeMillis() - PrefsUtil.getLong(context, KEY_LAST_SHOWN_TIME) >= interval * 60 * 1000L;
    }

    public static int getNtfType() {
        return shownToday(MyApplication.instance) == 0 ? 11 : 10;
    }

    public static void showNtfOfType(int type, boolean fromInstant) {
        Context context = MyApplication.instance;
        PendingIntent tap = PendingIntent.getActivity(context, type,
                UnityPlayerActivity.createIntentFromNtf(context, type, 0, 0, fromInstant),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, UtilityHelper.CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(type == 11 ? "Your daily challenge is ready!" : "Your heroes are waiting for you.")
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager(context).notify(type, builder.build());

        PrefsUtil.putInt(context, KEY_SHOWN_COUNT, shownToday(context) + 1);
        PrefsUtil.putString(context, KEY_SHOWN_DAY, today());
        PrefsUtil.putLong(context, KEY_LAST_SHOWN_TIME, System.currentTimeMillis());
        // Shown while the activity waits in the background: its next notification launch tells
        // Unity once about the wake-up.
        if (UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning)
            UnityPlayerActivity.mWakeUpBackground = true;
    }

    public static void launchFromNotification(int id) {
        manager(MyApplication.instance).cancel(id);
    }

    public static int getCurrentLevel() {
        return MyApplication.instance.getPlayerPrefs().getInt("level", 0);
    }

    private static int shownToday(Context context) {
        if (!today().equals(PrefsUtil.getString(context, KEY_SHOWN_DAY)))
            return 0;
        return PrefsUtil.getInt(context, KEY_SHOWN_COUNT, 0);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
