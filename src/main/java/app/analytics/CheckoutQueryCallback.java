/*
 * A Kotlin Function1 run when a web-checkout order query answers. It takes the order from a
 * successful, error-free response with a customer. Then, once per client, it tracks the order,
 * tells the basket and marks the client busy.
 */
package app.analytics;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The web checkout's placed order: it is tracked, then the web checkout client tells the basket; the client is then busy
 * (no more checkout fetches, no second record when both a completed page and the thank-you page asked for the order).
 */
public final class CheckoutQueryCallback implements Function1 {
    public final CartWebViewClient client;

    public CheckoutQueryCallback(CartWebViewClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        CartModels.Order order = null;
        // Each link of this chain must hold. A failed result, a response with errors, empty data
        // or no customer leaves order null. A null order is still tracked and still triggers the
        // basket update.
        if (result instanceof Result.ShopifySuccess && !((Result.ShopifySuccess) result).response.hasErrors
                && ((Result.ShopifySuccess) result).response.data != null
                && ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getCustomer() != null) {
            order = (CartModels.Order) ((CartModels.Customer) ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getCustomer()).get("order");
        }
        // The two order queries may answer at once, on two threads.
        synchronized (client) {
            if (client.isBusy) return Unit.INSTANCE;
            EventTracker.getInstance().trackOrderPlaced(order);
            client.notifyCartUpdate();
            client.isBusy = true;
        }
        return Unit.INSTANCE;
    }
}
