// Stand-in for Play billing's SkuDetailsResponseListener (obfuscated name x).
package com.android.billingclient.api;

import java.util.List;

public interface x {
    void a(int responseCode, List<SkuDetails> skuDetailsList);
}
