/*
 * Sets up the app's services at startup and then relays SDK events to the Unity game as an
 * EventBus subscriber. onCreate stores the static instance, starts crash reporting, sync,
 * analytics, notifications and ads, and asks for config when a device token exists. Each
 * onEventMainThread overload filters one event type and either calls UnitySendMessage at once or
 * posts one of the small Runnables to a main-thread Handler, some with delays.
 */
package com.misaza.idle.brave.heroes;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.misaza.idle.brave.heroes.ads.AdsInitializer;
import com.misaza.idle.brave.heroes.analytics.AnalyticsHelper;
import com.misaza.idle.brave.heroes.network.http.AppInterceptor;
import com.misaza.idle.brave.heroes.network.http.HttpClientConfigurator;
import com.misaza.idle.brave.heroes.notification.UserNotificationManager;
import com.misaza.idle.brave.heroes.service.SyncService;
import com.misaza.idle.brave.heroes.service.SyncServiceJbS;
import com.misaza.idle.brave.heroes.util.Utility;
import com.misaza.idle.brave.heroes.util.UtilityHelper;
import com.crashlytics.android.Crashlytics;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import sdk.core.ads.event.AdClickEvent;
import sdk.core.ads.event.AdClosedEvent;
import sdk.core.ads.event.AdImpressionEvent;
import sdk.core.ads.event.AdLoadedEvent;
import sdk.core.ads.event.AdRewardEvent;
import sdk.core.ads.event.InterstitialCloseEvent;
import sdk.core.config.event.ConfigUpdateEvent;
import sdk.core.config.util.DeviceUtils;
import sdk.core.config.util.TimeUtils;
import sdk.core.task.event.NotificationTaskEvent;
import sdk.core.task.event.ReUpdateEvent;
import sdk.core.task.event.ResumeEvent;
import sdk.core.task.model.ScheduledTask;
import sdk.core.task.model.notification.NotificationTask;

public class MyApplication extends Application {

    /**
     * Set in onCreate. createHttpClient and PurchaseManager.processPurchase reach the application
     * through it, so neither may run before onCreate.
     */
    public static MyApplication instance;
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;

    public SharedPreferences getPlayerPrefs() {
        // Appends ".v2.playerprefs" to the package name to form a private prefs file;
        // PurchaseManager stores its consumed purchase tokens there.
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
    }

    private static final Interceptor timingInterceptor = new TimingInterceptor();

    private boolean isWithinQuietHours(ScheduledTask settings) {
        int nowMinutes = TimeUtils.getTimeOfDay(System.currentTimeMillis());
        int startMinutes = settings.getQuietStart();
        int endMinutes = settings.getQuietEnd();
        // Both bounds are times of day taken from the task. If start < end, the quiet window runs
        // from start up to but not including end, so 60..300 holds 120. If start > end, the window
        // wraps past midnight, so start 1320 with end 360 holds 1400 and 100 but not 720. Equal
        // bounds never count as quiet.
        return startMinutes < endMinutes ? nowMinutes >= startMinutes && nowMinutes < endMinutes
                : startMinutes > endMinutes && (nowMinutes >= startMinutes || nowMinutes < endMinutes);
    }

    private void initUtilityHelper() {
        new UtilityHelper(this).init();
    }

