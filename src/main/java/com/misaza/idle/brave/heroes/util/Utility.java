package com.misaza.idle.brave.heroes.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.misaza.idle.brave.heroes.MyApplication;
import com.misaza.idle.brave.heroes.R;

/**
 * App version, feedback email and first-launch time.
 */
public class Utility {
    private static final String KEY_INSTALL_TIME = "install_time";

    /** This app's version name, "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens an email to the feedback address with the given subject. */
    public static void sendEmailToOffical(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    /** Stores the time of the first launch; later calls keep it. */
    public static void recordInstallTime() {
        if (PrefsUtil.getLong(MyApplication.instance, KEY_INSTALL_TIME) == 0L) {
            PrefsUtil.putLong(MyApplication.instance, KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }
}
