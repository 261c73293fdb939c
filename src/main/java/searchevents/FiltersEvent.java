/*
 * Carries the filter groups as a plain, untyped list in one public field.
 */
package searchevents;

import java.util.List;

/** The filter groups that go with the latest search results. */
public class FiltersEvent {
    public List<Object> value;
}
