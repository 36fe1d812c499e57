package com.misaza.idle.brave.heroes.notification;

/**
 * Preference keys shared with the notification clicks.
 */
public class NotificationUtil {
    public static final String PREF_KEY_COINS = "coins";
}
