/*
 * Holds the remote tracker used to report page hits; it has no behaviour of its own.
 */
package tracking;

import remote.RemoteTracker;

/** Reports page hits through the remote tracker. */
public class PageReporter {
    public final RemoteTracker client;

    public PageReporter(RemoteTracker client) {
        this.client = client;
    }
}
