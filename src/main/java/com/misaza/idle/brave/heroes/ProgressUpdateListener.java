/*
 * Copies each frame of an integer ValueAnimator into the activity's progress bar and its percent
 * label. Unlike ProgressAnimationListener, it neither caps the value at 100 nor touches the splash
 * view, so the animator that drives it decides the range shown. For example, a frame value of 42
 * sets progress 42 and the text "42%".
 */
package com.misaza.idle.brave.heroes;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements  ValueAnimator.AnimatorUpdateListener {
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

    ProgressUpdateListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, as ValueAnimator.ofInt produces; with any other
        // type this cast fails.
        activity.progressbar.setProgress((int) animation.getAnimatedValue());
        activity.progressTxt.setText(((int) animation.getAnimatedValue()) + "%");
    }
}
