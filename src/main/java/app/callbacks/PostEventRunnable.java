/*
 * Posts a new RefreshEvent to the default EventBus each time it runs, and INSTANCE is the shared,
 * stateless copy that is scheduled for delayed posts.
 */
package app.callbacks;

import events.RefreshEvent;

public final class PostEventRunnable implements Runnable {
    public static final PostEventRunnable INSTANCE = new PostEventRunnable();

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
    }
}
