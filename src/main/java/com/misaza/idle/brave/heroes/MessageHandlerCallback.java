/*
 * Turns Handler messages into purchase verification timeouts. A message whose what equals 1 calls
 * activity.mVerifyListener.onVerifyTimeout with msg.obj as a String, when a listener is set. Every
 * other message is ignored.
 */
package com.misaza.idle.brave.heroes;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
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

    MessageHandlerCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 is the same what value that PurchaseVerifyTask removes from
        // activity.mVerifyHandler once a reply arrives.
        if (msg.what == 1) {
            if (activity.mVerifyListener != null) {
                // msg.obj must be a String or null, or the cast throws ClassCastException.
                activity.mVerifyListener.onVerifyTimeout((String) msg.obj);
            }
        }
        // Returning false lets the Handler also run its own handleMessage for the message.
        return false;
    }
}
