/*
 * Runnable that takes a cart protection price from results[0] as a decimal string and stores it on
 * the application. It then shows the offer text, formatted in the checkout subtotal's currency
 * code, reveals the protection layout and refreshes the basket.
 */
package runnables;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

/** Merged small actions; kind 3 shows the cart protection's quote for the basket and adds it to the totals when taken. */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public ResultRunnable(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        // results[0] must be a numeric String; e.g. "2.50" becomes 2.5. Null or non-numeric text
        // throws before anything is stored or shown.
        double price = Double.parseDouble((String) results[0]);
        BelritoApplication.instance.setCartProtection(price);
        activity.protectionText.setText(activity.getString(R.string.cart_protection_offer,
                CommonBasketAdapter2.price(price, BelritoApplication.instance.checkout.getSubtotalPrice().getCurrencyCode())));
        activity.protectionLayout.setVisibility(View.VISIBLE);
        // Runs after setCartProtection, so anything updateBasket reads from the application
        // already holds the new price.
        activity.updateBasket();
    }
}
