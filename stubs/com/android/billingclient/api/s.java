// Stand-in for Play billing's Purchase (obfuscated name s): order id, purchase token and sku of one purchase.
package com.android.billingclient.api;

public class s {
    private final String orderId;
    private final String token;
    private final String sku;

    public s(String orderId, String token, String sku) {
        this.orderId = orderId;
        this.token = token;
        this.sku = sku;
    }

    /** Order id, "GPA." followed by digits. */
    public String a() {
        return orderId;
    }

    /** Purchase token. */
    public String c() {
        return token;
    }

    /** Product id. */
    public String e() {
        return sku;
    }
}
