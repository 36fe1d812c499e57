// Replacement for the SDK's ad config loader: parses the app's asset ad_config.json.
package lib.core.ads.config;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lib.core.model.AdConfigItem;
import lib.core.model.AdConfigList;
import lib.core.model.AdPlacement;

public class AdConfigLoader {
    private final Application application;

    public AdConfigLoader(Application application) {
        this.application = application;
    }

    /**
     * Reads a JSON list of {"type", "enabled", "placements": [{"placement_id"}]} items; null when
     * the asset cannot be read or parsed.
     */
    public AdConfigList load() {
        try (InputStream in = application.getAssets().open("ad_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<AdConfigItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                List<AdPlacement> placements = new ArrayList<>();
                JSONArray ps = item.optJSONArray("placements");
                for (int j = 0; ps != null && j < ps.length(); j++) {
                    placements.add(new AdPlacement(ps.getJSONObject(j).optString("placement_id")));
                }
                items.add(new AdConfigItem(item.optInt("type"), item.optBoolean("enabled"), placements));
            }
            return new AdConfigList(items);
        } catch (Exception e) {
            return null;
        }
    }
}
