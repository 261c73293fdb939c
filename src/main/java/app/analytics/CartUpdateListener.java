/*
 * Declares one callback for a cart change: the product list, an optional sku and quantity, a
 * visibility flag, the cart options and a total.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.List;

import app.storefront.CartModels;
import model.Product;

public interface CartUpdateListener {
    void onCartUpdated(@Nullable List<Product> items,
                       @Nullable String sku,
                       @Nullable Integer quantity,
                       Boolean isVisible,
                       List<CartModels.CartOption> itemId,
                       int total);
}
