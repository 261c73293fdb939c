package com.belrito.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;
import io.swagger.client.BackendServer;
import storefrontserver.StorefrontServer;

/** J23 basket widget: the cart widget's section products show under the basket; add puts one in the basket. */
@RunWith(RobolectricTestRunner.class)
public class BasketWidgetTest {
    @Test
    public void widgetShowsTheSectionProductsAndAddPutsOneInTheBasket() throws Exception {
        BackendServer.reset();
        StorefrontServer.reset();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new ItemEventListener() {
            public void onStart() { }
            public void onDone() { }
            public void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback) { }
            public void onRetry() { }
            public void onStoreChoice() { }
        });
        AppTestSupport.settle(launcher::isFinishing);
        BelritoApplication.instance.getCartVariants().clear();
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, new Intent()).setup().get();
        View widget = basket.findViewById(R.id.basketWidgetLayout);
        AppTestSupport.settle(() -> widget.getVisibility() == View.VISIBLE);
        assertEquals("Women\nSummer Dress\n45.00 USD\nAdd\nDenim Jacket\n80.00 USD\nAdd\n"
                + "Leather Boots\n120.00 USD\nAdd\nWool Scarf\n15.00 USD\nAdd\n", AppTestSupport.texts(widget));
        // Wool Scarf has one variant, so add puts it straight in the basket.
        View scarf = ((RecyclerView) basket.findViewById(R.id.basketWidgetListView)).getChildAt(3);
        scarf.findViewById(R.id.basketWidgetAddButton).performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/501"));
    }
}
