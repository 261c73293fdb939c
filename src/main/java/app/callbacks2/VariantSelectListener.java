/*
 * Toggles one variant value when its row is tapped. An unselected value replaces any selected
 * value with the same name, enables its row and is marked selected. A selected value is marked
 * unselected after a VariantDeselectEvent is posted on EventBus. Both paths first reset the parent
 * adapter's variants list, then call refreshSelection and redraw the list.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.VariantAdapter;

import model.ProductVariantInfo;

import events.VariantDeselectEvent;

import io.realm.RealmList;

public final class VariantSelectListener implements View.OnClickListener {
    public final VariantAdapter.VariantItemAdapter adapter;
    public final ProductVariantInfo item;
    public final VariantAdapter.VariantItemAdapter.VariantItemHolder holder;

    public VariantSelectListener(VariantAdapter.VariantItemAdapter adapter,
                                 ProductVariantInfo item,
                                 VariantAdapter.VariantItemAdapter.VariantItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        VariantAdapter.VariantItemAdapter adapter = this.adapter;
        ProductVariantInfo item = this.item;
        VariantAdapter.VariantItemAdapter.VariantItemHolder holder = this.holder;
        // variants is replaced with a new empty RealmList on every tap, before either branch runs.
        adapter.variantAdapter.variants = new RealmList<>();
        if (!adapter.variantAdapter.selectedVariants.contains(item)) {
            for(ProductVariantInfo info : adapter.variantAdapter.selectedVariants) {
                // Only one value per variant name stays selected: the first match is removed, and
                // the loop stops right after that removal.
                if(info.getName().equals(item.getName())){
                    adapter.variantAdapter.selectedVariants.remove(info);
                    // When that removal empties the selection, selectedValues is cleared too.
                    if(adapter.variantAdapter.selectedVariants.size() == 0) {
                        adapter.variantAdapter.selectedValues.clear();
                    }
                    break;
                }
            }
            holder.itemLayout.setEnabled(true);
            holder.itemLayout.setAlpha(1f);

            adapter.setVariantSelected(item, Boolean.TRUE);
            adapter.refreshSelection();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VariantDeselectEvent());
            adapter.setVariantSelected(item, Boolean.FALSE);
            adapter.refreshSelection();
        }
        adapter.notifyDataSetChanged();
    }
}
