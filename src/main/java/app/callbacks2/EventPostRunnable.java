/*
 * Shared stateless runnable that posts a StatusEvent built with false on the default EventBus each
 * time it runs.
 */
package app.callbacks2;

import events.StatusEvent;

public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(false));
    }
}
