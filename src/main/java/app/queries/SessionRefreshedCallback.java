package app.queries;

import app.shopify.ResultCallback3;

/**
 * Result of reporting a renewed customer session to the backend; start-up goes on either way.
 */
public final class SessionRefreshedCallback implements ResultCallback3 {
    public static final SessionRefreshedCallback INSTANCE = new SessionRefreshedCallback();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
