/*
 * Fills the rows with every collection stored in Realm.
 */
package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

import app.analytics.BasketRepository;
import io.realm.Realm;

/** All collections, type 1: the stored collections in a grid. */
public class AllCollectionsType1Adapter extends AllCollectionsAdapter {
    public AllCollectionsType1Adapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * parentId and page are ignored, and each call reloads the full stored list.
     */
    public void updateData(String parentId, String menuId, int page) {
        this.menuId = menuId;
        items = BasketRepository.getCollections(Realm.getDefaultInstance());
        notifyDataSetChanged();
    }
}
