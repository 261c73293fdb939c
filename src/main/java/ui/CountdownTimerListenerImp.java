/*
 * Timer listener that hides the given layout when the countdown finishes. Nothing here shows the
 * layout again.
 */
package ui;

import android.view.View;

import com.belrito.base.view.ShopneyCountdownTimer;

/** Hides the countdown header when its timer ends. */
public class CountdownTimerListenerImp implements ShopneyCountdownTimer.Listener {
    final View layout;

    public CountdownTimerListenerImp(View layout) {
        this.layout = layout;
    }

    @Override
    public void onFinish(ShopneyCountdownTimer timer) {
        layout.setVisibility(View.GONE);
    }
}
