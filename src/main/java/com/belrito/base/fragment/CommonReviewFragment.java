package com.belrito.base.fragment;

import app.storefront.CartModels;

/**
 * Checkout review step; the members start-up's callbacks use.
 */
public class CommonReviewFragment extends BaseFragment {
    public CartModels.Checkout checkout;
    public CartModels.ShippingRate shippingRate;
    public double shippingCost;
    public String shippingCurrency;

    public android.widget.TextView subtotalText, shippingText, taxText, totalText, resultText;
    public android.view.View completeButton;
    public CartModels.PaymentResponse payment;

    public static final class Money extends CartModels.InputObject {
        public String amount, currencyCode;
    }

    public static final class Payment extends CartModels.InputObject {
        public Money paymentAmount = new Money();
        public String idempotencyKey = java.util.UUID.randomUUID().toString(), vaultId = "app";
        public CartModels.AddressArgs billingAddress = new CartModels.AddressArgs();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(com.belrito.R.layout.fragment_common_review, container, false);
        subtotalText = v.findViewById(com.belrito.R.id.reviewSubtotal);
        shippingText = v.findViewById(com.belrito.R.id.reviewShipping);
        taxText = v.findViewById(com.belrito.R.id.reviewTax);
        totalText = v.findViewById(com.belrito.R.id.reviewTotal);
        resultText = v.findViewById(com.belrito.R.id.reviewResult);
        completeButton = v.findViewById(com.belrito.R.id.reviewComplete);
        if (checkout == null) checkout = com.belrito.BelritoApplication.instance.checkout;
        subtotalText.setText(checkout.getSubtotalPrice().getAmount());
        CartModels.MoneyV2 line = checkout.getShippingOption() == null ? null : checkout.getShippingOption().getPrice();
        shippingText.setText(line == null ? "" : line.getAmount());
        taxText.setText(checkout.getTotalTax().getAmount());
        totalText.setText(checkout.getTotalPrice().getAmount() + " " + checkout.getCurrencyCode());
        completeButton.setOnClickListener(b -> complete());
        return v;
    }

    public void complete() {
        Payment p = new Payment();
        p.paymentAmount.amount = checkout.getPaymentDue().getAmount();
        p.paymentAmount.currencyCode = checkout.getPaymentDue().getCurrencyCode();
        p.billingAddress.country = app.graphql.InputValue.optional("US");
        CartModels.ApiRequest m = app.shopify.ShopifyCheckoutApi.buildCustomerQuery(checkout.getId(), p);
        com.belrito.BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new app.shopify.CheckoutCreditCardHandler(checkout.getId(), null, new app.actions.ReviewResultCallback(this)));
    }

    public android.widget.ScrollView scrollView;
}
