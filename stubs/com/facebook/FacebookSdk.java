// Stand-in for Facebook's FacebookSdk: holds the app id and the init state, contacts nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String applicationId;
    public static boolean autoInitEnabled;
    private static boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /**
     * Reads no app id from the manifest, and throws IllegalStateException where the real SDK
     * throws FacebookException.
     */
    public static synchronized void sdkInitialize(Context context) {
        if (applicationId == null || applicationId.isEmpty()) throw new IllegalStateException("A Facebook app id must be set");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void fullyInitialize() {
        if (!initialized) throw new IllegalStateException("sdkInitialize must be called first");
    }
}
