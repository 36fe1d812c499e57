/*
 * Fetches the test config in the background with TestConfigService. When the reply's result is 1,
 * it saves the expiry, save time, config and group in preferences, reports a group change to
 * Firebase Analytics and passes the config to Unity's BridgeChecker. It uses the same keys and
 * steps as ParamConfigFetchTask but differs in its service and in raising
 * UnityPlayerActivity.mLoadingTestConfig for the length of the fetch. The flag is lowered at the
 * end of onResult whatever the reply, unless the application instance is gone.
 */
package com.misaza.idle.brave.heroes;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.idle.brave.heroes.analytics.FirebaseAnalyticsHelper;
import com.misaza.idle.brave.heroes.service.TestConfigService;
import com.misaza.idle.brave.heroes.util.PreferenceUtil;
import com.unity3d.player.UnityPlayer;
import sdk.core.util.task.BackgroundTask;
import org.json.JSONObject;

final class TestConfigFetchTask extends BackgroundTask<Void, Void, JSONObject> {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;

  @Override
  protected JSONObject runInBackground(Void... unused) {
    // Returning before the flag is raised means a missing application instance here never leaves
    // the flag set.
    if(MyApplication.instance == null) return null;
    // Raised before the fetch and lowered again at the end of onResult.
    UnityPlayerActivity.mLoadingTestConfig = true;
    TestConfigService service = new TestConfigService(MyApplication.instance);
    return service.fetchTestConfig();
  }

	@Override
	protected void onResult(final JSONObject jo) {
	    
        // This early return also skips the reset at the end, so if the instance is gone after
        // runInBackground raised the flag, the flag stays true.
        if(MyApplication.instance == null) return;
        
		if (jo != null) {
			try {
                // Missing fields read as defaults: result 0, which skips all storage, and an empty
                // group string.
                int result = jo.optInt("result");
                long expiredTime = jo.optLong("expired");
                String group = jo.optString("group");
                JSONObject config = jo.optJSONObject("config");
                
                if(result == 1) {
                    PreferenceUtil.putLong(MyApplication.instance, "tst_cfg_exp_tim", expiredTime);
                    PreferenceUtil.putLong(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
                    // With no config object in the reply, this call throws; the catch swallows it,
                    // the two times stay saved, the rest is untouched and the flag is still
                    // cleared below.
                    PreferenceUtil.putString(MyApplication.instance, "tst_cfg", config.toString());
                    // The old group is read before it is overwritten so the event carries both
                    // groups.
                    String oldGroup = PreferenceUtil.getString(MyApplication.instance, "tst_cfg_grp");
                    if(!TextUtils.equals(oldGroup, group) && MyApplication.instance != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", oldGroup);
                        bundle.putString("new_gp", group);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", bundle);
                    }
                    PreferenceUtil.putString(MyApplication.instance, "tst_cfg_grp", group);
                    // Sent last, once the preferences hold the new config and group.
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e){
			}
		}
        // This runs after the try and also for a null reply, so a failed or rejected fetch still
        // ends the loading state.
        UnityPlayerActivity.mLoadingTestConfig = false;
	}
}
