/*
 * Click listener shared by two callers through a type code. With type 0 the target is a
 * CommonUrlFragment whose web view goes back one page; with any other type the target is an
 * AlertDialogHelper whose dialog is dismissed.
 */
package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import app.analytics.AlertDialogHelper;

public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonUrlFragment fragment = (CommonUrlFragment) this.target;
                // When the web view has no history, the click does nothing.
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                }
                return;
            default:
                AlertDialogHelper helper = (AlertDialogHelper) this.target;
                helper.builder.dialog.dismiss();
                return;
        }
    }
}
