package app.ui;

import com.belrito.base.fragment.CommonReviewFragment;

import app.analytics.CheckoutWebViewClient;
import app.shopify.InitialDataCallback2;
import app.storefront.CartModels;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * Merged small actions; selector 2 shows the order-review payment and, when it went through,
 * records the order as the web checkout's thank-you page does; selector 4 applies the loaded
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
            fragment.payment = (CartModels.PaymentResponse) ((Object[]) value)[0];
            fragment.resultText.setText(String.valueOf(fragment.payment.get("id")));
            if (fragment.payment.get("errorMessage") == null) new CheckoutWebViewClient(fragment.getActivity(), null).showProgressDelayed();
        } else if (selector == 4) {
            ((InitialDataCallback2) target).owner.applyInitialData((InitialDataConfigDto) value);
        }
    }
}
