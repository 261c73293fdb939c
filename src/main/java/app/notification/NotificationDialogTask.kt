/*
 * Runs one of two actions on untyped constructor arguments, chosen by kind. Kind 0 wraps a
 * runnable and a notification callback in a CallbackRunnable and submits it to a SerialExecutor's
 * executor. Any other kind dismisses a dialog and starts the activity that ShopUtils returns for
 * "productDetail", using the CallCounter's product id.
 */
package app.notification

import android.app.AlertDialog
import android.content.Intent
import app.analytics.ShopUtils
import app.counter.CallCounter
import tasks.CallbackRunnable
import com.belrito.base.adapter.NotificationAdapter

internal class NotificationDialogTask(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            (first as SerialExecutor).executor.execute(
                CallbackRunnable(
                    second as Runnable,
                    third as NotificationQueue.Callback,
                    1
                )
            )
            return
        }
        val dialog = first as AlertDialog
        val adapter = second as NotificationAdapter
        val callCounter = third as CallCounter
        dialog.dismiss()
        val intent = Intent(
            adapter.context,
            ShopUtils.getActivityClass("productDetail", true)!!
        )

        // The same id goes into the intent twice: alone under productId, and as a one-element
        // array under productIdList.
        val productIds = arrayOfNulls<String>(1)
        productIds[0] = callCounter.productId
        intent.putExtra("productId", productIds[0])
        intent.putExtra("productIdList", productIds)
        adapter.context.startActivity(intent)
        dialog.hide()
    }
}
