/*
 * A stateless singleton Runnable; each run posts a new MenuRefreshEvent on the default EventBus.
 */
package handlers;

/** The guest's chat identity was kept: the menus are refreshed for it, as after a sign-in or sign-out. */
public final class DefaultTask implements Runnable {
    public static final DefaultTask INSTANCE = new DefaultTask();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DefaultTask() {
    }

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new f9.MenuRefreshEvent());
    }
}
