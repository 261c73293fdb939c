// Stand-in for the analytics transport's persisted event (datatransport PersistedEvent): a stored event's row id, context and event.
package app.dispatch;

import app.transport.EventContext;
import app.transport.EventRecord;

public abstract class StoredEvent {
    public abstract long getId();

    public abstract EventContext getContext();

    public abstract EventRecord getEvent();
}
