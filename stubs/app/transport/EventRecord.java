// Stand-in for the analytics transport's event (datatransport EventInternal): its metadata, copied through a builder.
package app.transport;

import java.util.HashMap;
import java.util.Map;

public final class EventRecord {
    public final Map<String, String> metadata;

    EventRecord(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public static Builder builder() {
        return new Builder(new HashMap<>());
    }

    public Builder toBuilder() {
        return new Builder(new HashMap<>(metadata));
    }

    public static final class Builder {
        private final Map<String, String> metadata;

        Builder(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        /**
         * Needs only metadata, while datatransport's build throws unless the transport name,
         * payload and times are set.
         */
        public EventRecord build() {
            return new EventRecord(metadata);
        }
    }
}
