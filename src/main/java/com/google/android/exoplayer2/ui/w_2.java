/*
 * Toggles a product's favourite state in three places kept in step: the Realm product record, the
 * favoriteteList id set in shared preferences and the app's favourite index map. It then redraws
 * the heart view. Only kind 2 acts.
 */
package com.google.android.exoplayer2.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import java.util.HashSet;
import java.util.Set;

import app.analytics.ShopUtils;
import io.realm.Realm;

/** The app's merged click listener; 2: the product screen's favourite toggle (Realm flag and the "favoriteteList" ids). */
public final class w_2 implements View.OnClickListener {
    final Object target;
    final int kind;

    public w_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 2) return;
        Theme3ProductDetailActivity activity = (Theme3ProductDetailActivity) target;
        Realm realm = Realm.getDefaultInstance();
        // The flip and the write share one transaction, so the stored product matches the screen's
        // copy.
        realm.beginTransaction();
        activity.product.favorite = !activity.product.favorite;
        realm.insertOrUpdate(activity.product);
        realm.commitTransaction();
        BelritoApplication app = BelritoApplication.instance;
        SharedPreferences prefs = app.preferences;
        // The stored set is copied before editing, because a set returned by getStringSet must not
        // be changed in place.
        Set<String> ids = new HashSet<>(prefs.getStringSet("favoriteteList", new HashSet<>()));
        String id = ShopUtils.toProductGid(activity.product.getId());
        if (activity.product.favorite) {
            ids.add(id);
            // A new favourite gets the next index; with three entries already in the map, this one
            // gets 3.
            app.getFavoriteIndexes().put(id, app.getFavoriteIndexes().size());
        } else {
            ids.remove(id);
            app.getFavoriteIndexes().remove(id);
        }
        prefs.edit().putStringSet("favoriteteList", ids).commit();
        activity.favoriteView.setFavorite(activity.product.favorite);
    }
}
