/*
 * Applies an asynchronous result to a fragment when run, with mode choosing the fragment kind.
 * Mode 0 treats the target as the shipping fragment and args[0] as the list of pickup locations.
 * It keeps the stored selected pickup if that pickup is still in the list, otherwise replaces it
 * with the first location, then gives the list to the pickup adapter. Any other mode treats the
 * target as the loyalty fragment, wraps args[0] in page HTML and loads it into its web view under
 * the shop's domain.
 */
package app.actions;

import android.text.TextUtils;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import model.PickupLocation;

import java.util.Iterator;
import java.util.List;

public class
ResultApplyTask implements Runnable {

    public final  Object   target;

    public final  boolean  success;

    public final  Object[] args;
    /**
     * 0 selects the pickup-location branch and every other value selects the loyalty branch. The
     * target must match the chosen branch or its cast throws.
     */
    public final  int mode;

    public
    ResultApplyTask(BaseFragment baseFragment, boolean z10, Object[] objArr, int mode) {
        this.mode = mode;
        this.target =baseFragment;
        this.success =z10;
        this.args =objArr;
    }

    @Override
    public final  void run() {

        switch (mode){
            
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                boolean success = this.success;
                Object[] results = this.args;
                // An empty first list of locations leaves no default to fall back to, so no
                // location is selected in that case.
                if (success && results != null && results.length > 0) {
                    boolean isEmpty = TextUtils.isEmpty(ShopUtils.getSelectedPickupId());
                    List list = (List) results[0];
                    // found starts true and becomes false only when the iterator runs out without
                    // an id match.
                    boolean found = true;
                    if (!isEmpty) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (((PickupLocation) it.next()).getId().equals(ShopUtils.getSelectedPickupId())) {
                                    break;
                                }
                            } else {
                                found = false;
                                break;
                            }
                        }
                        // Example: with stored id B and locations [A, C], B is cleared, A is
                        // selected and the list is refreshed. With locations [A, B] the selection
                        // is left untouched.
                        if (!found) {
                            ShopUtils.clearSelectedPickup();
                            if (!list.isEmpty()) {
                                ShopUtils.setSelectedPickup((PickupLocation) list.get(0));
                            }
                            commonShippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    } else if (!list.isEmpty()) {
                        // With no stored selection, the first location becomes the default.
                        ShopUtils.setSelectedPickup((PickupLocation) list.get(0));
                        commonShippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // The adapter receives the new list after the selection is settled, so the
                    // final refresh draws the new rows with the current selection.
                    LocalPickUpAdapter adapter = (LocalPickUpAdapter) commonShippingFragment.pickupRecyclerView.getAdapter();
                    adapter.locations = list;
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                LoyaltyLionFragment loyaltyLionFragment = (LoyaltyLionFragment) this.target;
                boolean z12 = this.success;
                Object[] objArr2 = this.args;
                loyaltyLionFragment.getClass();
                if (z12) {
                    String html = ShopUtils.buildHtml(loyaltyLionFragment.getSafeContext(), (String) objArr2[0]);
                    loyaltyLionFragment.webView.loadDataWithBaseURL("https://" + BasketRepository.getShopConfig(io.realm.Realm.getDefaultInstance()).getDomain(), html, "text/html; charset=utf-8", "UTF-8", null);
                    break;
                }
                break;
        }
    }
}
