// Stand-in for the data transport's AutoValue_TransportContext: the value class of EventContext and its builder.
package app.transport;

import app.eventapi.Priority;

/**
 * There is no equals or hashCode, unlike the AutoValue class, so contexts compare by identity.
 */
public final class EventContextValue extends EventContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    EventContextValue(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() { return backendName; }

    @Override
    public Priority getPriority() { return priority; }

    @Override
    public byte[] getExtras() { return extras; }

    public static final class BuilderImpl extends Builder {
        String backendName;
        public byte[] extras;
        Priority priority;

        @Override
        public Builder setBackendName(String name) {
            if (name == null) throw new NullPointerException("Null backendName");
            backendName = name;
            return this;
        }

        @Override
        public Builder setPriority(Priority priority) {
            if (priority == null) throw new NullPointerException("Null priority");
            this.priority = priority;
            return this;
        }

        @Override
        public EventContext build() {
            // Priority is not checked here, unlike AutoValue's build.
            if (backendName == null) throw new IllegalStateException("Missing required properties: backendName");
            return new EventContextValue(backendName, extras, priority);
        }
    }
}
