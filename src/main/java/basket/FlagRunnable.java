/*
 * Gives the basket activity a fresh copy of the stored basket items together with the refresh
 * flag, so the activity's list does not share the repository's collection.
 */
package basket;

import android.app.Activity;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.BasketRepository;

/** Merged small actions; kind 1 shows the basket's lines again after its cart was synced (the flag: refresh). */
public final class FlagRunnable implements Runnable {
    public final Activity activity;
    public final boolean flag;
    public final int kind;

    public FlagRunnable(Activity activity, boolean flag, int kind) {
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) activity).updateLineItems(new java.util.ArrayList<>(BasketRepository.getBasketItems()), flag);
    }
}
