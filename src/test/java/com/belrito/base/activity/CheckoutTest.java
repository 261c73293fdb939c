/*
 * Drives the basket's checkout paths against an in-process storefront server: express checkout
 * into the web checkout, link routing inside that web view, and the page callbacks that end it.
 * Each test starts from a basket of two size-S Classic Tees. checkOut() taps express checkout and
 * builds the web checkout activity it started; pay() and orderId() talk to the server directly to
 * play the customer's side of the web pages. Asynchronous results are awaited by passing a
 * condition to AppTestSupport.settle before asserting. The application singleton's stored checkout
 * and cart variants are the shared state checked after each step.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.analytics.AnalyticsHub;
import app.storefront.CartModels;
import storefrontserver.StorefrontServer;

/** The basket's express checkout opens the web checkout of the basket's storefront checkout; the thank-you page ends it; a stock shortfall is shown first. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Rebuilt before every test; the stock test replaces it with a five-item basket of the same
     * tee.
     */
    private CommonBasketActivity basket;

    @Before
    public void basketBehindTheUpdateCheck() throws Exception {
        // Each tee costs 20.00, as the expected subtotals show: 2 × 20.00 = 40.00 here, 3 × 20.00
        // = 60.00 after one increase, 4 × 20.00 = 80.00 in the stock test.
        basket = AppTestSupport.basketWith("Classic Tee", 2, "S");
    }

    /** Express checkout: the web checkout. */
    private CommonWebCheckoutActivity checkOut() throws Exception {
        basket.expressCheckoutButton.performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it;
        // getNextStartedActivity below then takes it, leaving the queue empty for the next call.
        AppTestSupport.settle(() -> shadowOf(basket).peekNextStartedActivity() != null);
        Intent intent = shadowOf(basket).getNextStartedActivity();
        assertEquals(CommonWebCheckoutActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which is where the web view
        // is given the checkout's URL.
        return Robolectric.buildActivity(CommonWebCheckoutActivity.class, intent).setup().get();
    }

    @Test
    public void expressCheckoutOpensTheWebCheckoutAndTheThankYouPagePlacesTheOrder() throws Exception {
        CommonWebCheckoutActivity checkout = checkOut();
        CartModels.Checkout created = BelritoApplication.instance.checkout;
        // The subtotal is two tees at 20.00 each.
        assertEquals("40.00", created.getSubtotalPrice().getAmount());
        assertEquals("USD", created.getCurrencyCode());
        String webUrl = created.getWebUrl();
        assertTrue(webUrl, webUrl.startsWith("https://demo-shop.example/1/checkouts/"));
        assertEquals(webUrl, shadowOf(checkout.webView).getLastLoadedUrl());
        // With the shop's in-app link handling on, the checkout's login link opens the app's login.
        assertTrue(checkout.checkoutClient.shouldOverrideUrlLoading(checkout.webView, com.belrito.ProductMediaTest.request("https://demo-shop.example/account/login")));
        // A true result means the web view itself does not load the link. Taking the started
        // intent here keeps the queue empty, so each later link is checked against only its own
        // intent.
        assertEquals(CommonLoginActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // Its register link opens the app's sign-up; a product link the product's screen, loaded by its handle; an unknown product opens outside the app.
        assertTrue(checkout.checkoutClient.shouldOverrideUrlLoading(checkout.webView, com.belrito.ProductMediaTest.request("https://demo-shop.example/account/register")));
        assertEquals(CommonSignUpActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checkout.checkoutClient.shouldOverrideUrlLoading(checkout.webView, com.belrito.ProductMediaTest.request("https://demo-shop.example/products/denim-jacket")));
        // The product screen starts only after the handle lookup answers, so the test waits for
        // the intent instead of reading it at once.
        AppTestSupport.settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/3", shadowOf(checkout).getNextStartedActivity().getStringExtra("productId"));
        assertTrue(checkout.checkoutClient.shouldOverrideUrlLoading(checkout.webView, com.belrito.ProductMediaTest.request("https://demo-shop.example/products/no-such-thing")));
        AppTestSupport.settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // A handle the shop cannot resolve falls back to an intent that carries the original link
        // as its data.
        assertEquals("https://demo-shop.example/products/no-such-thing", shadowOf(checkout).getNextStartedActivity().getDataString());
        // A known article opens its screen; an unknown article and the blog's own page open outside the app.
        assertTrue(checkout.checkoutClient.shouldOverrideUrlLoading(checkout.webView, com.belrito.ProductMediaTest.request("https://demo-shop.example/blogs/news/caring-for-wool")));
        AppTestSupport.settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals(BlogArticleDetailActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // Each link's intent is consumed inside the loop, so the second link's wait cannot be
        // satisfied by the first link's intent.
        for (String link : Arrays.asList("https://demo-shop.example/blogs/news/summer", "https://demo-shop.example/blogs/news")) {
            assertTrue(checkout.checkoutClient.shouldOverrideUrlLoading(checkout.webView, com.belrito.ProductMediaTest.request(link)));
            AppTestSupport.settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
            assertEquals(link, shadowOf(checkout).getNextStartedActivity().getDataString());
        }

        // The web checkout's pages pay for it on the storefront; the client then loads its thank-you page.
        String id = created.getId().id;
        // The payment happens on the server without the web view, so the client learns of it only
        // through the page callbacks below.
        pay(id);
        // A page after the payment finds the checkout complete, then the thank-you page loads: the order is recorded once.
        checkout.checkoutClient.onPageFinished(checkout.webView, webUrl + "&step=processing");
        // The visible progress bar shows the client has begun checking the checkout's state after
        // the processing page.
        AppTestSupport.settle(() -> checkout.progressBar.getVisibility() == View.VISIBLE);
        // Inserting before the query turns the checkout URL into its thank-you URL, e.g.
        // .../checkouts/abc?key=x becomes .../checkouts/abc/thank_you?key=x.
        checkout.checkoutClient.onPageFinished(checkout.webView, webUrl.replace("?", "/thank_you?"));
        AppTestSupport.settle(() -> {
            // Idling inside the condition advances delayed main-thread work by 500 ms on every
            // poll, until the activity finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return checkout.isFinishing();
        });

        AnalyticsHub hub = AnalyticsHub.getInstance();
        assertTrue(hub.sent.toString(), hub.sent.contains(Arrays.asList("event", "cart", "checkout_type", "Web_Checkout", 40f)));
        // Exactly one orderPlaced: both the processing page and the thank-you page see a completed
        // checkout, and recording the order on each would give two.
        assertEquals(hub.sent.toString(), 1, java.util.Collections.frequency(hub.sent, Arrays.asList("orderPlaced", orderId(id))));
        assertTrue(BelritoApplication.instance.getCartVariants().isEmpty());
        assertNull(BelritoApplication.instance.checkout);
        // The finished checkout hands over to the main screen, tagged as coming from an order.
        Intent landed = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Theme3MainActivity.class.getName(), landed.getComponent().getClassName());
        assertEquals("order", landed.getStringExtra("from"));
    }

    @Test
    public void aPageBeforeTheOrderKeepsTheCheckoutOpen() throws Exception {
        CommonWebCheckoutActivity checkout = checkOut();
        checkout.checkoutClient.onPageFinished(checkout.webView, BelritoApplication.instance.checkout.getWebUrl() + "&step=shipping_method");
        // Waits at least one real second so any check the page started has time to answer, then
        // advances the main looper three simulated seconds for delayed work.
        long asked = System.currentTimeMillis() + 1000;
        AppTestSupport.settle(() -> System.currentTimeMillis() > asked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, checkout.progressBar.getVisibility());
        assertTrue(!checkout.isFinishing());
        // The basket still holds both tees of variant 101.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/101"));
    }

    @Test
    public void aSecondTapReopensTheStoredCheckoutUntilTheBasketChanges() throws Exception {
        checkOut();
        String first = BelritoApplication.instance.checkout.getId().id;
        checkOut();
        // Without a basket change, the second tap reuses the stored checkout rather than creating
        // one.
        assertEquals(first, BelritoApplication.instance.checkout.getId().id);
        basket.basketListView.getChildAt(0).findViewById(com.belrito.R.id.basketLineIncrease).performClick();
        // Waits for the basket update to finish so the next checkout is built from three tees, not
        // two.
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        checkOut();
        CartModels.Checkout recreated = BelritoApplication.instance.checkout;
        assertTrue(!first.equals(recreated.getId().id));
        assertEquals("60.00", recreated.getSubtotalPrice().getAmount());
    }

    @Test
    public void aSignedInCustomersCheckoutIsHersAndOpensNatively() throws Exception {
        AppTestSupport.signInJane();
        // The changed basket gets a new checkout, which is associated with her.
        basket.basketListView.getChildAt(0).findViewById(com.belrito.R.id.basketLineIncrease).performClick();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        // The checkout carries the signed-in customer's email.
        assertEquals("jane@example.com", BelritoApplication.instance.checkout.get("email"));
        // The checkout button asks for a payment option first: the shop's Android one (the iOS one is not stored).
        basket.checkoutButton.performClick();
        // Runs posted main-thread work so the payment option sheet is shown before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Card\n", AppTestSupport.texts(basket.paymentOptionSheet.getView()));
        ((ViewGroup) basket.paymentOptionSheet.getView()).getChildAt(0).performClick();
        AppTestSupport.enterCard(basket);
        AppTestSupport.settle(() -> shadowOf(basket).peekNextStartedActivity() != null);
        Intent intent = shadowOf(basket).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), intent.getComponent().getClassName());
        // The native checkout is opened without a url extra.
        assertNull(intent.getStringExtra("url"));
    }

    @Test
    public void stockSoldMeanwhileIsShownAndTheBasketLowered() throws Exception {
        basket = AppTestSupport.basketWith("Classic Tee", 5, "S");
        // Creates a separate checkout for one unit of the same variant; the regex keeps the first
        // "id" value in the answer.
        String other = StorefrontServer.execute("mutation{checkoutCreate(input:{lineItems:[{variantId:\"gid://shopify/ProductVariant/101\",quantity:1}]}){checkout{id}}}")
                .replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        // Paying for that unit lowers the stock; the expected message, 5 -> 4, shows the basket
        // must drop to what is left.
        pay(other);
        AppTestSupport.checkout(basket);
        AppTestSupport.settle(() -> ShadowDialog.getLatestDialog() instanceof BelritoAlertDialogBuilder);
        BelritoAlertDialogBuilder alert = (BelritoAlertDialogBuilder) ShadowDialog.getLatestDialog();
        assertEquals(basket.getString(com.belrito.R.string.basket_out_of_stock_content) + "\n\nClassic Tee : 5 -> 4", ((TextView) alert.findViewById(com.belrito.R.id.alertMessage)).getText().toString());
        alert.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        assertEquals(Integer.valueOf(4), BelritoApplication.instance.getCartVariants().get("gid://shopify/ProductVariant/101"));
        assertEquals("80.00", BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
        // Confirming the shortfall only lowers the basket to 4 and rebuilds the checkout at 80.00;
        // no checkout screen is opened.
        assertNull(shadowOf(basket).getNextStartedActivity());
    }

    /**
     * Completes a checkout on the server as its web pages would: email, shipping address, shipping
     * rate, then a credit-card payment. Payments are switched to succeed first so the final
     * mutation does not fail.
     */
    private static void pay(String id) {
        StorefrontServer.setPaymentsSucceed(true);
        // The id quoted as a GraphQL string literal, reused by every mutation below.
        String q = "\"" + id + "\"";
        StorefrontServer.execute("mutation{checkoutEmailUpdateV2(checkoutId:" + q + ",email:\"ada@example.com\"){checkoutUserErrors{message}}}");
        StorefrontServer.execute("mutation{checkoutShippingAddressUpdateV2(checkoutId:" + q + ",shippingAddress:{firstName:\"Ada\",lastName:\"L\","
                + "address1:\"1 Main St\",city:\"Springfield\",zip:\"12345\",country:\"US\"}){checkoutUserErrors{message}}}");
        StorefrontServer.execute("mutation{checkoutShippingLineUpdate(checkoutId:" + q + ",shippingRateHandle:\"standard\"){checkoutUserErrors{message}}}");
        // Read after the shipping rate is chosen so the payment covers what is due; the regex
        // keeps the first amount's digits, quoted or not, e.g. {"paymentDue":{"amount":"40.0"}}
        // gives 40.0.
        String due = StorefrontServer.execute("{node(id:" + q + "){... on Checkout{paymentDue{amount}}}}").replaceAll("(?s).*\"amount\":\"?([0-9.]+).*", "$1");
        StorefrontServer.execute("mutation{checkoutCompleteWithCreditCardV2(checkoutId:" + q + ",payment:{paymentAmount:{amount:\"" + due
                + "\",currencyCode:USD},idempotencyKey:\"k1\",billingAddress:{firstName:\"Ada\",lastName:\"L\",address1:\"1 Main St\",city:\"Springfield\",zip:\"12345\",country:\"US\"},vaultId:\"v1\"}){checkoutUserErrors{message}}}");
    }

    static String orderId(String checkoutId) {
        String answer = StorefrontServer.execute("{node(id:\"" + checkoutId + "\"){... on Checkout{order{id}}}}");
        return answer.replaceAll("(?s).*\"id\":\"(gid://shopify/Order/[^\"]+)\".*", "$1");
    }
}
