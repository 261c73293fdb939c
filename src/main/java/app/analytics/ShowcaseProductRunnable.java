/*
 * Opens a product list fragment for a showcase category when run with success true; with false it
 * does nothing. It builds a sort option and announces the category's title through a SearchEvent.
 * Then it packs the sort option, showcase id, source and category id into a Bundle and replaces
 * the container's fragment with the new screen under the tag "showcase".
 */
package app.analytics;

import android.os.Bundle;
import android.util.ArrayMap;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import f3.ParamsBuilder;
import org.greenrobot.eventbus.EventBus;
import f9.SearchEvent;
import app.storefront.CartModels;
import io.realm.Realm;
import app.model.ApiResult;
import w8.ContainerIds;

public final class ShowcaseProductRunnable implements Runnable {
    public final ShowcasePresenter presenter;
    public final boolean success;
    public final boolean descending;
    public final String sortKey;
    public final String categoryId;

    @Override
    public final void run() {
        ShowcasePresenter presenter = this.presenter;
        boolean success = this.success;
        boolean descending = this.descending;
        String sortKey = this.sortKey;
        String categoryId = this.categoryId;
        if (success) {
            // The sort option carries direction and key: descending true gives reverse true, and
            // the sort key string is turned into an enum by
            // CartModels.CollectionSortKeys.fromGraphQl; the option starts unselected.
            ApiResult sortOption = new ApiResult();
            sortOption.reverse = descending;
            sortOption.sortKey = CartModels.CollectionSortKeys.fromGraphQl(sortKey);
            sortOption.setSelected(false);
            // findCategory must find the id here or getTitle throws.
            EventBus.getDefault().post(new SearchEvent(AppPreferences.findCategory(Realm.getDefaultInstance(), categoryId).getTitle()));
            // ParamsBuilder.params is used as an ArrayMap; its four entries become the fragment's
            // Bundle, with "from" set to "SHOWCASE".
            ParamsBuilder builder = new ParamsBuilder();
            ((ArrayMap) builder.params).put("sortKey", sortOption);
            String showcaseId = presenter.showcaseId;
            ((ArrayMap) builder.params).put("showcaseId", showcaseId);
            ((ArrayMap) builder.params).put("from", "SHOWCASE");
            ((ArrayMap) builder.params).put("categoryId", categoryId);
            Bundle bundle = builder.build();
            // presenter.activity must be a BelritoBaseActivity, or the casts here and below throw
            // ClassCastException.
            BelritoBaseActivity activity = (BelritoBaseActivity) presenter.activity;
            String screenType = AppConstants.ScreenType.PRODUCT
                    .toString();
            // The fragment is created for the PRODUCT screen type with the Bundle built above.
            BaseFragment fragment = (BaseFragment) ShopUtils.createFragment(screenType, true, activity, bundle);
            BelritoBaseActivity baseActivity = (BelritoBaseActivity) presenter.activity;
            baseActivity.replaceFragment(ContainerIds.container, baseActivity, fragment, "showcase", (short) 0);
        }

    }

    public ShowcaseProductRunnable(ShowcasePresenter presenter, boolean success, boolean descending, String sortKey, String categoryId) {
        this.presenter = presenter;
        this.success = success;
        this.descending = descending;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }
}
