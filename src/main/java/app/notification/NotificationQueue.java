/*
 * Declares only an empty Callback interface inside the queue holder.
 */
package app.notification;

/** The queue of notification work; Callback is told when a handed-off task has run. */
public class NotificationQueue {
    public interface Callback {
    }
}
