// Stand-in for Matomo's TrackMe (imported here as app.conversion.ConversionSettings): the query parameters of one hit.
package app.conversion;

import java.util.LinkedHashMap;

public class ConversionSettings {
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public ConversionSettings() {
    }

    public ConversionSettings(ConversionSettings base) {
        if (base != null) params.putAll(base.params);
    }

    public ConversionSettings set(String key, Object value) {
        if (value == null) params.remove(key);
        else params.put(key, String.valueOf(value));
        return this;
    }
}
