// Stand-in for Branch's BRANCH_STANDARD_EVENT (imported here as events.EventType).
package events;

public enum EventType {
    SEARCH,
    INITIATE_PURCHASE;

    public String getName() {
        return name();
    }
}
