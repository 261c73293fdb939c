/*
 * Click listener with two modes. Mode 0 opens the product detail screen for a basket item. Any
 * other mode dismisses a helper's dialog and schedules a runnable about half a second later.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter2;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;

import model.Product;
import model.ProductModel;

public final class ProductClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ProductClickListener(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) { switch (mode) {

            case 0:
            {
                CommonBasketAdapter2 adapter = (CommonBasketAdapter2) this.target;
                ProductModel item = (ProductModel) this.payload;
                // Taps are ignored while the basket's loading overlay is visible (0 is
                // View.VISIBLE).
                if (adapter.loadingLayout == null || adapter.loadingLayout.getVisibility() != 0) {
                    String[] productIds = new String[1];

                    String productIdStr = item.getProductId();
                    // The item's product id is looked up in BasketRepository; if nothing is found
                    // the tap does nothing.
                    Product product = BasketRepository.findProduct(productIdStr);
                    if (product != null) {
                        productIds[0] = product.getId();

                        Intent myIntent = new Intent(adapter.context, ShopUtils.getActivityClass("productDetail", true));
                        myIntent.putExtra("productId", product.getId());
                        // The extras carry a one-element id list with position 0 pointing at this
                        // product.
                        myIntent.putExtra("productIdList", productIds);
                        myIntent.putExtra("position", 0);
                        adapter.context.startActivity(myIntent);
                    }
                }
                break;
            }

            default:
            {
                AlertDialogHelper helper = (AlertDialogHelper) this.target;
                Runnable buttonListener = (Runnable) this.payload;
                // The dialog is dismissed first; the runnable is then wrapped and posted on a
                // Handler with a 500 ms delay.
                helper.builder.dialog.dismiss();

                new Handler().postDelayed(new p1.g_2(buttonListener, 5), 500);
            }

        }
    }
}
