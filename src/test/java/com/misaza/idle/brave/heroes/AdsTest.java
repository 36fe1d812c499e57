/*
 * Robolectric tests of the banner and of ad SDK events posted on the default EventBus, checked
 * through the lines the app logs under the Unity tag. The banner tests launch the activity. The
 * event tests only post events and advance the main looper so that handlers run.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import de.greenrobot.event.EventBus;
import sdk.core.ads.event.AdClickEvent;
import sdk.core.ads.event.AdClosedEvent;
import sdk.core.ads.event.AdImpressionEvent;
import sdk.core.ads.event.AdLoadedEvent;
import sdk.core.ads.event.AdRewardEvent;
import sdk.core.ads.event.InterstitialCloseEvent;

/** The banner, and the ad SDK's events on the EventBus. */
public class AdsTest extends AppTestBase {

    @Test
    public void bannerShowsTheConfiguredPlacementAndHides() {
        launch();
        UnityPlayerActivity.showBanner();
        // The banner loads in the background, so the test waits up to 5 s for the load message
        // before checking the views.
        awaitUnity("AdBridge.OnBannerLoaded(0)");
        assertEquals("banner-main", activity.getBannerPlacment());
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.mBannerBg.getVisibility());
        assertTrue(unity().contains("AdBridge.OnBannerImpression(0)"));
        UnityPlayerActivity.hideBanner();
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertFalse(activity.isShowBanner);
    }

    @Test
    public void bannerLoadFailureHidesItOnlyWhileShown() {
        launch();
        UnityPlayerActivity.showBanner();
        // A listener over a fresh loader is called by hand to feed load failures without any
        // network.
        BannerAdListener listener = new BannerAdListener(new BannerAdLoader(activity));
        listener.onAdFailedToLoad(3);
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertEquals(View.GONE, activity.mBannerBg.getVisibility());
        assertEquals("PaymentController.HideBanner()", unity().get(unity().size() - 1));
        // A second failure and a later onAdLoaded must not send HideBanner again once the banner
        // is hidden, so the count stays 1 and the container stays gone.
        listener.onAdFailedToLoad(3);
        listener.onAdLoaded();
        assertEquals(1, unity().stream().filter("PaymentController.HideBanner()"::equals).count());
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
    }

    @Test
    public void adEventsReachUnity() {
        EventBus bus = EventBus.getDefault();
        // An impression of 0.25 comes out as OnAdImpressionWithBid(25), the value times 100, and
        // it is the last of the six lines although it is posted first.
        bus.post(new AdImpressionEvent(0.25));
        bus.post(new AdClickEvent(1));
        bus.post(new InterstitialCloseEvent(3));
        bus.post(new AdClosedEvent("inter-1"));
        bus.post(new AdLoadedEvent("reward-1"));
        bus.post(new AdRewardEvent("gems"));
        // Two seconds of looper time let every posted event reach its handler before the last six
        // Unity lines are read.
        advance(2000);
        assertEquals(Arrays.asList("PaymentController.OnAdClk()", "PaymentController.OnInterstitialAdClose(3)",
                "AdBridge.OnAdClosed(inter-1)", "AdBridge.OnAdLoaded(reward-1)", "AdBridge.OnAdRewarded(gems)",
                "PaymentController.OnAdImpressionWithBid(25)"), unity().subList(unity().size() - 6, unity().size()));
    }

    @Test
    public void adEventsWithoutValueAreDropped() {
        // Counted first so that only lines added by these posts matter: zero-valued impression,
        // click and close events, and a click of 2, send nothing.
        int before = unity().size();
        EventBus bus = EventBus.getDefault();
        bus.post(new AdImpressionEvent(0));
        bus.post(new AdClickEvent(2));
        bus.post(new AdClickEvent(0));
        bus.post(new InterstitialCloseEvent(0));
        advance(2000);
        assertEquals(before, unity().size());
    }
}
