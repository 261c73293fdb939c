/*
 * Shows the checkout held by the application and pays for it by card. complete() vaults the card
 * from the payment step, then hands the billing address, the sections slot and the vault id to
 * ReviewSubmitCallback. payAsGuest continues from there, building the payment through
 * updateCheckoutAddress. The payment is sent with CheckoutCreditCardHandler, whose result goes to
 * ReviewResultCallback. Returning from another screen re-fetches the checkout by id and redraws it
 * through showCheckout.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.actions.ReviewResultCallback;
import app.actions.ReviewSubmitCallback;
import app.callbacks.CheckoutClickListener;
import app.callbacks.MiscClickListener;
import app.callbacks.ReviewClickListener;
import app.errors.ErrorRunnable;
import app.graphql.CheckoutHelper;
import app.graphql.InputValue;
import app.shopify.CheckoutCreditCardHandler;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CardClient;
import app.storefront.CartModels;

/**
 * The checkout's review step: the shipping address and method, the billing address (the shipping one unless another
 * is chosen), the card entered in the payment step and the totals; completing it pays with the card.
 */
public class CommonReviewFragment extends BaseFragment {
    /**
     * Request code of the billing address chooser. onActivityResult takes the selected address
     * only for this code.
     */
    public static int REQUEST_CODE = 200;
    public CartModels.Checkout checkout;
    public CartModels.ShippingRate shippingRate;
    public double shippingCost;
    public String shippingCurrency, checkoutId;
    public boolean loggedIn;
    public CartModels.PaymentResponse payment;
    /** The billing address the payment goes with, once made. */
    public final CartModels.AddressArgs[] sections = new CartModels.AddressArgs[1];
    public CartModels.MailingAddress billingAddress;
    public String vaultId;

    public TextView addressText, shippingMethodText, billingText, cardText, subtotalText, shippingText, taxText, totalText, resultText;
    public View completeButton, progressView;
    public ScrollView scrollView;

    /**
     * Money input for the payment: amount and currency as strings, copied from the checkout's
     * request info.
     */
    public static final class Money extends CartModels.InputObject {
        public String amount, currencyCode;
    }

