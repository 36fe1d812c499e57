package com.misaza.idle.brave.heroes.billing;

/**
 * The same products as BillingProducts, under the name PurchaseManager uses.
 */
public class SkuConfig extends BillingProducts {
}
