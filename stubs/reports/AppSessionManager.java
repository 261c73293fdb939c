// Stand-in for Facebook's instrument report under the app's name: a report file by its key.
package reports;

public final class AppSessionManager {
    private final String key;

    public AppSessionManager(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
