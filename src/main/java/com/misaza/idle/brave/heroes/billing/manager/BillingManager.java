package com.misaza.idle.brave.heroes.billing.manager;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.s;
import com.android.billingclient.api.x;

import java.util.List;

/**
 * Connects the store's billing client on creation and passes its answers to the listener. The
 * answers arrive later on the main looper, after the constructor has returned.
 */
public class BillingManager implements BillingClient.Listener {
    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient client;
    /** The setup answer: -1 until the client has answered, 0 once connected. */
    private int connectionState = -1;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        client = new BillingClient(this);
        client.startConnection();
    }

    /** Reports the owned in-app and subscription purchases through onPurchasesUpdated. */
    public void queryPurchases() {
        client.queryPurchases();
    }

    public void querySkuDetailsAsync(String type, List<String> skus, x skuListener) {
        client.querySkuDetails(type, skus, skuListener);
    }

    /** The store's answer comes back through onPurchasesUpdated. */
    public void launchPurchase(String sku, String type) {
        client.launchPurchase(activity, sku, type);
    }

    public void consume(String token) {
        client.consume(token);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void destroy() {
        client.endConnection();
        connectionState = -1;
    }

    @Override
    public void onSetupFinished(int responseCode) {
        connectionState = responseCode;
        if (responseCode == 0)
            listener.onBillingClientSetupFinished();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<s> purchases) {
        // Unpaid, cancelled or failed purchases reach the listener as null.
        listener.onPurchasesUpdated(responseCode == 0 ? purchases : null);
    }

    @Override
    public void onConsumeFinished(int responseCode, String token) {
        listener.onConsumeFinished(token, responseCode);
    }

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int code);

        void onPurchasesUpdated(List<s> purchases);
    }
}
