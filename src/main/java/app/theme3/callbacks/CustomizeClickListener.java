/*
 * Handles the product-detail customize button. Without a product id or a selected variant, it
 * scrolls to the variant area and flashes it. Otherwise it opens the customize screen for that
 * product and variant.
 */
package app.theme3.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.ShopUtils;

import app.graphql.CheckoutHelper;

public class CustomizeClickListener implements View.OnClickListener {
    public final Theme3ProductDetailActivity activity;
    public final String productId;

    public CustomizeClickListener(Theme3ProductDetailActivity theme3ProductDetailActivity, String str) {
        this.activity = theme3ProductDetailActivity;
        this.productId = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (TextUtils.isEmpty(this.productId) || this.activity.selectedVariant == null) {
            // no variant chosen yet: scroll to the variant selector and highlight it
            Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
            // Scrolls so the variant background's top ends up 100 dp below the top of the scroll
            // view's visible area.
            theme3ProductDetailActivity.detailScroll.smoothScrollTo(0, theme3ProductDetailActivity.variantBackground.getTop() - ShopUtils.dpToPx(this.activity.getContext(), 100));
            ShopUtils.flashBackground(this.activity.variantBackground);
            return;
        }
        Intent intent = new Intent(this.activity, CustomizeProductDetailActivity.class);
        intent.putExtra("productId", this.productId);
        // The selected variant's id is passed through CheckoutHelper and ShopUtils.getVariantId,
        // then sent as a string extra under "chooseVariant" alongside "productId".
        intent.putExtra("chooseVariant", String.valueOf(ShopUtils.getVariantId(new CheckoutHelper(this.activity.selectedVariant.getId()))));
        this.activity.startActivity(intent);
    }
}
