/*
 * Mirrors a RiverConfigTask load in the static UnityPlayerActivity.mLoadingTestConfig flag,
 * setting it when the load starts and clearing it when it completes. TestConfigFetchTask raises
 * and lowers the same flag, so if both run at once, the last write decides the value.
 */
package com.misaza.idle.brave.heroes;

import com.misaza.idle.brave.heroes.task.RiverConfigTask;

final class LoadingStateListener implements RiverConfigTask.LoadingCallback {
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
    public void onStart() {
        UnityPlayerActivity.mLoadingTestConfig = true;
    }

    @Override
    public void onComplete() {
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
