/*
 * One click listener shared by several screens; kind picks the action and target holds the screen
 * or helper it acts on. Kind 0 opens an empty discount-code field with focus and keyboard, 1
 * closes the create-order screen, and 2 presses the pick-up web page's continue button through
 * JavaScript. Kind 3 posts a search or filter event over EventBus, and any other kind dismisses a
 * helper's dialog. target's type must match kind or the cast throws.
 */
package app.callbacks;

import android.view.View;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.events.FilterEvent;
import app.model.FeatureFlags;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCreateOrderActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

public final class BasketClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BasketClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                // Clearing first means the field never shows a previously typed code when it is
                // reopened.
                commonBasketActivity.discountCodeInput.setText("");
                commonBasketActivity.discountCodeLayout.setVisibility(0);
                commonBasketActivity.discountCodeInput.requestFocus();
                ShopUtils.toggleKeyboard(commonBasketActivity);
                return;
            case 1:
                CommonCreateOrderActivity commonCreateOrderActivity = (CommonCreateOrderActivity) this.target;
                int initMarker = CommonCreateOrderActivity.INIT_MARKER;
                commonCreateOrderActivity.finish();
                return;
            case 2:
                ((CommonPickUpActivity) this.target).webView.loadUrl("javascript:document.querySelector('#continue_button').click()");
                return;
            case 3:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                integrationSearchFilterActivity.searchView.requestFocus();
                ShopUtils.hideKeyboard(integrationSearchFilterActivity);
                // With search integration on, only a SEARCH event is posted and the selected
                // filters are not attached; otherwise a FILTER event carries selectedFilters as
                // its data.
                if (FeatureFlags.isSearchIntegrationEnabled()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent("SEARCH"));
                    return;
                }
                FilterEvent filterEvent = new FilterEvent("FILTER");
                filterEvent.data = integrationSearchFilterActivity.selectedFilters;
                org.greenrobot.eventbus.EventBus.getDefault().post(filterEvent);
                return;
            default:
                ((AlertDialogHelper) this.target).builder.dialog.dismiss();
                return;
        }
    }
}
