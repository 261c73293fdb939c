/*
 * Builds the grid form of the collection screen. It inflates the shared collection layout and
 * attaches the type 1 adapter to a two-column grid, then starts the collection fetch. The fetch
 * gets a new empty list and a callback that holds that same list, the adapter and this fragment,
 * so fetch and callback work on one list and results reach the grid through the callback.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;

import java.util.ArrayList;

import app.actions.AllCollectionType1Callback;
import app.loading.LoadListener;
import app.models.CollectionModel;
import app.shopify.AppInitializer;

/** All collections, type 1: loads the storefront's collections and shows them in a grid. */
public class AllCollectionType1Fragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int page;
    public LoadListener loadListener;
    public String menuId, parentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        // requireArguments throws IllegalStateException if the fragment is shown without an
        // arguments bundle. A bundle without the "menuId" key only leaves menuId null.
        menuId = requireArguments().getString("menuId");
        AllCollectionsType1Adapter adapter = new AllCollectionsType1Adapter(this);
        RecyclerView list = view.findViewById(R.id.collectionList);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        ArrayList<CollectionModel> items = new ArrayList<>();
        AppInitializer.fetchCollections(getSafeContext(), null, new AllCollectionType1Callback(this, items, adapter), items);
        return view;
    }
}
