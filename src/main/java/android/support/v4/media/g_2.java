/*
 * Asks FeatureFlags on every call whether Branch events are on, with no caching here.
 */
package android.support.v4.media;

import app.models.FeatureFlags;

/**
 * Inlined check: whether Branch events are sent.
 */
public final class g_2 {
    private g_2() {
    }

    public static boolean e() {
        return FeatureFlags.isBranchEnabled();
    }
}
