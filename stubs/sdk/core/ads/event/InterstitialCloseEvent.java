// Replacement for the ad SDK's interstitial close event (posted on the EventBus).
package sdk.core.ads.event;

public class InterstitialCloseEvent {
    public int value;

    public InterstitialCloseEvent(int value) {
        this.value = value;
    }
}
