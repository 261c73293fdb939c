/*
 * Opens the product list and then Classic Tee's screen, and checks what reaches the basket, the
 * favourites and the share intent. BelritoApplication.instance.cartQuantities, keyed by variant
 * id, is the shared count that the product screen, the description link, the quick-add sheet and
 * the variant chooser all add to, so it is cleared before each test. Asynchronous fetches are
 * awaited with AppTestSupport.settle, and activities that the screen starts are read from
 * Robolectric's started-activity queue and, where needed, built from those intents.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import io.realm.Realm;
import model.Product;

/** On the product screen (and in a list cell's quick-add sheet) a chosen variant in amount 2 goes into the basket; the heart adds and removes the favourite; share opens the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ProductBasketFavouriteShareTest {
    /**
     * The tee's product id as Realm stores it; preferences hold it after ShopUtils.toProductGid.
     */
    static final String TEE = "gid://shopify/Product/1";
    Theme3MainActivity main;
    Theme3ProductDetailActivity screen;

    @Before
    public void open() throws Exception {
        AppTestSupport.reset();
        // Cleared here so each test's counts start from an empty map.
        BelritoApplication.instance.cartQuantities.clear();
        main = AppTestSupport.productList();
        screen = AppTestSupport.openProduct(main, "Classic Tee");
    }

    @Test
    public void twoOfTheChosenVariantGoIntoTheBasket() throws Exception {
        ViewGroup sizes = screen.variantLayout.findViewById(R.id.variantInfoRv);
        // Child 2 is the third size, which the basket row below shows as L; plus raises the amount
        // to 2.
        sizes.getChildAt(2).performClick();
        String large = screen.selectedVariant.getVariantId();
        screen.findViewById(R.id.plus).performClick();
        screen.addToCartText.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.cartQuantities.get(large));
        assertEquals(large, BasketRepository.getBasketItems().get(0).getVariantId());

        Activity basket = AppTestSupport.openBasket(main);
        String lines = AppTestSupport.texts(basket.findViewById(R.id.basketListView));
        // A basket row's texts run title, size, minus, quantity, plus.
        assertTrue(lines, lines.contains("Classic Tee\nL\n-\n2\n+"));
    }

    /** The description's add-to-basket link: the product is fetched again while a dialog shows, then one of the variant goes into the basket and the basket opens. */
    @Test
    public void theDescriptionsAddToBasketLinkPutsOneOfTheVariantInTheBasket() throws Exception {
        // Waits until the first info tab is a WebView with its HTML loaded; the description is
        // loaded asynchronously.
        AppTestSupport.settle(() -> screen.productInfoTabs.getChildAt(0) instanceof WebView
                && shadowOf((WebView) screen.productInfoTabs.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        WebView description = (WebView) screen.productInfoTabs.getChildAt(0);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data, shadowOf(description).getLastLoadDataWithBaseURL().data.contains("/cart/add?id=101"));
        // Returning true means the app takes the cart link itself instead of loading it in the
        // WebView.
        assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description,
                ProductMediaTest.request("https://belrito.myshopify.com/cart/add?id=101")));
        // The product is fetched again before anything is added, so the test waits until the
        // basket activity has been started.
        AppTestSupport.settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ShopUtils.getActivityClass("basket", false).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The link adds one of variant 101.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.cartQuantities.get("gid://shopify/ProductVariant/101"));
    }

    @Test
    public void withNoVariantChosenNothingIsAdded() {
        // No variant has been picked, so the click adds nothing.
        screen.addToCartText.performClick();
        assertTrue(BelritoApplication.instance.cartQuantities.isEmpty());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        // One click adds the favourite both to Realm and to the preference set; a second click
        // removes it from both.
        screen.favoriteView.performClick();
        assertEquals(TEE, BasketRepository.getFavorites(Realm.getDefaultInstance()).get(0).getId());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(ShopUtils.toProductGid(TEE)));
        screen.favoriteView.performClick();
        assertTrue(BasketRepository.getFavorites(Realm.getDefaultInstance()).isEmpty());
        assertFalse(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(ShopUtils.toProductGid(TEE)));
    }

    @Test
    public void shareOpensTheChooserWithTheProductLink() throws Exception {
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps a send intent whose text is the title, a newline and the product's web
        // link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Classic Tee\nhttps://belrito.myshopify.com/products/classic-tee", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aListCellsQuickAddSheetPutsTwoOfTheChosenVariantInTheBasket() throws Exception {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Clicks the add icon only on the cell whose title is Classic Tee.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if ("Classic Tee".equals(((TextView) cell.findViewById(R.id.itemTitleTv)).getText().toString())) cell.findViewById(R.id.itemAddToCartIv).performClick();
        }
        // The sheet is added asynchronously, so the test waits for its fragment tag.
        AppTestSupport.settle(() -> main.getSupportFragmentManager().findFragmentByTag("QuickAddToCart") != null);
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("QuickAddToCart");
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.rootView.findViewById(R.id.quickAddVariantLayout)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(2).performClick();
        sheet.rootView.findViewById(R.id.quickAddPlus).performClick();
        sheet.addToCartButton.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.cartQuantities.get(sheet.variant.selectedVariant.getVariantId()));
        // Adding dismisses the sheet, so its tag no longer finds a fragment.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("QuickAddToCart"));
    }

    /** The care guide page's add-to-basket (its script's app.addToCart): a variant for sale goes into the basket, one out of stock opens the variant chooser. */
    @Test
    public void theVariantChooserPutsTheChosenAmountOfTheChosenVariantInTheBasket() throws Exception {
        AppTestSupport.settle(() -> AppTestSupport.texts(screen.productInfoTabs).contains("Care guide"));
        for (int i = 0; i < screen.productInfoTabs.getChildCount(); i++) {
            // texts ends each text with a newline, so the tab's own text is matched as "Care
            // guide\n".
            if ("Care guide\n".equals(AppTestSupport.texts(screen.productInfoTabs.getChildAt(i)))) screen.productInfoTabs.getChildAt(i).performClick();
        }
        com.belrito.base.activity.DetailTabDescriptionActivity page = Robolectric.buildActivity(
                com.belrito.base.activity.DetailTabDescriptionActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The page's script calls app.addToCart, and JavaScript is enabled so it can; the test
        // calls page.addToCart directly in its place.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("app.addToCart('102', 'Classic Tee', 1)"));
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        // Variant 101 is for sale, so this opens the basket with one in it even though the amount
        // given is 0; remove empties the map for the later check.
        page.addToCart("101", "Classic Tee", 0);
        AppTestSupport.settle(() -> page.loadingView.getVisibility() == View.GONE);
        assertEquals(ShopUtils.getActivityClass("basket", false).getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.cartQuantities.remove("gid://shopify/ProductVariant/101"));
        // Variant 102 is out of stock, so the variant chooser opens instead, and its add button
        // with nothing chosen adds nothing.
        page.addToCart("102", "Classic Tee", 1);
        AppTestSupport.settle(() -> page.loadingView.getVisibility() == View.GONE);
        com.belrito.base.activity.ChooseVariantActivity chooser = Robolectric.buildActivity(
                com.belrito.base.activity.ChooseVariantActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        chooser.addButton.performClick();
        assertTrue(BelritoApplication.instance.cartQuantities.isEmpty());

        RecyclerView sizes = chooser.optionList.getChildAt(0).findViewById(R.id.variantInfoRv);
        sizes.getChildAt(1).performClick();
        // Size 1 is out of stock and turns the add button into notify me; size 2 shows its price.
        assertEquals("Out of stock", chooser.stockText.getText().toString());
        assertEquals("Notify me", chooser.addButton.getText().toString());
        sizes.getChildAt(2).performClick();
        assertEquals("22.00 USD", chooser.priceText.getText().toString());
        // After minus and plus, the amount added below is 2.
        chooser.findViewById(R.id.chooseVariantMinus).performClick();
        chooser.findViewById(R.id.chooseVariantPlus).performClick();
        chooser.findViewById(R.id.chooseVariantImage).performClick();
        // The image opens the photo screen, tagged as coming from the chooser.
        Intent photos = shadowOf(chooser).getNextStartedActivity();
        assertEquals("chooseVariant", photos.getStringExtra("from"));
        chooser.addButton.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.cartQuantities.get("gid://shopify/ProductVariant/103"));
        // The chooser adds 2 of variant 103, then finishes with RESULT_OK.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }
}
