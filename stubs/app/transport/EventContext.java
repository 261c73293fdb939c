// Stand-in for the data transport's TransportContext: where transport events go (backend, priority, extras).
package app.transport;

import app.eventapi.Priority;

public abstract class EventContext {
    public abstract String getBackendName();

    public abstract Priority getPriority();

    public abstract byte[] getExtras();

    /** The same backend and extras at another priority. */
    public EventContext withPriority(Priority priority) {
        EventContextValue.BuilderImpl builder = (EventContextValue.BuilderImpl) builder().setBackendName(getBackendName()).setPriority(priority);
        builder.extras = getExtras();
        return builder.build();
    }

    public static Builder builder() {
        return new EventContextValue.BuilderImpl().setPriority(Priority.DEFAULT);
    }

    /**
     * This builder has no setExtras, unlike the data transport's builder, so extras are set
     * through the BuilderImpl field.
     */
    public abstract static class Builder {
        public abstract Builder setBackendName(String name);

        public abstract Builder setPriority(Priority priority);

        public abstract EventContext build();
    }
}
