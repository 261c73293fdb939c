/*
 * Finishes one page load of the type-3 collections screen on the main thread. It hides the loading
 * layout if there is one and tells the load listener that loading is complete when page 0 was
 * loaded. On success it stores the list through BasketRepository and hands the fragment's loaded
 * items, paged items and page number to the adapter.
 */
package app.actions;

import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import app.analytics.BasketRepository;
import app.loading.LoadCompleteListener;

import java.util.List;

public final class CollectionType3Update implements Runnable {

    public final  AllCollectionType3Fragment fragment;

    public final  boolean success;

    public final  List items;
    public final  AllCollectionsType3Adapter adapter;

    public CollectionType3Update(AllCollectionType3Fragment allCollectionType3Fragment, boolean z10, List list, AllCollectionsType3Adapter allCollectionsType3Adapter) {
        this.fragment =allCollectionType3Fragment;
        this.success =z10;
        this.items =list;
        this.adapter =allCollectionsType3Adapter;
    }

    @Override
    public final void run() {
        AllCollectionType3Fragment allCollectionType3Fragment =this.fragment;
        boolean z10 = this.success;
        List list = this.items;
        AllCollectionsType3Adapter allCollectionsType3Adapter = this.adapter;
        RelativeLayout relativeLayout = allCollectionType3Fragment.loadingLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(8);
        }
        // Only page 0 notifies the load listener; later pages skip it.
        if (allCollectionType3Fragment.currentPage == 0) {
            LoadCompleteListener loadCompleteListener = (LoadCompleteListener) allCollectionType3Fragment.loadListener;
            if (loadCompleteListener != null) {
                loadCompleteListener.onLoadComplete();
            }
        }
        // On failure nothing is saved and the adapter keeps the items it already shows.
        if (z10) {
            BasketRepository.saveCollectionData(com.google.gson.internal.a_2.h(list));
            allCollectionsType3Adapter.updateItems(allCollectionType3Fragment.loadedItems, allCollectionType3Fragment.pagedItems, allCollectionType3Fragment.currentPage);
        }
    }
}
