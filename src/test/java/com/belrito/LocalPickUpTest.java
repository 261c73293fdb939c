/*
 * Opens the checkout's shipping step with local pick-up turned on and ShopUtils.hostOverride
 * pointing at DeliveryOptionsServer, so the pick-up locations come from that server. pickUp must
 * run before the fields are used, locations waits for the asynchronous list, and the After method
 * clears the static override for later tests. The checkout WebView never loads a real page under
 * Robolectric, so the tests call the client's onPageFinished themselves and answer the evaluated
 * JavaScript callbacks by hand.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.actions.CheckoutWebViewClient;
import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import storefrontserver.DeliveryOptionsServer;

/**
 * Local pick-up, in the checkout's shipping step: the shop's locations for the checkout (its delivery options), the
 * stored one kept while listed, else the first; the pick-up's email saved, the web checkout takes pick-up and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPickUpTest {
    /**
     * Both fields are set only by pickUp and stay null until it runs.
     */
    CommonCheckoutActivity checkout;
    CommonShippingFragment shipping;

    /** Local pick-up on, the basket's checkout opens on its shipping step, and its pick-up tab is chosen. */
    void pickUp() throws Exception {
        CommonBasketActivity basket = AppTestSupport.basketWith("Classic Tee", 1, "S");
        // The flag and host override are set before the checkout opens, so it starts with both in
        // place.
        FeatureFlags.integrations.put("localpickup", java.util.Map.of("active", "true"));
        ShopUtils.hostOverride = DeliveryOptionsServer.start();
        checkout = AppTestSupport.openCheckout(basket).get();
        shipping = checkout.shippingFragment;
        // Choosing the pick-up tab is what starts loading the location list.
        checkout.findViewById(R.id.pickupTab).performClick();
    }

    /**
     * Polls until the adapter holds at least one location, then returns it; the list is filled
     * asynchronously from the delivery options.
     */
    LocalPickUpAdapter locations() throws Exception {
        LocalPickUpAdapter adapter = (LocalPickUpAdapter) shipping.pickupRecyclerView.getAdapter();
        AppTestSupport.settle(() -> adapter.getItemCount() > 0);
        return adapter;
    }

    @After
    public void noOverride() {
        // hostOverride is static, so without this every later test would keep talking to the
        // server started here.
        ShopUtils.hostOverride = null;
    }

    @Test
    public void theFirstLocationIsChosenUnlessTheStoredOneIsListed() throws Exception {
        // The stored location's id is not among those served, so the first listed one, loc-1, is
        // chosen in its place.
        model.PickupLocation closed = new model.PickupLocation();
        closed.id = "closed";
        ShopUtils.setSelectedPickup(closed);
        pickUp();
        LocalPickUpAdapter adapter = locations();
        assertEquals("loc-1", ShopUtils.getSelectedPickupId());
        assertEquals(2, adapter.getItemCount());
        // Child 1 is the second row, whose text is the location's name and address on two lines.
        assertEquals("Demo Shop Harbour\n9 Quay Road", ((TextView) shipping.pickupRecyclerView.getChildAt(1)).getText().toString());

        // A tap on the second location chooses it, in the web checkout too.
        shipping.pickupRecyclerView.getChildAt(1).performClick();
        // The choice reaches the web checkout as evaluated JavaScript that selects the input whose
        // value is loc-2.
        assertTrue(shadowOf(shipping.checkoutWebView).getLastEvaluatedJavascript().contains("[value=\"loc-2\"]"));
        // Leaving the tab and coming back reloads the list; this time the stored loc-2 is listed,
        // so it is kept rather than replaced by the first.
        checkout.findViewById(R.id.shippingTab).performClick();
        checkout.findViewById(R.id.pickupTab).performClick();
        locations();
        assertEquals("loc-2", ShopUtils.getSelectedPickupId());
    }

    @Test
    public void theWebCheckoutTakesPickUpAndGoesOnOnceTheEmailIsSaved() throws Exception {
        pickUp();
        locations();
        // The checkout page is first loaded at its contact-information step.
        String page = shadowOf(shipping.checkoutWebView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("&step=contact_information"));
        CheckoutWebViewClient client = (CheckoutWebViewClient) shadowOf(shipping.checkoutWebView).getWebViewClient();
        // Calling onPageFinished by hand makes the client run its script, which clicks the pick-up
        // delivery option.
        client.onPageFinished(shipping.checkoutWebView, page);
        assertEquals("document.querySelector(\"#checkout_id_delivery-pickup\").click()", shadowOf(shipping.checkoutWebView).getLastEvaluatedJavascript());

        // A mistake the storefront checks: the pick-up's email.
        ShadowAlertDialog.reset();
        // The storefront rejects the incomplete email; its message appears in a dialog, and once
        // that is dismissed and a second has passed, the continue button is enabled again.
        shipping.checkoutEmailInput.setText("ada@");
        shipping.continueButton.performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Email is invalid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shipping.continueButton.isEnabled());

        shipping.checkoutEmailInput.setText("ada@example.com");
        shipping.continueButton.performClick();
        // A valid email is saved on the application's checkout and the WebView is reloaded exactly
        // once.
        AppTestSupport.settle(() -> shipping.reloadRequested);
        assertEquals("ada@example.com", BelritoApplication.instance.checkout.getEmail());
        assertEquals(1, shadowOf(shipping.checkoutWebView).getReloadInvocations());
        // The reloaded page takes pick-up again and answers the script; then the chosen location is clicked.
        client.onPageFinished(shipping.checkoutWebView, page);
        // Answering "null" to the callback lets the client go on to click the chosen location,
        // loc-1.
        shadowOf(shipping.checkoutWebView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(shipping.checkoutWebView).getLastEvaluatedJavascript().contains("[value=\"loc-1\"]"));
        // After the second answer the WebView is shown under the loading overlay, and one second
        // later the continue button is clicked by script.
        shadowOf(shipping.checkoutWebView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(View.VISIBLE, shipping.webViewContainer.getVisibility());
        assertEquals(View.VISIBLE, checkout.loadingView.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("document.querySelector('#continue_button').click()", shadowOf(shipping.checkoutWebView).getLastEvaluatedJavascript());
        // Reaching the shipping-method step is what hides the loading overlay.
        client.onPageFinished(shipping.checkoutWebView, page.replace("contact_information", "shipping_method"));
        assertEquals(View.GONE, checkout.loadingView.getVisibility());
    }
}
