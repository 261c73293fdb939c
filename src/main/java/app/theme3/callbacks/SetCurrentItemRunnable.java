/*
 * Switches the activity's image pager to the page index given at construction whenever it runs, so
 * the change can be queued as a Runnable.
 */
package app.theme3.callbacks;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public final class SetCurrentItemRunnable implements Runnable {
    public final Theme3ProductDetailActivity activity;
    public final int position;

    @Override
    public final void run() {
        this.activity.imagePager.setCurrentItem(this.position);
    }

    public SetCurrentItemRunnable(Theme3ProductDetailActivity theme3ProductDetailActivity, int position) {
        this.activity = theme3ProductDetailActivity;
        this.position = position;
    }
}
