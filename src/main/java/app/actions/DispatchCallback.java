/*
 * One ResultCallback2 serves two unrelated callers, chosen by the type code given at construction:
 * type 0 treats the target as a CommonShippingFragment, and any other value treats it as an
 * AppInitializer. Both paths move the result onto the main thread before acting on it.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.AppInitializer;
import app.shopify.ResultCallback2;
import app.shopify.ReviewSortRunnable;

public final class DispatchCallback implements ResultCallback2 {
    public final int type;
    public final Object target;

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onResult(boolean b, Object[] objects) {
        switch (this.type) {
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                // A fragment with no activity drops the result instead of applying it.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResultApplyTask(fragment, b, objects, 0));
                }
                return;
            default:
                AppInitializer initiatorInstance = (AppInitializer) this.target;
                // Posting to the main looper makes ReviewSortRunnable run on the UI thread,
                // whatever thread delivered the result.
                new Handler(Looper.getMainLooper()).post(new ReviewSortRunnable(initiatorInstance, b, objects));
                return;
        }
    }
}
