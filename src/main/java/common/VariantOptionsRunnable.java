/*
 * Binds one variant type's option values into its recycler view through CommonVariant, then
 * appends that type's row to the container of rows. Binding comes first, so the row is already
 * filled when it is added.
 */
package common;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;

import model.ProductVariantType;

/** Fills the option values of one block-selector row and adds the row. */
public final class VariantOptionsRunnable implements Runnable {
    final RecyclerView recyclerView;
    final CommonVariant variant;
    final ProductVariantType type;
    final LinearLayout typesLayout, typeLayout;

    public VariantOptionsRunnable(RecyclerView recyclerView, CommonVariant variant, ProductVariantType type, LinearLayout typesLayout, LinearLayout typeLayout) {
        this.recyclerView = recyclerView;
        this.variant = variant;
        this.type = type;
        this.typesLayout = typesLayout;
        this.typeLayout = typeLayout;
    }

    @Override
    public void run() {
        variant.bindOptions(recyclerView, type);
        // addView requires that typeLayout has no parent yet; otherwise the framework throws.
        typesLayout.addView(typeLayout);
    }
}
