/*
 * Handles clicks in one of three ways, chosen by kind. 0 presses back in the showcase URL screen.
 * 1 sends a vote for a review row after disabling that row's vote buttons. Any other value resets
 * a hierarchy filter and reloads the fragment's filter list.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class FilterClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FilterClickHandler(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                int i = CommonShowcaseUrlActivity.classInit;
                activity.onBackPressed();
                return;
            case 1:
                ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) this.target;
                // Both buttons are disabled and dimmed to half opacity before the request is sent,
                // so this row cannot trigger a second vote while the first one is pending.
                holder.upVoteButton.setEnabled(false);
                holder.upVoteButton.setAlpha(0.5f);
                holder.downVoteButton.setEnabled(false);
                holder.downVoteButton.setAlpha(0.5f);
                ReviewListAdapter adapter = holder.outer;
                // holder.position indexes the adapter's reviews list and must be in range. false
                // is passed as the final vote argument.
                ReviewListAdapter.voteReview(adapter, adapter.productId, adapter.reviews.get(holder.position), false);
                return;
            default:
                FilterHierarchyTypeFragment fragment = (FilterHierarchyTypeFragment) this.target;
                int i2 = FilterHierarchyTypeFragment.classInit;
                ((CommonFiltersActivity) fragment.getActivity()).resetFilter(fragment.filter);
                // The reload follows the reset so the list shows the filter's reset state.
                fragment.reloadFilters();
                return;
        }
    }
}
