/*
 * Groups four checkout-flow buttons behind one listener class, picked by the mode fixed at
 * construction. Mode 0 goes back from checkout. Mode 1 starts a new preview web view tagged
 * "create_push_notification" and waits for its result. Mode 2 leaves web checkout for the
 * menu-type screen. Any other mode opens the address chooser from the review fragment unless it is
 * loading. The target must match the type the chosen branch casts to, or the click throws
 * ClassCastException.
 */
package app.callbacks;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Click listener for the checkout flow; {@code mode} selects the action performed on
 * {@code target}.
 */
public final class CheckoutClickListener implements android.view.View.OnClickListener {

    /**
     * Values 0, 1 and 2 have their own branch; any other value falls to the review-fragment
     * branch.
     */
    public final int mode;
    public final Object target;

    public CheckoutClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (mode) {
            case 0: {
                CommonCheckoutActivity activity = (CommonCheckoutActivity) target;
                activity.onBackPressed();
                break;
            }
            case 1: {
                CommonPreviewWebViewActivity activity = (CommonPreviewWebViewActivity) target;
                // Starts another instance of the same activity class; the calling activity must
                // match request code 1 in onActivityResult to receive its result.
                android.content.Intent intent = new android.content.Intent(activity, CommonPreviewWebViewActivity.class);
                intent.putExtra("from", "create_push_notification");
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 2: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                // The target class comes from ShopUtils for the current menu type, with true as
                // the second argument, the same lookup ReviewClickListener uses.
                android.content.Intent intent = new android.content.Intent(activity,
                        ShopUtils.getActivityClass(ShopUtils.getMenuType(), true));
                // "from" is "review" when a customer is stored, otherwise "order".
                intent.putExtra("from", BasketRepository.getUser(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
                activity.startActivity(intent);
                // Finishing after startActivity takes web checkout off the back stack, so back
                // from the new screen doesn't return to it.
                activity.finish();
                break;
            }
            default: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // A visible progressView means work is in progress, and the click is ignored; both
                // INVISIBLE and GONE let it through.
                if (fragment.progressView.getVisibility() != android.view.View.VISIBLE) {
                    android.content.Intent intent = new android.content.Intent(fragment.getActivity(),
                            com.belrito.base.activity.CommonChooseAdressActivity.class);
                    intent.putExtra("from", "review");
                    // Started from the fragment, not its activity, so the fragment's
                    // onActivityResult receives request code 200.
                    fragment.startActivityForResult(intent, 200);
                }
                break;
            }
        }
    }
}
