/*
 * Verifies a purchase token with the server in the background and maps the reply to one of three
 * listener outcomes. runInBackground sends the type as a string, along with the product id and
 * token, to PurchaseVerifier. onResult reads consumptionState for type 1 or paymentState for type
 * 2 from the reply's "data" object. It then cancels pending timeout messages, calls the listener,
 * and clears activity.mVerifyListener.
 */
package com.misaza.idle.brave.heroes;

import com.misaza.idle.brave.heroes.service.PurchaseVerifier;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.core.util.task.BackgroundTask;

class PurchaseVerifyTask extends BackgroundTask<Void, Void, JSONObject> {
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
    final int type;
    final String productId;
    final String token;
    final PurchaseManager.VerifyListener listener;

    PurchaseVerifyTask(UnityPlayerActivity activity, int type, String productId, String token, PurchaseManager.VerifyListener listener) {
        this.activity = activity;
        this.type = type;
        this.productId = productId;
        this.token = token;
        this.listener = listener;
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        return new PurchaseVerifier(activity).request(String.valueOf(type), productId, token);
    }

    @Override
    protected void onResult(JSONObject result) {
        super.onResult(result);

        // Both states start at -1, so a null, malformed or incomplete reply leaves a value the
        // mapping below can tell apart.
        int consumptionState = -1;
        int paymentState = -1;

        if (result != null) {
            try {
                JSONObject data = result.getJSONObject("data");
                if (null != data) {
                    // Only one of the two states is read, and the other stays at -1. A type other
                    // than 1 or 2 reads neither.
                    if (type == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (type == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Pending timeout messages (what 1) are dropped before the listener is notified.
        activity.mVerifyHandler.removeMessages(1);

        if (listener != null) {
            if (type == 1) {
                // For type 1, state 0 is a success and the untouched -1 is a timeout. Any other
                // value, such as 1, goes to onVerifyCheating.
                if (consumptionState == 0) {
                    listener.onVerifySuccess(token, consumptionState);
                } else {
                    if (consumptionState == -1) {
                        listener.onVerifyTimeout(token);
                    } else {
                        listener.onVerifyCheating(token, consumptionState);
                    }
                }
            } else if (type == 2) {
                // For type 2, paymentState 1 or 2 is a success and 0 is a timeout, while the -1
                // left by an unusable reply falls to the cheating branch. Both success and
                // cheating receive consumptionState as their second argument, and it is still -1
                // on this path.
                if (paymentState == 2 || paymentState == 1) {
                    listener.onVerifySuccess(token, consumptionState);
                } else if (paymentState == 0) {
                    listener.onVerifyTimeout(token);
                } else {
                    listener.onVerifyCheating(token, consumptionState);
                }
            }
            // mVerifyListener is cleared only when a listener was given. For a type other than 1
            // or 2, it is cleared without any callback being made.
            activity.mVerifyListener = null;
        }
    }
}
