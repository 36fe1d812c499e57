/*
 * Makes the static activity's FAQ view visible and loads one of two fixed support pages into it,
 * chosen by the type given at construction. Type 1 loads the first address and type 2 the second;
 * any other value shows the view with whatever it already holds. It expects sPlayerActivity and
 * mFaqView to be set when run.
 */
package com.misaza.idle.brave.heroes;

import android.view.View;

final class FaqShowRunnable implements Runnable {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;
    /**
     * Read only in run: 1 or 2 picks a page, any other value loads nothing.
     */
    final int faqType;

    FaqShowRunnable(int faqType) {
        this.faqType = faqType;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
        if (faqType == 1) {
            UnityPlayerActivity.sPlayerActivity.mFaqView.loadPage("http://www.game-support.example/support/title");
        } else if (faqType == 2) {
            UnityPlayerActivity.sPlayerActivity.mFaqView.loadPage("http://www.game-support.example/support/message");
        }
    }
}
