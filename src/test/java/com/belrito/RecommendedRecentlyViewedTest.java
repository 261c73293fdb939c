package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.shopify.AppInitializer;

/** J19/J21: the product screen lists the storefront's recommendations and the products viewed before it; a customisable product opens the customiser. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedRecentlyViewedTest {
    @Before
    public void reset() throws Exception {
        AppTestSupport.reset();
        BelritoApplication.instance.recentlyViewedProducts.clear();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(launcher::isFinishing);
        AtomicBoolean stored = new AtomicBoolean();
        AppInitializer.fetchProductsByIds(stored::set, new ArrayList<>(Arrays.asList(
                new CheckoutHelper("gid://shopify/Product/1"), new CheckoutHelper("gid://shopify/Product/4"),
                new CheckoutHelper("gid://shopify/Product/3"),
                new CheckoutHelper("gid://shopify/Product/6"))));
        AppTestSupport.settle(stored::get);
    }

    static Theme3ProductDetailActivity open(String productId) {
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", productId);
        return (Theme3ProductDetailActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String titles(RecyclerView.Adapter adapter) {
        StringBuilder b = new StringBuilder();
        for (Object p : ((RecommendedProductsAdapter) adapter).products) b.append(((model.Product) p).getTitle()).append(';');
        return b.toString();
    }

    @Test
    public void theProductScreenListsRecommendationsAndRecentlyViewedProducts() throws Exception {
        open("gid://shopify/Product/4");
        Theme3ProductDetailActivity screen = open("gid://shopify/Product/1");
        AppTestSupport.settle(() -> screen.relatedProductsAdapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Summer Dress;Denim Jacket;", titles(screen.relatedProductsAdapter));
        assertEquals(View.VISIBLE, screen.relatedProductsRecycler.getVisibility());
        RecyclerView viewed = screen.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recentlyViewedLy).getVisibility());
        assertEquals("Leather Boots;", titles(viewed.getAdapter()));
        String shown = AppTestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Summer Dress"));
    }

    @Test
    public void aProductWithoutRecommendationsHidesTheRow() throws Exception {
        Theme3ProductDetailActivity screen = open("gid://shopify/Product/6");
        View row = screen.findViewById(R.id.recommendedLy);
        AppTestSupport.settle(() -> row.getVisibility() == View.GONE);
        assertEquals(0, screen.relatedProductsAdapter.getItemCount());
    }

    @Test
    public void theCustomiseRowOpensTheCustomiserForTheChosenVariant() throws Exception {
        Theme3ProductDetailActivity screen = open("gid://shopify/Product/3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View customise = screen.findViewById(R.id.customizeLy);
        assertEquals(View.VISIBLE, customise.getVisibility());
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // start-up's own main screen
        }
        customise.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((android.view.ViewGroup) screen.variantLayout.findViewById(R.id.variantInfoRv)).getChildAt(0).performClick();
        customise.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomizeProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("productId"));
        assertEquals("301", started.getStringExtra("chooseVariant"));

        CustomizeProductDetailActivity customiser = Robolectric.buildActivity(CustomizeProductDetailActivity.class, started).setup().get();
        AppTestSupport.settle(() -> shadowOf(customiser.webView).getLastLoadedUrl() != null);
        assertEquals("https://demo-shop.example/products/denim-jacket?variant=301", shadowOf(customiser.webView).getLastLoadedUrl());
    }
}
