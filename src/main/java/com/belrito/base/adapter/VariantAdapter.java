/*
 * Builds one row per product option, each with its own VariantItemAdapter of value chips, and
 * keeps the shared choice state in this adapter. Chip taps go to VariantSelectListener.
 * setVariantSelected changes the choice and refreshSelection publishes it through refresh. refresh
 * rebuilds variants, recomputes excludedVariants against the product's variants, runs a Realm
 * transaction with a MultiCallback for the first row, and tells the listener which variant the
 * choices now name. The option order from getVariantTypes is also the order of itemAdapters and of
 * the rows.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.model.Media;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;
import app.callbacks.MultiCallback;
import app.callbacks2.VariantSelectListener;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import model.ProductModel;
import model.ProductVariantInfo;
import model.ProductVariantType;

/**
 * The variant chooser's options: a row per option with its values. A value tap chooses it (one per option);
 * values that no variant has together with the other chosen values are dimmed.
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.RowHolder> {
    public final Context context;
    public final Product product;
    /** Every option value, and those (re)checked after a choice. */
    public RealmList<ProductVariantInfo> variants = new RealmList<>();
    public final List<ProductVariantInfo> selectedVariants = new ArrayList<>();
    public final List<String> selectedValues = new ArrayList<>();
    public final List<ProductVariantInfo> excludedVariants = new ArrayList<>();
    public final RealmList<Media> imageList = new RealmList<>();
    public Media selectedMedia;
    public final List<VariantItemAdapter> itemAdapters = new ArrayList<>();
    /** Told the variant the chosen values name (null while an option is open). */
    public final ChoiceListener listener;

    public interface ChoiceListener {
        void onVariantChosen(ProductModel variant);
    }

    public VariantAdapter(Context context, Product product, ChoiceListener listener) {
        this.context = context;
        this.product = product;
        this.listener = listener;
        // The media are copied into imageList and the first one is preselected; a product with no
        // media leaves selectedMedia null.
        imageList.addAll(product.getMediaList());
        selectedMedia = imageList.isEmpty() ? null : imageList.get(0);
        for (ProductVariantType type : product.getVariantTypes()) {
            List<ProductVariantInfo> values = new ArrayList<>();
            for (String value : type.getValues()) {
                ProductVariantInfo info = new ProductVariantInfo();
                info.setName(type.getName());
                info.value = value;
                values.add(info);
            }
            // Each value becomes a ProductVariantInfo that carries its option name, so values of
            // different options with the same text stay apart in the checks below.
            itemAdapters.add(new VariantItemAdapter(this, values));
        }
        // This calls the listener before the constructor returns, so the listener must already be
        // able to handle it. A product with no options makes refresh throw at itemAdapters.get(0).
        refresh();
    }

    /** The values no variant has with the other options' chosen values are excluded; the rest are selectable. */
    void refresh() {
        // A new list is created on every refresh, so an earlier reference to variants is not
        // updated.
        variants = new RealmList<>();
        excludedVariants.clear();
        for (VariantItemAdapter row : itemAdapters) {
            for (ProductVariantInfo value : row.values) {
                variants.add(value);
                if (!available(value)) excludedVariants.add(value);
            }
        }
        Realm.getDefaultInstance().executeTransaction(new MultiCallback(itemAdapters.get(0)));
        listener.onVariantChosen(chosenVariant());
    }

    /**
     * Take options Size (S, M) and Color (Red, Blue) with variants S/Red and M/Blue. After S is
     * chosen, Blue is unavailable, because only M/Blue has it and M is not the chosen size, while
     * Red stays available. M also stays available, because a value is only checked against the
     * choices made in other options.
     */
    boolean available(ProductVariantInfo value) {
        for (ProductModel variant : product.getVariants()) {
            if (has(variant, value) && matchesOthers(variant, value.getName())) return true;
        }
        return false;
    }

    boolean matchesOthers(ProductModel variant, String option) {
        for (ProductVariantInfo chosen : selectedVariants) {
            // A chosen value of the same option is skipped, so the user can switch values within
            // an option. A null option skips nothing, so the variant must have every chosen value.
            if (!chosen.getName().equals(option) && !has(variant, chosen)) return false;
        }
        return true;
    }

    static boolean has(ProductModel variant, ProductVariantInfo value) {
        for (ProductVariantInfo option : variant.getSelectedOptions()) {
            if (option.getName().equals(value.getName()) && option.getValue().equals(value.getValue())) return true;
        }
        return false;
    }

    /** The variant whose options are all chosen, or null. */
    public ProductModel chosenVariant() {
        // Counts chosen entries against the number of options, so with 2 options 2 entries are
        // needed before any variant is searched for. The first variant that has every chosen value
        // wins.
        if (selectedVariants.size() < itemAdapters.size()) return null;
        for (ProductModel variant : product.getVariants()) {
            if (matchesOthers(variant, null)) return variant;
        }
        return null;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_type_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The position indexes both getVariantTypes and itemAdapters, which the constructor built
        // in the same order.
        holder.title.setText(product.getVariantTypes().get(position).getName());
        // A new horizontal layout manager on every bind lays the chips out in a single row.
        holder.values.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.values.setAdapter(itemAdapters.get(position));
    }

    @Override
    public int getItemCount() {
        return itemAdapters.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView values;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.variantTypeTv);
            values = view.findViewById(R.id.variantInfoRv);
        }
    }

    /** One option's values. */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter variantAdapter;
        public final Context context;
        final List<ProductVariantInfo> values;

        VariantItemAdapter(VariantAdapter variantAdapter, List<ProductVariantInfo> values) {
            this.variantAdapter = variantAdapter;
            this.context = variantAdapter.context;
            this.values = values;
        }

        /**
         * The value and its text are added or removed together so the two lists stay parallel.
         * selectedValues removes the first equal text, and a null selected throws on unboxing.
         */
        public void setVariantSelected(ProductVariantInfo value, Boolean selected) {
            if (selected) {
                variantAdapter.selectedVariants.add(value);
                variantAdapter.selectedValues.add(value.getValue());
            } else {
                variantAdapter.selectedVariants.remove(value);
                variantAdapter.selectedValues.remove(value.getValue());
            }
        }

        /**
         * Refreshes first so availability is current, then rebinds the other rows; this row is not
         * notified here.
         */
        public void refreshSelection() {
            variantAdapter.refresh();
            for (VariantItemAdapter row : variantAdapter.itemAdapters) {
                if (row != this) row.notifyDataSetChanged();
            }
        }

        @Override
        public VariantItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView chip = new TextView(context);
            int pad = ShopUtils.dpToPx(context, 8);
            // Gives 8 dp of vertical and 16 dp of horizontal padding.
            chip.setPadding(pad * 2, pad, pad * 2, pad);
            chip.setGravity(Gravity.CENTER);
            return new VariantItemHolder(chip);
        }

        @Override
        public void onBindViewHolder(VariantItemHolder holder, int position) {
            ProductVariantInfo value = values.get(position);
            TextView chip = (TextView) holder.itemLayout;
            chip.setText(value.getValue());
            // Chosen chips take the theme color; all others a fixed gray.
            chip.setTextColor(variantAdapter.selectedVariants.contains(value) ? ShopUtils.getThemeColor() : 0xFF696969);
            holder.itemLayout.setEnabled(value.selected);
            // Enabled state and opacity follow value.selected. A disabled chip shows at 0.4
            // opacity and ignores taps.
            holder.itemLayout.setAlpha(value.selected ? 1f : 0.4f);
            holder.itemLayout.setOnClickListener(new VariantSelectListener(this, value, holder));
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        public static class VariantItemHolder extends RecyclerView.ViewHolder {
            public final View itemLayout;

            VariantItemHolder(View view) {
                super(view);
                itemLayout = view;
            }
        }
    }
}
