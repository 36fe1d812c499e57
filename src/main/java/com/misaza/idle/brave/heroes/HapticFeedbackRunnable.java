/*
 * Plays a short virtual-key haptic tap through the static activity's hiddenView. The tap is
 * skipped when the activity or that view is null.
 */
package com.misaza.idle.brave.heroes;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {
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
        // Any exception from the feedback call is caught and dropped, so a failed vibration never
        // reaches the code that runs this.
        try {
            if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                // The two flags ask for the tap even when the view's own haptic setting or the
                // system-wide haptic setting is off.
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        }catch (Exception e){
        }
    }
}
