/*
 * Holds one target, cast differently in each callback: a database helper that records a dropped
 * event for each cursor row, a category screen that gets cart results on the main thread, and a
 * filter screen that gets a change flag on its UI thread.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.theme3.fragment.Theme3CategoryFragment;

import java.util.List;

import app.analytics.BooleanCallback;
import app.analytics.CartUpdateListener;
import app.filters.FilterRunnable;
import app.category.CategoryResultsUpdater;
import app.transportlog.DroppedEvent;

public final class FragmentCallback implements DatabaseHelper.Function,
        BooleanCallback,
        CartUpdateListener {

    public final Object target;

    public FragmentCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        DatabaseHelper helper = (DatabaseHelper) target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String name = cursor.getString(1);
            // Each row carries a count in column 0 and a name in column 1, and each is recorded as
            // dropped after reaching the retry limit.
            helper.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, name);
        }
        return null;
    }

    @Override
    public void onCartUpdated(List list, String text, Integer number, Boolean flag, List list1, int position) {
        Theme3CategoryFragment fragment = (Theme3CategoryFragment) target;
        new Handler(Looper.getMainLooper()).post(new CategoryResultsUpdater(fragment, list1, list, flag, text));
    }

    @Override
    public void onChanged(boolean changed) {
        FilterCategoriesFragment fragment = (FilterCategoriesFragment) target;
        // When the fragment is detached, the change is dropped rather than posted.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FilterRunnable(fragment, changed, 0));
        }
    }
}
