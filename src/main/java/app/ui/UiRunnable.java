package app.ui;

import app.shopify.InitialDataCallback2;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * Merged small actions; selector 4 applies the loaded initial data on the main thread.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int selector;

    public UiRunnable(Object target, Object value, int selector) {
        this.target = target;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 4) {
            ((InitialDataCallback2) target).owner.applyInitialData((InitialDataConfigDto) value);
        }
    }
}
