// Replacement for the ad SDK's ad loaded event (posted on the EventBus).
package sdk.core.ads.event;

public class AdLoadedEvent {
    public String placementId;

    public AdLoadedEvent(String placementId) {
        this.placementId = placementId;
    }
}
