/*
 * Runs one of two actions on its target. For selector 2 it handles the order-review payment
 * result, which either leads on to fetching the checkout or shows the error; for selector 4 it
 * applies loaded initial data.
 */
package app.ui;

import com.belrito.base.fragment.CommonReviewFragment;

import app.errors.ErrorRunnable;
import app.eventbridge.ReviewCallback;
import app.shopify.ShopifyCheckoutApi;
import app.shopify.InitialDataCallback2;
import app.storefront.CartModels;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * Merged small actions; selector 2 shows the order-review payment: when it went through, the
 * checkout's completion is asked for, else the payment's error is shown; selector 4 applies the loaded
 * initial data on the main thread.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int selector;

    public UiRunnable(Object target, Object value, int selector) {
        this.target = target;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2) {
            CommonReviewFragment fragment = (CommonReviewFragment) target;
            // The payment is the first of the callback's results and is kept on the fragment for
            // later steps.
            fragment.payment = (CartModels.PaymentResponse) ((Object[]) value)[0];
            Object error = fragment.payment.get("errorMessage");
            // The text shows the error when there is one and the payment id otherwise, so it reads
            // "null" if neither is set.
            fragment.resultText.setText(String.valueOf(error != null ? error : fragment.payment.get("id")));
            if (error != null) {
                // Not paid: no order was made; the payment's error says why.
                fragment.progressView.setVisibility(android.view.View.GONE);
                new ErrorRunnable(fragment, new Object[]{error}, 1).run();
            } else {
                // The payment id is passed to ReviewCallback along with the fragment.
                ShopifyCheckoutApi.fetchCheckout(fragment.checkout.getId(), new ReviewCallback(fragment, String.valueOf(fragment.payment.get("id"))));
            }
        } else if (selector == 4) {
            ((InitialDataCallback2) target).owner.applyInitialData((InitialDataConfigDto) value);
        }
    }
}
