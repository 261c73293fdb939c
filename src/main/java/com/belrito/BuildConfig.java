package com.belrito;

/**
 * Build constants of the app. FLAVOR names the theme the build ships with; STORE_TOKEN identifies the
 * store to the app's backend.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belrito";
    public static final String VERSION_NAME = "1.0.0";
    public static final String FLAVOR = "theme3";
    public static final String STORE_TOKEN = "belrito-store-token";
}
