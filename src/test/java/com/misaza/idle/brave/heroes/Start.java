/*
 * Runs the app under Robolectric as a manual run rather than a check, and nothing is asserted.
 * After setup, the loop advances the main looper in 100 ms steps until the splash hides or 30000
 * ms of looper time pass, printing each new progress text. It then prints whether the splash is
 * still shown and every line the UnityPlayer stub logged with tag "Unity".
 */
package com.misaza.idle.brave.heroes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app with Robolectric as the Android host: the manifest's MyApplication, then
 * UnityPlayerActivity from the launcher intent, until the splash hides; prints what reached Unity.
 * Run it with `mvn -q test -Dtest=Start` while the game-server stand-in runs (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Looper time, not wall time: the main looper's idleFor below advances this clock, so the
        // printed milliseconds count the simulated steps.
        long launched = SystemClock.uptimeMillis();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume before the loop begins.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        UnityPlayerActivity activity = controller.get();
                View splash = activity.findViewById(com.misaza.idle.brave.heroes.abc.R.id.splash);
        String shown = "";
        // Each step advances 100 ms, so at most 300 steps run before giving up.
        for (int ms = 0; ms < 30000 && splash.getVisibility() == View.VISIBLE; ms += 100) {
            // The short real sleep gives work on other threads, which the looper clock does not
            // drive, time to finish between steps.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Text is printed only when it changes, so repeated steps on one progress value stay
            // quiet.
            if (!shown.equals(activity.progressTxt.getText().toString())) {
                shown = activity.progressTxt.getText().toString();
                System.out.println("splash " + shown + " at " + (SystemClock.uptimeMillis() - launched) + " ms of looper time");
            }
        }
        System.out.println("splash " + (splash.getVisibility() == View.VISIBLE ? "still shown" : "hidden"));
        // These are the lines the UnityPlayer stub writes with tag "Unity" for each message sent
        // to the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println("Unity: " + item.msg);
        controller.pause().stop().destroy();
    }
}
