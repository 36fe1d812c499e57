/*
 * Runnable that, when run, calls getGips on the activity stored in
 * UnityPlayerActivity.sPlayerActivity; it also republishes several R.anim resource ids as
 * constants.
 */
package com.misaza.idle.brave.heroes;

final class GipsRunnable implements Runnable {
    /**
     * Each constant holds the same int as the R.anim field of the same name.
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

    @Override
    public void run() {
        // The static field is read when the task runs, so a null sPlayerActivity at that moment
        // throws NullPointerException.
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
