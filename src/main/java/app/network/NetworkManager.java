/*
 * A single instance, created when the class loads, gives the whole process one shared
 * NetworkConfig through b().
 */
package app.network;

/** The app's network settings holder (one per process). */
public class NetworkManager {
    static final NetworkManager INSTANCE = new NetworkManager();
    public final NetworkConfig b = new NetworkConfig();

    public static NetworkManager b() {
        return INSTANCE;
    }
}
