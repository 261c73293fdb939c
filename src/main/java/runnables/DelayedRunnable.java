/*
 * Runnable that acts only for kind 4. It makes the product screen's image pager fully opaque and
 * hides the separate animation image; any other kind returns at once.
 */
package runnables;

import android.view.View;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

/** The app's merged delayed runnable; 4: ends the product screen's entry animation. */
public final class DelayedRunnable implements Runnable {
    final Object target;
    final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) return;
        Theme3ProductDetailActivity activity = (Theme3ProductDetailActivity) target;
        // Restores the pager's alpha before hiding the animation image, so the pager is already
        // showing when that image goes away.
        activity.imagePager.setAlpha(1f);
        activity.animationImage.setVisibility(View.GONE);
    }
}
