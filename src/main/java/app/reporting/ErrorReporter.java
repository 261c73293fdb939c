/*
 * One shared reporter. Each report builds an ordered map that starts with the throwable's message,
 * lets the callback add entries, keeps the map in the reports list and logs it with the throwable.
 */
package app.reporting;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports non-fatal errors with the metadata a callback adds; the reports of this run are kept in order.
 */
public final class ErrorReporter {
    public interface MetadataCallback {
        void addMetadata(Map<String, Object> metadata);
    }

    private static final ErrorReporter INSTANCE = new ErrorReporter();
    public final List<Map<String, Object>> reports = new ArrayList<>();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that reports are appended in call order. The callback runs while the lock is
     * held and may overwrite the error entry. A null message is stored as a null value.
     */
    public synchronized void report(Throwable throwable, MetadataCallback callback) {
        Map<String, Object> metadata = new LinkedHashMap<>();
        metadata.put("error", throwable.getMessage());
        callback.addMetadata(metadata);
        reports.add(metadata);
        Log.e("ErrorReporter", metadata.toString(), throwable);
    }
}
