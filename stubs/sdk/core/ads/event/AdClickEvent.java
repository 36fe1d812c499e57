// Replacement for the ad SDK's ad click event (posted on the EventBus).
package sdk.core.ads.event;

public class AdClickEvent {
    public int adFormat;

    public AdClickEvent(int adFormat) {
        this.adFormat = adFormat;
    }
}
