/*
 * Receives a product load's success flag and posts a ProductDialogRunnable, built from it and the
 * stored dialog, handle, activity and URI, onto the activity's UI thread.
 */
package app.callbacks

import android.app.AlertDialog
import android.net.Uri
import app.analytics.BooleanCallback
import com.belrito.base.activity.BaseProductDetailActivity

class ProductLoadCallback(
    private val activity: BaseProductDetailActivity,
    private val dialog: AlertDialog?,
    private val handle: String?,
    private val uri: Uri
) : BooleanCallback {
    override fun onChanged(success: Boolean) {
        activity.runOnUiThread(ProductDialogRunnable(dialog, success, handle, activity, uri))
    }
}
