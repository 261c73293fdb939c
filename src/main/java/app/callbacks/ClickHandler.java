/*
 * Handles clicks in one of five ways, chosen by kind, across several activities and fragments. 0
 * and 2 press back in the loyalty and photo screens. 1 and 3 open the current URL of a web view in
 * another app, from an activity or from a page fragment. Any other value applies a filter list
 * fragment's selection to its host and closes it. The target is cast by kind, so it must match the
 * kind.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;

import app.filters.FilterValue;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonLoyaltyActivity activity0 = (CommonLoyaltyActivity) this.target;
                int key0 = CommonLoyaltyActivity.classInit;
                activity0.onBackPressed();
                return;
            case 1:
                CommonShowcaseUrlActivity activity1 = (CommonShowcaseUrlActivity) this.target;
                int key1 = CommonShowcaseUrlActivity.classInit;
                Objects.requireNonNull(activity1);
                try {
                    // An ACTION_VIEW Intent hands the page to another app. Any exception, such as
                    // no app able to handle it or a null URL from getUrl, is swallowed and the
                    // click does nothing.
                    activity1.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity1.webView.getUrl())));
                } catch (Exception e) {
                }
                return;
            case 2:
                Theme2ShowPhotoActivity activity2 = (Theme2ShowPhotoActivity) this.target;
                int key2 = Theme2ShowPhotoActivity.classInit;
                activity2.onBackPressed();
                return;
            case 3:
                CommonPageFragment fragment0 = (CommonPageFragment) this.target;
                int i7 = CommonPageFragment.classInit;
                Objects.requireNonNull(fragment0);
                try {
                    // Same as kind 1, but the web view and startActivity come from the page
                    // fragment.
                    fragment0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment0.webView.getUrl())));
                } catch (Exception e2) {
                }
                return;
            default:
                FilterListTypeFragment fragment1 = (FilterListTypeFragment) this.target;
                int i = FilterListTypeFragment.classInit;
                ((CommonFiltersActivity) fragment1.getActivity()).resetFilter(fragment1.filter);
                CommonFiltersActivity activity3 = (CommonFiltersActivity) fragment1.getActivity();
                ArrayList<FilterValue> arrayList = fragment1.selectedValues;
                activity3.selectedFilters.addAll(arrayList);
                ((CommonFiltersActivity) fragment1.getActivity()).filtersChanged = true;
                // Back is pressed on the host activity, not the fragment, so the host's own back
                // handling runs.
                fragment1.getActivity().onBackPressed();
                return;
        }
    }
}
