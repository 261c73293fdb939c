/*
 * A stateless runnable, shared through INSTANCE, that posts a TabSwitchEvent on the default
 * EventBus.
 */
package app.actions;

import app.events.TabSwitchEvent;

public final class ProfileDeletionSuccessTask implements Runnable {
    public static final ProfileDeletionSuccessTask INSTANCE = new ProfileDeletionSuccessTask();

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TabSwitchEvent());
    }
}
