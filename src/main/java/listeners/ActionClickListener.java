/*
 * Dispatches a click by kind; only kind 1 acts, calling proceed with payment on the target, and
 * other kinds ignore the click.
 */
package listeners;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/** Merged click listener; kind 1: the address chooser's next button goes on with the chosen address to payment. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // For kind 1 the target must be a CommonChooseAdressActivity.
        if (kind == 1) ((CommonChooseAdressActivity) target).proceed("payment");
    }
}
