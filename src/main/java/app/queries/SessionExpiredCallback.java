/*
 * Inherits the empty handlers, so every outcome and progress report is ignored. INSTANCE is a
 * shared, stateless object.
 */
package app.queries;

/**
 * Result of registering the device for an expired customer session with the backend; start-up goes on
 * either way, as after a renewed one.
 */
public final class SessionExpiredCallback extends SessionRefreshedCallback {
    public static final SessionExpiredCallback INSTANCE = new SessionExpiredCallback();
}
