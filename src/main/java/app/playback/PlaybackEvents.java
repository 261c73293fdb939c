/*
 * Only a namespace: it defines no instances, state or methods of its own.
 */
package app.playback;

import app.listeners.ListenerSet;

/**
 * Player notifications; Callback is ListenerSet.Event under another name.
 */
public final class PlaybackEvents {
    public interface Callback<T> extends ListenerSet.Event<T> {
    }
}
