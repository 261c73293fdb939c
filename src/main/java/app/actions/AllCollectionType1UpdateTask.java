/*
 * Applies a collections load result on the main thread: it hides the fragment's loading layout,
 * reports completion to the load listener only for the first page, and on success saves the items
 * and asks the adapter to refresh with the fragment's parent id, menu id and page.
 */
package app.actions;

import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import app.analytics.BasketRepository;
import app.loading.LoadCompleteListener;
import app.loading.LoadListener;

import java.util.List;

public final class AllCollectionType1UpdateTask implements Runnable {
    public final AllCollectionType1Fragment fragment;
    public final boolean success;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    public AllCollectionType1UpdateTask(AllCollectionType1Fragment fragment, boolean success, List items, AllCollectionsType1Adapter adapter) {
        this.fragment = fragment;
        this.success = success;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType1Fragment fragment = this.fragment;
        boolean success = this.success;
        List items = this.items;
        AllCollectionsType1Adapter adapter = this.adapter;
        RelativeLayout relativeLayout = fragment.loadingLayout;
        if (relativeLayout != null) {
            // 8 is View.GONE, so the loading layout is hidden for success and failure alike.
            relativeLayout.setVisibility(8);
        }
        // The listener is notified only when page is 0; any other page skips it.
        if (fragment.page == 0) {
            LoadListener loadListener = fragment.loadListener;
            // A listener that is not a LoadCompleteListener makes the cast below throw
            // ClassCastException.
            if (loadListener != null) {
                ((LoadCompleteListener) loadListener).onLoadComplete();
            }
        }
        if (success) {
            BasketRepository.saveCollections(com.google.gson.internal.a_2.h(items));
            // The ids and page are read from the fragment when this task runs, not when the result
            // arrived.
            adapter.updateData(fragment.parentId, fragment.menuId, fragment.page);
        }
    }
}
