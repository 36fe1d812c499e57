/*
 * Robolectric tests of configs from GameServer: when cached configs are refreshed, how
 * getConfigString falls back to a stored config, the home config and user group messages to Unity,
 * and the EventBus events that start refreshes. Refresh checks write a marker value straight into
 * preferences and watch whether the server's answer replaces it.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misaza.idle.brave.heroes.service.ConfigService;
import com.misaza.idle.brave.heroes.util.PrefsUtil;

import org.junit.Test;

import java.util.function.Supplier;

import de.greenrobot.event.EventBus;
import sdk.core.config.event.ConfigUpdateEvent;
import sdk.core.task.event.ReUpdateEvent;
import sdk.core.task.event.ResumeEvent;

/** Configs from the game server, and the expiry rules they rest on. */
public class ConfigTest extends AppTestBase {

    /** Stores a stale marker aged ageMs (expiry 3600 s), calls, and tells whether a refresh replaced it. */
    private boolean refreshes(String key, String timeKey, String expireKey, long ageMs, boolean loading, Supplier<String> call) {
        // A test-config load still running from start could overwrite the marker, so it must end
        // first.
        await(() -> !UnityPlayerActivity.mLoadingTestConfig, 5000);
        MyApplication app = MyApplication.instance;
        PrefsUtil.putString(app, key, "old");
        // With a lifetime of 3600 s, an age of 3601000 ms is one second past expiry, while 1000 ms
        // is fresh.
        PrefsUtil.putLong(app, timeKey, System.currentTimeMillis() - ageMs);
        PrefsUtil.putLong(app, expireKey, 3600);
        // Setting the flag by hand makes the call behave as if a load were already running.
        UnityPlayerActivity.mLoadingTestConfig = loading;
        // The call returns the cached value at once; a refresh only lands later, so the marker is
        // still read here.
        assertEquals("old", call.get());
        // Up to 3 s for a background refresh to replace the marker; false means none happened.
        boolean refreshed = await(() -> !"old".equals(PrefsUtil.getString(app, key)), 3000);
        // Cleared so that the flag set above does not hold back later calls.
        UnityPlayerActivity.mLoadingTestConfig = false;
        return refreshed;
    }

    @Test
    public void cachedConfigsRefreshWhenExpiredForcedAndNotLoading() {
        await(() -> "B".equals(UnityPlayerActivity.getTestGroup()));
        // Each row gives the config key, its last-update time key and its lifetime key; the river
        // row uses the keys RiverConfigTask writes.
        String[][] keys = {{"tst_cfg", "lst_tst_cfg_tim", "tst_cfg_exp_tim"}, {"key_rv_cfg", "rv_last_time", "rv_expire_time"}};
        for (String[] k : keys) {
            boolean test = k[0].equals("tst_cfg");
            Supplier<String> normal = () -> test ? UnityPlayerActivity.queryConfig(false) : UnityPlayerActivity.CheckRiverTask(false);
            Supplier<String> forced = () -> test ? UnityPlayerActivity.queryConfig(true) : UnityPlayerActivity.CheckRiverTask(true);
            // Fresh and not forced keeps the marker; expired refreshes; forced refreshes even when
            // fresh; a load in progress blocks an expired normal call but not a forced one.
            assertFalse(k[0] + " fresh", refreshes(k[0], k[1], k[2], 1000, false, normal));
            assertTrue(k[0] + " expired", refreshes(k[0], k[1], k[2], 3601_000, false, normal));
            assertTrue(k[0] + " forced", refreshes(k[0], k[1], k[2], 1000, false, forced));
            assertFalse(k[0] + " loading", refreshes(k[0], k[1], k[2], 3601_000, true, normal));
            assertTrue(k[0] + " loading, forced", refreshes(k[0], k[1], k[2], 3601_000, true, forced));
        }
        assertTrue(UnityPlayerActivity.getActCfg().contains("river_01"));
    }

    @Test
    public void configStringLoadsAndFallsBackToTheCachedConfig() {
        launch();
        // getConfigString returns null before the first config string arrives.
        assertNull(UnityPlayerActivity.getConfigString("FALSE"));
        await(() -> activity.mConfigString != null);
        assertTrue(UnityPlayerActivity.getConfigString("false").contains("\"daily_reward_gems\":20"));

        // With mConfigString cleared and mLoadingConfig set, "true" gives null, while "false"
        // gives a stored config (hero_level_cap 200) that differs from the loaded one
        // (daily_reward_gems 20).
        new ConfigService(activity).request();
        activity.mConfigString = null;
        activity.mLoadingConfig = true;
        assertNull(UnityPlayerActivity.getConfigString("true"));
        assertTrue(UnityPlayerActivity.getConfigString("false").contains("\"hero_level_cap\":200"));
    }

    @Test
    public void homeConfigAndUserGroupReachUnity() {
        launch();
        assertNull(UnityPlayerActivity.getHomeConfig());
        awaitUnity("BridgeChecker.OnHomeConfigRefresh({\"banner_text\":\"Weekend event: double gold!\",\"event_end\":1893456000,\"show_shop_badge\":true})");
        // This query moves the group from B to C and sends a new OnUserGroupUpdate as the latest
        // Unity line.
        UnityPlayerActivity.qureyUserGroup(2, 1, 3);
        await(() -> "C".equals(UnityPlayerActivity.getTestGroup()));
        assertTrue(unity().get(unity().size() - 1).startsWith("BridgeChecker.OnUserGroupUpdate({\"starter_pack_discount\":50"));
        UnityPlayerActivity.CheckHillTask(false);
        await(UnityPlayerActivity::isHill);
        assertTrue(UnityPlayerActivity.isUserBehaviorLogEnable());
    }

    @Test
    public void configEventsRefreshAndReachUnity() {
        launch();
        await(() -> !UnityPlayerActivity.mLoadingTestConfig && UnityPlayerActivity.isHill());
        PrefsUtil.putString(MyApplication.instance, "tst_cfg", "old");
        EventBus.getDefault().post(new ConfigUpdateEvent());
        await(() -> !"old".equals(PrefsUtil.getString(MyApplication.instance, "tst_cfg")));

        // With key_hill reset to 0, a ResumeEvent and 600 ms of looper time must lead back to
        // isHill and a loaded config string.
        PrefsUtil.putInt(MyApplication.instance, "key_hill", 0);
        EventBus.getDefault().post(new ResumeEvent());
        advance(600);
        await(() -> UnityPlayerActivity.isHill() && activity.mConfigString != null);

        // ReUpdateEvent is checked with no wait, so its message to GameMaster(Clone)/BridgeChecker
        // is sent during the post itself.
        EventBus.getDefault().post(new ReUpdateEvent());
        assertEquals("GameMaster(Clone)/BridgeChecker.OnReUpdate()", unity().get(unity().size() - 1));
    }
}
