/*
 * Posts a FilterEvent on the default EventBus that names "CATEGORY" when the activity has
 * categories, or "SEARCH" when it does not.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;

import app.events.FilterEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a "CATEGORY" filter event when the activity has categories, otherwise a
 * "SEARCH" filter event.
 */
public final class SearchCategoryClickListener implements View.OnClickListener {

    public final CommonSearchFilterActivity activity;

    public SearchCategoryClickListener(CommonSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list both lead to the "SEARCH" event.
        if (activity.categories != null && activity.categories.size() > 0) {
            EventBus.getDefault().post(new FilterEvent("CATEGORY"));
        } else {
            EventBus.getDefault().post(new FilterEvent("SEARCH"));
        }
    }
}
