/*
 * Runs one of two fixed actions, chosen by mode. Mode 0 posts a RefreshEvent on the default
 * EventBus. Any other mode opens a fixed URL through ShopUtils and finishes the activity held in
 * AppInitializer.appContext. POST_EVENT and EXIT are shared instances for these two cases.
 */
package app.callbacks;

import android.app.Activity;

import app.analytics.ShopUtils;
import events.RefreshEvent;
import app.shopify.AppInitializer;

/**
 * Consolidated no-arg Runnables.
 */
public final class AppExitRunnable implements Runnable {

    public static final AppExitRunnable POST_EVENT = new AppExitRunnable(0);
    public static final AppExitRunnable EXIT = new AppExitRunnable(1);

    public final int mode;

    public AppExitRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                break;
            default:
                // AppInitializer.appContext must be an Activity in this mode, because it is cast
                // to one to be finished after the URL opens.
                ShopUtils.openUrlWithScheme(
                        AppInitializer.appContext, "https://app.storefront.example");
                ((Activity) AppInitializer.appContext).finish();
                break;
        }
    }
}
