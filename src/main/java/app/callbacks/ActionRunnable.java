/*
 * Defers one of three completion steps, chosen by the action code: finishing a basket checkout
 * load, counting down a product customization's pending uploads, or continuing a paged checkout
 * query. The first constructor stores an activity, a success flag and an extra payload for actions
 * 0 and 1. The second constructor fixes action 2 and stores a query string and a ResultCallback3.
 * run() casts target and payload back to the types its branch expects, so the action code and the
 * objects passed in must match.
 */
package app.callbacks;

import android.view.View;

import app.analytics.BooleanCallback;
import app.shopify.ErrorLogger;
import app.shopify.ResultCallback3;
import app.shopify.ShopifyCheckoutApi;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Set;

import handlers.ShippingResultHandler;

public final class ActionRunnable implements Runnable {
    /**
     * Its meaning depends on action: an Object[] of extra data for 0, a BooleanCallback for 1, and
     * a ResultCallback3 for any other code.
     */
    public final Object payload;
    public final Object target;
    public final int action;

    /**
     * The caller picks the action here, and run() then expects a CommonBasketActivity target for 0
     * and a CustomizeProductDetailActivity target for 1.
     */
    public ActionRunnable(BelritoBaseActivity activity, boolean success,
                          Object extra, int action) {
        this.action = action;
        this.target = activity;
        this.success = success;
        this.payload = extra;
    }

    public final boolean success;

    public ActionRunnable(boolean success, String query, ResultCallback3 callback) {
        this.action = 2;
        this.success = success;
        this.target = query;
        this.payload = callback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0 -> {
                CommonBasketActivity self = (CommonBasketActivity) this.target;
                boolean ok = this.success;
                Object[] data = (Object[]) this.payload;
                // The overlay is hidden before the result is checked, so it goes away on both
                // success and failure.
                if (self.loadingLayout != null) {
                    self.loadingLayout.setVisibility(View.GONE);
                }
                if (ok) {
                    // A logged-in customer's checkout without an e-mail is associated with the customer first
                    if (!BelritoApplication.instance.loggedIn || BelritoApplication.instance.checkout == null
                            || (String) BelritoApplication.instance.checkout.get("email") != null) {
                        // If the checkout is not ready, it is reloaded from the first stored
                        // token; with no stored tokens nothing more happens. If it is ready, the
                        // cart list and totals are redrawn instead.
                        if (!BelritoApplication.instance.isCheckoutReady()) {
                            Set<String> set = BelritoApplication.instance.getCheckoutTokens();
                            if (set != null) {
                                self.loadCheckout(set.stream().findFirst().get(), true);
                            }
                        } else {
                            self.refreshCart();
                            self.updateTotals();
                        }
                    } else {
                        ShopifyCheckoutApi.associateCustomer(new BasketLoadCallback(self));
                    }
                } else {
                    // On failure the checkout is rebuilt, with the extra data handed to
                    // ShippingResultHandler, and a warning is logged.
                    self.recreateCheckout(new ShippingResultHandler(self, data));
                    ErrorLogger.logRequestError("", "", "WARNING", "checkout null reCreateCheckout", null);
                }
            }
            case 1 -> {
                CustomizeProductDetailActivity self = (CustomizeProductDetailActivity) this.target;
                boolean ok = this.success;
                BooleanCallback callback = (BooleanCallback) this.payload;
                if (ok) {
                    // Each successful upload lowers the counter, and the callback fires with true
                    // only when the counter drops below 1. For example, with 2 pending, the first
                    // success leaves 1 and makes no call; the second leaves 0 and calls
                    // onChanged(true).
                    self.pendingUploads -= 1;
                    if (self.pendingUploads < 1) {
                        callback.onChanged(true);
                    }
                } else {
                    // A single failure reports false at once without touching the counter, so
                    // later successes can still report true.
                    callback.onChanged(false);
                }
            }
            default -> {
                boolean ok = this.success;
                String cursor = (String) this.target;
                ResultCallback3 callback = (ResultCallback3) this.payload;
                if (ok) {
                    // Paging continues only on success: the cursor from the second constructor
                    // goes to fetchPage together with the same callback.
                    ShopifyCheckoutApi.fetchPage(cursor, callback);
                } else {
                    callback.onResult(false);
                }
            }
        }
    }
}
