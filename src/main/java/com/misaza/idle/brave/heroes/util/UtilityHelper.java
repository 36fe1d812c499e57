/*
 * Registers the notification channel game_notifications, named after the app and with default
 * importance. Before Android 8.0 there are no channels and init does nothing. Calling init again
 * for an existing channel does not add a second one.
 */
package com.misaza.idle.brave.heroes.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.misaza.idle.brave.heroes.R;

/**
 * Creates the notification channel the app's notifications are posted on (Android 8.0 and up).
 */
public class UtilityHelper {
    /**
     * Public so code that posts notifications, and the tests, can name the same channel.
     */
    public static final String CHANNEL_ID = "game_notifications";
    private final Context context;

    public UtilityHelper(Context context) {
        this.context = context;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
