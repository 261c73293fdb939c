/*
 * Checks the basket screen against the local storefront. Each test resets state, starts the main
 * screen, and clears the cart variants, a map from variant id to quantity, before adding lines.
 * Every basket change remakes the checkout and shows a progress layout, so tests wait for it to
 * hide before reading totals. The stock check runs when the basket opens, trimming quantities and
 * dropping sold-out lines.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.storefront.CartModels;

/** The toolbar's cart button opens the basket; its line, + and -, remove and the empty state; the stock check; its checkout made, and made again. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        // An always-true condition runs the work start-up posted, so the main screen is settled
        // before the cart is cleared.
        AppTestSupport.settle(() -> true);
        // Start-up may restore a stored cart, so clearing here lets each test set exact
        // quantities.
        BelritoApplication.instance.getCartVariants().clear();
    }

    @Test
    public void cartButtonOpensTheBasketWhoseLineChangesAndEmpties() throws Exception {
        CommonBasketActivity basket = AppTestSupport.basketWith("Summer Dress", 2, "S", "Red");
        View row = basket.basketListView.getChildAt(0);
        // Two dresses at 45.00 each give the 90.00 line price, and the row's texts read name,
        // options, -, quantity, +, price, Remove.
        assertEquals("Summer Dress\nS / Red\n-\n2\n+\n90.00 USD\nRemove\n", AppTestSupport.texts(row));
        assertEquals("90.00 USD", basket.totalText.getText().toString());

        CartModels.MoneyV2 total = BelritoApplication.instance.checkout.getTotalPrice();
        assertEquals("90.00", BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
        // The checkout total is formatted through the adapter's price helper, so the shown text
        // must match that formatting of the storefront's amount and currency.
        assertEquals(CommonBasketAdapter2.price(Double.parseDouble(total.getAmount()), total.getCurrencyCode()), basket.checkoutTotalText.getText().toString());

        // Each change of the basket makes its checkout again.
        row.findViewById(com.belrito.R.id.basketLineIncrease).performClick();
        // Increasing to three remakes the checkout; once progress hides, the line shows 3 × 45.00
        // = 135.00 and the storefront subtotal agrees.
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        row = basket.basketListView.getChildAt(0);
        assertTrue(AppTestSupport.texts(row).contains("\n3\n+\n135.00 USD\n"));
        assertEquals("135.00", BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
        row.findViewById(com.belrito.R.id.basketLineDecrease).performClick();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        // Decreasing returns variant 201 to 2 in the cart map and the total to 90.00.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/201"));
        assertEquals("90.00 USD", basket.totalText.getText().toString());

        // Removing the only line empties both the list and the cart map, and shows the empty
        // layout.
        basket.basketListView.getChildAt(0).findViewById(com.belrito.R.id.basketLineRemove).performClick();
        assertEquals(0, basket.basketListView.getChildCount());
        assertEquals(View.VISIBLE, basket.emptyLayout.getVisibility());
        assertTrue(BelritoApplication.instance.getCartVariants().isEmpty());
    }

    @Test
    public void aStoredCheckoutTheStorefrontNoLongerHasIsMadeAgain() throws Exception {
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 1);
        // A stored checkout id the storefront does not know makes opening the basket create a new
        // checkout and tell the customer with a dialog.
        ShopUtils.saveCheckoutId("gid://shopify/Checkout/gone?key=1");
        CommonBasketActivity basket = AppTestSupport.openBasket(main);
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog changed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(basket.getString(R.string.basket_checkout_changed), shadowOf(changed).getMessage().toString());
        // The new checkout's id is saved before the dialog is answered, so a later start would not
        // reuse the missing one.
        String made = BelritoApplication.instance.checkout.getId().id;
        assertEquals(made, BasketRepository.getCheckoutId());
        changed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        // After OK the same new checkout is kept, not made a third time, with one unit of variant
        // 101 at 20.00.
        assertEquals(made, BelritoApplication.instance.checkout.getId().id);
        assertEquals("20.00", BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
    }

    @Test
    public void stockCheckLowersQuantitiesAndDropsSoldOutLines() throws Exception {
        // Seven units of 101 exceed its stock of 5, and 102 is sold out, so the basket keeps one
        // line of 5 × 20.00 = 100.00 and writes 5 back to the cart.
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 7);
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/102", 1);
        CommonBasketActivity basket = AppTestSupport.openBasket(main);
        assertEquals(1, basket.basketListView.getChildCount());
        assertTrue(AppTestSupport.texts(basket.basketListView.getChildAt(0)).contains("\n5\n+\n100.00 USD\n"));
        assertEquals(Integer.valueOf(5), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/101"));
    }
}
