/*
 * Runnable switching on mode. Mode 6 clears the basket in the default Realm for the checkout web
 * client's activity, then runs ReviewShippingRunnable mode 2 on the same client. Any other mode
 * falls through and does nothing.
 */
package tasks;

import app.analytics.BasketRepository;
import app.analytics.CheckoutWebViewClient;
import app.callbacks.ReviewShippingRunnable;
import io.realm.Realm;

/** The app's merged lambdas, picked by mode: 6, the order is placed: empty the basket and its checkout, leave checkout. */
public final class WebViewTask implements Runnable {
    public final Object target;
    public final int mode;

    public WebViewTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 6:
                CheckoutWebViewClient client = (CheckoutWebViewClient) target;
                // The basket is cleared first, so the follow-up runnable already sees it emptied.
                BasketRepository.clearBasket(Realm.getDefaultInstance(), client.activity, false, true);
                new ReviewShippingRunnable(client, 2).run();
                return;
        }
    }
}
