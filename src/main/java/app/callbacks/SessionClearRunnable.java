package app.callbacks;

import com.belrito.BelritoApplication;

import app.analytics.BooleanCallback;
import app.analytics.EventTracker;
import app.analytics.ShopUtils;

/**
 * Resolves a {@link BooleanCallback}: when {@code clearSession} is set it resets the
 * tracked state and the application's basket before reporting true, otherwise it reports false.
 */
public final class SessionClearRunnable implements Runnable {

    public final boolean clearSession;
    public final BooleanCallback callback;

    public SessionClearRunnable(boolean clearSession, BooleanCallback callback) {
        this.clearSession = clearSession;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (clearSession) {
            // The tracked state is reset before the callback runs; the last action and the basket
            // are cleared only after the callback returns true.
            EventTracker.getInstance().update(null);
            callback.onChanged(true);
            ShopUtils.setLastAction(null);
            BelritoApplication.instance.clearBasket();
        } else {
            callback.onChanged(false);
        }
    }
}
