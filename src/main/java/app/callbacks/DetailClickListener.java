/*
 * Handles clicks on several detail-style screens, with the action chosen by kind. Kinds 0 and 2 go
 * back from the forgot-password and customize-product screens. Kind 1 reveals the review form with
 * animations, kind 3 shares the current web page URL, and any other kind handles a variant click
 * on the Theme3 product page. The target must be the type that kind casts to.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.ShopUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.util.Objects;

public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind 0 to 3 each select a named branch; any other value is treated as the Theme3 product
     * page.
     */
    public DetailClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
                int forgotFlag = CommonForgotPasswordActivity.DEFAULT_FLAG;
                commonForgotPasswordActivity.onBackPressed();
                return;
            case 1:
                CommonReviewListActivity commonReviewListActivity = (CommonReviewListActivity) this.target;
                // Each view is made visible before its animation plays, so the overlay's fade-in
                // and the form's slide-up are seen; both use animationConfig as their duration.
                commonReviewListActivity.overlayView.setVisibility(0);
                YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
                fadeIn.duration(commonReviewListActivity.animationConfig);
                fadeIn.playOn(commonReviewListActivity.overlayView);
                commonReviewListActivity.reviewFormLayout.setVisibility(0);
                YoYo.AnimationComposer slideIn = YoYo.with(Techniques.SlideInUp);
                slideIn.duration(commonReviewListActivity.animationConfig);
                slideIn.playOn(commonReviewListActivity.reviewFormLayout);
                return;
            case 2:
                CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.target;
                int customizeFlag = CustomizeProductDetailActivity.DEFAULT_FLAG;
                customizeProductDetailActivity.onBackPressed();
                return;
            case 3:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                int urlFlag = CommonUrlFragment.DEFAULT_FLAG;
                Objects.requireNonNull(commonUrlFragment);
                // Builds a plain-text ACTION_SEND intent carrying the web view's current URL, and
                // wraps it in a chooser titled "Sharing Options" so the user picks the target app.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", commonUrlFragment.webView.getUrl());
                commonUrlFragment.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
            default:
                Theme3ProductDetailActivity theme3ProductDetailActivity = (Theme3ProductDetailActivity) this.target;
                // Hands ShopUtils the page's add-to-cart text and animation, the product, the
                // amount, the variant, the scroll view and the variant background, tagged with
                // "product_detail_page" as the source.
                ShopUtils.handleVariantClick(theme3ProductDetailActivity, theme3ProductDetailActivity.addToCartText, theme3ProductDetailActivity.product, theme3ProductDetailActivity.amountText, theme3ProductDetailActivity.variant, theme3ProductDetailActivity.addToCartAnimation, theme3ProductDetailActivity.detailScroll, theme3ProductDetailActivity.variantBackground, "product_detail_page");
                return;
        }
    }
}
