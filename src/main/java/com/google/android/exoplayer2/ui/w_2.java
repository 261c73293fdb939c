package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import io.realm.Realm;

/** The app's merged click listener; 2: the product screen's favourite toggle. */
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
        realm.beginTransaction();
        activity.product.favorite = !activity.product.favorite;
        realm.insertOrUpdate(activity.product);
        realm.commitTransaction();
        activity.favoriteView.setFavorite(activity.product.favorite);
    }
}
