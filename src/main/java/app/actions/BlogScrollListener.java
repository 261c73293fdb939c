/*
 * A scroll listener that asks its CommonBlogFragment for the next page when a downward scroll
 * reaches the bottom of the list.
 */
package app.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

/** Loads the blog's next page of articles when the list is scrolled to its end. */
public final class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // All four checks must pass: dy > 0 skips upward scrolls and the zero-delta call after a
        // layout, isLoading blocks a second request while one is running, hasNextPage stops after
        // the last page, and canScrollVertically(1) being false means the end has been reached.
        if (dy > 0 && !fragment.isLoading && fragment.hasNextPage && !recyclerView.canScrollVertically(1)) fragment.loadArticles();
    }
}
