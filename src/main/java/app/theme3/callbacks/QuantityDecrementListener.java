/*
 * Lowers the quantity shown in amountText by one on click, never below 1: a value of 1 or less is
 * left unchanged. The text must hold a plain integer for Integer.parseInt.
 */
package app.theme3.callbacks;

import android.view.View;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class QuantityDecrementListener implements View.OnClickListener {
    public final Theme3ProductDetailActivity activity;

    public QuantityDecrementListener(Theme3ProductDetailActivity theme3ProductDetailActivity) {
        this.activity = theme3ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int parseInt = Integer.parseInt(this.activity.amountText.getText().toString());
        if (parseInt > 1) {
            this.activity.amountText.setText(String.valueOf(parseInt - 1));
        }
    }
}
