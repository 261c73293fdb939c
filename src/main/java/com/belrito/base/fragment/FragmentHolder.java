/*
 * Carries a category page and its untranslated categories to a translation result. Each answer is
 * posted as an AdapterUpdateTask, with the success flag, the results and the fallback list, to the
 * UI thread of the page's activity; if the page has no activity any more, the answer is dropped.
 */
package com.belrito.base.fragment;

import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import java.util.ArrayList;

import app.actions.AdapterUpdateTask;
import app.shopify.ResultCallback2;

/** The filter screen's category page with the categories it lists: a translated list's answer goes to the page's list on its thread. */
public class FragmentHolder implements ResultCallback2 {
    public final FilterCategoriesFragment fragment;
    public final ArrayList fallbackItems;

    public FragmentHolder(FilterCategoriesFragment fragment, ArrayList fallbackItems) {
        this.fragment = fragment;
        this.fallbackItems = fallbackItems;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new AdapterUpdateTask(this, success, results, fallbackItems));
    }
}
