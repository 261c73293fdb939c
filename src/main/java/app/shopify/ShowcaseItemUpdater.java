/*
 * Writes one showcase item's product groups to the default Realm when success is true. Only the
 * first entry of hashMap is used. Its groups are copied into or updated in Realm, the managed
 * copies become the item's items, and the key, cast to ProductOption, is itself copied or updated.
 * When success is false nothing is written and the callback gets false.
 */
package app.shopify;

import android.util.Log;

import app.analytics.BooleanCallback;
import io.realm.Realm;
import io.realm.RealmList;
import model.ProductGroup;
import model.ProductOption;

import java.util.HashMap;
import java.util.Map;

public final class ShowcaseItemUpdater implements Runnable {

    public final boolean success;
    public final HashMap hashMap;
    public final BooleanCallback booleanCallback;

    @Override
    public final void run() {
        boolean success = this.success;
        HashMap hashMap = this.hashMap;
        BooleanCallback booleanCallback = this.booleanCallback;
        if (success) {
            try {
                Realm realm = Realm.getDefaultInstance();
                // Realm cannot begin a transaction while one is already open on this instance, so
                // any pending write is committed first.
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                // An empty map throws here; the exception is caught, logged and the write closed.
                Map.Entry entry = (Map.Entry) hashMap.entrySet().iterator().next();
                RealmList groups = new RealmList<>();
                for (ProductGroup productGroup : (RealmList<ProductGroup>) entry.getValue()) {
                    // The managed copies returned by Realm, not the detached originals, are what
                    // get attached to the option.
                    groups.add((ProductGroup) realm.copyToRealmOrUpdate(productGroup));
                }
                // The map key is cast to ProductOption; any other key type throws and ends in the
                // catch block.
                ProductOption productOption = (ProductOption) entry.getKey();
                productOption.setItems(groups);
                realm.copyToRealmOrUpdate(productOption);
                realm.commitTransaction();
            } catch (Exception e) {
                Log.e("showcaseTest", "updateShowcaseItem " + hashMap);
                // Commits any transaction still open so the thread's Realm is not left inside a
                // write after the failure.
                if (Realm.getDefaultInstance().isInTransaction()) Realm.getDefaultInstance().commitTransaction();
            }
            // Reports true even when the write failed.
            booleanCallback.onChanged(true);
            return;
        }
        booleanCallback.onChanged(false);
    }

    public ShowcaseItemUpdater(boolean success, HashMap hashMap, BooleanCallback booleanCallback) {
        this.success = success;
        this.hashMap = hashMap;
        this.booleanCallback = booleanCallback;
    }
}
