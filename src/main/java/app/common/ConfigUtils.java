// FeatureFlags under the name the metafield query uses: an integration's setting by key.
package app.common;

import app.models.FeatureFlags;

/**
 * Both methods pass the same arguments to the inherited getConfigValue, so they always return the
 * same value.
 */
public class ConfigUtils extends FeatureFlags {
    public static String getFeatureConfig(String name, String key) { return getConfigValue(name, key); }

    public static String getFeatureSettings(String name, String key) { return getConfigValue(name, key); }
}
