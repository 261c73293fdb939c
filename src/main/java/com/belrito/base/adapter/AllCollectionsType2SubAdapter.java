/*
 * Builds one collection's page: the parent, found by its formatted id, followed by every stored
 * collection whose handle starts with the parent's handle plus "-".
 */
package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.models.CollectionModel;
import io.realm.Realm;

/** All collections, type 2, a collection's page: the collection itself, then its sub-collections (handles "<its handle>-..."); a tap opens the products. */
public class AllCollectionsType2SubAdapter extends AllCollectionsAdapter {
    public AllCollectionsType2SubAdapter(Fragment fragment) {
        super(fragment);
    }

    public void updateData(String parentId, String menuId, int page) {
        this.menuId = menuId;
        ArrayList<CollectionModel> list = new ArrayList<>();
        CollectionModel parent = null;
        for (CollectionModel c : BasketRepository.getCollections(Realm.getDefaultInstance())) {
            // Ids are compared after ShopUtils.formatId, so the two sides need not share a format.
            // If several match, the last one wins.
            if (ShopUtils.formatId(c.id).equals(ShopUtils.formatId(parentId))) parent = c;
        }
        // An unknown parent gives an empty page.
        if (parent != null) {
            list.add(parent);
            for (CollectionModel c : BasketRepository.getCollections(Realm.getDefaultInstance())) {
                // For example, the parent "shoes" takes "shoes-men" and "shoes-women-sale" but not
                // "shoes" or "shoesmen". The parent is never added twice, and a null handle on
                // either side is skipped.
                if (parent.handle != null && c.handle != null && c.handle.startsWith(parent.handle + "-")) list.add(c);
            }
        }
        items = list;
        notifyDataSetChanged();
    }
}
