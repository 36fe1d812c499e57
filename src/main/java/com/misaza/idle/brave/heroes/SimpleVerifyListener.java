/*
 * Handles the verification verdict for subscription purchases started in
 * PurchaseManager.processPurchase. Unlike BillingVerifyListener, it never consumes anything. A
 * success, or a timeout that passes the same rule, grants the product directly through
 * handlePurchaseSuccess, while cheating or a rejected timeout sends a payment failure. Each
 * outcome is logged to analytics, and success and cheating set the owner's shared cheatDetected
 * flag.
 */
package com.misaza.idle.brave.heroes;

import android.text.TextUtils;

import com.misaza.idle.brave.heroes.analytics.AnalyticsHelper;

class SimpleVerifyListener implements PurchaseManager.VerifyListener {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;

    final PurchaseManager owner;
    final String productId;
    /**
     * Receives the payload from processPurchase, not an order id.
     */
    final String orderId;

    SimpleVerifyListener(PurchaseManager owner, String productId, String orderId) {
        this.owner = owner;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public void onVerifySuccess(String reason, int responseCode) {
        owner.handlePurchaseSuccess(productId);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", productId + "@" + reason + "@" + orderId + "@" + responseCode);
        owner.cheatDetected = false;
    }

    @Override
    public void onVerifyCheating(String reason, int responseCode) {
        owner.sendPaymentFailure();
        owner.cheatDetected = true;
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", productId + "@" + reason + "@" + orderId + "@" + responseCode);
    }

    @Override
    public void onVerifyTimeout(String reason) {
        // A timeout grants the product only when no cheating verdict is recorded and the stored
        // payload is empty or starts with "GPA". For example, an empty payload with cheatDetected
        // false is granted.
        if (!owner.cheatDetected &&
                (TextUtils.isEmpty(orderId) ||
                orderId.startsWith("GPA"))) {
            owner.handlePurchaseSuccess(productId);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", productId + "@" + reason + "@" + orderId);
        } else {
            owner.sendPaymentFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", productId + "@" + reason + "@" + orderId);
        }
    }
}
