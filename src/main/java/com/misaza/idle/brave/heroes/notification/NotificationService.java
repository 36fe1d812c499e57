package com.misaza.idle.brave.heroes.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.misaza.idle.brave.heroes.service.SyncServiceJbS;

/**
 * Follows the activity: its notifications go away while it is shown, and the sync job that posts
 * new ones is kept scheduled while it is away.
 */
public class NotificationService {

    public static void onActivityResumed(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void onActivityPaused(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            SyncServiceJbS.schedule(context);
    }
}
