// Stand-in for ExoPlayer's ListenerSet under its obfuscated name: a_2 is its Event, one call on a listener.
package x4;

public final class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
