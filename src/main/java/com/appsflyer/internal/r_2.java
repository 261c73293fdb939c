/*
 * Dispatches small follow-ups by mode. Mode 2 finishes the review callback's activity, mode 4 runs
 * the pick-up script in the checkout web view, and mode 5 asks the storefront for the checkout's
 * order. Any other mode returns without effect, and target must be of the type its mode casts to.
 */
package com.appsflyer.internal;

import com.belrito.BelritoApplication;

import app.analytics.CheckoutResultHandler;
import app.analytics.CheckoutWebViewClient;
import app.analytics.ShopUtils;
import app.callbacks.ReviewDialogCallback;
import app.storefront.CartModels;
import app.storefront.GraphCall;

/**
 * The app's merged lambdas, picked by mode: 2 closes the write-review screen after its success alert; 4, once the web
 * checkout took pick-up, chooses the pick-up location picked in the shipping step; 5, after the thank-you page's wait,
 * asks for the checkout's order.
 */
public final class r_2 implements Runnable {
    public final Object target;
    public final int mode;

    public r_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                ((ReviewDialogCallback) target).activity.finish();
                return;
            case 4:
                app.actions.CheckoutWebViewClient.PickupClickCallback pickup = (app.actions.CheckoutWebViewClient.PickupClickCallback) target;
                // The script's result goes to a CheckoutUrlCallback built around the same pick-up
                // callback.
                pickup.owner.fragment.checkoutWebView.evaluateJavascript(app.callbacks.ActionClickListener2.pickUpScript(), new app.actions.CheckoutUrlCallback(pickup));
                return;
            case 5:
                askOrder((CheckoutWebViewClient) target);
                return;
        }
    }

    /**
     * Works from accountInfo, the checkout stored through setAccount, not from the basket
     * checkout. With no such checkout or no id, there is nothing to query, so the client is told
     * at once that the checkout is ready. Otherwise the query is enqueued and
     * CheckoutResultHandler gets the answer later.
     */
    static void askOrder(CheckoutWebViewClient client) {
        CartModels.Checkout checkout = BelritoApplication.instance.accountInfo;
        if (checkout == null || checkout.getId() == null) {
            client.onCheckoutReady();
            return;
        }
        // The placed order, read off the checkout under the name the result handler reads.
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), p1.s_2.m);
        ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new CheckoutResultHandler(client));
    }
}
