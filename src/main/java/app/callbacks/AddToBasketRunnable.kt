/*
 * Finishes an add-to-basket request on a DetailTabDescriptionActivity once its outcome is known.
 * The loading view is hidden in either case. On success, one unit of the variant built from the
 * handle goes into the basket, a CartUpdatedEvent is posted and the basket screen opens. On
 * failure, the variant chooser opens with the title, handle and index.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import app.analytics.ShopUtils
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.events.CartUpdatedEvent

class AddToBasketRunnable(
    val activity: DetailTabDescriptionActivity,
    val success: Boolean,
    val handle: String,
    val title: String,
    val index: Int
) : Runnable {

    override fun run() {
        val self = activity
        val isSuccess = success
        val handle = handle
        val title = title
        val index = index
        self.loadingView().visibility = View.GONE
        if (isSuccess) {
            BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(handle), 1)
            EventDispatcher.getDefault().post(CartUpdatedEvent())
            val basketClass = ShopUtils.getActivityClass("basket", false)
            self.startActivity(Intent(self.getContext(), basketClass))
        } else {
            self.openVariantChooser(title, handle, index)
        }
    }
}
