/*
 * These tests cover UnityPlayerActivity's purchase calls against the BillingClient stub, which
 * answers from a fixed listing and leaves purchases unpaid until setPaying(true). Most tests
 * launch the activity and wait for the listing prices, then call the static Unity-facing methods.
 * They check the messages sent to Unity, the iap_pack_count player pref and the AppEventsLogger
 * log lines. The verification rules are driven directly, by feeding canned server answers to
 * PurchaseVerifyTask.onResult and by calling SimpleVerifyListener callbacks. The last test steps
 * the looper clock to check the five second verification timeout.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sdk.core.util.task.BackgroundTask;

/** Purchases, with the verification rules they rest on. */
public class PurchaseTest extends AppTestBase {

    /** Records the listener calls that PurchaseVerifyTask makes. */
    static class Outcomes implements PurchaseManager.VerifyListener {
        /**
         * One entry per callback, as "kind token"; the code argument is dropped, so tests can
         * compare only the kind and the token, usually of the last entry.
         */
        final List<String> calls = new ArrayList<>();

        public void onVerifyTimeout(String token) {
            calls.add("timeout " + token);
        }

        public void onVerifySuccess(String token, int code) {
            calls.add("success " + token);
        }

        public void onVerifyCheating(String token, int code) {
            calls.add("cheating " + token);
        }
    }

    /**
     * Waiting until pack_small has a price means the stub's listing answer, which it posts to the
     * main looper, has been handled; buying before that fails, as the next test shows.
     */
    private void launchReady() {
        launch();
        await(() -> UnityPlayerActivity.getSkuPrice("pack_small") != null);
    }

    @Test
    public void purchaseBeforeBillingIsReadyFails() {
        // Only create() runs and nothing waits for the store, so no listing is known yet and
        // buyCredits must report PaymentFailure straight away.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        activity = controller.get();
        UnityPlayerActivity.buyCredits("pack_small");
        assertEquals("PaymentController.PaymentFailure()", unity().get(unity().size() - 1));
    }

