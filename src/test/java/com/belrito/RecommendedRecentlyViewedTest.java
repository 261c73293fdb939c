/*
 * Opens products through AppTestSupport and checks the recommendation list and the recently-viewed
 * list on the product screen. It also drives the customiser for a customisable product. The
 * customiser's page script is played by hand: the design is posted to the local CustomizerServer
 * with postDesign, and the returned items are passed to the JavaScript interface named
 * "customizer". The basket then has to hold those variants with their amounts. The recently-viewed
 * list and the basket live on BelritoApplication.instance, so the setup clears both before every
 * test.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.belrito.AppTestSupport.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.ShopUtils;
import zakeke.CustomizerServer;

/** The product screen lists the storefront's recommendations (a tap opens one) and the products viewed before it; a customisable product goes through the customiser into the basket. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedRecentlyViewedTest {
    @Before
    public void reset() {
        AppTestSupport.reset();
        // These collections belong to the application instance, so they are cleared here to give
        // each test an empty history and an empty basket.
        BelritoApplication.instance.recentlyViewedProducts.clear();
        BelritoApplication.instance.getCartVariants().clear();
    }

    @After
    public void noOverride() {
        // openCustomiser sets the host override, so it is cleared after every test, whether or not
        // that test used it.
        ShopUtils.hostOverride = null;
    }

    /**
     * Joins the titles of a RecommendedProductsAdapter's products, each followed by ';'. Two
     * products give "Summer Dress;Denim Jacket;", and an empty list gives "". Any other adapter
     * type fails the cast.
     */
    static String titles(RecyclerView.Adapter adapter) {
        StringBuilder b = new StringBuilder();
        for (Object p : ((RecommendedProductsAdapter) adapter).products) b.append(((model.Product) p).getTitle()).append(';');
        return b.toString();
    }

    @Test
    public void theProductScreenListsRecommendationsAndRecentlyViewedProducts() throws Exception {
        com.belrito.theme3.activity.Theme3MainActivity list = AppTestSupport.productList();
        // Leather Boots is opened first, so that it is already in the viewed history when Classic
        // Tee opens. The list then shows only "Leather Boots;", without the current product.
        AppTestSupport.openProduct(list, "Leather Boots");
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct(list, "Classic Tee");
        // The recommendations load after the screen opens, so the test waits for the adapter to
        // have items.
        AppTestSupport.settle(() -> screen.relatedProductsAdapter.getItemCount() > 0);

        assertEquals("Summer Dress;Denim Jacket;", titles(screen.relatedProductsAdapter));
        assertEquals(View.VISIBLE, screen.relatedProductsRecycler.getVisibility());
        RecyclerView viewed = screen.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recentlyViewedLy).getVisibility());
        assertEquals("Leather Boots;", titles(viewed.getAdapter()));

        screen.relatedProductsRecycler.getChildAt(0).performClick();
        // The started product screen is read from the application's queue of started activities
        // and not from the product screen's queue.
        AppTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/2", nextStarted().getStringExtra("productId"));
    }

    @Test
    public void aProductWithoutRecommendationsHidesTheRow() throws Exception {
        // Gift Card has no recommendations, so once loading ends the recommended row must be gone
        // and the adapter empty.
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct("Gift Card");
        View row = screen.findViewById(R.id.recommendedLy);
        AppTestSupport.settle(() -> row.getVisibility() == View.GONE);
        assertEquals(0, screen.relatedProductsAdapter.getItemCount());
    }

    /**
     * Posts a URL-encoded form, as UTF-8 bytes, to base + "/designs" and parses the response body
     * as a JSON object. setDoOutput turns the connection into a POST. The stream is closed before
     * the response is read, which sends the body.
     */
    static JsonObject postDesign(String base, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/designs").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Points the app at the local CustomizerServer and opens Denim Jacket. A tap on customise
     * before any variant is chosen must start nothing. After the first variant row is chosen, the
     * same tap starts the customiser with chooseVariant "301", and the customiser is built from
     * that intent.
     */
    CustomizeProductDetailActivity openCustomiser() throws Exception {
        ShopUtils.hostOverride = CustomizerServer.start();
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct("Denim Jacket");
        View customise = screen.findViewById(R.id.customizeLy);
        assertEquals(View.VISIBLE, customise.getVisibility());
        customise.performClick();
        assertNull(nextStarted());

        ((android.view.ViewGroup) screen.variantLayout.findViewById(R.id.variantInfoRv)).getChildAt(0).performClick();
        customise.performClick();
        Intent started = nextStarted();
        assertEquals("301", started.getStringExtra("chooseVariant"));
        return Robolectric.buildActivity(CustomizeProductDetailActivity.class, started).setup().get();
    }

    @Test
    public void theCustomisedItemGoesIntoTheBasket() throws Exception {
        CustomizeProductDetailActivity customiser = openCustomiser();
        String page = shadowOf(customiser.webView).getLastLoadedUrl();
        // The customiser page URL is built from the override host with product 3, the chosen
        // variant 301 and the shop's domain.
        assertEquals(ShopUtils.hostOverride + "/customizer?product=3&variant=301&shop=belrito.myshopify.com", page);

        // What the page's script does: the design is posted, and its one item handed to the app.
        JsonObject item = postDesign(ShopUtils.hostOverride, "product=3&text=ADA&variant=301&quantity=1").getAsJsonArray("items").get(0).getAsJsonObject();
        CustomizeProductDetailActivity.CustomizationHandler bridge = (CustomizeProductDetailActivity.CustomizationHandler) shadowOf(customiser.webView).getJavascriptInterface("customizer");
        // Passes the item's productId and variantId to the bridge. This is the call that the
        // page's script would make.
        bridge.addToCart(item.get("productId").getAsString(), item.get("variantId").getAsString());
        AppTestSupport.settle(customiser::isFinishing);
        // The basket is keyed by variant gid. One customised item gives an amount of 1 for variant
        // 301, and the basket screen is started afterwards.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/301"));
        assertEquals(ShopUtils.getActivityClass("basket", false).getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDesignInTwoSizesGoesInWithItsAmountsAndAnUnknownProductEndsInTheError() throws Exception {
        CustomizeProductDetailActivity customiser = openCustomiser();
        CustomizeProductDetailActivity.CustomizationHandler bridge = (CustomizeProductDetailActivity.CustomizationHandler) shadowOf(customiser.webView).getJavascriptInterface("customizer");
        // Repeated variant and quantity pairs give one item per pair: 301 with 2 and 302 with 1.
        // The whole item array goes to addItemsToCart as a JSON string.
        bridge.addItemsToCart(postDesign(ShopUtils.hostOverride, "product=3&text=ADA&variant=301&quantity=2&variant=302&quantity=1").getAsJsonArray("items").toString());
        AppTestSupport.settle(customiser::isFinishing);
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/301"));
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/302"));

        // A second customiser is built from the first one's intent, because the first is already
        // finishing.
        CustomizeProductDetailActivity again = Robolectric.buildActivity(CustomizeProductDetailActivity.class, customiser.getIntent()).setup().get();
        ((CustomizeProductDetailActivity.CustomizationHandler) shadowOf(again.webView).getJavascriptInterface("customizer")).addToCart("999", "99901");
        // String.valueOf makes the comparison work on a CharSequence message. The test waits until
        // the alert shows the app's error string for product 999.
        AppTestSupport.settle(() -> again.getString(R.string.ann_error_has_occured).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen only finishes after the dialog's positive button is pressed and a second of
        // looper time has passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(again.isFinishing());
    }
}
