/*
 * Base of the Robolectric tests. It starts GameServer on port 8765 once per class. After each test
 * it waits for a running test-config load, tears down a live activity, unregisters the application
 * from EventBus and resets the billing client's paying flag. Helpers launch UnityPlayerActivity
 * through its controller, poll conditions while letting background threads run, move main-looper
 * time forward and read the lines logged under a tag.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import gameserver.GameServer;

/**
 * The app as Robolectric starts it from the manifest, with the game-server stand-in on the
 * server_url port; helpers to launch the activity and to wait for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app's HTTP calls reach this server only through this port.
        GameServer.main(new String[]{"8765"});
    }

    @AfterClass
    public static void stopServer() {
        GameServer.stop();
    }

    @After
    public void tearDown() {
        // Waiting lets a test-config answer started by this test arrive before the next test
        // begins.
        await(() -> !UnityPlayerActivity.mLoadingTestConfig, 5000);
        if (activity != null && !activity.isDestroyed())
            controller.pause().stop().destroy();
        // The application registers itself on the default EventBus at start, and EventBus rejects
        // a second registration of the same subscriber, so it is removed before the next test
        // starts the app again.
        if (EventBus.getDefault().isRegistered(MyApplication.instance))
            EventBus.getDefault().unregister(MyApplication.instance);
        BillingClient.setPaying(false);
    }

    protected UnityPlayerActivity launch() {
        return launch(MyApplication.instance.getPackageManager().getLaunchIntentForPackage(MyApplication.instance.getPackageName()));
    }

    protected UnityPlayerActivity launch(Intent intent) {
        // setup drives the activity through create, start, resume and visible before returning.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Idles the main looper, giving background tasks real time, until the condition holds. */
    protected static boolean await(BooleanSupplier condition, long millis) {
        // The condition is checked before each 20 ms sleep, so a condition already true returns at
        // once; with 5000 ms there are at most 250 rounds.
        for (long waited = 0; !condition.getAsBoolean() && waited < millis; waited += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Idling runs what background tasks posted to the paused main looper, such as their
            // onResult calls, which would otherwise never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so the caller gets the state after the final idle.
        return condition.getAsBoolean();
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue(await(condition, 5000));
    }

    protected static void awaitUnity(String line) {
        boolean reached = await(() -> unity().contains(line), 5000);
        assertTrue(line + " in " + unity(), reached);
    }

    /** Lets time pass on the main looper, as Handler delays count it. */
    protected static void advance(long millis) {
        // idleFor moves the looper clock and runs delayed messages that fall due, without sleeping
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each line that reached Unity, as obj.method(arg). */
    protected static List<String> unity() {
        return logs("Unity");
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps each Log call for the tag in order; only the message text is collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }
}
