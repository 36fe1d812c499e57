// Stand-in for the Play Store's billing client: a small store listing; purchases answer unpaid unless a test sets it to pay.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Every answer comes later on the main looper, as the store's do. Response codes: 0 ok,
 * 1 user cancelled (unpaid), 4 item unavailable, 8 item not owned.
 */
public class BillingClient {
    /** Receives the answers to connect, purchase (launch and owned-purchase query) and consume. */
    public interface Listener {
        void onSetupFinished(int responseCode);

        void onPurchasesUpdated(int responseCode, List<s> purchases);

        void onConsumeFinished(int responseCode, String token);
    }

    /** The store listing: sku, type ("inapp" or "subs"), price. */
    private static final String[][] LISTING = {
            {"pack_small", "inapp", "$0.99"},
            {"pack_large", "inapp", "$4.99"},
            {"remove_ads", "inapp", "$2.99"},
            {"vip_weekly", "subs", "$1.99"},
    };
    /** Bought and not consumed; the store keeps these across clients. */
    private static final List<s> owned = new ArrayList<>();
    private static boolean paying;
    private static final Random random = new Random();

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public BillingClient(Listener listener) {
        this.listener = listener;
    }

    /** Test hook only: while true, a purchase of a listed sku is paid. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public void startConnection() {
        post(() -> listener.onSetupFinished(0));
    }

    public void querySkuDetails(String type, List<String> skus, x skuListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] item : LISTING)
            if (item[1].equals(type) && skus.contains(item[0]))
                details.add(new SkuDetails(item[0], item[2]));
        post(() -> skuListener.a(0, details));
    }

    /** The store's purchase screen would run over the activity; here it answers at once. */
    public void launchPurchase(Activity activity, String sku, String type) {
        if (!paying) {
            post(() -> listener.onPurchasesUpdated(1, null));
            return;
        }
        if (!type.equals(typeOf(sku))) {
            post(() -> listener.onPurchasesUpdated(4, null));
            return;
        }
        s purchase = new s("GPA." + (1000000000L + random.nextInt(Integer.MAX_VALUE)), UUID.randomUUID().toString(), sku);
        owned.add(purchase);
        post(() -> listener.onPurchasesUpdated(0, Collections.singletonList(purchase)));
    }

    /** Answers every owned purchase, in-app and subscription. */
    public void queryPurchases() {
        List<s> list = new ArrayList<>(owned);
        post(() -> listener.onPurchasesUpdated(0, list));
    }

    public void consume(String token) {
        int code = owned.removeIf(p -> p.c().equals(token)) ? 0 : 8;
        post(() -> listener.onConsumeFinished(code, token));
    }

    /** Answers still on their way are dropped. */
    public void endConnection() {
        ended = true;
    }

    private static String typeOf(String sku) {
        for (String[] item : LISTING)
            if (item[0].equals(sku))
                return item[1];
        return null;
    }

    private void post(Runnable answer) {
        handler.post(() -> {
            if (!ended)
                answer.run();
        });
    }
}
