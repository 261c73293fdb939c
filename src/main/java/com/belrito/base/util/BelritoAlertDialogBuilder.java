package com.belrito.base.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.R;

/** The app's alert: icon, title and message, and a positive button its caller shows and wires. */
public class BelritoAlertDialogBuilder extends Dialog {
    final TextView positiveButton;

    public BelritoAlertDialogBuilder(Context context, String title, String message, String negativeTitle,
            Runnable negativeAction, int iconRes, int layoutRes) {
        super(context);
        setContentView(R.layout.dialog_belrito_alert);
        ((ImageView) findViewById(R.id.alertIcon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.alertTitle)).setText(title);
        ((TextView) findViewById(R.id.alertMessage)).setText(message);
        positiveButton = findViewById(R.id.alertPositiveButton);
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    /** The builder is the dialog itself; callers dismiss it as builder.dialog. */
    public final Dialog dialog = this;
}
