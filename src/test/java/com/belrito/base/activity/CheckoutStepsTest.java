package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsHub;
import app.storefront.CartModels;
import io.realm.Realm;
import storefrontserver.StorefrontServer;

/** J26-J28: the native checkout: shipping address and email, the storefront's rates, the shipping line, the review totals and the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutStepsTest {
    private CommonCheckoutActivity checkout;
    private CommonShippingFragment shipping;

    @Before
    public void checkoutBehindTheUpdateCheck() throws Exception {
        CommonBasketActivity basket = AppTestSupport.basketWith("gid://shopify/ProductVariant/101", 2);
        AppTestSupport.checkout(basket);
        AppTestSupport.settle(() -> shadowOf(basket).peekNextStartedActivity() != null);
        Intent intent = shadowOf(basket).getNextStartedActivity();
        checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
        shipping = checkout.shippingFragment;
        AppTestSupport.settle(() -> !shipping.countries.isEmpty());
    }

    private void fill(String country, String email) throws Exception {
        shipping.mAddressEditText.setText("1 Main St");
        shipping.mCountryEditText.setText(country);
        shipping.mEmailEditText.setText(email);
        shipping.continueButton.performClick();
        AppTestSupport.settle(() -> shipping.ratesLayout.getChildCount() > 0 || shipping.error != null);
    }

    @Test
    public void addressEmailRateAndReviewCompleteTheOrder() throws Exception {
        assertEquals("[US, TR]", shipping.countries.toString());
        assertEquals("US", shipping.mCountryEditText.getText().toString());
        fill("US", "ada@example.com");
        CartModels.Checkout updated = BelritoApplication.instance.checkout;
        assertEquals("ada@example.com", updated.getEmail());
        String address = StorefrontServer.execute("{node(id:\"" + updated.getId().id + "\"){... on Checkout{shippingAddress{address1,countryCodeV2}}}}");
        assertTrue(address, address.contains("1 Main St") && address.contains("\"US\""));
        LinearLayout rates = shipping.ratesLayout;
        assertEquals(2, rates.getChildCount());
        assertEquals("Standard 5.00 USD", ((TextView) rates.getChildAt(0)).getText().toString());
        rates.getChildAt(1).performClick();
        AppTestSupport.settle(() -> shipping.review != null && shipping.review.totalText != null);
        CommonReviewFragment review = shipping.review;
        CartModels.Checkout lined = BelritoApplication.instance.checkout;
        assertEquals("express", lined.getShippingOption().getHandle());
        assertEquals("40.00", review.subtotalText.getText().toString());
        assertEquals(lined.getShippingOption().getPrice().getAmount(), review.shippingText.getText().toString());
        double total = Double.parseDouble(lined.getTotalPrice().getAmount());
        assertEquals(40 + 15 + Double.parseDouble(review.taxText.getText().toString()), total, 0.001);
        assertEquals(lined.getTotalPrice().getAmount() + " USD", review.totalText.getText().toString());

        review.completeButton.performClick();
        AppTestSupport.settle(() -> review.resultText.getText().length() > 0);
        assertTrue(review.resultText.getText().toString(), review.resultText.getText().toString().startsWith("gid://shopify/Payment/"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        AppTestSupport.settle(checkout::isFinishing);
        String order = StorefrontServer.execute("{node(id:\"" + lined.getId().id + "\"){... on Checkout{order{id}}}}").replaceAll("(?s).*\"id\":\"(gid://shopify/Order/[^\"]+)\".*", "$1");
        assertTrue(AnalyticsHub.getInstance().sent.contains(java.util.Arrays.asList("orderPlaced", order)));
        assertTrue(BelritoApplication.instance.getCartVariants().isEmpty());
        assertEquals("order", shadowOf(checkout).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void anUnsupportedCountryListsNoRates() throws Exception {
        fill("FR", "ada@example.com");
        assertEquals("Country is not supported", shipping.error);
        assertEquals(0, shipping.ratesLayout.getChildCount());
    }

    @Test
    public void aSignedInCustomerChoosesOneOfHerAddresses() throws Exception {
        com.google.gson.JsonObject token = com.google.gson.JsonParser.parseString(StorefrontServer.execute("mutation { customerAccessTokenCreate(input: "
                + "{email: \"jane@example.com\", password: \"secret123\"}) { customerAccessToken { accessToken expiresAt } } }"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("customerAccessTokenCreate").getAsJsonObject("customerAccessToken");
        app.analytics.BasketRepository.saveAccessToken(Realm.getDefaultInstance(), token.get("accessToken").getAsString(), new java.util.Date(System.currentTimeMillis() + 86400000L));
        CommonChooseAdressActivity choose = Robolectric.buildActivity(CommonChooseAdressActivity.class, new Intent().putExtra("from", "shipping")).setup().get();
        AppTestSupport.settle(() -> choose.addressList.getChildCount() == 2);
        assertTrue(((TextView) choose.addressList.getChildAt(1).findViewById(com.belrito.R.id.addressText)).getText().toString().contains("Istiklal Cd. 10"));
        choose.addressList.getChildAt(1).performClick();
        assertEquals("gid://shopify/MailingAddress/2?model_name=CustomerAddress", BelritoApplication.instance.selectedAddress.getId().id);
        choose.continueButton.performClick();
        AppTestSupport.settle(choose::isFinishing);
        String address = StorefrontServer.execute("{node(id:\"" + BelritoApplication.instance.checkout.getId().id + "\"){... on Checkout{shippingAddress{address1,countryCodeV2}}}}");
        assertTrue(address, address.contains("Istiklal Cd. 10") && address.contains("\"TR\""));
    }
}
