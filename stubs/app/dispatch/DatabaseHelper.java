// Stand-in for the data transport's SQLiteEventStore: counts the events dropped per log source and reason, and loads stored events.
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.transport.EventContext;
import app.transport.EventRecord;
import app.transportlog.DroppedEvent;

public class DatabaseHelper {
    public final Map<String, Long> droppedCounts = new HashMap<>();
    public final Config config = new Config();

    /** The store's settings: how many events one load takes. */
    public static final class Config {
        public int getLoadBatchSize() {
            return 200;
        }
    }

    public interface Function<T, U> {
        U apply(T input);
    }

    /** One metadata row of a stored event: its name and value. */
    public static final class Metadata {
        public final String name, value;
        public final Object extra;

        public Metadata(String name, String value, Object extra) {
            this.name = name;
            this.value = value;
            this.extra = extra;
        }
    }

    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String logSource) {
        // Counted in memory under "source/reason"; the SDK's store adds the count to a database
        // table.
        droppedCounts.merge(logSource + "/" + reason, count, Long::sum);
    }

    /** Hands the cursor to the function and closes it. */
    public static <T> T useCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The stored events of the context's backend and priority, oldest first, at most limit of them. */
    public List<StoredEvent> loadEvents(SQLiteDatabase database, EventContext context, int limit) {
        List<StoredEvent> events = new ArrayList<>();
        useCursor(database.query("events", new String[]{"_id"}, "backend_name = ? AND priority = ?",
                new String[]{context.getBackendName(), context.getPriority().name()}, null, null, "_id", String.valueOf(limit)), cursor -> {
            while (cursor.moveToNext()) {
                // Only the row id is read and every event is left empty. The SDK's store fills the
                // name, times, payload and metadata from its tables.
                events.add(new StoredEventValue(cursor.getLong(0), context, EventRecord.builder().build()));
            }
            return null;
        });
        return events;
    }
}
