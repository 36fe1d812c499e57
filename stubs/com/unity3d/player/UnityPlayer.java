// Stand-in for the Unity engine's player view: logs the messages sent to the game, ignores the rest.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** Writes one line {@code obj.method(arg)} with tag "Unity". */
    public static void UnitySendMessage(String obj, String method, String arg) {
        Log.i("Unity", obj + "." + method + "(" + arg + ")");
    }

    public boolean injectEvent(KeyEvent event) {
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        return true;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration config) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void quit() {
    }
}
