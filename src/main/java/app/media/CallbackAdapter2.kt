/*
 * Implements several listener interfaces in one object, and each override casts the stored target
 * to a different concrete type: a profile fragment, a search activity, an order adapter, an
 * analytics event time, a showcase fragment or a result callback. Only the callback that matches
 * the target's actual type can run; any other throws ClassCastException before doing any work.
 */
package app.media

import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.k_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hbb20.CountryCodePicker
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.GroupShowcaseFragment

import app.analytics.BasketRepository
import app.analytics.BooleanCallback
import app.analytics.FlagCallback
import app.analytics.ShopUtils

import app.shopify.ErrorLogger
import app.shopify.ResultCallback2

import x4.n_2

/**
 * Forwards listener callbacks to the wrapped target.
 *
 */
class CallbackAdapter2(val target: Any?) :
        k_2.e_2, n_2.a_2, BooleanCallback,
        FlagCallback, CountryCodePicker.i_2, TabLayoutMediator.TabConfigurationStrategy, Response.ErrorListener {

    /**
     * Copies the picker's selected code into the fragment before calling onCountryCodeChanged, so
     * that handler sees the new value; the phone number refresh is deferred 100 ms on the
     * activity's main handler.
     */
    override fun a() {
        (target as CommonEditProfileFragment).let { instance ->
            instance.countryCode = instance.countryCodePicker.selectedCountryCodeWithPlus
            instance.onCountryCodeChanged()
            instance.phoneNumberInput.hint = instance.getPhoneHint(instance.countryCodePicker.selectedCountryNameCode)
            instance.countryCodeText.text = instance.countryCode
            (instance.activity as BelritoBaseActivity).getMainHandler().postDelayed({ instance.refreshPhoneNumber() }, 100)
        }
    }

    override fun onChanged(result: Boolean) {
        (target as CommonSearchFilterActivity).let { instance ->
            if (result) Handler(Looper.getMainLooper()).post { instance.queryShopify() }
        }
    }

    /**
     * The mini-player check is always posted to the UI thread, but the basket activity is started
     * directly on the calling thread, and only when result is true.
     */
    override fun onFlag(result: Boolean) {
        (target as OrderShopifyAdapter).let { instance ->
            (instance.context as BelritoBaseActivity).runOnUiThread {
                instance.mActivityHasFloatMiniPlayer()
            }
            if (result) {
                val activityClass = ShopUtils.getActivityClass("basket", false)
                val intent = Intent(instance.context, activityClass)
                instance.context.startActivity(intent)
            }
        }
    }

    override fun invoke(o: Any?) {
        (target as AnalyticsListener.EventTime).let {
            (o as AnalyticsListener).p(it)
        }
    }

    /**
     * Looks up the showcase for this tab position's item in the default Realm; a missing showcase
     * leaves the tab text null, while a null list or item throws.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (target as GroupShowcaseFragment).let {
            val realm = io.realm.Realm.getDefaultInstance()
            val item = it.showcaseItems!![position]!!
            val showcaseId = item.getShowcaseId()
            val showcase = BasketRepository.findShowcase(realm, showcaseId)
            tab.text = showcase?.getTitle()
        }
    }

    /**
     * Every request error is logged and then reported to the callback as false.
     */
    override fun onErrorResponse(e: VolleyError) {
        (target as ResultCallback2).let {
            ErrorLogger.logRequestError("", e, "Shopify", "getDeliveryOptions", null)
            it.onResult(false)
        }
    }
}
