/*
 * Finishes launching a search after a boolean check. When the flag is true it looks up the
 * category by handle in the default Realm and stores the result in the shared AtomicReference, so
 * the creator can read it afterwards. If a category is found, its id is added to the intent as
 * "categoryId". The search activity then starts with the captured source, filters and sort values.
 * A false flag does nothing.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;
import app.model.ApiResult;
import app.model.Collection2;

public final class CategoryIntentCallback implements BooleanCallback {
    public final AtomicReference categoryRef;
    public final String categoryHandle;
    public final Intent intent;
    public final Context context;
    public final String sourceName;
    public final String sourceId;
    public final ArrayList filters;
    public final ApiResult sortOrder;
    public final String sortKey;

    @Override
    public final void onChanged(boolean changed) {
        AtomicReference categoryRef = this.categoryRef;
        String categoryHandle = this.categoryHandle;
        Intent intent = this.intent;
        Context context = this.context;
        String sourceName = this.sourceName;
        String sourceId = this.sourceId;
        ArrayList filters = this.filters;
        ApiResult sortOrder = this.sortOrder;
        String sortKey = this.sortKey;
        if (changed) {
            categoryRef.set(AppPreferences
                    .findCategory(Realm.getDefaultInstance(), categoryHandle)
                    );
            // categoryRef is set even to null when no category matches; the extra is then left
            // off, but the search still starts.
            if (categoryRef.get() != null) {
                intent.putExtra("categoryId", ((Collection2) categoryRef.get()).getId());
            }

            ShopUtils.startSearchActivity(context, sourceName, sourceId, filters, sortOrder, sortKey, intent);
        }

    }

    public CategoryIntentCallback(AtomicReference categoryRef, String categoryHandle, Intent intent, Context context, String sourceName, String sourceId, ArrayList filters, ApiResult sortOrder, String sortKey) {
        this.categoryRef = categoryRef;
        this.categoryHandle = categoryHandle;
        this.intent = intent;
        this.context = context;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.filters = filters;
        this.sortOrder = sortOrder;
        this.sortKey = sortKey;
    }
}
