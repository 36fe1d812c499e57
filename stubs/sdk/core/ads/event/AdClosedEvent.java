// Replacement for the ad SDK's ad closed event (posted on the EventBus).
package sdk.core.ads.event;

public class AdClosedEvent {
    public String placementId;

    public AdClosedEvent(String placementId) {
        this.placementId = placementId;
    }
}
