// Stand-in for Play billing's SkuDetails: one product of the store listing, its id and display price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
