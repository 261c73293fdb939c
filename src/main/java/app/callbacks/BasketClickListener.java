/*
 * Click handler shared by two kinds of view, chosen by mode. Mode 0 removes an applied gift card
 * from the current checkout through a GraphQL mutation; any other mode opens the barcode capture
 * screen for a product option. For gift-card removal, every outcome (no checkout, no network, or
 * the mutation's response) is reported to the same MultiCallback built around the basket activity.
 * For scanning, the option value is stored in a static field on CommonShowcaseFragment before the
 * shared launcher starts CaptureActivityPortrait.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;

import app.analytics.ShopUtils;

import app.shopify.RemoveGiftCardHandler;
import app.shopify.ResultCallback3;

import app.storefront.GraphCall;

import app.graphql.CheckoutHelper;

import model.ProductOption;

import queries.RemoveGiftCardDefinition;

import res.StringRes2;

import app.storefront.CartModels;
import app.storefront.GraphClient;

public final class BasketClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public final Object item;

    /**
     * The parameter named returnTo is used as the mode, and target and extra must match the types
     * that mode casts to in onClick.
     */
    public BasketClickListener(Object target, Object extra, int returnTo) {
        this.mode = returnTo;
        this.target = target;
        this.item = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                CommonBasketActivity self = (CommonBasketActivity) target;
                final CartModels.AppliedGiftCard item = (CartModels.AppliedGiftCard) this.item;
                // The overlay is shown before any request is made, and this method never hides it
                // again.
                self.loadingLayout.setVisibility(View.VISIBLE);
                CheckoutHelper checkoutRef = item.getId();
                MultiCallback callback = new MultiCallback(self);
                {
                    if (ShopUtils.isNetworkConnected(self)) {
                        // With no checkout there is nothing to remove the card from, so the
                        // callback gets false with an empty array. The offline branch below
                        // differs: it also passes a message.
                        if (BelritoApplication.instance.checkout == null) {
                            callback.onResult(false, new Object[0]);
                        } else {
                            GraphClient client = BelritoApplication.instance.graphClient();
                            // The mutation request carries the localization context and the gift
                            // card's id. RemoveGiftCardHandler receives the request, the callback
                            // and the id so it can process the response once the enqueued call
                            // completes.
                            CartModels.ApiRequest querySchema =
                                    CartModels.createRequest(ShopUtils.getLocalizationContext(),
                                            new RemoveGiftCardDefinition(checkoutRef));
                            GraphCall call = client.mutateGraph(querySchema);
                            RemoveGiftCardHandler handler =
                                    new RemoveGiftCardHandler(querySchema, callback, checkoutRef);
                            ((GraphCall) call).enqueue(handler);
                        }
                    } else {
                        String errorMessage = BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_no_internet_content);
                        ResultCallback3 cb = callback;
                        cb.onResult(false, new Object[]{errorMessage});
                    }
                }
            }
            default -> {
                ViewGroup viewGroup = (ViewGroup) target;
                ProductOption item = (ProductOption) this.item;
                Context context = viewGroup.getContext();
                {
                    // The option value is stored in a static field before the capture screen
                    // starts. scanLauncher is static as well, and it must already be registered
                    // for launch to work.
                    CommonShowcaseFragment.scanSource = item.getValue();
                    Intent intent = new Intent(context, CaptureActivityPortrait.class);
                    CommonShowcaseFragment.scanLauncher.launch(intent);
                }
            }
        }
    }
}
