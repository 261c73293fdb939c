/*
 * Finishes an add-to-basket attempt after a dialog. Action 0 serves a product detail screen, and
 * any other code serves a plain activity. On success, both paths add one unit of the encoded
 * variant to BelritoApplication.basketItems, post a CartUpdatedEvent and open the basket screen.
 * On failure, action 0 hands back to retryAddToBasket, while the other path refetches the product
 * itself up to a limit on attempt.
 */
package app.callbacks

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import app.analytics.AlertDialogHelper
import app.analytics.ShopUtils
import app.analytics.j3_2
import app.shopify.AppInitializer
import app.graphql.CheckoutHelper
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import app.events.CartUpdatedEvent
import resources.StringRes2

class DialogActionRunnable : Runnable {
    @JvmField val action: Int
    @JvmField val dialog: AlertDialog?
    @JvmField val success: Boolean
    @JvmField val variantId: String?
    @JvmField val context: Activity?
    @JvmField val productId: String?
    @JvmField val attempt: Int

    constructor(
        dialog: AlertDialog,
        success: Boolean,
        variantId: String,
        context: Activity,
        productId:String,
        attempt:Int,
        action: Int
    ) {
        this.dialog = dialog;
        this.action = action;
        this.success = success;
        this.variantId = variantId;
        this.context = context;
        this.productId = productId;
        this.attempt = attempt
    }

    override fun run() {
        when (action) {
            0 -> {
                // dismiss closes the dialog without running a cancel listener, which the other
                // branch's cancel() does run.
                dialog!!.dismiss()
                if (success) {
                    // The item is added and the event posted before the basket screen starts, so
                    // the basket opens with the new unit already in place.
                    BelritoApplication.basketItems.addItem(ShopUtils.encodeVariantId(variantId!!), 1)
                    org.greenrobot.eventbus.EventBus.getDefault().post(CartUpdatedEvent())
                    val basketActivity =
                        ShopUtils.getActivityClass("basket", false)
                    // Requires context to be a BaseProductDetailActivity, because the intent is
                    // built from its currentContext().
                    val intent = Intent((context as BaseProductDetailActivity).currentContext(), basketActivity)
                    context!!.startActivity(intent)
                } else {
                    (context as BaseProductDetailActivity).retryAddToBasket(productId!!,
                        variantId!!,
                        attempt)
                }
            }

            else -> {
                dialog!!.cancel()
                if (success) {
                    BelritoApplication.basketItems.addItem(ShopUtils.encodeVariantId(variantId!!), 1)
                    org.greenrobot.eventbus.EventBus.getDefault().post(CartUpdatedEvent())
                    val basketActivity =
                        ShopUtils.getActivityClass("basket", false)
                    val intent = Intent(context!!, basketActivity)
                    context!!.startActivity(intent)
                } else {
                    // Attempt 2 gives 3, which is not over 3, so the product is fetched again with
                    // attempt 3. Attempt 3 gives 4, so the error alert shows instead.
                    if (attempt + 1 > 3) {
                        AlertDialogHelper(context!!).showAlert(
                            context!!.getString(StringRes2.ann_error_has_occured),
                            context!!.getString(StringRes2.button_title_ok),
                            androidx.core.widget.c_2(context!!, 4), false
                        )
                    } else {
                        // The loading dialog is shown before the fetch starts. It is passed to
                        // j3_2 together with both ids and the next attempt number.
                        val progressDialog: AlertDialog? = ShopUtils.createLoadingDialog(context!!)
                        progressDialog!!.show()
                        AppInitializer.fetchProductById(
                            CheckoutHelper(
                                ShopUtils.encodeProductId(
                                    productId!!
                                )
                            ),
                            j3_2(
                                context!!,
                                progressDialog,
                                variantId!!,
                                productId!!,
                                attempt + 1
                            ));
                    }

                }
            }
        }
    }
}
