// Replacement for the SDK's referrer keyword event (posted on the EventBus).
package lib.core.track.event;

public class GeniusEvent {
    public String keyword;

    public GeniusEvent(String keyword) {
        this.keyword = keyword;
    }
}