    public static final class Payment extends CartModels.InputObject {
        public Money paymentAmount = new Money();
        /**
         * Each Payment gets a fresh random idempotency key, so two separately built payments carry
         * different keys.
         */
        public String idempotencyKey = java.util.UUID.randomUUID().toString(), vaultId;
        public CartModels.AddressArgs billingAddress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_review, container, false);
        scrollView = v.findViewById(R.id.reviewScroll);
        addressText = v.findViewById(R.id.reviewAddress);
        shippingMethodText = v.findViewById(R.id.reviewShippingMethod);
        billingText = v.findViewById(R.id.reviewBilling);
        cardText = v.findViewById(R.id.reviewCard);
        subtotalText = v.findViewById(R.id.reviewSubtotal);
        shippingText = v.findViewById(R.id.reviewShipping);
        taxText = v.findViewById(R.id.reviewTax);
        totalText = v.findViewById(R.id.reviewTotal);
        resultText = v.findViewById(R.id.reviewResult);
        completeButton = v.findViewById(R.id.reviewComplete);
        progressView = v.findViewById(R.id.reviewProgress);
        v.findViewById(R.id.reviewBack).setOnClickListener(new MiscClickListener(this, 4));
        shippingMethodText.setOnClickListener(new ReviewClickListener(this, 4));
        View changeBilling = v.findViewById(R.id.reviewChangeBilling);
        changeBilling.setOnClickListener(new CheckoutClickListener(this, 3));
        loggedIn = BelritoApplication.instance.isLoggedIn();
        // Guests see no control for changing the billing address.
        changeBilling.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        completeButton.setOnClickListener(b -> complete());
        showCheckout();
        return v;
    }

    /** The checkout as it stands: addresses, shipping method, card and totals. */
    public void showCheckout() {
        // The payment is made for the checkout as it stands now.
        checkout = BelritoApplication.instance.accountInfo = BelritoApplication.instance.checkout;
        // Kept for the payment and for re-fetching the checkout after a return.
        checkoutId = checkout.getId().id;
        progressView.setVisibility(View.GONE);
        CartModels.MailingAddress shipping = checkout.getShippingAddress();
        addressText.setText(shipping == null ? "" : CommonChooseAdressActivity.format(shipping));
        // With no chosen billing address, the billing line repeats the shipping line's text.
        billingText.setText(billingAddress != null ? CommonChooseAdressActivity.format(billingAddress) : addressText.getText());
        shippingRate = checkout.getShippingOption();
        // line is the rate's price. No rate leaves both the method and its cost blank.
        CartModels.MoneyV2 line = shippingRate == null ? null : shippingRate.getPrice();
        shippingMethodText.setText(shippingRate == null ? "" : shippingRate.getTitle());
        shippingText.setText(line == null ? "" : line.getAmount());
        com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment.Card card = BelritoApplication.instance.paymentCard;
        // Only the card's last digits go into the summary string.
        cardText.setText(card == null ? "" : getString(R.string.checkout_card_summary, card.lastDigits()));
        subtotalText.setText(checkout.getSubtotalPrice().getAmount());
        taxText.setText(checkout.getTotalTax().getAmount());
        // Subtotal and tax show the bare amount; only the total carries the currency code.
        totalText.setText(checkout.getTotalPrice().getAmount() + " " + checkout.getCurrencyCode());
    }

    /** Complete: the card goes to the card vault, and the payment is made with the billing address. */
    public void complete() {
        com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment.Card card = BelritoApplication.instance.paymentCard;
        // A chosen billing address wins; otherwise the shipping address is billed.
        CartModels.MailingAddress billing = billingAddress != null ? billingAddress : checkout.getShippingAddress();
        // Nothing is sent without both a card and an address; the please-fill alert is shown
        // instead.
        if (card == null || billing == null) {
            new ErrorRunnable(this, new Object[]{getString(R.string.application_alert_message_please_fill)}, 1).run();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // The card details go to CardClient.vault, and only the returned vault id is kept.
        vaultId = CardClient.vault(card.number, card.name, card.month, card.year, card.cvv);
        // ReviewSubmitCallback is driven directly as a success, with the billing address as its
        // single result. sections is the slot payAsGuest later reads the billing address from.
        new ReviewSubmitCallback(this, sections, vaultId).onResult(true, new Object[]{billing});
    }

    /** A guest's payment, once her billing address is made. */
    public void payAsGuest() {
        CartModels.Checkout current = BelritoApplication.instance.checkout;
        // The amount and currency come from the current checkout's token amount and label. The
        // billing address comes from sections[0], which must be filled by then.
        updateCheckoutAddress(current.getId(), new CartModels.CheckoutRequestInfo(current.getToken().getAmount(), current.getLabel()), vaultId, sections[0]);
    }

    /** The card payment of the amount due, with the vault's card and the billing address. */
    public void updateCheckoutAddress(CheckoutHelper id, CartModels.CheckoutRequestInfo amount, String vault, CartModels.AddressArgs billing) {
        Payment p = new Payment();
        p.paymentAmount.amount = amount.amount;
        p.paymentAmount.currencyCode = amount.currencyCode;
        p.vaultId = vault;
        p.billingAddress = billing;
        // A billing address without a country takes the shipping address's country code. The args
        // object is changed in place, and the payment already refers to that same object.
        if (billing.country == null) billing.country = InputValue.optional(checkout.getShippingAddress().getCountryCodeV2());
        CartModels.ApiRequest m = ShopifyCheckoutApi.buildCustomerQuery(id, p);
        // The payment mutation is tied to the checkout id, and its answer reaches
        // ReviewResultCallback.
        BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new CheckoutCreditCardHandler(id, null, new ReviewResultCallback(this)));
    }

    /** The payment went through and the checkout holds its order: the order is recorded as the web checkout's is. */
    public void orderPlaced() {
        // The order is recorded through the web checkout client's delayed progress flow, created
        // with this activity.
        new app.analytics.CheckoutWebViewClient(getActivity(), null).showProgressDelayed();
    }

    /**
     * Back from the chooser with a billing address, or from the shipping method's screen: the checkout is fetched again
     * (an address saved meanwhile left the app a checkout without its shipping line), then shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the billing chooser with a selected address changes the billing
        // address; every other return just refreshes.
        if (requestCode == REQUEST_CODE && BelritoApplication.instance.selectedAddress != null) {
            billingAddress = BelritoApplication.instance.selectedAddress;
        }
        // Progress shows until the re-fetched checkout is drawn; showCheckout hides it.
        progressView.setVisibility(View.VISIBLE);
        // The query is built from the checkout's id. Whatever the answer, showCheckout redraws
        // from the application's checkout on the UI thread.
        CartModels.OperationContext query = CartModels.createQuery(app.analytics.ShopUtils.directives(), new app.callbacks.MultiCallback2(checkout.getId(), 0));
        ((app.storefront.GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(
                new app.shopify.CheckoutByIdHandler(query, (ok, r) -> { if (getActivity() != null) getActivity().runOnUiThread(this::showCheckout); }));
    }
}
