package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the toolbar's cart button opens the basket; its line, + and -, remove and the empty state; the stock check. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        AppTestSupport.settle(() -> true);
        BelritoApplication.instance.getCartVariants().clear();
    }

    private CommonBasketActivity openBasket() throws Exception {
        main.cartButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), intent.getComponent().getClassName());
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, intent).setup().get();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        return basket;
    }

    @Test
    public void cartButtonOpensTheBasketWhoseLineChangesAndEmpties() throws Exception {
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 2);
        CommonBasketActivity basket = openBasket();
        View row = basket.basketListView.getChildAt(0);
        assertEquals("Classic Tee\nS\n-\n2\n+\n40.00 USD\nRemove\n", AppTestSupport.texts(row));
        assertEquals("40.00 USD", basket.totalText.getText().toString());

        row.findViewById(com.belrito.R.id.basketLineIncrease).performClick();
        row = basket.basketListView.getChildAt(0);
        assertTrue(AppTestSupport.texts(row).contains("\n3\n+\n60.00 USD\n"));
        row.findViewById(com.belrito.R.id.basketLineDecrease).performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/101"));
        assertEquals("40.00 USD", basket.totalText.getText().toString());

        basket.basketListView.getChildAt(0).findViewById(com.belrito.R.id.basketLineRemove).performClick();
        assertEquals(0, basket.basketListView.getChildCount());
        assertEquals(View.VISIBLE, basket.emptyLayout.getVisibility());
        assertTrue(BelritoApplication.instance.getCartVariants().isEmpty());
    }

    @Test
    public void stockCheckLowersQuantitiesAndDropsSoldOutLines() throws Exception {
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 7);
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/102", 1);
        CommonBasketActivity basket = openBasket();
        assertEquals(1, basket.basketListView.getChildCount());
        assertTrue(AppTestSupport.texts(basket.basketListView.getChildAt(0)).contains("\n5\n+\n100.00 USD\n"));
        assertEquals(Integer.valueOf(5), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/101"));
    }
}
