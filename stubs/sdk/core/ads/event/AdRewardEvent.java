// Replacement for the ad SDK's ad reward event (posted on the EventBus).
package sdk.core.ads.event;

public class AdRewardEvent {
    public String reward;

    public AdRewardEvent(String reward) {
        this.reward = reward;
    }
}
