/*
 * Routes a completion result by mode: for mode 4 the flag goes to a CheckoutDelayRunnable run on
 * the UI thread of the checkout client's activity, and other modes ignore the call.
 */
package callbacks;

import app.analytics.CheckoutDelayRunnable;
import app.analytics.CheckoutWebViewClient;
import app.shopify.ResultCallback3;

/** The app's merged callbacks, picked by mode: 4, whether the web checkout is complete, shown on the UI thread. */
public final class OrderFetchCallback implements ResultCallback3 {
    public final Object target;
    public final int mode;

    public OrderFetchCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean complete, Object... results) {
        switch (mode) {
            case 4:
                CheckoutWebViewClient client = (CheckoutWebViewClient) target;
                // Only the completion flag is passed on; the results array is not.
                client.activity.runOnUiThread(new CheckoutDelayRunnable(client, complete));
                return;
        }
    }
}
