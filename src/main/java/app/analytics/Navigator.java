/*
 * Static entry points that turn a web link into a native screen. Product and collection links
 * first look up the item by handle and leave the choice of screen to the callback that gets the
 * result. Login and register go straight through open, which finds the screen class by name.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** Opens the native screens that web links name. */
public final class Navigator {
    /**
     * Only static members; no instances.
     */
    private Navigator() {
    }

    /** The product is loaded by its handle, then its detail screen opens; an unknown one opens outside the app. */
    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> excludedUrls, Object from, boolean finish) {
        // The result goes through runOnUiThread, so the runnable runs on the activity's UI thread
        // whichever thread the fetch answers on. It also gets the handle and the parsed link.
        app.shopify.AppInitializer.fetchProduct(handle, ok -> activity.runOnUiThread(new app.callbacks.ProductDialogRunnable(null, ok, handle, activity, android.net.Uri.parse(url))));
    }

    /** A collection link: the collection is loaded by its handle, then the search screen lists its products. */
    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> excludedUrls, Object from, boolean finish) {
        // The intent for the search screen is built now, with searchScreen() choosing its class.
        // It goes to the callback together with the handle and an empty AtomicReference.
        app.shopify.ShopifyCheckoutApi.fetchProductsByHandle(handle, new CategoryIntentCallback(new java.util.concurrent.atomic.AtomicReference<>(), handle,
                new Intent(activity, ShopUtils.searchScreen()), activity, null, null, null, null, null));
    }

    public static void openLogin(Activity activity) {
        open(activity, "login", null);
    }

    public static void openRegister(Activity activity) {
        open(activity, "signUp", null);
    }

    static void open(Activity activity, String name, String handle) {
        Class screen = ShopUtils.getActivityClass(name, false);
        // Nothing opens when neither the common class nor the theme class exists. The common class
        // is tried first, and the handle extra is null for login and register.
        if (screen != null) activity.startActivity(new Intent(activity, screen).putExtra("handle", handle));
    }
}
