package com.misaza.idle.brave.heroes.billing.manager;

/**
 * What PurchaseManager needs from the screen that owns the billing connection.
 */
public interface BillingCallback {
    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);
}
