package app.actions;

import app.events.ListRefreshEvent;

/**
 * Shared stateless runnable that posts a ListRefreshEvent.
 */
public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ListRefreshEvent());
    }
}
