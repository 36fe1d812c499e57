/*
 * Robolectric tests of application start and of the main activity, checked through stored
 * preferences, system services, views and the lines logged under the Unity tag. The first test
 * does not launch the activity, so it sees only what application start did. The others launch
 * UnityPlayerActivity and drive it through the controller, main-looper time and its static calls.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.misaza.idle.brave.heroes.config.RemoteConfigHelper;
import com.misaza.idle.brave.heroes.util.PrefsUtil;
import com.misaza.idle.brave.heroes.util.UtilityHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** App start, main screen, lifecycle and input, small calls. */
public class AppStartTest extends AppTestBase {

    @Test
    public void appStartPreparesServicesAndFetchesTheTestConfig() {
        MyApplication app = MyApplication.instance;
        // install_time is written once at start, so any value above 0 shows it was recorded.
        assertTrue(PrefsUtil.getLong(app, "install_time") > 0);
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(UtilityHelper.CHANNEL_ID));
        // A pending job shows that background work was scheduled at start.
        assertFalse(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());
        assertTrue(EventBus.getDefault().isRegistered(app));
        // The test config fetched at start sets group "B", and its OnUserGroupUpdate message must
        // be the first line that reached Unity.
        await(() -> "B".equals(UnityPlayerActivity.getTestGroup()));
        assertTrue(unity().get(0).startsWith("BridgeChecker.OnUserGroupUpdate({\"daily_reward_gems\":30"));
    }

    @Test
    public void mainScreenShowsUnityConnectsBillingLoadsConfigsAndHidesTheSplash() {
        launch();
        FrameLayout unityLayout = activity.findViewById(com.misaza.idle.brave.heroes.abc.R.id.unity_player_layout);
        assertTrue(unityLayout.getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(com.misaza.idle.brave.heroes.abc.R.id.splash).getVisibility());
        assertTrue(activity.progressbar.getProgress() > 0);
        assertTrue(unity().contains("AdBridge.OnAdInit(true)"));
        // The price arrives from the billing client after it connects, and the configs load in
        // background tasks, so each check polls rather than reading once.
        await(() -> "$4.99".equals(UnityPlayerActivity.getSkuPrice("pack_large")));
        await(() -> UnityPlayerActivity.isHill() && UnityPlayerActivity.getActCfg() != null);
        assertTrue(UnityPlayerActivity.getActCfg().contains("river_01"));
        await(RemoteConfigHelper::isUserBehaviorLogEnable);

        // After hideAndroidSplash, one second of looper time must bring progress to 100, show
        // "100%" and hide the splash.
        UnityPlayerActivity.hideAndroidSplash();
        advance(1000);
        assertEquals(100, activity.progressbar.getProgress());
        assertEquals("100%", activity.progressTxt.getText().toString());
        assertEquals(View.GONE, activity.findViewById(com.misaza.idle.brave.heroes.abc.R.id.splash).getVisibility());
    }

    @Test
    public void splashHidesByItselfAfterTwentySeconds() {
        // Read before launch, so the 19 s point is measured from the start of launch and not from
        // after setup; 2 more seconds then pass the 20 s mark.
        long launched = SystemClock.uptimeMillis();
        launch();
        View splash = activity.findViewById(com.misaza.idle.brave.heroes.abc.R.id.splash);
        advance(launched + 19000 - SystemClock.uptimeMillis());
        assertEquals(View.VISIBLE, splash.getVisibility());
        advance(2000);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals("100%", activity.progressTxt.getText().toString());
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        launch();
        assertTrue(UnityPlayerActivity.mIsRunning);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // A KeyEvent built from a string of characters, which has action ACTION_MULTIPLE, must be
        // handled too.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // Pausing must clear mIsRunning and store last_play_time in the player prefs.
        controller.pause();
        assertFalse(UnityPlayerActivity.mIsRunning);
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("last_play_time", 0) > 0);
    }

    @Test
    public void smallCalls() {
        // EUD must give back the text passed to EUDD, with leading and trailing spaces removed,
        // and EUDD's output must not contain the plain text.
        assertEquals("Hello, Hero 42!", UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD("Hello, Hero 42!")));
        assertEquals("trimmed", UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD("  trimmed ")));
        assertFalse(UnityPlayerActivity.EUDD("abc").contains("abc"));

        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://open?level=3")));
        assertEquals("fastone://open?level=3", UnityPlayerActivity.getLaunchURLString());
        assertEquals("1.0", UnityPlayerActivity.getVersionName());
        assertEquals(activity.getFilesDir().getAbsolutePath(), UnityPlayerActivity.getDataFilesDir());
        assertFalse(UnityPlayerActivity.getAndroidUuid().isEmpty());
        UnityPlayerActivity.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // The first activity is destroyed before the second launch, so only one activity runs at a
        // time.
        controller.pause().stop().destroy();

        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://game-share.example/x")));
        assertNull(UnityPlayerActivity.getLaunchURLString());
    }
}
