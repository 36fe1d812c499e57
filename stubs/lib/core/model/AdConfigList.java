// Replacement for the SDK's ad config list model.
package lib.core.model;

import java.util.List;

public class AdConfigList {
    private final List<AdConfigItem> items;

    public AdConfigList(List<AdConfigItem> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public List<AdConfigItem> getItems() {
        return items;
    }
}