    private void startSyncService() {
        // On API 26 and above the sync is scheduled through SyncServiceJbS; older versions start
        // SyncService directly with startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.schedule(this);
        } else {
            this.startService(new Intent(this, SyncService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate loads classes that may live in
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        Utility.recordInstallTime();
        initUtilityHelper();
        startSyncService();
        AnalyticsHelper.getInstance(this);
        // Registration makes the onEventMainThread overloads below into subscribers. EventBus
        // calls them on the main thread, and the new Handler() calls inside them rely on that.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();

        String deviceToken = DeviceUtils.getToken(getApplicationContext());
        // Both an empty token and the literal string "null" skip the startup config query.
        if (!TextUtils.isEmpty(deviceToken) && !TextUtils.equals("null", deviceToken)) {
            UnityPlayerActivity.queryConfig(true);
        }
        AdsInitializer.init(getApplicationContext());
    }


    public void onEventMainThread(NotificationTaskEvent notificationEvent) {
        if (notificationEvent == null || notificationEvent.task == null) {
            return;
        }
        NotificationTask ntfSetting = notificationEvent.task;
        if (ntfSetting != null && isWithinQuietHours(ntfSetting)) {
            ntfSetting.skip();
            return;
        }
        // A task outside quiet hours is shown only if notifications are on and
        // shouldShowNotification allows its show type, limit and interval; it is then marked
        // shown, and otherwise skipped. With notifications off, the method returns without marking
        // or skipping the task.
        UserNotificationManager.Init();
        if (!UserNotificationManager.isNotificationOn()) {
            return;
        }
        if (UserNotificationManager.shouldShowNotification(this, ntfSetting.getShowType(), ntfSetting.getShowLimit(), ntfSetting.getShowInterval())) {
            UserNotificationManager.showNtfOfType(UserNotificationManager.getNtfType(), false);
            ntfSetting.markShown();
        } else {
            ntfSetting.skip();
        }
    }

    /**
     * Builds a new client on every call. The wrapper first gets a 30-minute duration and a
     * NetworkStateChecker listener. The builder then gets a 10 s read timeout, a 5 s connect
     * timeout, the AppInterceptor, and a cache of 10 * 1024 * 1024 = 10,485,760 bytes in ".cache"
     * under the app cache directory.
     */
    public static OkHttpClient createHttpClient() {
        NetworkStateChecker listener = new NetworkStateChecker();
        HttpClientConfigurator httpClientBuilder = HttpClientConfigurator.wrap(new OkHttpClient.Builder());
        httpClientBuilder.setDuration(30L, TimeUnit.MINUTES);
        httpClientBuilder.setListener(listener);
        OkHttpClient.Builder httpBuilder = httpClientBuilder.apply();
        File httpCacheDirectory = new File(MyApplication.instance.getCacheDir(), ".cache");
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        httpBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        httpBuilder.addInterceptor(new AppInterceptor(MyApplication.instance.getApplicationContext()));
        httpBuilder.cache(cache);
        return httpBuilder.build();
    }

    public void onEventMainThread(ReUpdateEvent reUpdateEvent) {
        if (reUpdateEvent == null) {
            return;
        }
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker","OnReUpdate","");
    }


    public void onEventMainThread(ConfigUpdateEvent configUpdateEvent) {
        if (configUpdateEvent == null) {
            return;
        }
        UnityPlayerActivity.queryConfig(true);
    }


    public void onEventMainThread(ResumeEvent resumeEvent) {
        // The hill and river checks run at once; GetConfigRunnable follows after 500 ms and
        // QueryConfigRunnable after 5000 ms.
        UnityPlayerActivity.CheckHillTask(true);
        UnityPlayerActivity.CheckRiverTask(true);
        new Handler().postDelayed(new QueryConfigRunnable(this), 5000);
        new Handler().postDelayed(new GetConfigRunnable(this), 500);
    }


    public void onEventMainThread(AdImpressionEvent impressEvent) {
        // !(bid > 0.0) rejects NaN as well as zero and negative bids; accepted impressions reach
        // Unity 2000 ms later.
        if (impressEvent == null || !(impressEvent.bid > 0.0)) {
            return;
        }
        new Handler().postDelayed(new AdImpressionRunnable(this, impressEvent), 2000);
    }

    public void onEventMainThread(AdClickEvent clkEvent) {
        // Only adFormat values above 0, other than 2, send OnAdClk.
        if (clkEvent == null || clkEvent.adFormat <= 0 || clkEvent.adFormat == 2) {
            return;
        }
        UnityPlayer.UnitySendMessage("PaymentController", "OnAdClk", "");
    }

    public void onEventMainThread(InterstitialCloseEvent closeEvent) {
        if (closeEvent == null || closeEvent.value <= 0) {
            return;
        }
        new Handler().post(new InterstitialCloseRunnable(this, closeEvent));
    }

    public void onEventMainThread(AdClosedEvent closeAdEvent) {
        // Closed, loaded and reward events are posted without any check, to run on a later pass of
        // the main looper.
        new Handler().post(new AdClosedRunnable(this, closeAdEvent));
    }

    public void onEventMainThread(AdLoadedEvent adLoadedEvent) {
        new Handler().post(new AdLoadedRunnable(this, adLoadedEvent));
    }

    public void onEventMainThread(AdRewardEvent adRewardEvent) {
        new Handler().post(new AdRewardRunnable(this, adRewardEvent));
    }
}
