// Stand-in for Firebase's FirebaseAnalytics: keeps the logged events in memory; a.zza is the SDK-internal logEvent path.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    public final FirebaseAnalytics a = this;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        zza(name, params);
    }

    public void zza(String name, Bundle params) {
        // Any name and parameters are kept here, while Firebase Analytics drops events with
        // invalid or reserved names.
        events.add(new AbstractMap.SimpleEntry<>(name, params == null ? new Bundle() : new Bundle(params)));
    }
}
