/*
 * Runs one of two basket actions, chosen by the constructor that built it. Kind 0 closes a dialog.
 * When the flag is true, it also tracks the widget item and starts the activity that ShopUtils
 * returns for "productDetail". Kind 1 stores a basket list in preferences and reports it through a
 * ResultCallback2. The untyped fields hold different objects for each kind, so run casts them
 * according to kind.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import app.analytics.AnalyticsTracker
import app.analytics.AppPreferences
import app.analytics.ShopUtils
import app.shopify.ResultCallback2
import com.belrito.base.adapter.BasketWidgetAdapter

internal class BasketUpdateTask : Runnable {
    private val dialog: Any
    private val flag: Boolean
    private val holder: Any
    private val adapter: Any
    /**
     * Set to 0 by the dialog constructor and 1 by the callback constructor; run treats any value
     * other than 0 as kind 1.
     */
    private val kind: Int

    constructor(
        dialog: AlertDialog,
        flag: Boolean,
        holder: BasketWidgetAdapter.BasketWidgetHolder,
        adapter: BasketWidgetAdapter
    ) {
        this.kind = 0
        this.dialog = dialog
        this.flag = flag
        this.holder = holder
        this.adapter = adapter
    }

    constructor(
        flag: Boolean,
        dialog: Array<Any>,
        holder: ResultCallback2,
        adapter: List<*>
    ) {
        this.kind = 1
        this.flag = flag
        this.dialog = dialog
        this.holder = holder
        this.adapter = adapter
    }

    override fun run() {
        if (kind == 0) {
            val dialog = this.dialog as AlertDialog
            val holder = this.holder as BasketWidgetAdapter.BasketWidgetHolder
            val adapter = this.adapter as BasketWidgetAdapter
            dialog.dismiss()
            if (flag) {
                AnalyticsTracker.getInstance().track("basketWidget", holder.item)
                val intent = Intent(
                    adapter.context,
                    ShopUtils.getActivityClass("productDetail", true)!!
                )
                intent.putExtra("productId", holder.item.productId)
                intent.putExtra("position", 0)
                adapter.context.startActivity(intent)
            }
            return
        }

        // With the flag true, the array's first element is taken as the basket list, so an empty
        // array throws here. Otherwise the list passed in the adapter slot is stored. Both paths
        // report true.
        val first = dialog as Array<Any>
        val second = holder  as ResultCallback2
        val third = adapter as List<*>
        if (flag) {
            AppPreferences.setBasketItems(first[0] as List<*>)
            second.onResult(true, first[0])
        } else {
            AppPreferences.setBasketItems(third)
            second.onResult(true, third)
        }
    }
}
