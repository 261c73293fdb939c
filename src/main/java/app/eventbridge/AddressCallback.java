/*
 * Bridges three callback roles in one class, with the two Object fields read as different types
 * depending on which method runs. As a result callback it stores the address from results[0] as
 * the app-wide selected shipping address, then either continues with the address string or first
 * fetches shop info. As a boolean callback it hands the result to a product-detail activity's UI
 * thread. As an event it forwards an event time and exception to an AnalyticsListener through P.
 * Each instance fits only one role, because a field of the wrong type fails its cast.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.Objects;

import app.shopify.ShopifyCheckoutApi;
import app.shopify.ResultCallback3;

import app.analytics.BooleanCallback;

import app.callbacks.ShopInfoCallback;
import app.callbacks.ActionRunnable;

import app.uitasks.UiTaskRunnable;

public final class AddressCallback implements x4.n_2.a_2, ResultCallback3, BooleanCallback {
    public final Object activity;
    public final Object address;

    public AddressCallback(Object activity, Object address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.activity;
        String str = (String) this.address;
        int requestCode = CommonChooseAdressActivity.REQUEST_CODE;
        // A null activity throws NullPointerException here, before any state is changed.
        Objects.requireNonNull(commonChooseAdressActivity);
        if (success) {
            // On success results[0] must be a MailingAddress; it is stored before either branch
            // below runs.
            BelritoApplication.instance.selectedShipping = (app.storefront.CartModels.MailingAddress) results[0];
            if (!commonChooseAdressActivity.needsShopInfo()) {
                commonChooseAdressActivity.continueWithAddress(str);
            } else {
                // The checkout query is built before the shop-info fetch, and ShopInfoCallback
                // carries the activity and address string into that fetch's callback.
                ShopifyCheckoutApi.buildCheckoutQuery();
                ShopifyCheckoutApi.fetchShopInfo(commonChooseAdressActivity, new ShopInfoCallback(commonChooseAdressActivity, str));
            }
        } else {
            // On failure the raw results array goes to a UiTaskRunnable with the literal 2, run on
            // the UI thread.
            commonChooseAdressActivity.runOnUiThread(new UiTaskRunnable(commonChooseAdressActivity, results, 2));
        }
    }



    @Override
    public void onChanged(boolean success) {
        CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.activity;
        BooleanCallback booleanCallback = (BooleanCallback) this.address;
        int requestCode = CustomizeProductDetailActivity.REQUEST_CODE;
        Objects.requireNonNull(customizeProductDetailActivity);
        // The result and the stored BooleanCallback are passed unchanged to an ActionRunnable on
        // the UI thread, with the literal 1.
        customizeProductDetailActivity.runOnUiThread(new ActionRunnable(customizeProductDetailActivity, success, booleanCallback, 1));
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).P((AnalyticsListener.EventTime) this.activity, (Exception) this.address);
    }
}
