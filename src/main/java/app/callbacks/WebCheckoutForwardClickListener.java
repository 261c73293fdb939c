/*
 * Forward button for the web checkout screen: it moves the checkout web view one page forward in
 * its history, and does nothing when there is no forward entry.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutForwardClickListener implements View.OnClickListener {
    public final CommonWebCheckoutActivity activity;

    public WebCheckoutForwardClickListener(CommonWebCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonWebCheckoutActivity activity = this.activity;
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
