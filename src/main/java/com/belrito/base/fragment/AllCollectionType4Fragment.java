/*
 * Replaces only the type 3 show() step. The search entry goes to MiscClickListener, and the list
 * becomes a three-column grid with the type 4 adapter and callback. The inherited load() still
 * sets the menu id, attaches the adapter and fetches into loadedItems.
 */
package com.belrito.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;

import app.actions.CollectionType4Callback;

/** All collections, type 4: as type 3, in a three-column grid; its search looks for the collection's name. */
public class AllCollectionType4Fragment extends AllCollectionType3Fragment {
    @Override
    void show(RecyclerView list, View search) {
        search.setOnClickListener(new app.callbacks.MiscClickListener(this, 3));
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        AllCollectionsType4Adapter adapter = new AllCollectionsType4Adapter(this);
        load(list, adapter, new CollectionType4Callback(this, loadedItems, adapter));
    }
}
