/*
 * Robolectric tests of notifications from the sync job. One run of SyncServiceJbS posts or skips a
 * notification depending on the local hour and on whether the activity is in the foreground.
 * Tapping a notification relaunches the activity with its category. Intents built by
 * createIntentFromNtf set the flags that tell where a launch came from. The default time zone sets
 * the local hour and is restored after each test.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.misaza.idle.brave.heroes.service.SyncServiceJbS;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

import sdk.core.task.event.NotificationTaskEvent;


/** Scheduled notifications, and launches from them. */
public class NotificationTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this holds the zone as it was when that test
     * began.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which the local time is now the given hour. */
    private static void localHour(int hour) {
        // Minutes past midnight UTC, from 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Offset from UTC that makes local time equal hour, folded into -720..719. The +1440 is
        // there because Java's % keeps the sign. For hour 12 at UTC 10:30 (630): 720-630=90,
        // (90+2160)%1440=810, 810-720=90, giving GMT+01:30. For hour 3: 180-630=-450 folds to
        // -450, giving GMT-07:30.
        long offset = ((hour * 60 - utcMinute) % 1440 + 1440 + 720) % 1440 - 720;
        // Builds an id such as GMT+01:30, which TimeZone accepts as a custom zone.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** One run of the sync job; answers how many notifications are shown then. */
    private static int notifyTask() {
        // setupService creates the service, and onStartJob runs with null job parameters.
        Robolectric.setupService(SyncServiceJbS.class).onStartJob(null);
        NotificationManager manager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts every active notification, including any left from earlier runs in the same test.
        return manager.getActiveNotifications().length;
    }

    @Test
    public void scheduledNotificationInTheBackgroundOpensTheGameOnTap() {
        launch();
        controller.pause().stop();
        localHour(12);
        // At local noon, with the activity stopped, the run posts one notification.
        assertEquals(1, notifyTask());
        NotificationManager manager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = manager.getActiveNotifications()[0].getNotification();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(11, tap.getIntExtra(UnityPlayerActivity.EXTRA_NOTIFICATION_CATEGORY, 0));

        // Delivering the tap must set the daily-challenge flag, clear the notification and send
        // OnInstantWakeInvoke once; sending the same tap again does not repeat it.
        controller.newIntent(tap).restart().resume();
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertEquals(0, manager.getActiveNotifications().length);
        assertEquals(1, unity().stream().filter("AdBridge.OnInstantWakeInvoke()"::equals).count());
        controller.newIntent(tap);
        assertEquals(1, unity().stream().filter("AdBridge.OnInstantWakeInvoke()"::equals).count());
    }

    @Test
    public void notificationsWaitForQuietHoursTheBackgroundAndTheInterval() {
        // The task event is handed straight to the application's handler before any run.
        MyApplication.instance.onEventMainThread(new NotificationTaskEvent(null));
        // At 3 a.m. nothing is posted, and at noon nothing is posted while the activity is in the
        // foreground; after it stops, one notification is active, and a second run still leaves
        // one.
        localHour(3);
        assertEquals(0, notifyTask());
        localHour(12);
        launch();
        assertEquals(0, notifyTask());
        controller.pause().stop();
        assertEquals(1, notifyTask());
        assertEquals(1, notifyTask());
    }

    @Test
    public void notificationLaunchSetsItsCategoryAndReportsTheClick() {
        // Category 10 with the last argument true sets instant wake and logs
        // Instant_wakeup_notify_click.
        launch(UnityPlayerActivity.createIntentFromNtf(MyApplication.instance, 10, 0, 3, true));
        assertTrue(UnityPlayerActivity.mIsFromNtf);
        assertTrue(UnityPlayerActivity.isFromInstantWakeNotify());
        assertFalse(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent Instant_wakeup_notify_click")));

        // Category 9 sets the daily-challenge flag but logs no click, while category 11 sets it
        // and logs the click; category 5 sets neither flag.
        controller.newIntent(UnityPlayerActivity.createIntentFromNtf(MyApplication.instance, 9, 0, 0, false));
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertFalse(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent Instant_daily_challange_notify_click")));
        controller.newIntent(UnityPlayerActivity.createIntentFromNtf(MyApplication.instance, 11, 0, 0, false));
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent Instant_daily_challange_notify_click")));
        controller.newIntent(UnityPlayerActivity.createIntentFromNtf(MyApplication.instance, 5, 0, 0, false));
        assertFalse(UnityPlayerActivity.isFromInstantWakeNotify() || UnityPlayerActivity.isFromDailyChallengeNotify());
        // A plain intent clears mIsFromNtf, and none of these launches sends OnInstantWakeInvoke.
        controller.newIntent(new Intent());
        assertFalse(UnityPlayerActivity.mIsFromNtf);
        assertFalse(unity().contains("AdBridge.OnInstantWakeInvoke()"));
    }
}
