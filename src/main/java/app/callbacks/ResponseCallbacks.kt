/*
 * Serves as a Volley string listener, a ResultCallback and a query writer, and each method casts
 * target to the type it expects. Only onComplete reads action. Codes 1 and 2 serve the address and
 * login activities, and any other value, 0 included, serves the shipping fragment.
 */
package app.callbacks

import android.text.TextUtils
import app.shopify.ResultCallback
import com.android.volley.Response
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.fragment.CommonShippingFragment

class ResponseCallbacks : Response.Listener<String?>, ResultCallback, app.storefront.CartModels.QueryWriter {
    @JvmField val action: Int
    @JvmField val target: Any?


    constructor(target: Any?, action: Int) {
        this.target = target;
        this.action = action;
    }

    override fun onResponse(response: String?) {
        (target as BaseProductDetailActivity.KiwiCallback).let {
            // TextUtils.isEmpty is true for both null and an empty string, so either one reports
            // false to onLoaded.
            if(!TextUtils.isEmpty(response)) {
                it.onLoaded(true);
            } else {
                it.onLoaded(false);
            }
        }
    }

    override fun define(operationContext: app.storefront.CartModels.OperationContext) {
        (target as String).let {
            operationContext.customer(it, l3.x0_2.i);
        }
    }

    override fun onComplete(success: Boolean, data: Array<Any>?) {
        when (action) {
            1 -> {
                (target as CommonChooseAdressActivity).let {
                    if(success && data != null) it.runOnUiThread(y1_2(it, data, 0))
                    else it.showLoadError()
                }
            }
            // c3_2 runs on the UI thread with the success flag, whether or not the call succeeded.
            2 -> {
                (target as CommonLoginActivity).let { it.runOnUiThread(c3_2(it, success)) }
            }
            else -> {
                (target as CommonShippingFragment).let { cs ->
                    if (success && !(data!![0] as List<*>).isEmpty()) {
                        // The first rate is selected directly on the calling thread. A failure or
                        // an empty list goes to i2_2 on the UI thread instead, and a detached
                        // fragment gets neither.
                        cs.selectShippingRate((data[0] as List<*>)[0] as app.storefront.CartModels.ShippingRate);
                    }else if (cs.getActivity() != null) {
                        cs.getActivity()!!.runOnUiThread(i2_2(cs, data, 1));
                    }
                }
            }
        }
    }
}
