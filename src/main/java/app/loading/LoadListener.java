package app.loading;

/** A listener told about a screen's loading. */
public interface LoadListener {
}