    @Test
    public void unpaidStoreAnswerFailsAndGettersReadTheListing() {
        launchReady();
        // Prices and types come from the stub's LISTING table; an sku that is not listed gives
        // null.
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("pack_small"));
        assertEquals("$4.99", UnityPlayerActivity.getSkuDetails("pack_large").getPrice());
        assertNull(UnityPlayerActivity.getSkuPrice("unknown_sku"));
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku("remove_ads"));
        assertFalse(UnityPlayerActivity.isNoAdsPriceSku("pack_small"));
        // With paying off, the stub answers response code 1 with no purchases, which must end in
        // PaymentFailure and leave the pack count at 0.
        UnityPlayerActivity.buyCredits("pack_small");
        awaitUnity("PaymentController.PaymentFailure()");
        assertEquals(0, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));

        // Only a price that reads as an amount is logged: "$4.99" gives "logPurchase 4.99 USD
        // ...", while "free" logs nothing, so exactly one line exists.
        UnityPlayerActivity.purchaseSuccess("pack_large", "$4.99");
        UnityPlayerActivity.purchaseSuccess("pack_small", "free");
        assertEquals(1, logs("AppEventsLogger").size());
        assertTrue(logs("AppEventsLogger").get(0).startsWith("logPurchase 4.99 USD"));
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndCounted() {
        launchReady();
        // While paying, the stub makes a purchase with a "GPA."-prefixed order id and a random
        // token and keeps it in its static owned list until it is consumed.
        BillingClient.setPaying(true);
        UnityPlayerActivity.buyCredits("pack_large");
        awaitUnity("PaymentController.PaymentSuccess(pack_large)");
        assertEquals(5, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
    }

    @Test
    public void removeAdsWithoutVerificationIsKeptAcrossLaunches() {
        launchReady();
        BillingClient.setPaying(true);
        UnityPlayerActivity.buyCredits("remove_ads", "0");
        awaitUnity("PaymentController.PaymentSuccess(remove_ads)");
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        // The activity is torn down and launched again, so the unlock checked after relaunch must
        // survive the destroy.
        controller.pause().stop().destroy();

        launch();
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        assertTrue(unity().contains("AdBridge.OnAdInit(false)"));
    }

    @Test
    public void subscriptionIsVerifiedByPaymentState() {
        launchReady();
        BillingClient.setPaying(true);
        // vip_weekly is the only "subs" entry in the stub listing, so the stub's type check in
        // launchPurchase lets this purchase through.
        UnityPlayerActivity.startSubscription("vip_weekly", "1");
        awaitUnity("PaymentController.PaymentSuccess(vip_weekly)");
        assertTrue(UnityPlayerActivity.isSubscriptionAvailable());
    }

    @Test
    public void verificationAnswersMapToOneOutcomeEach() throws Exception {
        launchReady();
        Outcomes out = new Outcomes();
        // Each row holds the verification type, the server's JSON answer (null for no answer) and
        // the expected callback. Type 1 reads consumptionState, where 0 gives success, 1 gives
        // cheating and no answer gives timeout. Type 2 reads paymentState, where 2 gives success,
        // 0 gives timeout, 3 gives cheating and no answer gives cheating.
        String[][] cases = {
                {"1", "{\"data\":{\"consumptionState\":0}}", "success"},
                {"1", "{\"data\":{\"consumptionState\":1}}", "cheating"},
                {"1", null, "timeout"},
                {"2", "{\"data\":{\"paymentState\":2}}", "success"},
                {"2", "{\"data\":{\"paymentState\":0}}", "timeout"},
                {"2", "{\"data\":{\"paymentState\":3}}", "cheating"},
                {"2", null, "cheating"},
        };
        for (String[] c : cases) {
            // onResult is called directly with the parsed answer, so no request is made and only
            // the mapping is tested.
            new PurchaseVerifyTask(activity, Integer.parseInt(c[0]), "pack_small", "tok", out)
                    .onResult(c[1] == null ? null : new JSONObject(c[1]));
            // The row's type and JSON form the failure message, so a failing row names itself.
            assertEquals(c[0] + " " + c[1], c[2] + " tok", out.calls.get(out.calls.size() - 1));
        }
        // One call per row proves that no answer triggers two callbacks.
        assertEquals(cases.length, out.calls.size());
    }

    @Test
    public void timeoutCountsAsSuccessOnlyForStoreOrdersWithoutCheating() {
        launchReady();
        // One manager is shared by every listener below, so the cheating report on it affects the
        // later listener.
        PurchaseManager manager = new PurchaseManager(activity);
        manager.enableFailureReport();
        // A timeout on an order id starting "GPA." is taken as PaymentSuccess, while "ORDER-1"
        // ends in PaymentFailure.
        new SimpleVerifyListener(manager, "pack_small", "GPA.1234").onVerifyTimeout("tok");
        assertEquals("PaymentController.PaymentSuccess(pack_small)", unity().get(unity().size() - 1));
        new SimpleVerifyListener(manager, "pack_small", "ORDER-1").onVerifyTimeout("tok");
        assertEquals("PaymentController.PaymentFailure()", unity().get(unity().size() - 1));
        // After the manager has seen cheating, even a "GPA." order's timeout fails.
        new SimpleVerifyListener(manager, "pack_small", "GPA.1234").onVerifyCheating("tok", 1);
        new SimpleVerifyListener(manager, "pack_small", "GPA.1234").onVerifyTimeout("tok");
        assertEquals("PaymentController.PaymentFailure()", unity().get(unity().size() - 1));
        // Only the first timeout succeeded, so one pack_small adds 1 to the count.
        assertEquals(1, MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0));
    }

    @Test
    public void verificationTimesOutAfterFiveSecondsOnlyWhilePending() {
        launchReady();
        // The task blocks on this latch until it is released, which holds back the verification
        // started below so that the timeout fires first.
        CountDownLatch busy = new CountDownLatch(1);
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void runInBackground(Void... params) {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
                return null;
            }
        }.execute();
        Outcomes slow = new Outcomes();
        activity.verifyIap(1, "pack_small", "slow-token", slow);
        // At 4900 ms nothing has fired; the further 200 ms passes 5000 ms and delivers exactly one
        // timeout.
        advance(4900);
        assertTrue(slow.calls.isEmpty());
        advance(200);
        assertEquals("[timeout slow-token]", slow.calls.toString());
        busy.countDown();
        // Once released, the late verification result still reaches the same listener, giving it a
        // second entry.
        await(() -> slow.calls.size() == 2);

        Outcomes first = new Outcomes();
        activity.verifyIap(1, "pack_small", "first-token", first);
        await(() -> !first.calls.isEmpty());
        assertEquals("[success first-token]", first.calls.toString());
        Outcomes next = new Outcomes();
        // The listener field is swapped after success, so any timeout still pending would reach
        // next; 6000 ms passes well beyond 5000 ms and none arrives.
        activity.mVerifyListener = next;
        advance(6000);
        assertTrue(next.calls.isEmpty());
    }
}
