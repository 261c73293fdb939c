/*
 * Handles one click whose action is chosen by branch, with target cast to the type that branch
 * expects. Branch 0 backs out of DetailTabDescriptionActivity and any other value above the listed
 * ones hides the sort view of a Theme3CategoryFragment. Branch 1 routes a CommonShippingFragment
 * to an address screen. That route depends on addressArgs.action, whether the checkout is a guest
 * one, BelritoApplication's addressMode and login state, and the fragment's canCreateAddress flag.
 */
package app.callbacks

import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.theme3.fragment.Theme3CategoryFragment

class MultiActionClickListener(
    val target: Any,
    val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val activity = target as DetailTabDescriptionActivity
                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as CommonShippingFragment
                if (fragment.activity != null) {
                    // Clicks are ignored while the checkout's loading view is visible.
                    if ((fragment.activity as CommonCheckoutActivity).loadingView.visibility == View.VISIBLE) {
                        return
                    }
                    fragment.activity?.runOnUiThread(androidx.core.widget.d_2(fragment, 6))
                }
                // Without an activity there is no screen to open, so the click is ignored.
                if (fragment.activity == null) {
                    return
                }
                when (fragment.addressArgs.action) {
                    "addressEdit" -> {
                        if (!(fragment.activity as CommonCheckoutActivity).isGuest) {
                            fragment.openAddressEditor("addressEdit")
                        } else {
                            fragment.showAddressSelection()
                        }
                    }
                    "addressCreate" -> {
                        if (!(fragment.activity as CommonCheckoutActivity).isGuest) {
                            if (BelritoApplication.instance.addressMode == 1) {
                                fragment.openChooseAddress()
                            } else if (fragment.canCreateAddress && !BelritoApplication.instance.isLoggedIn) {
                                fragment.openAddressCreator("addressCreate")
                            } else {
                                fragment.openAddressList()
                            }
                        } else {
                            fragment.showGuestLogin()
                        }
                    }
                    else -> if (!(fragment.activity as CommonCheckoutActivity).isGuest) {
                        if (BelritoApplication.instance.addressMode == 1) {
                            fragment.openChooseAddress()
                        } else if (fragment.canCreateAddress && !BelritoApplication.instance.isLoggedIn) {
                            fragment.openAddressCreator("addressCreate")
                        } else if (BelritoApplication.instance.isLoggedIn && BelritoApplication.instance.customer == null) {
                            fragment.openAddressList()
                        } else {
                            fragment.openAddressEditor(fragment.addressArgs.action)
                        }
                    }
                }
            }
            else -> {
                val fragment = target as Theme3CategoryFragment
                fragment.hideSortView()
            }
        }
    }
}
