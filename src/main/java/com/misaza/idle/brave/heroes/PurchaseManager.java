/*
 * Receives billing purchase updates and decides, for each purchase, whether to verify it, consume
 * it and report it to Unity's PaymentController. Regular products go through verifyPurchase: after
 * a verdict, or at once when verification is off, the token is mapped to its product and consumed,
 * and onConsumeFinished then grants it. Subscription products go through processPurchase, which
 * never consumes and grants on the verdict itself. Both verify listeners share pendingProducts,
 * billingCallback and cheatDetected with this class.
 */
package com.misaza.idle.brave.heroes;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.idle.brave.heroes.analytics.AnalyticsHelper;
import com.misaza.idle.brave.heroes.billing.SkuConfig;
import com.misaza.idle.brave.heroes.billing.manager.BillingCallback;
import com.misaza.idle.brave.heroes.billing.manager.BillingManager;
import com.android.billingclient.api.s;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchaseManager implements BillingManager.BillingUpdatesListener {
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
     * Maps a purchase token to its product id. onConsumeFinished looks the product up here, so the
     * entry must exist before consume finishes.
     */
    HashMap<String, String> pendingProducts;
    BillingCallback billingCallback;
    /**
     * Written by the verify listeners on success or cheating; a later timeout counts as success
     * only while it is false.
     */
    boolean cheatDetected;
    /**
     * Turned on by enableFailureReport, and turned off after every failure sent and after a
     * subscription success. It decides whether an empty update reports a failure and whether a
     * subscription success reaches Unity.
     */
    private boolean failureReportEnabled;
    /**
     * Tokens already sent for verification in this process; the list is created on first use.
     */
    private ArrayList<String> pendingVerifications;
    /**
     * Subscription tokens already handled, mirrored to player prefs so the record survives
     * restarts.
     */
    private Set<String> consumedTokens;

    public PurchaseManager(BillingCallback billingCallback) {
        this.billingCallback = billingCallback;
    }

    public void clearFailureReport() {
        failureReportEnabled = false;
    }

    final void handlePurchaseSuccess(String productId) {
        sendPaymentSuccess(productId);
        billingCallback.onPurchaseSuccess(productId);
    }

    public void enableFailureReport() {
        this.failureReportEnabled = true;
    }

    @Override
    public void onBillingClientSetupFinished() {
        billingCallback.notifyBillingManagerReady();
    }

    public void sendPaymentFailure() {
        UnityPlayer.UnitySendMessage("PaymentController", "PaymentFailure", "");
        this.clearFailureReport();
    }

    @Override
    public void onConsumeFinished(String orderId, int code) {
        // A non-zero result code, or a token with no stored product, ends in a payment failure.
        if (code != 0 || pendingProducts == null) {
            sendPaymentFailure();
            return;
        }
        String productId = pendingProducts.get(orderId);
        if (productId == null) {
            sendPaymentFailure();
            return;
        }
        handlePurchaseSuccess(productId);
    }

    private void processPurchase(String productId, String orderId, String payload) {
        if (!UnityPlayerActivity.sVerifyEnabled) {
            // Verification disabled — treat as success directly
            handlePurchaseSuccess(productId);
            return;
        }

        // Remember handled purchase tokens in the player prefs
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        if (consumedTokens == null) {
            consumedTokens = new HashSet<>(prefs.getStringSet("iap_consumed_tokens", new HashSet<String>()));
        } else if (consumedTokens.contains(orderId)) {
            return;
        }
        consumedTokens.add(orderId);
        // The whole set is rewritten to prefs for each new token; apply saves asynchronously.
        prefs.edit().putStringSet("iap_consumed_tokens", new HashSet<>(consumedTokens)).apply();

        AnalyticsHelper.sendRealTimeEvents("verification", "check", productId + "@" + orderId + "@" + payload);
        UnityPlayerActivity.sPlayerActivity.verifyIap(2, productId, orderId, new SimpleVerifyListener(this, productId, payload));
    }

    @Override
    public void onPurchasesUpdated(List<s> purchases) {
        // A null or empty update reports a failure only while failure reporting is on.
        if (purchases == null || purchases.size() == 0) {
            if (failureReportEnabled) {
                sendPaymentFailure();
            }
            return;
        }

        final String TAG = "onPurchasesUpdated";

        String productIds = "";
        // Values from e(), c() and a() are used as product id, token and payload. The ids are
        // joined with a trailing comma each, so two purchases give "gem_a,gem_b," for analytics.
        for (s purchase : purchases) {
            String productId = purchase.e();

            String orderId = purchase.c();
            productIds += productId + ",";

            if (SkuConfig.getSubscriptionSkus().contains(productId)) {
                processPurchase(productId, orderId, purchase.a());
                continue;
            }
            verifyPurchase(productId, orderId, purchase.a());
        }

        if (!TextUtils.isEmpty(productIds)) {
            AnalyticsHelper.sendRealTimeEvents("pay", TAG, productIds);
        }
    }

    private void sendPaymentSuccess(String productId) {
        boolean isSubscription = SkuConfig.getSubscriptionSkus().contains(productId);

        // Non-subscription products always reach Unity; a subscription reaches Unity only while
        // failure reporting is on, and reporting is then turned off. For example, a subscription
        // update that arrives with reporting off is granted through billingCallback but sends no
        // PaymentSuccess.
        if (failureReportEnabled || !isSubscription) {
            AnalyticsHelper.sendRealTimeEvents("pay", productId, "consume");
            UnityPlayer.UnitySendMessage("PaymentController", "PaymentSuccess", productId);
        }

        if (isSubscription) {
            clearFailureReport();
        }
    }

    public void verifyPurchase(String productId, String orderId, String payload) {
        if (pendingProducts == null) {
            pendingProducts = new HashMap<>();
        }

        // With verification off, the token is mapped and consumed at once, so onConsumeFinished
        // grants the product.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            // Verification disabled — consume right away
            pendingProducts.put(orderId, productId);
            billingCallback.getBillingManager().consume(orderId);
            return;
        }

        if (pendingVerifications == null) {
            pendingVerifications = new ArrayList<>();
        } else if (pendingVerifications.contains(orderId)) {
            return;
        }

        pendingVerifications.add(orderId);
        AnalyticsHelper.sendRealTimeEvents("verification", "check", productId + "@" + orderId + "@" + payload);
        // The listener's third argument is the payload, which it keeps in a field named orderId.
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, productId, orderId, new BillingVerifyListener(this, productId, payload));
    }

    /**
     * BillingVerifyListener uses the first argument as the purchase token to consume;
     * SimpleVerifyListener only logs it.
     */
    public interface VerifyListener {
        int confirm_button = R.anim.confirm_button;
        int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
        int image_xx = R.anim.image_xx;
        int img_icon = R.anim.img_icon;
        int tv_more = R.anim.tv_more;
        int tv_name = R.anim.tv_name;
        int tv_updata = R.anim.tv_updata;
        int tv_vision = R.anim.tv_vision;
        int vqs_background_iv = R.anim.vqs_background_iv;

        void onVerifyTimeout(String reason);

        void onVerifySuccess(String reason, final int code);

        void onVerifyCheating(String reason, final int code);
    }
}
