/*
 * Loads basket products from the default Realm and then signals that search data is ready. When
 * the settings list product ids, only those products are loaded; otherwise every product is
 * loaded. The Realm is closed in finally even if a query throws. Afterwards searchDataLoaded is
 * set, a RefreshEvent is posted at once, and PostEventRunnable posts a second one on the main
 * thread 150 ms later.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import app.analytics.BasketRepository;
import events.RefreshEvent;

import java.util.ArrayList;

public final class RefreshRunnable implements Runnable {
    public static final RefreshRunnable INSTANCE = new RefreshRunnable();

    @Override
    public void run() {
        ArrayList basketProducts = new ArrayList<>();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            // A null or empty id list falls back to loading all products. The settings are fetched
            // again for each check and for the load.
            if (BasketRepository.getSettings(realm).getProductIds() != null
                    && BasketRepository.getSettings(realm).getProductIds().size() > 0) {
                basketProducts.addAll(BasketRepository.getProductsByIds(
                        realm,
                        BasketRepository.getSettings(realm).getProductIds()));
            } else {
                basketProducts.addAll(BasketRepository.getAllProducts(realm));
            }
        } finally {
            realm.close();
        }
        // Handler(Looper.getMainLooper()) makes the delayed post land on the main thread whichever
        // thread runs this.
        new Handler(Looper.getMainLooper()).postDelayed(PostEventRunnable.INSTANCE, 150L);
        BelritoApplication.instance.searchDataLoaded = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
    }
}
