/*
 * Handles one of two button clicks, chosen by the mode fixed at construction. Mode 0 opens, from
 * the address chooser, the activity class that ShopUtils resolves for "checkout", and tags the
 * intent as coming from address creation. Any other mode sends the login screen back. The target
 * must be the subtype that the chosen branch casts it to.
 */
package app.callbacks;

import app.analytics.AnalyticsTracker;
import app.analytics.ShopUtils;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;

/**
 * Click listener for the choose-address "add new address" button and the login back
 * button; {@code mode} selects the action performed on {@code target}.
 */
public final class AddressClickListener2 implements android.view.View.OnClickListener {

    /**
     * Only 0 selects the address-chooser branch; every other value, negative ones included,
     * selects the login back branch.
     */
    public final int mode;
    /**
     * Declared as Object and cast per branch, so a target that doesn't match the mode throws
     * ClassCastException on click, not at construction.
     */
    public final Object target;

    public AddressClickListener2(BelritoBaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (mode) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                android.content.Intent intent = new android.content.Intent(activity,
                        ShopUtils.getActivityClass("checkout", false)).putExtra("from", "addressCreate");
                // The null check runs before equals. Only a screen opened from "MY_ACCOUNT" logs
                // "address_create" and adds the fromAccount extra; a null or other value skips
                // both.
                if (activity.from != null && activity.from.equals("MY_ACCOUNT")) {
                    AnalyticsTracker.getInstance().trackEvent("address_create", null);
                    intent.putExtra("fromAccount", true);
                }
                activity.startActivity(intent);
                break;
            }
            default: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                activity.onBackPressed();
                break;
            }
        }
    }
}
