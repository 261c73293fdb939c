/*
 * Handles back, open and close clicks for five targets, picked by the mode fixed at construction.
 * Mode 0 opens a blog article's URL with an ACTION_VIEW intent. Modes 1 and 3 step back in a web
 * view's history. Mode 2 presses back on the adapter's activity. Any other mode dismisses the
 * helper's dialog.
 */
package app.callbacks;

import app.analytics.AlertDialogHelper;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonPageFragment;

/**
 * Click listener shared by several screens; {@code mode} selects the action
 * performed on {@code target}.
 */
public final class NavigationClickListener implements android.view.View.OnClickListener {

    /**
     * Values 0 to 3 have their own branch; every other value dismisses a dialog.
     */
    public final int mode;
    public final Object target;

    public NavigationClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (mode) {
            case 0: {
                BlogArticleDetailActivity activity = (BlogArticleDetailActivity) target;
                android.net.Uri uri = android.net.Uri.parse(activity.article.getUrl());
                // The system chooses the app for the URI; if no app can handle it, startActivity
                // throws ActivityNotFoundException.
                activity.startActivity(new android.content.Intent("android.intent.action.VIEW", uri));
                break;
            }
            case 1: {
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) target;
                // Without web history the click does nothing, so the screen stays open rather than
                // closing.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            case 2: {
                ((BelritoBaseActivity) ((com.belrito.base.adapter.CommonBasketAdapter2) target).context).onBackPressed();
                break;
            }
            case 3: {
                CommonPageFragment fragment = (CommonPageFragment) target;
                // Same history check as mode 1, applied to the page fragment's web view.
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                }
                break;
            }
            default: {
                AlertDialogHelper helper = (AlertDialogHelper) target;
                helper.builder.dialog.dismiss();
                break;
            }
        }
    }
}
