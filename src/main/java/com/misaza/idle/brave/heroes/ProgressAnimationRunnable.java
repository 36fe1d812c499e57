/*
 * Animates the loading bar from its current progress to 140 over 800 milliseconds, with
 * ProgressAnimationListener applying each frame. Because the target is past 100, the bar reads
 * full for a stretch before the listener hides the splash at 140. For example, from 60 the bar
 * climbs 80 units, and the last 40 of them, from 100 to 140, all show as 100%.
 */
package com.misaza.idle.brave.heroes;

import android.animation.ValueAnimator;

class ProgressAnimationRunnable implements  Runnable {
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

    ProgressAnimationRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from getProgress avoids a jump back when the bar is already partly filled.
        ValueAnimator animator = ValueAnimator.ofInt(this.activity.progressbar.getProgress(), 140);
        animator.setDuration(800);
        animator.addUpdateListener(new ProgressAnimationListener(this));
        animator.start();
    }
}
