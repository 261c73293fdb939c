/*
 * Click handler in the quick add-to-cart sheet that opens CustomizeProductDetailActivity for a
 * product, passing the product id and the numeric id of the currently selected variant as extras.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;

public class CustomizeClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String productId;

    public CustomizeClickListener(QuickAddToCartBottomSheetFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // The activity opens only when the product id is non-empty and a variant is selected;
        // otherwise a task is posted on the root view to run 200 ms later.
        if (!TextUtils.isEmpty(productId) && fragment.product.selectedVariant != null) {
            Intent intent = new Intent(fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant's id is wrapped in CheckoutHelper and converted by
            // ShopUtils.getVariantId, and the result is sent as a string extra.
            intent.putExtra("chooseVariant", String.valueOf(ShopUtils.getVariantId(new CheckoutHelper(fragment.product.selectedVariant.getId()))));
            fragment.startActivity(intent);
        } else {
            fragment.rootView.postDelayed(new com.google.android.exoplayer2.ui.c0_2(this, 7), 200);
        }
    }
}
