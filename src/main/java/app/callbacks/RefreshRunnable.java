package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import app.analytics.BasketRepository;
import events.RefreshEvent;

import java.util.ArrayList;

public final class RefreshRunnable implements Runnable {
    public static final RefreshRunnable INSTANCE = new RefreshRunnable();

    /**
     * With saved product ids only those products are loaded; with none or an empty list all
     * products are loaded.
     */
    @Override
    public void run() {
        ArrayList basketProducts = new ArrayList<>();
        if (BasketRepository.getSettings(io.realm.Realm.getDefaultInstance()).getProductIds() != null
                && BasketRepository.getSettings(io.realm.Realm.getDefaultInstance()).getProductIds().size() > 0) {
            basketProducts.addAll(BasketRepository.getProductsByIds(
                    io.realm.Realm.getDefaultInstance(),
                    BasketRepository.getSettings(io.realm.Realm.getDefaultInstance()).getProductIds()));
        } else {
            basketProducts.addAll(BasketRepository.getAllProducts(io.realm.Realm.getDefaultInstance()));
        }
        // The refresh event is posted twice: now and again 150 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(PostEventRunnable.INSTANCE, 150L);
        BelritoApplication.instance.searchDataLoaded = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
    }
}
