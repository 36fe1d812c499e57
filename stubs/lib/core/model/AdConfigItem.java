// Replacement for the SDK's ad config item: an ad type (101 = banner), its switch and its placements.
package lib.core.model;

import java.util.List;

public class AdConfigItem {
    private final int type;
    private final boolean enabled;
    private final List placements;

    public AdConfigItem(int type, boolean enabled, List<AdPlacement> placements) {
        this.type = type;
        this.enabled = enabled;
        this.placements = placements;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A raw list of {@link AdPlacement}; callers cast the elements. */
    public List getPlacements() {
        return placements;
    }
}
