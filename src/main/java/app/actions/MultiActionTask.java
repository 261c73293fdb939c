/*
 * Runs one of two jobs chosen by kind, casting its untyped target, first and second values to what
 * that job needs. Kind 0 finishes a type-2 collections load: it hides the loading layout, notifies
 * the load listener on page 0, and on success saves the list and refreshes the adapter. Any other
 * kind finishes an address save on the shipping fragment: success stores the first result as the
 * selected address and goes back, while failure shows an error dialog if the fragment is still
 * attached.
 */
package app.actions;

import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;
import java.util.Objects;

import app.analytics.BasketRepository;
import app.callbacks.ErrorDialogRunnable;
import app.loading.LoadCompleteListener;
import app.loading.LoadListener;
import app.storefront.CartModels;

public final class MultiActionTask implements Runnable {
    /**
     * 0 selects the collections job and every other value selects the shipping job; the values
     * passed in must have the types that job casts to, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public MultiActionTask(BaseFragment fragment, boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) this.target;
                boolean success = this.flag;
                List list = (List) this.first;
                AllCollectionsType2Adapter adapter = (AllCollectionsType2Adapter) this.second;
                RelativeLayout relativeLayout = fragment.loadingLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(8);
                }
                if (fragment.page == 0) {
                    LoadListener loadListener = fragment.loadListener;
                    if (loadListener != null) {
                        ((LoadCompleteListener) loadListener).onLoadComplete();
                    }
                }
                if (success) {
                    BasketRepository.saveCollections(com.google.gson.internal.a_2.h(list));
                    // Only the menu id and page are passed here, with no parent id.
                    adapter.updateData(fragment.menuId, fragment.page);
                    return;
                }
                return;
            }
            default: {
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                boolean saved = this.flag;
                Object[] results = (Object[]) this.first;
                Object[] errors = (Object[]) this.second;
                Objects.requireNonNull(commonShippingFragment);
                if (saved) {
                    // results[0] must be a MailingAddress; it becomes the application-wide
                    // selected address before the host activity goes back.
                    BelritoApplication.instance.selectedAddress = (CartModels.MailingAddress) results[0];
                    commonShippingFragment.getHostActivity().onBackPressed();
                    return;
                } else if (commonShippingFragment.getActivity() != null) {
                    // runOnUiThread runs the dialog at once if it is already on the UI thread, and
                    // posts it otherwise.
                    commonShippingFragment.getActivity().runOnUiThread(new ErrorDialogRunnable(commonShippingFragment, errors, 1));
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
