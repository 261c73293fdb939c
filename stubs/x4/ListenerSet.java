// Stand-in for ExoPlayer's ListenerSet: its Event type, one call on a listener.
package x4;

public final class ListenerSet {
    public interface Event extends n_2.a_2 {
    }
}
