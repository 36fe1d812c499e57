/*
 * Updates the activity's progress bar and percent label from the integer animator that
 * ProgressAnimationRunnable starts, capping the shown value at 100. Once the raw value reaches
 * 140, the end of that animator's range, it stops the sound and hides the splash view. It then
 * sets spView to null, so the null check lets this step run only once.
 */
package com.misaza.idle.brave.heroes;

import android.animation.ValueAnimator;
import android.view.View;

class ProgressAnimationListener implements  ValueAnimator.AnimatorUpdateListener {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;
    final ProgressAnimationRunnable animationRunner;

    ProgressAnimationListener(ProgressAnimationRunnable animationRunner) {
        this.animationRunner = animationRunner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, a raw value of 120 shows 100% while the splash stays up; only 140 or more
        // gets past the check below.
        int animatedValue = (int) animation.getAnimatedValue();
        // animatedValue keeps the raw number for the splash check, while value is the capped copy
        // used for display.
        int value = animatedValue;
        if(value > 100) {
            value = 100;
        }

        this.animationRunner.activity.progressbar.setProgress(value);
        this.animationRunner.activity.progressTxt.setText(value + "%");

        // the animation runs past 100 so the splash view is hidden a little after the bar is full
        if(animatedValue < 140 || this.animationRunner.activity.spView == null) return;
        this.animationRunner.activity.stopSound();
        this.animationRunner.activity.spView.setVisibility(View.GONE);
        this.animationRunner.activity.spView = null;
    }
}
