package com.misaza.idle.brave.heroes.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page: the Play Store app, else the web page.
 */
public class RateUtil {

    public static void rate(Activity activity) {
        String pkg = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        activity.startActivity(intent);
    }
}
