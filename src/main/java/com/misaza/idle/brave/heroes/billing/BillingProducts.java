package com.misaza.idle.brave.heroes.billing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The SKUs the game sells. The remove-ads SKU is an in-app product as well.
 */
public class BillingProducts {
    private static final List<String> IN_APP_SKUS = Arrays.asList("pack_small", "pack_large", "remove_ads");
    private static final List<String> SUBSCRIPTION_SKUS = Collections.singletonList("vip_weekly");
    private static final List<String> REMOVE_ADS_SKUS = Collections.singletonList("remove_ads");

    public static List<String> getInAppSkus() {
        return IN_APP_SKUS;
    }

    public static List<String> getSubscriptionSkus() {
        return SUBSCRIPTION_SKUS;
    }

    public static List<String> getRemoveAdsSkus() {
        return REMOVE_ADS_SKUS;
    }

    public static boolean isNoAdsSku(String sku) {
        return REMOVE_ADS_SKUS.contains(sku);
    }

    /**
     * Packs a purchase of the SKU adds to the player's total; 0 for SKUs that are not packs.
     */
    public static int getPackCount(String sku) {
        if ("pack_small".equals(sku))
            return 1;
        if ("pack_large".equals(sku))
            return 5;
        return 0;
    }
}
