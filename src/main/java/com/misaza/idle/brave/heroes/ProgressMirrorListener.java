/*
 * Mirrors each frame of an integer ValueAnimator into the activity's progress bar and percentage
 * label. On every update, the animated value sets the progress of progressbar and the text of
 * progressTxt.
 */
package com.misaza.idle.brave.heroes;

import android.animation.ValueAnimator;

class ProgressMirrorListener implements ValueAnimator.AnimatorUpdateListener {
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

    ProgressMirrorListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, because any other value type makes this cast
        // throw.
        activity.progressbar.setProgress((Integer) valueAnimator.getAnimatedValue());
        // For example, an animated value of 42 sets the bar to 42 and the label to "42%".
        activity.progressTxt.setText((Integer) valueAnimator.getAnimatedValue() + "%");
    }
}
