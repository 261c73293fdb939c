/*
 * Shows the page of a single collection. The header title is looked up from the stored collection
 * named by the "parentId" argument, and the search entry is made visible and wired to
 * ActionClickListener2. Collections are then fetched into a two-column grid through
 * AllCollectionType2SubCallback. Title and search are set before the fetch starts, so they are
 * already in place while the list loads.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import java.util.ArrayList;

import app.actions.AllCollectionType2SubCallback;
import app.analytics.BasketRepository;
import app.callbacks.ActionClickListener2;
import app.loading.LoadListener;
import app.model.Collection2;
import app.models.CollectionModel;
import app.shopify.AppInitializer;

/** All collections, type 2, a collection's page: its name, a search in it, and it with its sub-collections in a grid. */
public class AllCollectionType2SubFragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int page;
    public LoadListener loadListener;
    public String menuId, parentId, collectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        menuId = requireArguments().getString("menuId");
        // parentId and collectionId both come from the "parentId" argument. This page reads no
        // separate collection id.
        parentId = collectionId = requireArguments().getString("parentId");
        Collection2 parent = BasketRepository.getCollection(parentId);
        TextView title = view.findViewById(R.id.collectionTitleTv);
        // If BasketRepository has no collection for that id, the title is left blank instead of
        // failing on a null name.
        title.setText(parent == null ? "" : parent.getName());
        title.setVisibility(View.VISIBLE);
        // The layout is shared with the other collection screens, so this screen makes the title
        // and search row visible itself.
        View search = view.findViewById(R.id.collectionSearchTv);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new ActionClickListener2(this, 4));
        AllCollectionsType2SubAdapter adapter = new AllCollectionsType2SubAdapter(this);
        RecyclerView list = view.findViewById(R.id.collectionList);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        ArrayList<CollectionModel> items = new ArrayList<>();
        AppInitializer.fetchCollections(getSafeContext(), null, new AllCollectionType2SubCallback(this, items, adapter), items);
        return view;
    }
}
