// The transport event store (datatransport SQLiteEventStore): its row-mapping function type.
package app.dispatch;

public class DatabaseHelper {
    public interface Function {
        Object apply(Object o);
    }
}
