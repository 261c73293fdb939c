package app.callbacks2;

import events.StatusEvent;

/**
 * Stateless singleton that posts a StatusEvent(false) each time it runs.
 */
public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public final void run() {
        qf.c_2.b().f(new StatusEvent(false));
    }
}
