/*
 * Click listener that picks one of two actions by an integer mode. Mode 0 casts the target to a
 * review row holder, sends a vote for that row's review and greys out both vote buttons. Any other
 * mode casts the target to a filter fragment and calls back-press on its activity.
 */
package app.callbacks2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {

            case 0:
            {
                ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) this.target;
                ReviewListAdapter adapter = holder.adapter;
                ReviewListAdapter.sendReviewVote(adapter, adapter.productId, adapter.reviews.get(holder.reviewIndex), true);
                // Both vote buttons are disabled and dimmed to half opacity, so the row cannot
                // start a second vote from either button.
                holder.likeButton.setEnabled(false);
                holder.likeButton.setAlpha(0.5f);
                holder.dislikeButton.setEnabled(false);
                holder.dislikeButton.setAlpha(0.5f);
                break;
            }

            default:
            {
                Fragment fragment = (FilterHierarchyTypeFragment) this.target;
                int count = FilterHierarchyTypeFragment.count;

                fragment.getActivity().onBackPressed();
            }

        }
    }
}
