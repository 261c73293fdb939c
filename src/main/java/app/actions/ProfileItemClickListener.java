/*
 * Handles a tap on one profile menu row, chosen by the type string given at construction. It first
 * logs a screen view for the profile and loyalty rows, then routes the tap: the address row opens
 * the address chooser with MY_ACCOUNT as its from extra, the loyalty row opens the loyalty screen,
 * the delete-account row either builds a confirm dialog wired to a delete action or opens a
 * prefilled message screen, and every other type opens the profile detail screen.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;

import java.util.Objects;

import app.analytics.AlertDialogHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.callbacks.NavUtils;
import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import app.analytics.DialogButtonListener;
import res.DrawableRes;
import app.res.StringRes2;
import app.tasks.FragmentAction;

/**
 * Click listener for the items of the profile menu.
 */
public final class ProfileItemClickListener implements View.OnClickListener {
    public final CommonProfileFragment fragment;
    /**
     * Routing compares this only against TYPE_ADDRESS, TYPE_LOYALTY and TYPE_DELETE_ACCOUNT; any
     * other value, TYPE_PROFILE included, opens the detail screen with the type as its from extra.
     */
    public final String type;

    public ProfileItemClickListener(CommonProfileFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        CommonProfileFragment fragment = this.fragment;
        String str = this.type;
        Objects.requireNonNull(fragment);
        // The type must not be null: these constant-first checks accept null, but str.equals below
        // would throw NullPointerException.
        if ("TYPE_PROFILE".equals(str)) {
            AnalyticsTracker.getInstance().logScreenView(null, "profile");
        } else if ("TYPE_LOYALTY".equals(str)) {
            AnalyticsTracker.getInstance().logScreenView(null, "loyalty");
        }
        if (str.equals("TYPE_ADDRESS")) {
            Intent intent = new Intent(fragment.getActivity(), CommonChooseAdressActivity.class);
            intent.putExtra("from", "MY_ACCOUNT");
            fragment.startActivity(intent);
        } else if (str.equals("TYPE_LOYALTY")) {
            Context context = fragment.getSafeContext();
            // With the loyalty flag off, the tap only logs the loyalty screen view.
            if (FeatureFlags.isLoyaltyEnabled())
                NavUtils.startActivityWithClass(context, CommonLoyaltyActivity.class);
        } else if (str.equals("TYPE_DELETE_ACCOUNT")) {
            // The config read from the default Realm decides between the in-app confirm dialog and
            // a message-screen request.
            if (BasketRepository.getConfig(io.realm.Realm.getDefaultInstance()).isAccountDeletionEnabled()) {
                Context context = fragment.getSafeContext();
                // The delete action is handed only to the positive button's listener.
                FragmentAction deleteAction = new FragmentAction(fragment, 3);
                AlertDialogHelper helper = new AlertDialogHelper(context);
                // When the context is null, no dialog is built and the tap does nothing further.
                if (context != null) {
                    helper.builder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes2.chat_alert_title_warning_account_deletion).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.chat_alert_message_warning_account_deletion), null, null, DrawableRes.warning_icon,
                                         -1);
                    // The buttons are looked up, styled and wired only after show(), and each one
                    // only if the builder returns it.
                    helper.builder.show();
                    AlertDialogHelper.styleDialog(helper.builder, helper.context);
                    if (helper.builder.getPositiveButton() != null) {
                        BelritoButton positiveButton = helper.builder.getPositiveButton();
                        NavUtils.setUpperCaseText(BelritoApplication.instance.getResources(), StringRes2.button_title_ok, positiveButton);
                        AlertDialogHelper.styleButton(helper.context, helper.builder.getPositiveButton());
                        helper.builder.getPositiveButton().setOnClickListener(new DialogButtonListener(helper, deleteAction, 1));
                        // 0 is View.VISIBLE.
                        helper.builder.getPositiveButton().setVisibility(0);
                    }
                    if (helper.builder.getNegativeButton() != null) {
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.setMargins(ShopUtils.dpToPx(helper.context, 8),
                                                0, ShopUtils.dpToPx(helper.context, 8), 0);
                        helper.builder.buttonLayout.setLayoutParams(layoutParams);
                        helper.builder.getNegativeButton().setVisibility(0);
                        BelritoButton negativeButton = helper.builder.getNegativeButton();
                        NavUtils.setUpperCaseText(BelritoApplication.instance.getResources(), StringRes2.button_title_cancel, negativeButton);
                        AlertDialogHelper.styleNegativeButton(helper.context, helper.builder.getNegativeButton());
                        helper.builder.getNegativeButton().setOnClickListener(new com.google.android.exoplayer2.ui.s_2(helper, 2));
                    }
                }
            } else {
                // With in-app deletion off, the message screen opens prefilled with the deletion
                // subject and body.
                Intent intent =
                        new Intent(fragment.getSafeContext(), MessageScreenActivity.class);
                intent.putExtra("subject",
                               fragment.getString(StringRes2.message_account_delete_subject));
                intent.putExtra("content",
                               fragment.getString(StringRes2.message_account_delete_body));
                intent.putExtra("type", "account_delation");
                fragment.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), CommonProfileDetailActivity.class);
            intent.putExtra("from", str);
            fragment.startActivity(intent);
        }
    }
}
