/*
 * Completes one page load of the type-4 collections screen on the main thread. It hides the
 * loading layout when present and signals the load listener when the loaded page is page 0. On
 * success it saves the list through BasketRepository and passes the fragment's loaded items, paged
 * items and current page to the adapter.
 */
package app.actions;

import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import app.analytics.BasketRepository;
import app.loading.LoadCompleteListener;

import java.util.List;

public final class CollectionType4Update implements Runnable {

    public final  AllCollectionType4Fragment fragment;

    public final  boolean success;

    public final  List items;
    public final  AllCollectionsType4Adapter adapter;

    public CollectionType4Update(AllCollectionType4Fragment allCollectionType4Fragment, boolean z10, List list,AllCollectionsType4Adapter allCollectionsType4Adapter) {
        this.fragment =allCollectionType4Fragment;
        this.success =z10;
        this.items =list;
        this.adapter =allCollectionsType4Adapter;
    }

    @Override
    public final void run() {
        AllCollectionType4Fragment allCollectionType4Fragment =this.fragment;
        boolean z10 = this.success;
        List list = this.items;
        AllCollectionsType4Adapter allCollectionType4Adapter = this.adapter;
        RelativeLayout relativeLayout = allCollectionType4Fragment.loadingLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(8);
        }
        // The listener hears only about the first page; pages after 0 leave it alone.
        if (allCollectionType4Fragment.currentPage == 0) {
            LoadCompleteListener loadCompleteListener = (LoadCompleteListener) allCollectionType4Fragment.loadListener;
            if (loadCompleteListener != null) {
                loadCompleteListener.onLoadComplete();
            }
        }
        // A failed load saves nothing and leaves the adapter's items unchanged.
        if (z10) {
            BasketRepository.saveCollectionData(com.google.gson.internal.a_2.h(list));
            allCollectionType4Adapter.updateItems(allCollectionType4Fragment.loadedItems, allCollectionType4Fragment.pagedItems, allCollectionType4Fragment.currentPage);
        }
    }
}
