package app.queries;

import app.shopify.ResultCallback3;

/**
 * Result of reporting an expired customer session to the backend; start-up goes on either way.
 */
public final class SessionExpiredCallback implements ResultCallback3 {
    public static final SessionExpiredCallback INSTANCE = new SessionExpiredCallback();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
