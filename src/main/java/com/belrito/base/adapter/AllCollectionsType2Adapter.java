/*
 * Lists every stored collection. A tap opens an AllCollectionType2SubFragment page for that
 * collection instead of its products.
 */
package com.belrito.base.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.AllCollectionType2SubFragment;

import app.analytics.BasketRepository;
import app.models.CollectionModel;
import io.realm.Realm;

/** All collections, type 2: the stored collections in a list; a tap opens the collection's own page. */
public class AllCollectionsType2Adapter extends AllCollectionsAdapter {
    public AllCollectionsType2Adapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * page is ignored; every call shows the full stored list.
     */
    public void updateData(String menuId, int page) {
        this.menuId = menuId;
        items = BasketRepository.getCollections(Realm.getDefaultInstance());
        notifyDataSetChanged();
    }

    /**
     * Overrides the base tap. The same container is replaced and the same tag is used, so Back
     * returns to this list.
     */
    @Override
    public void open(CollectionModel collection) {
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        // The collection's id is passed as "parentId", with the menu id alongside.
        args.putString("parentId", collection.id);
        AllCollectionType2SubFragment page = new AllCollectionType2SubFragment();
        page.setArguments(args);
        fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(((View) fragment.getView().getParent()).getId(), page, "ALL_COLLECTION").addToBackStack("ALL_COLLECTION").commitAllowingStateLoss();
    }
}
