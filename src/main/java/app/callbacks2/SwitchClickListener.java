/*
 * Folds two click actions into one listener picked by mode, with owner, payload and context cast
 * at click time. Mode 0 logs and opens the first tracking URL of an order's fulfillments in
 * CommonOrderTrackInfoActivity. Any other mode shows a call dialog for a quick-action phone
 * number, running an optional runnable first. In that dialog the confirm button gets a
 * PhoneLoginClickListener with the action's id and phone, and the cancel button a
 * BasketClickListener2 built with the helper and 4.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.analytics.AlertDialogHelper;
import app.analytics.EventTracker;
import app.analytics.PhoneLoginClickListener;
import app.callbacks.BasketClickListener2;

import model.FastAction;

import app.res.ColorResources;
import app.res.DrawableRes2;
import app.res.StringRes2;

import app.storefront.CartModels;

import java.util.List;

/**
 * Click listener whose action is chosen by {@code mode}: 0 opens order tracking, anything else shows a call dialog.
 */
public final class SwitchClickListener implements View.OnClickListener {

    /**
     * 0 selects order tracking; every other value, negative ones included, selects the call
     * dialog.
     */
    public final int mode;
    /**
     * Mode 0 expects an OrderShopifyAdapter here, any other mode a FastAction (a phone quick action); a mismatch fails
     * with ClassCastException only on click.
     */
    public final Object owner;
    /**
     * A List of fulfillments for mode 0; otherwise a Runnable, which may be null.
     */
    public final Object payload;
    /**
     * An order for mode 0; otherwise an Android Context used for strings, resources and the
     * dialog.
     */
    public final Object context;

    public SwitchClickListener(Object owner, Object payload, Object context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                OrderShopifyAdapter adapter = (OrderShopifyAdapter) owner;
                List<CartModels.Fulfillment> fulfillments = (List<CartModels.Fulfillment>) payload;
                CartModels.Order order = (CartModels.Order) context;
        // A null or empty list does nothing; only the first fulfillment's first tracking entry is
        // used, and an empty tracking list there also does nothing.
        if (fulfillments != null && fulfillments.size() > 0 && fulfillments.get(0).getTrackingInfos().size() > 0) {
            // The tracking open is logged with the order and the URL before the activity starts.
            EventTracker.getInstance().trackOrderTrackingOpened(order, fulfillments.get(0).getTrackingInfos().get(0).getTrackingUrl());
            // The activity is started from the adapter's context, not from the clicked view's.
            Intent intent = new Intent(adapter.context, CommonOrderTrackInfoActivity.class);
            intent.putExtra("trackingUrl", fulfillments.get(0).getTrackingInfos().get(0).getTrackingUrl());
            adapter.context.startActivity(intent);
        }
            } break;
            default: {
                FastAction contactInfo = (FastAction) owner;
                Runnable runnable = (Runnable) payload;
                // The local Context shadows the field, so the field is read through this.context.
                Context context = (Context) this.context;
        // A null or empty phone does nothing at all, not even running the runnable.
        if (!TextUtils.isEmpty(contactInfo.getPhone())) {
            // The runnable runs before the dialog is built.
            if (runnable != null) {
                runnable.run();
            }

            String actionTitle = context.getString(StringRes2.quick_action_button_title_call).toUpperCase();
            String alertMessage = context.getString(StringRes2.application_alert_message_no_internet_content).replace("\u00a3#$", contactInfo.getPhone());
            int alertQuestionColor = context.getResources().getColor(ColorResources.alert_question);
            AlertDialogHelper dialogHelper = new AlertDialogHelper(context);
            // The id and phone are read once and captured for the confirm button's listener.
            final Integer id = contactInfo.getId();
            final String phone = contactInfo.getPhone();
            (dialogHelper.builder = new BelritoAlertDialogBuilder(dialogHelper.context,
                    BelritoApplication.instance.getResources().getString(StringRes2.quick_action_button_title_call).toUpperCase(),
                    BelritoApplication.instance.getResources().getString(StringRes2.quick_action_alert_message_call).replace("\u00a3#$", phone),
                    null, null, DrawableRes2.call_icon, -1)).show();
            // The builder was created and shown just above with the call title, the call icon and
            // the call message, whose placeholder token is replaced by the phone; styling and
            // button setup are applied after show().
            AlertDialogHelper.styleDialog(dialogHelper.builder, dialogHelper.context);
            dialogHelper.builder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.quick_action_button_title_call).toUpperCase());
            AlertDialogHelper.styleButton(dialogHelper.context, dialogHelper.builder.getPositiveButton());
            // Both buttons are made visible explicitly, the positive one carrying the upper-cased
            // call title.
            dialogHelper.builder.getPositiveButton().setVisibility(View.VISIBLE);
            dialogHelper.builder.getPositiveButton().setOnClickListener(new PhoneLoginClickListener(dialogHelper, id, phone));
            dialogHelper.builder.getNegativeButton().setVisibility(View.VISIBLE);
            dialogHelper.builder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.button_title_cancel).toUpperCase());
            AlertDialogHelper.styleNegativeButton(dialogHelper.context, dialogHelper.builder.getNegativeButton());
            dialogHelper.builder.getNegativeButton().setOnClickListener(new BasketClickListener2(dialogHelper, 4));
        }
            } break;
        }
    }
}
