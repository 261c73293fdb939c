package app.callbacks;

import com.belrito.base.activity.CommonSearchFilterActivity;

import app.analytics.BasketRepository;
import events.RefreshEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * When {@code reload} is set, adds the stored categories to the activity's list and sorts it;
 * then posts a {@link RefreshEvent}.
 */
public final class SearchFilterLoadRunnable implements Runnable {

    public final CommonSearchFilterActivity activity;
    public final boolean reload;

    public SearchFilterLoadRunnable(CommonSearchFilterActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        CommonSearchFilterActivity activity = this.activity;
        boolean reload = this.reload;
        if (reload) {
            // Categories are appended, not replaced, so running a reload twice duplicates them.
            activity.allCategories.addAll(BasketRepository.getCategories(io.realm.Realm.getDefaultInstance()));
            java.util.Collections.sort(activity.allCategories, TurkishNameComparator.INSTANCE);
        }
        // The refresh event is posted in both branches.
        EventBus.getDefault().post(new RefreshEvent());
    }
}
