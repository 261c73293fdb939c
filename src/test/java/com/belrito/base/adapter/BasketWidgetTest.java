/*
 * Opens the basket holding one Classic Tee in size S and checks the widget shown in it against the
 * backend's section products, then adds one of them. The widget's text is read in view order, so
 * the expected string pins the section title, every product's name and price, and their order.
 */
package com.belrito.base.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Basket widget: in the basket opened with the toolbar's cart button, the cart widget's section products show; add puts one in the basket. */
@RunWith(RobolectricTestRunner.class)
public class BasketWidgetTest {
    @Test
    public void widgetShowsTheSectionProductsAndAddPutsOneInTheBasket() throws Exception {
        CommonBasketActivity basket = AppTestSupport.basketWith("Classic Tee", 1, "S");
        View widget = basket.findViewById(R.id.basketWidgetLayout);
        AppTestSupport.settle(() -> widget.getVisibility() == View.VISIBLE);
        assertEquals("Women\nSummer Dress\n45.00 USD\nAdd\nDenim Jacket\n80.00 USD\nAdd\n"
                + "Leather Boots\n120.00 USD\nAdd\nWool Scarf\n15.00 USD\nAdd\n", AppTestSupport.texts(widget));
        // Wool Scarf, loaded again, has one variant, so add puts it straight in the basket.
        View scarf = ((RecyclerView) basket.findViewById(R.id.basketWidgetListView)).getChildAt(3);
        scarf.findViewById(R.id.basketWidgetAddButton).performClick();
        // Waits on the cart map, keyed by variant id with a quantity, since the add completes only
        // after the product is loaded again.
        AppTestSupport.settle(() -> BelritoApplication.instance.getCartVariants().containsKey("gid://shopify/ProductVariant/501"));
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/501"));
    }
}
