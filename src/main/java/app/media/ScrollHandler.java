/*
 * Clamps a footer detail fragment's web view so that upward scrolls stop at the fragment's minimum
 * offset. The same class also forwards a player field to a listener, with the one stored object
 * cast to a different type in each of these two roles.
 */
package app.media;

import com.google.android.exoplayer2.Player;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

import java.util.Objects;

import x4.Dialogs;

public final class ScrollHandler implements Dialogs.Callback, ObservableWebView.OnScrollChangedCallback {

    public final Object scrollView;

    public ScrollHandler(Object scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(int l, int t, int l1, int t1) {
        CommonFooterDetailFragment fragment = (CommonFooterDetailFragment) this.scrollView;
        int requestCode = CommonFooterDetailFragment.requestCode;
        Objects.requireNonNull(fragment);
        // While scrolling up, keep the view from going above the minimum offset
        if (t < t1) {
            int minScrollY = fragment.minScrollY;
            // For example, with minScrollY 120, scrolling up from t1 300 to t 80 snaps the view
            // back to 120, while scrolling down is never clamped.
            if (t < minScrollY) {
                fragment.webView.scrollTo(0, minScrollY);
            }
        }
    }



    @Override
    public void invoke(Object o) {
        ((Player.c_2) o).q(((com.google.android.exoplayer2.ExoPlayerImpl) this.scrollView).B);
    }



}
