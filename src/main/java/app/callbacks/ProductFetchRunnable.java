/*
 * Starts loading a product for the customisation screen. It shows the progress dialog first, then
 * calls AppInitializer.enableZakekeProduct with the product id as a decimal string. The
 * ProductDetailHolder passed with it carries the handler and both ids into the callback.
 */
package app.callbacks;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ProductDetailHolder;

import app.shopify.AppInitializer;

public final class ProductFetchRunnable implements Runnable {
    public final CustomizeProductDetailActivity.CustomizationHandler callback;
    public final long productId;
    public final long variantId;

    public ProductFetchRunnable(CustomizeProductDetailActivity.CustomizationHandler callback, long productId, long variantId) {
        this.callback = callback;
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public void run() {
        CustomizeProductDetailActivity.CustomizationHandler callback = this.callback;
        long productId = this.productId;
        long variantId = this.variantId;
        callback.activity.progressDialog.show();
        // The long id is turned into text with String.valueOf, so 42 is sent as "42".
        AppInitializer.enableZakekeProduct(
                String.valueOf(productId),
                new ProductDetailHolder(callback, productId, variantId)
        );
    }
}
