// Stand-in for the analytics transport's persisted event value (datatransport AutoValue_PersistedEvent).
package app.dispatch;

import app.transport.EventContext;
import app.transport.EventRecord;

/**
 * Equality is by identity here; the AutoValue-generated class compares id, context and event.
 */
public final class StoredEventValue extends StoredEvent {
    private final long id;
    private final EventContext context;
    private final EventRecord event;

    public StoredEventValue(long id, EventContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long getId() { return id; }

    @Override
    public EventContext getContext() { return context; }

    @Override
    public EventRecord getEvent() { return event; }
}
