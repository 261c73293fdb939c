package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType4Adapter;

import java.util.ArrayList;

import app.actions.CollectionType4Callback;
import app.loading.LoadListener;
import app.models.CollectionModel;
import app.shopify.AppInitializer;

/** All collections, type 4: loads the storefront's collections and shows them in a three-column grid. */
public class AllCollectionType4Fragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int currentPage;
    public LoadListener loadListener;
    public ArrayList<CollectionModel> loadedItems = new ArrayList<>(), pagedItems = new ArrayList<>();
    public String collectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        collectionId = requireArguments().getString("categoryId");
        View search = view.findViewById(R.id.collectionSearchTv);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new app.callbacks.MiscClickListener(this, 3));
        AllCollectionsType4Adapter adapter = new AllCollectionsType4Adapter(this);
        adapter.menuId = requireArguments().getString("menuId");
        RecyclerView list = view.findViewById(R.id.collectionList);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
        AppInitializer.fetchCollections(getSafeContext(), null, new CollectionType4Callback(this, loadedItems, adapter), loadedItems);
        return view;
    }
}
