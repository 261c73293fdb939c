/*
 * Serves five screens, each picked by the mode fixed at construction. Mode 0 leaves checkout for
 * the menu-type screen and finishes it. Modes 1 and 2 press back on the filters and preview
 * screens. Mode 3 steps back in the web checkout's history. Any other mode opens shipping
 * selection from the review fragment unless it is loading. A target that doesn't match the mode's
 * cast throws ClassCastException on click.
 */
package app.callbacks;

import android.content.Intent;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Click listener shared by the checkout, filter, preview, web checkout and review screens;
 * {@code mode} selects the action performed on {@code target}.
 */
public final class ReviewClickListener implements android.view.View.OnClickListener {

    /**
     * Values 0 to 3 have their own branch; every other value reaches the review-fragment branch.
     */
    public final int mode;
    public final Object target;

    public ReviewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (mode) {
            case 0: {
                CommonCheckoutActivity activity = (CommonCheckoutActivity) target;
                // Resolves the target class the same way as CheckoutClickListener's web checkout
                // branch, here starting from CommonCheckoutActivity.
                Intent intent = new Intent(activity,
                        ShopUtils.getActivityClass(ShopUtils.getMenuType(), true));
                // "from" is "review" when a customer is stored, otherwise "order".
                intent.putExtra("from", BasketRepository.getUser(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
                activity.startActivity(intent);
                // Finishing removes checkout from the back stack, so back from the menu-type
                // screen doesn't return to it.
                activity.finish();
                break;
            }
            case 1: {
                CommonFiltersActivity activity = (CommonFiltersActivity) target;
                activity.onBackPressed();
                break;
            }
            case 2: {
                CommonPreviewWebViewActivity activity = (CommonPreviewWebViewActivity) target;
                activity.onBackPressed();
                break;
            }
            case 3: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                // Without history the click does nothing; it never leaves the web checkout screen.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            default: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // Blocked only while progressView is VISIBLE, the same rule as the address button
                // in CheckoutClickListener.
                if (fragment.progressView.getVisibility() != android.view.View.VISIBLE) {
                    // Started from the fragment, so the fragment's onActivityResult receives
                    // request code 500 with the shipping choice.
                    fragment.startActivityForResult(
                            new Intent(fragment.getActivity(),
                                    com.belrito.base.activity.CommonSelectShippingActivity.class),
                            500);
                }
                break;
            }
        }
    }
}
