/*
 * Forwards a boolean load result to the main thread: onChanged wraps it, with the fragment, item
 * list and adapter captured at construction, in an AllCollectionType1UpdateTask and posts that to
 * the main looper, so the UI work runs there whichever thread reports the result.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import app.analytics.BooleanCallback;

import java.util.List;
import java.util.Objects;

public final class AllCollectionType1Callback implements BooleanCallback {
    public final AllCollectionType1Fragment fragment;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    public AllCollectionType1Callback(AllCollectionType1Fragment fragment, List items, AllCollectionsType1Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(boolean success) {
        AllCollectionType1Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType1Adapter adapter = this.adapter;
        // A null fragment fails fast with NullPointerException on the reporting thread, before
        // anything is posted.
        Objects.requireNonNull(fragment);
        new Handler(Looper.getMainLooper()).post(new AllCollectionType1UpdateTask(fragment, success, items, adapter));
    }
}
