/*
 * Follows the type 1 flow but shows the collections in a single-column vertical list through the
 * type 2 adapter and callback. The shared layout is inflated, the adapter is attached, and the
 * collections are fetched into a new list that the callback also holds.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType2Adapter;

import java.util.ArrayList;

import app.actions.AllCollectionType2Callback;
import app.loading.LoadListener;
import app.models.CollectionModel;
import app.shopify.AppInitializer;

/** All collections, type 2: loads the storefront's collections and lists them; a collection opens its own page. */
public class AllCollectionType2Fragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int page;
    public LoadListener loadListener;
    public String menuId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        menuId = requireArguments().getString("menuId");
        AllCollectionsType2Adapter adapter = new AllCollectionsType2Adapter(this);
        RecyclerView list = view.findViewById(R.id.collectionList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        ArrayList<CollectionModel> items = new ArrayList<>();
        // The fetch and AllCollectionType2Callback share the one list made just above. Each new
        // view starts again from an empty list and a fresh fetch.
        AppInitializer.fetchCollections(getSafeContext(), null, new AllCollectionType2Callback(this, items, adapter), items);
        return view;
    }
}
