package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * Runnable shared by several screens; {@code mode} selects the action performed on
 * {@code target}. The default mode runs {@code target} itself if it is not null.
 */
public final class MultiRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public MultiRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        // The mode must match the type of target, because each case casts it.
        switch (mode) {
            case 0: {
                ((CustomizeProductDetailActivity) target).onBackPressed();
                break;
            }
            case 1: {
                MessageScreenActivity activity = (MessageScreenActivity) target;
                // RESULT_OK is set with an empty Intent before finish(), so the caller receives a
                // result with no extras.
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                break;
            }
            // The default mode accepts a null target and then does nothing.
            default: {
                Runnable inner = (Runnable) target;
                if (inner != null) {
                    inner.run();
                }
                break;
            }
        }
    }
}
