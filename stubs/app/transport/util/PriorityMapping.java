// Stand-in for the data transport's PriorityMapping: stored priority code <-> Priority.
package app.transport.util;

import app.eventapi.Priority;

public final class PriorityMapping {
    public static Priority valueOf(int value) {
        Priority[] all = Priority.values();
        if (value < 0 || value >= all.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return all[value];
    }
}
