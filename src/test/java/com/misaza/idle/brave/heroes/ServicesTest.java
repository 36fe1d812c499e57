/*
 * These tests drive UnityPlayerActivity's service calls against the GameServer stub on port 8765
 * and Robolectric's shadows. Gift code and timestamp requests go to the server, and the answers
 * are checked as messages sent to Unity. Share, feedback and rate are checked as the intents they
 * start, the FAQ is checked as the URL its web view loads, and event logging is checked as
 * AppEventsLogger log lines. Keywords posted on the EventBus must be forwarded to Unity once and
 * kept for getUserKeyword.
 */
package com.misaza.idle.brave.heroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import de.greenrobot.event.EventBus;
import gameserver.GameServer;
import lib.core.track.event.GeniusEvent;

/** Gift codes, server time, share, feedback and rate, FAQ, event logs. */
public class ServicesTest extends AppTestBase {

    /**
     * Share and feedback may arrive wrapped in a chooser while rate may not, so this unwraps
     * ACTION_CHOOSER to its EXTRA_INTENT and returns any other intent as it is.
     */
    private Intent nextChosen() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    @Test
    public void giftCodesAreVerifiedByTheServer() throws Exception {
        launch();
        UnityPlayerActivity.verifyGiftCode("WELCOME100");
        // The server puts "result":1 in front of the code's entry from gift_codes.json, and a code
        // with no entry gets {"result":0}.
        awaitUnity("ApplicationStart.OnGiftCodeVerificationCallback({\"result\":1,\"reward\":\"gems\",\"amount\":100})");
        UnityPlayerActivity.verifyGiftCode("NOPE");
        awaitUnity("ApplicationStart.OnGiftCodeVerificationCallback({\"result\":0})");
        // With the server stopped, the request fails and the error callback is expected; finally
        // restarts it on 8765 so later tests still reach it.
        GameServer.stop();
        try {
            UnityPlayerActivity.verifyGiftCode("HEROPACK");
            awaitUnity("ApplicationStart.OnGiftCodeVerificationError()");
        } finally {
            GameServer.main(new String[]{"8765"});
        }
    }

    @Test
    public void timestampSyncReachesJavaAndUnity() {
        launch();
        // Resetting to 0 makes the wait below prove that a fresh sync set a positive time.
        UnityPlayerActivity.serverTimestampInSec = 0;
        UnityPlayerActivity.syncTimestamp();
        await(() -> UnityPlayerActivity.serverTimestampInSec > 0);
        // Unity receives the same seconds value that the Java field holds.
        assertEquals("SyncData.OnTimestampSynced(" + UnityPlayerActivity.serverTimestampInSec + ")", unity().get(unity().size() - 1));
    }

    @Test
    public void shareFeedbackAndRateStartTheirIntents() {
        launch();
        UnityPlayerActivity.shareApp();
        assertEquals("Play Heroes with me: https://play.google.com/store/apps/details?id=com.misaza.idle.brave.heroes",
                nextChosen().getStringExtra(Intent.EXTRA_TEXT));
        UnityPlayerActivity.shareBottle(new int[]{3, 7});
        // The array's values become path segments, so {3, 7} gives ".../bottle/3/7".
        assertEquals("http://www.game-share.example/share/bottle/3/7", nextChosen().getStringExtra(Intent.EXTRA_TEXT));
        UnityPlayerActivity.sendFeedback();
        Intent mail = nextChosen();
        assertEquals("mailto:support@game-support.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback (US)("));
        UnityPlayerActivity.rateUs();
        assertEquals("https://play.google.com/store/apps/details?id=com.misaza.idle.brave.heroes", nextChosen().getDataString());
    }

    @Test
    public void faqShowsAndLoadsItsPage() {
        launch();
        UnityPlayerActivity.showFAQ(1);
        assertEquals(View.VISIBLE, activity.mFaqView.getVisibility());
        assertEquals("http://www.game-support.example/support/title", shadowOf(activity.mFaqView).getLastLoadedUrl());
        UnityPlayerActivity.showFAQ(2);
        UnityPlayerActivity.showFAQ(7);
        // After codes 2 and 7, the last page loaded is the message page.
        assertEquals("http://www.game-support.example/support/message", shadowOf(activity.mFaqView).getLastLoadedUrl());
    }

    @Test
    public void eventLogsAndKeywordsAreReported() {
        launch();
        UnityPlayerActivity.logEvent("tutorial_done");
        // The arguments are parameter key, value and event name, so ("stage", "12", "stage_clear")
        // logs stage_clear with Bundle {stage=12}.
        UnityPlayerActivity.logEvent("stage", "12", "stage_clear");
        assertEquals("logEvent tutorial_done", logs("AppEventsLogger").get(0));
        assertEquals("logEvent stage_clear Bundle[{stage=12}]", logs("AppEventsLogger").get(1));

        // An empty keyword is posted first and must produce no Unity message, as the count of one
        // below shows.
        EventBus.getDefault().post(new GeniusEvent(""));
        EventBus.getDefault().post(new GeniusEvent("dragon"));
        assertEquals("BridgeChecker.OnReferKeyword(dragon)", unity().get(unity().size() - 1));
        assertEquals("dragon", UnityPlayerActivity.getUserKeyword());
        assertEquals(1, unity().stream().filter(l -> l.startsWith("BridgeChecker.OnReferKeyword")).count());
    }
}
