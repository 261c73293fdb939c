/*
 * Immutable event: both values are set once in the constructor.
 */
package app.events;

/** Posted when a showcase tab's items are ready: the tab's position and id. */
public final class ShowcaseTabEvent {
    public final int index;
    public final String tabId;

    public ShowcaseTabEvent(int index, String tabId) {
        this.index = index;
        this.tabId = tabId;
    }
}
