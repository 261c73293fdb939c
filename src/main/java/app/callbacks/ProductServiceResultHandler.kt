/*
 * Turns a service result into a ServiceRunnable posted on the product activity's UI thread,
 * carrying a call counter and three completion callbacks. The primary constructor lets several
 * handlers share one CallCounter, while the secondary one creates a fresh counter for a single
 * call.
 */
package app.callbacks

import app.analytics.BooleanCallback
import app.shopify.ResultCallback3
import app.service.CallCounter
import app.service.ServiceCompleteCallback
import com.belrito.base.activity.BaseProductDetailActivity

class ProductServiceResultHandler(
    private val activity: BaseProductDetailActivity,
    private val serviceCallCount: CallCounter,
    private val handleServiceComplete: ServiceCompleteCallback,
    private val idServiceComplete: ServiceCompleteCallback,
    private val pageServicesOnComplete: BooleanCallback
) : ResultCallback3 {
    // One page fetch counts as one call
    constructor(activity: BaseProductDetailActivity, handleServiceComplete: ServiceCompleteCallback,
        idServiceComplete: ServiceCompleteCallback, pageServicesOnComplete: BooleanCallback) :
        this(activity, CallCounter().apply { count.set(1) }, handleServiceComplete, idServiceComplete, pageServicesOnComplete)
    /**
     * The success flag and results are ignored; every outcome posts the same runnable.
     */
    override fun onResult(success: Boolean, vararg results: Any?) {
        activity.runOnUiThread(
            ServiceRunnable(
                serviceCallCount,
                handleServiceComplete,
                idServiceComplete,
                pageServicesOnComplete
            )
        )
    }
}
