/*
 * Walks the native checkout against the local storefront. openCheckout builds the checkout from a
 * basket and waits for shipping countries, fillAddress fills every form field, and toReview
 * continues to the review fragment. Tests then change the shipping rate, pay, or pick billing
 * addresses through child activities, whose intents are read from the checkout's shadow and whose
 * results are fed back with receiveResult. Payment goes to a card processor whose success is
 * switched on StorefrontServer, and the shared checkout on BelritoApplication is read after each
 * step to check what the storefront holds.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.analytics.AnalyticsHub;
import app.storefront.CartModels;
import storefrontserver.StorefrontServer;

/** The native checkout: shipping address, email, rates and shipping line; the review, the card payment and the order; her saved addresses. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutStepsTest {
    private ActivityController<CommonCheckoutActivity> controller;
    private CommonCheckoutActivity checkout;
    private CommonShippingFragment shipping;

    /** The basket's checkout button, the card entered in the payment step: the native checkout's shipping step. */
    private void openCheckout(CommonBasketActivity basket) throws Exception {
        controller = AppTestSupport.openCheckout(basket);
        checkout = controller.get();
        // No url extra means the native checkout opens rather than a web one.
        assertNull(checkout.getIntent().getStringExtra("url"));
        shipping = checkout.shippingFragment;
        // The shipping step loads its countries asynchronously; filling or continuing before they
        // arrive would have nothing to pick the country from.
        AppTestSupport.settle(() -> !shipping.countries.isEmpty());
    }

    private void fillAddress(String country) {
        shipping.emailInput.setText("ada@example.com");
        shipping.nameInput.setText("Ada Lovelace");
        shipping.address1Input.setText("1 Main St");
        shipping.cityInput.setText("Springfield");
        shipping.zipInput.setText("12345");
        shipping.phoneInput.setText("+15555550123");
        // The country is set through the picker by its two-letter code, the way the form reads it,
        // not by typing it into a field.
        shipping.countryCodePicker.setCountryForNameCode(country);
    }

    /** Continue: the address and email go on the checkout, its first rate becomes the shipping line, the review follows. */
    private CommonReviewFragment toReview() throws Exception {
        shipping.continueButton.performClick();
        // Continue sends the address and email, sets the first rate as the shipping line and then
        // adds the review; waiting for its totalText means the review has been laid out.
        AppTestSupport.settle(() -> checkout.reviewFragment != null && checkout.reviewFragment.totalText != null);
        return checkout.reviewFragment;
    }

    private static String alertMessage() {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no dialog was shown, so settle conditions can compare it
        // without a null check.
        return alert == null ? "" : String.valueOf(shadowOf(alert).getMessage());
    }

    private static void tapOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Running a second of posted work after OK lets the dialog's dismissal and any follow-up
        // finish before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void aGuestsAddressRatesAndCardMakeThePaidOrder() throws Exception {
        openCheckout(AppTestSupport.basketWith("Classic Tee", 2, "S"));
        // The storefront ships only to the US and TR, and the first one becomes the shown country.
        assertEquals("[US, TR]", shipping.countries.toString());
        assertEquals("United States", shipping.countryText.getText().toString());
        fillAddress("US");
        CommonReviewFragment review = toReview();
        assertEquals("Standard", review.shippingMethodText.getText().toString());
        // The review's shipping method: the storefront's other rate for the address.
        review.shippingMethodText.performClick();
        // The shipping method opens a rate chooser; the test builds it from the started intent and
        // picks the second rate, then feeds RESULT_OK back so the review reloads.
        Intent methods = shadowOf(checkout).getNextStartedActivity();
        CommonSelectShippingActivity select = Robolectric.buildActivity(CommonSelectShippingActivity.class, methods).setup().get();
        AppTestSupport.settle(() -> select.ratesLayout.getChildCount() == 2);
        assertEquals("Express 15.00 USD", ((TextView) select.ratesLayout.getChildAt(1)).getText().toString());
        select.ratesLayout.getChildAt(1).performClick();
        AppTestSupport.settle(select::isFinishing);
        shadowOf(checkout).receiveResult(methods, Activity.RESULT_OK, null);
        AppTestSupport.settle(() -> review.progressView.getVisibility() == View.GONE);
        assertEquals("Express", review.shippingMethodText.getText().toString());
        CartModels.Checkout lined = BelritoApplication.instance.checkout;
        assertEquals("ada@example.com", lined.getEmail());
        // The storefront now holds the email and the express handle, so the change reached the
        // checkout, not only the screen.
        assertEquals("express", lined.getShippingOption().getHandle());
        // The whole form reaches the storefront, not only the country and the first line.
        String address = StorefrontServer.execute("{node(id:\"" + lined.getId().id + "\"){... on Checkout{shippingAddress{firstName,lastName,city,zip,phone}}}}");
        assertTrue(address, address.contains("\"Ada\"") && address.contains("Lovelace") && address.contains("Springfield") && address.contains("12345") && address.contains("+15555550123"));
        assertEquals("Ada Lovelace, 1 Main St, 12345 Springfield, United States", review.addressText.getText().toString());
        assertEquals("Card ending 4242", review.cardText.getText().toString());
        assertEquals("40.00", review.subtotalText.getText().toString());
        double total = Double.parseDouble(lined.getTotalPrice().getAmount());
        // Two tees at 20.00 give 40.00, so the total must equal 40 + 15 for express + the shown
        // tax, to within 0.001.
        assertEquals(40 + 15 + Double.parseDouble(review.taxText.getText().toString()), total, 0.001);

        // Payments fail by default; this switch makes the card charge succeed.
        StorefrontServer.setPaymentsSucceed(true);
        review.completeButton.performClick();
        // Paid, the checkout's order is asked for and recorded as the web checkout's thank-you page does (after its wait).
        AppTestSupport.settle(() -> {
            // Each poll also runs half a second of posted work, since the order lookup after
            // payment waits before asking.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return checkout.isFinishing();
        });
        assertTrue(AnalyticsHub.getInstance().sent.contains(java.util.Arrays.asList("orderPlaced", CheckoutTest.orderId(lined.getId().id))));
        assertTrue(BelritoApplication.instance.getCartVariants().isEmpty());
        // A paid order sends the orderPlaced event, empties the cart and starts the next screen
        // with from set to "order".
        assertEquals("order", shadowOf(checkout).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void withoutTheCardProcessorTheCardStaysUnpaidAndSaysSo() throws Exception {
        openCheckout(AppTestSupport.basketWith("Classic Tee", 2, "S"));
        fillAddress("US");
        CommonReviewFragment review = toReview();
        // With payments left failing, the review stores the processor's reply in payment, and its
        // errorMessage is shown both in resultText and in an alert.
        review.completeButton.performClick();
        AppTestSupport.settle(() -> review.payment != null);
        String error = String.valueOf(review.payment.get("errorMessage"));
        assertEquals(error, review.resultText.getText().toString());
        assertEquals(error, alertMessage());
        assertEquals(View.GONE, review.progressView.getVisibility());
        // The storefront checkout still has no order, and the checkout screen stays open.
        assertTrue(StorefrontServer.execute("{node(id:\"" + checkout.reviewFragment.checkoutId + "\"){... on Checkout{order{id}}}}").contains("\"order\":null"));
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void anEmptyFieldIsAskedForAndAnUnshippedCountryRefused() throws Exception {
        openCheckout(AppTestSupport.basketWith("Classic Tee", 2, "S"));
        fillAddress("FR");
        // One empty field is enough for the fill-in alert, and the continue button stays enabled
        // so the customer can retry.
        shipping.cityInput.setText("");
        shipping.continueButton.performClick();
        assertEquals(checkout.getString(R.string.application_alert_message_please_fill), alertMessage());
        tapOk();
        assertTrue(shipping.continueButton.isEnabled());

        shipping.cityInput.setText("Paris");
        shipping.continueButton.performClick();
        // France is not among the shipped countries, so the storefront's refusal is shown,
        // progress hides and no review is created.
        AppTestSupport.settle(() -> alertMessage().equals("Country is not supported"));
        tapOk();
        assertTrue(shipping.continueButton.isEnabled());
        assertEquals(View.GONE, checkout.progressLayout.getVisibility());
        assertNull(checkout.reviewFragment);
    }

    @Test
    public void aSignedInCustomerShipsToHerAddressChoosesAnotherForBillingAndAddsOne() throws Exception {
        CommonBasketActivity basket = AppTestSupport.basketWith("Classic Tee", 2, "S");
        // Signing in after building the basket but before opening checkout makes the shipping step
        // show the customer's saved address as a summary card instead of the empty form.
        AppTestSupport.signInJane();
        openCheckout(basket);
        AppTestSupport.settle(() -> shipping.summaryLayout.getVisibility() == View.VISIBLE);
        assertEquals("Jane Doe, 1 Main St, 10001 New York, United States", shipping.summaryText.getText().toString());
        // Her address card opens the checkout screen's form on it.
        shipping.summaryText.performClick();
        assertEquals("addressEdit", shadowOf(checkout).getNextStartedActivity().getStringExtra("from"));
        CommonReviewFragment review = toReview();
        // The shipping method and price are saved here so that after the billing change the review
        // can be shown to still hold them.
        String method = review.shippingMethodText.getText() + " | " + review.shippingText.getText();

        // The review's change of address opens her addresses for the billing address.
        controller.pause().stop();
        checkout.findViewById(R.id.reviewChangeBilling).performClick();
        Intent open = shadowOf(checkout).getNextStartedActivity();
        assertEquals("review", open.getStringExtra("from"));
        ActivityController<CommonChooseAdressActivity> chooser = Robolectric.buildActivity(CommonChooseAdressActivity.class, open).setup();
        CommonChooseAdressActivity choose = chooser.get();
        // The chooser, opened with from "review", lists her two saved addresses under the billing
        // title; row 1 is picked as billing.
        AppTestSupport.settle(() -> choose.addressRecycler.getChildCount() == 2);
        assertEquals(checkout.getString(R.string.checkout_header_title_address_billing_info).toUpperCase(), choose.titleTv.getText().toString());
        choose.addressRecycler.getChildAt(1).performClick();

        // She adds an address from the chooser: the checkout screen's form saves it to her account.
        chooser.pause().stop();
        choose.addNewLy.performClick();
        // Adding a new address opens a checkout screen as a form; its continue saves the address
        // to the account and finishes that screen.
        CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        form.shippingFragment.nameInput.setText("Jane Doe");
        form.shippingFragment.address1Input.setText("5 Elm Rd");
        form.shippingFragment.cityInput.setText("Boston");
        form.shippingFragment.zipInput.setText("02101");
        form.shippingFragment.countryCodePicker.setCountryForNameCode("US");
        form.shippingFragment.continueButton.performClick();
        AppTestSupport.settle(form::isFinishing);
        // Restarting the chooser reloads the list, now three addresses, the third being the one
        // just saved and made the selected shipping address.
        chooser.restart().start().resume();
        AppTestSupport.settle(() -> choose.addressRecycler.getChildCount() == 3);
        assertEquals(BelritoApplication.instance.selectedShipping.getId(), choose.adapter.addresses.get(2).getId());

        choose.onBackPressed();
        controller.start().resume();
        // Back from the chooser, then RESULT_OK on the original intent, makes the review reload
        // the checkout from the storefront.
        shadowOf(checkout).receiveResult(open, Activity.RESULT_OK, null);
        // The review shows the checkout as the storefront holds it, with its shipping method, and the chosen billing address.
        AppTestSupport.settle(() -> review.progressView.getVisibility() == View.GONE);
        // The shipping line survives the billing change: same method name and a numeric price.
        assertTrue(method, method.matches(".+ \\| [0-9.]+"));
        assertEquals(method, review.shippingMethodText.getText() + " | " + review.shippingText.getText());
        assertEquals("Jane Doe, Istiklal Cd. 10, 34430 Istanbul, Türkiye", review.billingText.getText().toString());
        // Paying, the card's billing address is the chosen one, its province too.
        review.completeButton.performClick();
        // The card's billing section takes the chosen billing address, including its province.
        assertEquals("Istanbul", review.sections[0].province.value);
        AppTestSupport.settle(() -> review.payment != null);
    }
}
