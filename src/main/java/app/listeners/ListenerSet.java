/*
 * Event is a generic callback whose invoke receives one listener at a time.
 */
package app.listeners;

/**
 * The player's listeners; an Event is one notification sent to each of them.
 */
public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
