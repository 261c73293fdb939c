package listeners;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.ShopUtils;

/** The app's merged click listener; 4: adds the chosen variant in the chosen amount, or points at the variant chooser. */
public final class AddToCartClickListener implements View.OnClickListener {
    final Object target;
    final int kind;

    public AddToCartClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 4) return;
        Theme3ProductDetailActivity activity = (Theme3ProductDetailActivity) target;
        if (activity.variant.selectedVariant == null) {
            activity.detailScroll.smoothScrollTo(0, activity.variantBackground.getTop());
            ShopUtils.flashBackground(activity.variantBackground);
            return;
        }
        BelritoApplication.instance.addToCart(activity.variant.selectedVariant.getVariantId(), Integer.parseInt(activity.amountText.getText().toString()));
        activity.addToCartAnimation.setVisibility(View.VISIBLE);
        activity.addToCartAnimation.playAnimation();
    }
}
