/*
 * Forwards a boolean load result for the type-2 sub-collections screen to the main thread by
 * posting an AllCollectionType2SubUpdateTask built from the result and the fragment, item list and
 * adapter captured at construction.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import app.analytics.BooleanCallback;

import java.util.List;
import java.util.Objects;

public final class AllCollectionType2SubCallback implements BooleanCallback {
    public final AllCollectionType2SubFragment fragment;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2SubCallback(AllCollectionType2SubFragment fragment, List items, AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(boolean success) {
        AllCollectionType2SubFragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType2SubAdapter adapter = this.adapter;
        // A null fragment throws here, on the reporting thread, instead of inside the posted task.
        Objects.requireNonNull(fragment);
        // A fresh Handler on the main looper is used, so the task runs later, after onChanged has
        // returned.
        new Handler(Looper.getMainLooper()).post(new AllCollectionType2SubUpdateTask(fragment, success, items, adapter));
    }
}
