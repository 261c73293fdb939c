/*
 * Raises the quantity in amountText by one on click, with no upper limit here. The text is read
 * with Integer.parseInt, so it must hold a plain integer.
 */
package app.theme3.callbacks;

import android.view.View;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class QuantityIncrementListener implements View.OnClickListener {
    public final Theme3ProductDetailActivity activity;

    public QuantityIncrementListener(Theme3ProductDetailActivity theme3ProductDetailActivity) {
        this.activity = theme3ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.amountText.setText(String.valueOf(Integer.parseInt(this.activity.amountText.getText().toString()) + 1));
    }
}
