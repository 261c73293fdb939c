/*
 * Runs deferred work for one of two screens, and the constructor used fixes the action: 0 for an
 * address adapter, 1 for the multi-store list. flag and data carry the outcome of an earlier
 * operation. The address branch either reports a deleted address and reloads the list, or
 * re-enables the screen and shows an error. The store branch swaps in a new store list.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import app.analytics.AlertDialogHelper
import app.analytics.AnalyticsTracker
import app.analytics.BasketRepository
import app.analytics.EventTracker
import app.analytics.ShopUtils
import app.graphql.CheckoutHelper
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import io.swagger.client.model.MultiStoreDto
import java.util.Locale
import analytics.AnalyticsEvent
import resources.StringRes2

class DeferredTaskRunnable : Runnable {
    @JvmField val action: Int
    @JvmField val target: Any?
    @JvmField val flag: Boolean
    /**
     * Holds the results of the earlier operation. The address error branch shows element 0 as
     * text, and the store branch reads element 0 as the list of stores.
     */
    @JvmField val data: Array<Any>?

    constructor(target: CommonChooseAdressActivity.AddressAdapter, flag: Boolean, data: Array<Any>?) {
        this.target = target;
        this.action = 0;
        this.flag = flag;
        this.data = data;
    }

    constructor(flag: Boolean, data: Array<Any>?, target: CommonMultiStoreListActivity) {
        this.target = target;
        this.action = 1;
        this.flag = flag;
        this.data = data;
    }


    override fun run() {
        when (action) {
            0 -> {
                (target as CommonChooseAdressActivity.AddressAdapter).let {
                    // A true flag with null data still takes the error branch below.
                    if (flag && data != null) {
                        val user = BasketRepository.getUser(io.realm.Realm.getDefaultInstance())
                        // This stays empty when there is no stored user or the user's customer id
                        // is empty. The event below is sent either way.
                        var guestUserId: String = ""

                        if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                            guestUserId = ShopUtils.getCustomerId(CheckoutHelper(user.getCustomerId())).toString()
                        }

                        EventTracker.getInstance()
                        val analyticsTracker = AnalyticsTracker.getInstance()
                        // The tracker's current event object is filled in and sent, rather than a
                        // new one being built. Its data is cleared to null.
                        val analyticsEvent = analyticsTracker.currentEvent
                        analyticsEvent.type = AnalyticsEvent.CheckoutType.ADDRESS_DELETED.toString()
                        analyticsEvent.source = AnalyticsEvent.CheckoutSource.CHECKOUT.toString()
                        analyticsEvent.platform = "ANDROID"
                        analyticsEvent.data = null

                        analyticsTracker.sendEvent(analyticsEvent)

                        if (guestUserId != null && !TextUtils.isEmpty(guestUserId)) {
                            AnalyticsTracker.getInstance().setCustomer(
                                guestUserId,
                                AnalyticsEvent.CheckoutType.ADDRESS_DELETED.toString()
                            )
                        }
                        // The address list is reloaded after the event is sent, whether or not a
                        // customer was set.
                        it.activity.loadAddresses()


                    } else {
                        it.activity.actionButton!!.isEnabled = true
                        it.activity.progressLayout!!.visibility = View.GONE
                        // Falls back to the generic error text when data is null, empty or has a
                        // null first element. The button title is uppercased in the default
                        // locale.
                        AlertDialogHelper(it.activity).showAlert(
                            if (data != null && data!!.size > 0 && data!![0] != null) data!![0].toString() else it.activity.getString(StringRes2.ann_error_has_occured),
                            it.activity.getString(StringRes2.button_title_ok).uppercase(Locale.getDefault()),
                            null,
                            false
                        );
                    }
                }
            }
            else -> {
                (target as CommonMultiStoreListActivity).let {
                    if (flag && data != null && data!!.isNotEmpty()) {
                        // The cast throws if element 0 is not a List, and the element types are
                        // not checked here. With a false flag or empty data, the adapter keeps its
                        // current items.
                        it.storeListAdapter.items = (data!![0] as List<MultiStoreDto>);
                        it.storeListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
