/*
 * Runs one deferred action, chosen by kind, against a target stored as Object. The actions are:
 * open checkout from the address screen, continue login, confirm a review with "YES", close the
 * message screen, finish the profile fragment's activity, or leave the cart web view for the menu
 * screen. The target must be the type its kind expects, or run throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;

import app.analytics.BasketRepository;
import app.analytics.CartWebViewClient;
import app.analytics.ShopUtils;
import resources.AnimRes;
import java.util.Objects;

public final class DeferredActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind 0 to 4 each select a named branch; any other value is treated as the cart web view
     * case.
     */
    public DeferredActionRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                int addressFlag = CommonChooseAdressActivity.DEFAULT_FLAG;
                Objects.requireNonNull(commonChooseAdressActivity);
                // The checkout screen class is looked up through ShopUtils with the "checkout"
                // key. It is started for result with request code 600 and with "from" set to
                // "address".
                Class activityClass = ShopUtils.getActivityClass("checkout", false);
                commonChooseAdressActivity.startActivityForResult(new Intent(commonChooseAdressActivity, activityClass).putExtra("from", "address"), 600);
                // Called right after the start call so that the fade-in of the new screen and the
                // slide-out-left of the old one apply to this transition.
                commonChooseAdressActivity.overridePendingTransition(AnimRes.fade_in, AnimRes.slide_out_left);
                return;
            case 1:
                ((CommonLoginActivity) this.target).continueLogin();
                return;
            case 2:
                ((ReviewFragmentCallback) this.target).onConfirmResult("YES");
                return;
            case 3:
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                int messageFlag = MessageScreenActivity.DEFAULT_FLAG;
                messageScreenActivity.onBackPressed();
                return;
            case 4:
                CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
                int profileFlag = CommonEditProfileFragment.DEFAULT_FLAG;
                // The fragment must still be attached here, because getActivity returns null
                // otherwise.
                commonEditProfileFragment.getActivity().finish();
                return;
            default:
                CartWebViewClient cartWebViewClient = (CartWebViewClient) this.target;
                int cartFlag = CartWebViewClient.DEFAULT_FLAG;
                Objects.requireNonNull(cartWebViewClient);
                Class menuClass = ShopUtils.getActivityClass(ShopUtils.getMenuType(), true);
                Intent intent = new Intent(cartWebViewClient.context, menuClass);
                // "from" is "review" when a stored user is found in the default Realm, and "order"
                // otherwise.
                intent.putExtra("from", BasketRepository.getUser(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
                cartWebViewClient.context.startActivity(intent);
                // Finishing the web view's host activity after starting the menu removes it from
                // the back stack.
                cartWebViewClient.context.finish();
                return;
        }
    }
}
