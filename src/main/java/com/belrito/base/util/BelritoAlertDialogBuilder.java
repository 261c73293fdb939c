/*
 * A Dialog that inflates dialog_belrito_alert and fills in the icon, title and message in its
 * constructor. The two buttons and their layout are only looked up, so showing and wiring them is
 * left to the caller, through the getters and buttonLayout.
 */
package com.belrito.base.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;

/** The app's alert: icon, title and message, and the positive and negative buttons its caller shows and wires. */
public class BelritoAlertDialogBuilder extends Dialog {
    /**
     * Final and set once in the constructor, so the getters always return views from this dialog's
     * own layout.
     */
    final BelritoButton positiveButton, negativeButton;
    public final LinearLayout buttonLayout;

    public BelritoAlertDialogBuilder(Context context, String title, String message, String negativeTitle,
            Runnable negativeAction, int iconRes, int layoutRes) {
        super(context);
        setContentView(R.layout.dialog_belrito_alert);
        ((ImageView) findViewById(R.id.alertIcon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.alertTitle)).setText(title);
        ((TextView) findViewById(R.id.alertMessage)).setText(message);
        // These lookups work only because setContentView ran first; before it they return null.
        positiveButton = findViewById(R.id.alertPositiveButton);
        negativeButton = findViewById(R.id.alertNegativeButton);
        buttonLayout = findViewById(R.id.alertButtonLayout);
    }

    public BelritoButton getPositiveButton() {
        return positiveButton;
    }

    public BelritoButton getNegativeButton() {
        return negativeButton;
    }

    /** The builder is the dialog itself; callers dismiss it as builder.dialog. */
    public final Dialog dialog = this;
}
