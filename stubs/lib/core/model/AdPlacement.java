// Replacement for the SDK's ad placement model: one placement id.
package lib.core.model;

public class AdPlacement {
    private final String placementId;

    public AdPlacement(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
