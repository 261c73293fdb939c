/*
 * Handles a click on a basket widget row by adding that row's item to the cart, passing the
 * holder's current adapter position and the "basket" source label.
 */
package app.callbacks2

import android.view.View
import app.analytics.ShopUtils
import com.belrito.base.adapter.BasketWidgetAdapter

internal class BasketClickListener(
    private val adapter: BasketWidgetAdapter,
    private val holder: BasketWidgetAdapter.BasketWidgetHolder,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ShopUtils.addVariantToCart(
            adapter.context, holder.item, holder.bindingAdapterPosition, arrayOf(""), "basket")
    }
}
