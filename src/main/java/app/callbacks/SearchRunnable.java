/*
 * Performs one of two actions, chosen by kind. 0 posts a SearchResultsEvent carrying the given
 * list and the activity's hasNextPage. Any other value looks up a content page by id and loads its
 * localized URL into the fragment's web view, tracking a page view when the page has a title.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.CommonPageFragment;

import app.analytics.BasketRepository;
import app.analytics.EventTracker;
import app.analytics.ShopUtils;
import common.ContentPage;
import java.util.ArrayList;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import searchevents.SearchResultsEvent;

public final class SearchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public SearchRunnable(Object target, Object data, int n) {
        this.kind = n;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) this.target;
                ArrayList arrayList = (ArrayList) this.data;
                int key = IntegrationSearchFilterActivity.classInit;
                Objects.requireNonNull(activity);
                EventBus bus = EventBus.getDefault();
                SearchResultsEvent events = new SearchResultsEvent();
                // The event holds a reference to the same list passed in.
                events.items = arrayList;
                // hasNextPage is read when the runnable runs, not when it was created.
                events.value = activity.hasNextPage;
                bus.post(events);
                return;
            default:
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                String contentId = (String) this.data;
                int key0 = CommonPageFragment.classInit;

                Objects.requireNonNull(fragment);
                // The fragment's page is replaced even when the lookup returns null; the guard
                // below then skips loading.
                fragment.page = BasketRepository.getPageById(contentId);
                ContentPage content = fragment.page;
                // A page needs a non-empty URL to load. The title only controls tracking, so an
                // untitled page loads without a page-view event.
                if (content != null && !TextUtils.isEmpty(content.getUrl())) {
                    if (!TextUtils.isEmpty(fragment.page.getTitle())) {
                        EventTracker.getInstance().trackPageViewed(fragment.page);
                    }
                    // The URL is localized, with true, before loading.
                    fragment.webView.loadUrl(ShopUtils.localizeUrl(fragment.page.getUrl(), true));
                }
                return;
        }
    }
}
