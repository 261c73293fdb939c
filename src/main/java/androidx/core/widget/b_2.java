package androidx.core.widget;

import android.view.View;

import app.callbacks.AddressWebViewClient;

/** Merged small actions; selector 3: the web checkout chose pick-up, so the chooser shows its pick-up list. */
public final class b_2 implements Runnable {
    public final Object target;
    public final int selector;

    public b_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 3) ((AddressWebViewClient) target).activity.pickUpListRv.setVisibility(View.VISIBLE);
    }
}
