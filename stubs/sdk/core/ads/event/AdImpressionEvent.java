// Replacement for the ad SDK's ad impression event (posted on the EventBus).
package sdk.core.ads.event;

public class AdImpressionEvent {
    public double bid;

    public AdImpressionEvent(double bid) {
        this.bid = bid;
    }
}
