/*
 * Click listener with two behaviours picked by kind. Kind 0, on the basket screen, shows progress
 * and sends a discount-code removal mutation, reporting the result through a
 * CheckoutUpdateCallback built from the screen and two strings. Any other kind opens the photo
 * viewer for a product, at the index of the variant adapter's selected media.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.analytics.ShopUtils;
import com.belrito.R;
import app.shopify.CustomerAddressDiscountHandler;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.Media;

import java.util.Iterator;
import java.util.Objects;

public final class VariantClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first, second, third;

    public VariantClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.first;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                commonBasketActivity.progressLayout.setVisibility(0);
                CheckoutUpdateCallback checkoutUpdateCallback = new CheckoutUpdateCallback(commonBasketActivity, firstText, secondText);
                // Offline or without a checkout, the callback fails at once and no request is
                // sent: offline with the no-internet text, and without a checkout with an empty
                // results array.
                if (!ShopUtils.isNetworkConnected(commonBasketActivity)) {
                    checkoutUpdateCallback.onResult(false, new Object[]{BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content)});
                    return;
                } else if (BelritoApplication.instance.checkout == null) {
                    checkoutUpdateCallback.onResult(false, new Object[0]);
                    return;
                } else {
                    app.storefront.CartModels.ApiRequest query = app.storefront.CartModels.createRequest(ShopUtils.getLocalizationContext(), app.media.CheckoutOperations.DISCOUNT_CODE_REMOVE);
                    app.storefront.GraphCall call = BelritoApplication.instance.graphClient().mutateGraph(query);
                    // The result reaches checkoutUpdateCallback through
                    // CustomerAddressDiscountHandler, which also receives the query and kind 1.
                    call.enqueue(new CustomerAddressDiscountHandler(query, checkoutUpdateCallback, 1));
                    return;
                }
            default:
                VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.first;
                io.realm.RealmList mediaList = (io.realm.RealmList) this.second;
                // A one-element array acts as a writable slot, so the loop can record the matched
                // index.
                int[] selectedIndex = (int[]) this.third;
                Objects.requireNonNull(variantItemAdapter);
                Iterator it = mediaList.iterator();
                while (it.hasNext()) {
                    Media media = (Media) it.next();
                    // The loop keeps scanning after a match, so the last match is the one kept;
                    // with no match the slot keeps whatever value it already held.
                    if (media.getId().equals(variantItemAdapter.variantAdapter.selectedMedia.getId())) {
                        selectedIndex[0] = mediaList.indexOf(media);
                    }
                }
                Class<?> activityClass = ShopUtils.getActivityClass("showPhoto", false);
                Intent intent = new Intent(variantItemAdapter.context, activityClass);
                intent.putExtra("productId", variantItemAdapter.variantAdapter.product.getId());
                intent.putExtra("from", "chooseVariant");
                // An empty image list forces position 0; otherwise the matched media index is
                // sent, so a selected media third in mediaList gives position 2.
                if (variantItemAdapter.variantAdapter.imageList.size() == 0) {
                    intent.putExtra("position", 0);
                } else {
                    intent.putExtra("position", selectedIndex[0]);
                }
                variantItemAdapter.context.startActivity(intent);
                return;
        }
    }
}
