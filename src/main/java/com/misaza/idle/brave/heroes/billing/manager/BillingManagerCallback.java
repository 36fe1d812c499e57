/*
 * Adds no members; it is another name for BillingCallback.
 */
package com.misaza.idle.brave.heroes.billing.manager;

public interface BillingManagerCallback extends BillingCallback {
}
