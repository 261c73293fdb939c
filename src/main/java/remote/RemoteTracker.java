/*
 * Tracker that keeps one process-wide TrackingClient and one search PageReporter, both created
 * lazily under the class lock, plus a static user id that is stamped into event data. Instance
 * methods record each event, view or page in sent as a list of kind, name and a copy of the data.
 * Because the data is copied, later changes to the caller's map do not alter what was recorded.
 */
package remote;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tracking.TrackingClient;
import tracking.PageReporter;

/** The remote event tracker: keeps the events and views it was given, with the user id set by d(). */
public class RemoteTracker {
    private static TrackingClient instance;
    private static PageReporter searchReporter;
    public static String userId;
    public final List<List<Object>> sent = new ArrayList<>();

    /**
     * Synchronized so two threads cannot both create a client; every caller shares the first one
     * created.
     */
    public static synchronized TrackingClient get() {
        if (instance == null) instance = new TrackingClient();
        return instance;
    }

    public static RemoteTracker b() {
        return get();
    }

    public static void d(String id) {
        userId = id;
    }

    public static synchronized PageReporter searchReporter() {
        // Built on the shared client on first use, then reused.
        if (searchReporter == null) searchReporter = new PageReporter(get());
        return searchReporter;
    }

    /** Adds the platform, the app version and the user id. */
    public static void attachDefaults(Map data) {
        // The appVersion entry is skipped until the application instance exists, and userId is
        // added only after d() has set it.
        data.put("platform", "ANDROID");
        if (BelritoApplication.instance != null) data.put("appVersion", BelritoApplication.instance.getAppVersion());
        if (userId != null) data.put("userId", userId);
    }

    public void send(String source, Map data) {
        // data must be non-null, since copying it into a new HashMap throws NullPointerException
        // on null.
        sent.add(Arrays.asList("event", source, new HashMap<>(data)));
    }

    public void sendView(String name, Map data) {
        sent.add(Arrays.asList("view", name, new HashMap<>(data)));
    }

    public void a(String name, Map data) {
        sendView(name, data);
    }

    public void track(String page, Map data) {
        sent.add(Arrays.asList("page", page, new HashMap<>(data)));
    }
}
