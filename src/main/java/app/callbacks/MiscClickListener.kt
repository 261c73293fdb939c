/*
 * Dispatches a click to target by action code, casting target to the type that code expects. A
 * mismatched target makes the cast throw ClassCastException. The codes cover starting checkout
 * from the basket, going back from a category or review screen, dismissing an alert dialog, and
 * opening a product search for a collection.
 */
package app.callbacks

import android.view.View
import app.analytics.BasketRepository
import app.analytics.ContentTypes
import app.analytics.ShopUtils
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.fragment.AllCollectionType4Fragment
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.theme3.activity.Theme3MainTabbarActivity

/**
 * Action codes 0 to 4 map to fixed target types, and any other code expects a
 * Theme3MainTabbarActivity (its chat button).
 */
class MiscClickListener : View.OnClickListener {
    @JvmField val action: Int
    @JvmField val target: Any?

    constructor(target: Any?, action: Int) {
        this.target = target;
        this.action = action;
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                (target as CommonBasketActivity).let {
                    // Taps are ignored while the progress layout is visible.
                    if (it.progressLayout.getVisibility() != View.VISIBLE) {
                        // Shop settings are read from the default Realm instance twice. Null or
                        // empty payment methods skip the sheet and start checkout directly with
                        // false.
                        if (BasketRepository.getShopSettings(io.realm.Realm.getDefaultInstance()).getPaymentMethods() != null && BasketRepository.getShopSettings(
                                io.realm.Realm.getDefaultInstance()
                            ).getPaymentMethods().size > 0
                        ) {
                            // Each tap creates a new bottom sheet and stores it in
                            // paymentOptionSheet, then shows it as cancelable under the tag sad.
                            it.paymentOptionSheet = CheckoutPaymentOptionBottomSheetFragment()
                            it.paymentOptionSheet.setCancelable(true)
                            it.paymentOptionSheet.show(it.getSupportFragmentManager(), "sad")
                        } else {
                            it.startCheckout(false)
                        }
                    }
                }

            }
            1 -> {
                (target as CommonCategoryActivity).let {
                    it.onBackPressed();
                }

            }
            2 -> {
                (target as BelritoAlertDialogBuilder).let {
                    it.dialog.dismiss()
                }

            }

            3 -> {
                (target as AllCollectionType4Fragment).let {
                    // This is null when collectionId is null or the repository holds no collection
                    // for it, and the search then opens with a null filter name.
                    val filterName =
                        if (it.collectionId != null && BasketRepository.getCollection(it.collectionId) != null) BasketRepository.getCollection(
                            it.collectionId
                        ).getName() else null
                    ShopUtils.openSearch(
                        it.getSafeContext(),
                        "TYPE1",
                        null,
                        filterName,
                        null,
                        null,
                        ContentTypes.Type.PRODUCT.toString()
                    )
                }

            }
            4 -> {
                (target as CommonReviewFragment).let {
                    // A fragment that is no longer attached to an activity does nothing on this
                    // tap.
                    if(it.getActivity() != null)
                        it.getActivity()!!.onBackPressed()
                }

            }
            else -> {
                (target as Theme3MainTabbarActivity).let {
                    // The tab bar's chat button: the chat, or the login first.
                    ShopUtils.openChatOrLogin(it)
                }

            }
        }
    }
}
