/*
 * Shows collections loaded a page at a time, accumulating them in a list the caller owns.
 */
package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.models.CollectionModel;

/** All collections, type 3: the loaded collections, page by page. */
public class AllCollectionsType3Adapter extends AllCollectionsAdapter {
    public AllCollectionsType3Adapter(Fragment fragment) {
        super(fragment);
    }

    public void updateItems(List<CollectionModel> loaded, List<CollectionModel> paged, int page) {
        // Page 0 starts over, and later pages append. For example, pages 0 and 1 of 20 give 40
        // rows.
        if (page == 0) paged.clear();
        paged.addAll(loaded);
        // items now refers to the caller's list itself, so later changes to paged show up here.
        items = paged;
        notifyDataSetChanged();
    }
}
