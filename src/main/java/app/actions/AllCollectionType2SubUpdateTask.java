/*
 * Applies a sub-collections load result on the main thread in three steps: it hides the loading
 * layout, calls onLoadComplete on the fragment's load listener when page is 0, and only on success
 * saves the items and refreshes the adapter with the fragment's parent id, menu id and page.
 */
package app.actions;

import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import app.analytics.BasketRepository;
import app.loading.LoadCompleteListener;
import app.loading.LoadListener;

public final class AllCollectionType2SubUpdateTask implements Runnable {
    public final AllCollectionType2SubFragment fragment;
    public final boolean success;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2SubUpdateTask(AllCollectionType2SubFragment fragment, boolean success, List items, AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.success = success;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType2SubFragment fragment = this.fragment;
        boolean success = this.success;
        List items = this.items;
        AllCollectionsType2SubAdapter adapter = this.adapter;
        RelativeLayout relativeLayout = fragment.loadingLayout;
        if (relativeLayout != null) {
            // 8 is View.GONE.
            relativeLayout.setVisibility(8);
        }
        // Any page other than 0 leaves the listener untouched.
        if (fragment.page == 0) {
            LoadListener loadListener = fragment.loadListener;
            // The listener must be a LoadCompleteListener, or the cast below throws.
            if (loadListener != null) {
                ((LoadCompleteListener) loadListener).onLoadComplete();
            }
        }
        // On failure nothing is saved and the adapter keeps its current data.
        if (success) {
            BasketRepository.saveCollections(com.google.gson.internal.a_2.h(items));
            adapter.updateData(fragment.parentId, fragment.menuId, fragment.page);
        }
    }
}
