/*
 * Handles the storefront response to an add-gift-card request. A failed result, GraphQL errors or
 * checkout user errors are logged and reported as false with the first message. A clean response
 * updates the shared basket map with the checkout details, URL and applied gift cards, saves the
 * rebuilt cart rows to Realm, and reports true with the checkout payload.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ImageUrlResolver;
import data.CartModel;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.graphql.ParamMap;
import app.graphql.GraphError;

public final class AddGiftCardCallback implements Function1<Result, Unit> {
    public final CartModels.ApiRequest shopifyClient;
    public final ResultCallback3 callback;
    public final ArrayList localCartItems;

    public AddGiftCardCallback(
            CartModels.ApiRequest shopifyClient,
            ResultCallback3 callback,
            ArrayList localCartItems) {
        this.shopifyClient = shopifyClient;
        this.callback = callback;
        this.localCartItems = localCartItems;
    }

    @Override
    public final Unit invoke(Result event) {
        // Anything other than ShopifySuccess goes to the else branch, which treats it as a
        // ShopifyFailure and forwards that error's message.
        if (event instanceof Result.ShopifySuccess) {
            try {
                // Top-level GraphQL errors are checked before checkout user errors, and only the
                // first error message is passed on.
                if (((Result.ShopifySuccess) event).response.hasErrors) {
                    RequestErrorLogger.logRequestError(shopifyClient, event, "Shopify", "addGiftCard", null);
                    callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) event).response.errors.get(0)).message);
                } else {
                    // A non-empty checkoutUserErrors list means the request ran but was refused,
                    // so the first user error message is reported.
                    if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getCheckoutResponse().get("checkoutUserErrors")).isEmpty()) {
                        RequestErrorLogger.logRequestError(shopifyClient, event, "Shopify", "addGiftCard", null);
                        callback.onResult(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getCheckoutResponse().get("checkoutUserErrors")).get(0)).getMessage());
                    } else {
                        CartModels.CheckoutPayload model = ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getCheckoutResponse();
                        // The basket map on the application instance is updated so that other code
                        // reading basketMap sees the new checkout.
                        BelritoApplication.instance.basketMap.setCheckoutDetails(model.getCheckout().getDetails());
                        BelritoApplication.instance.basketMap.setCheckoutUrl(model.getCheckout().getCheckoutUrl());
                        ParamMap basketMap = BelritoApplication.instance.basketMap;
                        List<CartModels.AppliedGiftCard> appliedGiftCards = model.getCheckout().getAppliedGiftCards();
                        basketMap.responseData.put(basketMap.getFieldName("appliedGiftCards"), appliedGiftCards);
                        // Cart rows are rebuilt from the applied gift cards together with
                        // localCartItems before they are saved.
                        ArrayList<CartModel> cartList = ImageUrlResolver.buildCartItems(model.getCheckout().getAppliedGiftCards(),
                                localCartItems);
                        Realm appRealm = Realm.getDefaultInstance();
                        // Realm does not allow nested transactions, so a transaction already open
                        // on this instance is committed first; otherwise beginTransaction would
                        // throw.
                        if (appRealm.isInTransaction()) {
                            appRealm.commitTransaction();
                        }
                        appRealm.beginTransaction();
                        // copyToRealmOrUpdate upserts by primary key, so a row whose key is
                        // already stored is replaced rather than duplicated.
                        for (CartModel product : cartList) {
                            appRealm.copyToRealmOrUpdate(product);
                        }
                        appRealm.commitTransaction();
                        appRealm.close();
                        callback.onResult(true, ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getCheckoutResponse());
                    }
                }
            } catch (Exception ex) {
                // Cast failures, missing fields and Realm errors all end here, and the callback
                // gets false with no message.
                RequestErrorLogger.logRequestError(shopifyClient, event, "Shopify", "addGiftCard", null);
                callback.onResult(false);
            }
        } else {
            RequestErrorLogger.logRequestError(shopifyClient, event, "Shopify", "addGiftCard", null);
            callback.onResult(false, ((Result.ShopifyFailure) event).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
