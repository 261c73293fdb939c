/*
 * Passes a boolean flag callback to a BasketUpdateTask run on the UI thread. The task also gets
 * the dialog, the holder and the adapter. The adapter's context must be a BelritoBaseActivity, or
 * the cast throws.
 */
package app.callbacks2

import android.app.AlertDialog
import app.analytics.FlagCallback
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.BasketWidgetAdapter

internal class BasketToggleListener(
    private val adapter: BasketWidgetAdapter,
    private val dialog: AlertDialog,
    private val holder: BasketWidgetAdapter.BasketWidgetHolder
) : FlagCallback {
    override fun onFlag(flag: Boolean) {
        (adapter.context as BelritoBaseActivity).runOnUiThread(
            BasketUpdateTask(dialog, flag, holder, adapter)
        )
    }
}
