/*
 * Packs one of three deferred UI actions into a single Runnable. The constructor that builds the
 * instance fixes kind, and run switches on it. Kind 0 dismisses a dialog and may open a product
 * detail screen. Kind 1 stores payment methods and reports them to a callback. Kind 2 shows or
 * hides a size chart. The three Object fields are reused for each kind and cast back in run, so
 * what a field holds depends on which constructor built the instance.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.sizechart.SizeChart;
import app.shopify.ResultCallback2;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import io.realm.Realm;

import java.util.List;
import java.util.Objects;

public final class ActionRunnable2 implements Runnable {
    /**
     * Set only by the constructors, to 0, 1 or 2; any other value would make run do nothing.
     */
    public final int kind;
    public final Object context;
    public final Object secondary;
    public final Object payload;
    public final boolean flag;

    /**
     * Kind 0. In run the dialog is always dismissed, and navigation happens only when goToWebView
     * is true.
     */
    public ActionRunnable2(BelritoBaseActivity activity, AlertDialog dialog, boolean goToWebView, String productId) {
        this.kind = 0;
        this.context = activity;
        this.secondary = dialog;
        this.flag = goToWebView;
        this.payload = productId;
    }

    public ActionRunnable2(Theme3ProductDetailActivity activity, boolean available, ViewGroup chartContainer, SizeChart variantInfo) {
        this.kind = 2;
        this.context = activity;
        this.flag = available;
        this.secondary = chartContainer;
        this.payload = variantInfo;
    }

    /**
     * Kind 1. responseArray is kept in context, so when success is true its element 0 must be a
     * List, or the cast in run throws a ClassCastException.
     */
    public ActionRunnable2(boolean success, Object[] responseArray, ResultCallback2 callback, List paymentList) {
        this.kind = 1;
        this.flag = success;
        this.context = responseArray;
        this.secondary = callback;
        this.payload = paymentList;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity) this.context;
                AlertDialog dialog1 = (AlertDialog) this.secondary;
                boolean goToWebView = this.flag;
                String productID = (String) this.payload;
                Objects.requireNonNull(belritoBaseActivity);
                dialog1.dismiss();
                if (goToWebView) {
                    // The id sent to the detail screen is read from the stored basket product
                    // found through the default Realm instance, not taken from productID directly.
                    String product_metafield_id = BasketRepository.getProduct(Realm.getDefaultInstance(), productID).getProductId();
                    String[] stringArr = {product_metafield_id};
                    Objects.requireNonNull((ThemeBaseActivity) belritoBaseActivity.getActivity());
                    // The target screen is resolved by the "productDetail" key through ShopUtils.
                    // The same id is sent both on its own and as a one-element array.
                    Class cls = ShopUtils.getActivityClass("productDetail", true);
                    Intent intent = new Intent(belritoBaseActivity.getActivity(), cls);
                    intent.putExtra("productId", product_metafield_id);
                    intent.putExtra("productIdList", stringArr);
                    belritoBaseActivity.startActivity(intent);
                }
                return;
            case 1:
                boolean success = this.flag;
                Object[] responseArray2 = (Object[]) this.context;
                ResultCallback2 callback = (ResultCallback2) this.secondary;
                List paymentList2 = (List) this.payload;
                // Both branches save a list and report true to the callback. On failure, the
                // fallback paymentList given at construction is saved and passed on instead of the
                // response.
                if (success) {
                    BasketRepository.savePaymentMethods((List) responseArray2[0]);
                    callback.onLoaded(true, responseArray2[0]);
                } else {
                    BasketRepository.savePaymentMethods(paymentList2);
                    callback.onLoaded(true, paymentList2);
                }
                return;
            case 2:
                Theme3ProductDetailActivity Theme3ProductDetailActivity = (Theme3ProductDetailActivity) this.context;
                boolean available = this.flag;
                ViewGroup chartContainer = (ViewGroup) this.secondary;
                SizeChart variantInfo3 = (SizeChart) this.payload;
                Objects.requireNonNull(Theme3ProductDetailActivity);
                if (available) {
                    Theme3ProductDetailActivity.bindSizeChart(chartContainer, variantInfo3);
                } else {
                    // 8 is View.GONE. Clearing the listener leaves the hidden container with no
                    // tap action.
                    chartContainer.setVisibility(8);
                    chartContainer.setOnClickListener(null);
                }
                return;
            default:
                return;
        }
    }
}
