/*
 * Implements UnityPlayerActivity.LoadCallback with both callbacks empty, so a caller can pass this
 * one and ignore whether loading succeeded or failed. Neither method reads the stored activity.
 */
package com.misaza.idle.brave.heroes;

class EmptyActivityCallback implements UnityPlayerActivity.LoadCallback {
    /**
     * Each of these constants copies the R.anim id that has the same name.
     */
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;
    final UnityPlayerActivity activity;

    EmptyActivityCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
