package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.shopify.AppInitializer;

/** J14: a catalogue product stored by the app's own product fetch opens on the product screen with its title, prices and variant options. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    static final String TEE = "gid://shopify/Product/1";

    @Before
    public void reset() throws Exception {
        AppTestSupport.reset();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(launcher::isFinishing);
    }

    Theme3ProductDetailActivity open(String productId) {
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", productId);
        return (Theme3ProductDetailActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aStoredCatalogueProductShowsItsTitlePricesAndVariantOptions() throws Exception {
        AtomicBoolean stored = new AtomicBoolean();
        AppInitializer.fetchProductsByIds(stored::set, new ArrayList<>(Arrays.asList(new CheckoutHelper(TEE))));
        AppTestSupport.settle(stored::get);

        Theme3ProductDetailActivity screen = open(TEE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = AppTestSupport.texts(screen.getWindow().getDecorView());
        assertEquals("Classic Tee", screen.productNameText.getText().toString());
        assertEquals("20.00 USD", screen.salePriceText.getText().toString());
        assertEquals("25.00 USD", screen.priceText.getText().toString());
        assertTrue(shown, shown.contains("Size\nS\nM\nL\n"));
        // The app config's instalment offer (stored behind the update check) shows under the prices.
        assertEquals(View.VISIBLE, screen.instalmentLayout.getVisibility());
        assertTrue(screen.instalmentTitle.getText().toString().startsWith("Up to 6 instalments (6 x "));

        View medium = screen.variantLayout.findViewById(R.id.variantInfoRv);
        ((android.view.ViewGroup) medium).getChildAt(1).performClick();
        assertEquals("gid://shopify/ProductVariant/102", screen.selectedVariant.getVariantId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.variant_quantity_layout).getVisibility());
        assertEquals("Out of stock", screen.variantQuantityText.getText().toString());
        assertEquals("Sold out", screen.addToCartText.getText().toString());
    }

    @Test
    public void anIdWithNoStoredProductClosesTheScreen() {
        Intent intent = new Intent().putExtra("productId", "gid://shopify/Product/999");
        assertTrue(Robolectric.buildActivity(Theme3ProductDetailActivity.class, intent).create().get().isFinishing());
    }
}
