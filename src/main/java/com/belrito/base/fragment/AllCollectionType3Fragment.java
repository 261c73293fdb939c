/*
 * Base of the collection screens that show a single list. onCreateView inflates the shared layout,
 * reads the collection from "categoryId", shows the search entry and passes the list and search to
 * show(). show() chooses the search action, layout manager, adapter and callback, then calls
 * load(). load() sets the adapter's menu id, attaches the adapter and fetches into loadedItems.
 * Subclasses override only show() and reuse load(), so every variant fetches into the same field.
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
import com.belrito.base.adapter.AllCollectionsType3Adapter;

import java.util.ArrayList;

import app.actions.CollectionType3Callback;
import app.analytics.BooleanCallback;
import app.loading.LoadListener;
import app.models.CollectionModel;
import app.shopify.AppInitializer;

/** All collections, type 3: loads the storefront's collections and shows them in a list. */
public class AllCollectionType3Fragment extends BaseFragment {
    /** The collection the page lists, when it lists one (its title narrows the search). */
    public String collectionId;

    public RelativeLayout loadingLayout;
    public int currentPage;
    public LoadListener loadListener;
    public ArrayList<CollectionModel> loadedItems = new ArrayList<>(), pagedItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        collectionId = requireArguments().getString("categoryId");
        View search = view.findViewById(R.id.collectionSearchTv);
        search.setVisibility(View.VISIBLE);
        // show() runs before the view is returned, so the adapter and search action are ready when
        // the fragment first draws.
        show(view.findViewById(R.id.collectionList), search);
        return view;
    }

    /** Type 3 shows a list; its search looks for the collection's title. */
    void show(RecyclerView list, View search) {
        search.setOnClickListener(new app.callbacks.ToolbarClickListener(this, 4));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        AllCollectionsType3Adapter adapter = new AllCollectionsType3Adapter(this);
        load(list, adapter, new CollectionType3Callback(this, loadedItems, adapter));
    }

    void load(RecyclerView list, AllCollectionsType3Adapter adapter, BooleanCallback callback) {
        // The menu id goes onto the adapter, not the fragment. It is set before setAdapter so the
        // adapter has it before its first bind.
        adapter.menuId = requireArguments().getString("menuId");
        list.setAdapter(adapter);
        // The callback from show() holds this same loadedItems list. The field is never cleared
        // here, so another onCreateView on the same fragment instance fetches into the list it
        // already holds.
        AppInitializer.fetchCollections(getSafeContext(), null, callback, loadedItems);
    }
}
