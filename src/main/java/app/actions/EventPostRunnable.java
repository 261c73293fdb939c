/*
 * Each run creates a new ProductListRefreshEvent and hands it to the default EventBus, which
 * notifies every subscriber registered for that event type.
 */
package app.actions;

import event.ProductListRefreshEvent;

/**
 * Shared stateless runnable that posts a ProductListRefreshEvent.
 */
public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ProductListRefreshEvent());
    }
}
