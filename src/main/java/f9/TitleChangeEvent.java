/*
 * Carries one title string, fixed when the event is constructed.
 */
package f9;

/** The open screen shows a new title. */
public class TitleChangeEvent {
    public final String title;

    public TitleChangeEvent(String title) {
        this.title = title;
    }
}
