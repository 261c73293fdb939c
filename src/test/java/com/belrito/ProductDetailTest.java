/*
 * Opens products by title with AppTestSupport and checks what their detail screens show and start:
 * prices, variant options and the stock state, the theme's info tab page, the description's
 * product links and the notify-me dialog. Links are fired through each WebView's client by hand,
 * and the activities they start are read back with nextStarted once settle sees one queued. The
 * last test checks that an id with no stored product finishes the screen as it is created.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.belrito.AppTestSupport.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.AnalyticsTracker;

/** A listed product's screen shows its title, prices, variant options, its info tab (whose page links to products), its description (whose product links open in the app) and its rich text; an out-of-stock variant offers notify me. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    static final String TEE = "gid://shopify/Product/1";

    @Before
    public void reset() {
        AppTestSupport.reset();
        // The saved email is removed so the notify-me test starts without one and reads back only
        // the value it saved.
        BelritoApplication.instance.preferences.edit().remove("email").apply();
    }

    @Test
    public void aListedProductShowsItsTitlePricesVariantOptionsAndInfoTab() throws Exception {
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct("Classic Tee");
        String shown = AppTestSupport.texts(screen.getWindow().getDecorView());
        assertEquals("Classic Tee", screen.productNameText.getText().toString());
        // salePriceText shows the price paid and priceText the higher one, 20.00 against 25.00.
        assertEquals("20.00 USD", screen.salePriceText.getText().toString());
        assertEquals("25.00 USD", screen.priceText.getText().toString());
        // The option name is followed by its values in order, one per line.
        assertTrue(shown, shown.contains("Size\nS\nM\nL\n"));

        ViewGroup sizes = screen.variantLayout.findViewById(R.id.variantInfoRv);
        // Child 1 is size M, variant 102, which is out of stock, so the add button becomes notify
        // me.
        sizes.getChildAt(1).performClick();
        assertEquals("gid://shopify/ProductVariant/102", screen.selectedVariant.getVariantId());
        assertEquals("Out of stock", screen.variantQuantityText.getText().toString());
        assertEquals("Notify me", screen.addToCartText.getText().toString());

        // The theme's tab is the page the product's custom.care_page metafield names.
        AppTestSupport.settle(() -> AppTestSupport.texts(screen.productInfoTabs).contains("Care guide"));
        // tab stays null if no text child matches, and the click then fails the test.
        View tab = null;
        for (int i = 0; i < screen.productInfoTabs.getChildCount(); i++) {
            View child = screen.productInfoTabs.getChildAt(i);
            if (child instanceof TextView && "Care guide".equals(((TextView) child).getText().toString())) tab = child;
        }
        tab.performClick();
        DetailTabDescriptionActivity page = Robolectric.buildActivity(DetailTabDescriptionActivity.class, nextStarted()).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("Wash at 30°C inside out."));
        // A link to a product the shop has is handled in the app: the started intent carries
        // product 2's id.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                ProductMediaTest.request("https://belrito.myshopify.com/products/summer-dress")));
        AppTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/2", nextStarted().getStringExtra("productId"));
        // The page's loading view is hidden again once the link has been handled.
        assertEquals(View.GONE, page.loadingView().getVisibility());
    }

    @Test
    public void theDescriptionsProductLinkOpensItsProductAndTheBackendsRichTextShowsUnderIt() throws Exception {
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct("Summer Dress");
        // The description is always the first info tab on this screen.
        WebView description = (WebView) screen.productInfoTabs.getChildAt(0);
        assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description,
                ProductMediaTest.request("https://belrito.myshopify.com/products/leather-boots")));
        AppTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/4", nextStarted().getStringExtra("productId"));
        // A link to a product the shop does not have opens outside the app.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description,
                ProductMediaTest.request("https://belrito.myshopify.com/products/gone"));
        AppTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // An unknown handle falls back to a plain ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Polls until some WebView tab has loaded rich text containing "100% linen".
        AppTestSupport.settle(() -> {
            for (int i = 0; i < screen.productInfoTabs.getChildCount(); i++) {
                View child = screen.productInfoTabs.getChildAt(i);
                if (child instanceof WebView && shadowOf((WebView) child).getLastLoadDataWithBaseURL() != null
                        && shadowOf((WebView) child).getLastLoadDataWithBaseURL().data.contains("100% linen")) return true;
            }
            return false;
        });
    }

    @Test
    public void anOutOfStockVariantTakesAValidEmailForNotifyMe() throws Exception {
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct("Classic Tee");
        ((ViewGroup) screen.variantLayout.findViewById(R.id.variantInfoRv)).getChildAt(1).performClick();
        // With an out-of-stock variant chosen, the add button opens the notify-me dialog.
        screen.addToCartText.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTestSupport.texts(ask.getWindow().getDecorView()).contains("Classic Tee M is out of stock."));
        TextView email = ask.findViewById(R.id.notifyMeEmail);
        // An email without a domain ending is rejected: the dialog stays open and the field turns
        // red.
        email.setText("jane@example");
        ask.findViewById(R.id.notifyMeButton).performClick();
        assertTrue(ask.isShowing());
        assertEquals(screen.getResources().getColor(R.color.base_red), email.getCurrentTextColor());

        // A valid email closes the dialog, is saved to preferences, is echoed in a confirmation
        // dialog and sends notify_me_clicked with the variant's id.
        email.setText("jane@example.com");
        ask.findViewById(R.id.notifyMeButton).performClick();
        assertTrue(!ask.isShowing());
        assertEquals("jane@example.com", BelritoApplication.instance.preferences.getString("email", null));
        AlertDialog told = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We will e-mail jane@example.com when Classic Tee M is back in stock.", shadowOf(told).getMessage().toString());
        assertTrue(AnalyticsTracker.getInstance().sent.toString().contains("gid://shopify/ProductVariant/102, notify_me_clicked"));
    }

    @Test
    public void anIdWithNoStoredProductClosesTheScreen() throws Exception {
        // The main screen is started first so the app has its data before the product screen is
        // built from the bare intent.
        AppTestSupport.startMainScreen();
        Intent intent = new Intent().putExtra("productId", "gid://shopify/Product/999");
        // No stored product matches the id, so the screen finishes during create.
        assertTrue(Robolectric.buildActivity(Theme3ProductDetailActivity.class, intent).create().get().isFinishing());
    }
}
