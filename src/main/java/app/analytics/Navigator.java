package app.analytics;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import io.realm.Realm;
import model.Product;

/** Opens the native screens that web links name. */
public final class Navigator {
    private Navigator() {
    }

    /** The stored product with the handle opens its detail screen; an unknown one stays on the web. */
    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> excludedUrls, Object from, boolean finish) {
        Product product = Realm.getDefaultInstance().where(Product.class).equalTo("handle", handle).findFirst();
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        if (product == null || screen == null) return;
        activity.startActivity(new Intent(activity, screen).putExtra("productId", product.getId()));
    }

    /** A collection link: the collection is loaded by its handle, then the search screen lists its products. */
    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> excludedUrls, Object from, boolean finish) {
        app.shopify.ShopifyCheckoutApi.fetchProductsByHandle(handle, new CategoryIntentCallback(new java.util.concurrent.atomic.AtomicReference<>(), handle,
                new Intent(activity, ShopUtils.searchScreen()), activity, null, null, null, null, null));
    }

    public static void openLogin(Activity activity) {
        open(activity, "login", null);
    }

    public static void openRegister(Activity activity) {
        open(activity, "register", null);
    }

    static void open(Activity activity, String name, String handle) {
        Class screen = ShopUtils.getActivityClass(name, false);
        if (screen != null) activity.startActivity(new Intent(activity, screen).putExtra("handle", handle));
    }
}
