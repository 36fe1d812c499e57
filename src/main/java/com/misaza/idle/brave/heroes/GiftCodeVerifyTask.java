/*
 * Checks a gift code with the server off the main thread and reports the outcome to Unity. The
 * constructor fixes the activity and the code, and runInBackground hands the code to
 * GiftCodeService. onResult then sends either the JSON reply or an empty error message to the
 * "ApplicationStart" object.
 */
package com.misaza.idle.brave.heroes;

import com.misaza.idle.brave.heroes.service.GiftCodeService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import sdk.core.util.task.BackgroundTask;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, JSONObject> {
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
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String giftCode) {
        this.activity = activity;
        this.giftCode = giftCode;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        return new GiftCodeService(activity).request(giftCode);
    }

    @Override
    protected void onResult(JSONObject result) {
        super.onResult(result);

        // Any non-null reply goes to the verification callback without its contents being
        // inspected here. The receiving side must therefore read a rejection from inside the JSON.
        // A null reply maps to the error method with an empty string as payload.
        if (result != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }
    }
}
