/*
 * The behaviour depends on kind. With 0, it runs the target as a Runnable and skips it if null.
 * Any other value treats the target as a CartWebViewClient; when the application holds a checkout
 * with an id, it queues a graph query whose result goes to a CheckoutQueryCallback for that
 * client.
 */
package app.analytics;

import com.belrito.BelritoApplication;

import app.storefront.CartModels;
import app.storefront.GraphCall;

public final class DispatchRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    Runnable runnable = (Runnable) this.target;
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            default:
                {
                    // Reloads the current checkout for the given web view client
                    CartWebViewClient client = (CartWebViewClient) this.target;
                    CartModels.Checkout account = BelritoApplication.instance.accountInfo;
                    // Without a checkout or its id nothing is queued, so the client gets no
                    // callback.
                    if (account != null && account.getId() != null) {
                        CartModels.OperationContext query = CartModels.createQuery(p1.s_2.m);
                        GraphCall request = BelritoApplication.instance.graphClient().queryGraph(query);
                        CheckoutQueryCallback callback = new CheckoutQueryCallback(client);
                        ((GraphCall) request).enqueue(callback);
                    }
                    return;
                }
        }
    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
