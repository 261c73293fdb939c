/*
 * Runs one of two actions on its stored target and value: it either shows a payment failure's text
 * on the order-review screen, or stores a collection's products and forwards them to a product
 * callback.
 */
package app.tasks;

import com.belrito.base.fragment.CommonReviewFragment;

import app.analytics.BasketRepository;
import app.analytics.ImageUrlResolver;
import app.callbacks2.ProductCallback;
import app.shopify.ProductResultForwarder;
import app.storefront.CartModels;
import io.realm.RealmList;

/**
 * The app's merged small actions; mode 2: the order-review payment failed, its message is shown;
 * mode 3: a collection's products are stored and handed, with the collection's title, to the product callback.
 */
public final class CategoryProductsTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public CategoryProductsTask(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            // value is the callback's results array; a null or empty array clears the text instead
            // of showing a message.
            Object[] results = (Object[]) value;
            ((CommonReviewFragment) target).resultText.setText(results != null && results.length > 0 ? String.valueOf(results[0]) : "");
            return;
        }
        // Every mode other than 2 takes this path, so target must be a CollectionNode and value a
        // ProductCallback.
        CartModels.CollectionNode collection = (CartModels.CollectionNode) target;
        RealmList products = ImageUrlResolver.toProductList(collection.getProducts().getEdges());
        BasketRepository.loadProducts(products, new ProductResultForwarder(collection, new RealmList(), (ProductCallback) value));
    }
}
