/*
 * On tap, puts the shipping screen back into entry mode: the app-wide shipping mode becomes 0, the
 * form shows, the summary hides and both inputs are reset.
 */
package app.actions;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

public final class ShippingResetClickListener implements View.OnClickListener {
    public final CommonShippingFragment fragment;

    public ShippingResetClickListener(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CommonShippingFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // shippingMode lives on the application instance, so every screen that reads it sees the
        // change.
        BelritoApplication.instance.shippingMode = 0;
        // 0 is View.VISIBLE and 8 is View.GONE.
        fragment.formLayout.setVisibility(0);
        fragment.summaryLayout.setVisibility(8);
        fragment.resetFirstInput(fragment.firstInput, fragment.firstInputLayout);
        fragment.resetSecondInput(fragment.secondInput, fragment.secondInputLayout);
    }
}
