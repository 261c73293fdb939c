/*
 * Tracks which option values a shopper has chosen for one product, works out the single variant
 * those choices name, and mirrors it into product.selectedVariant. Each choice posts a
 * VariantSelectEvent or VariantDeselectEvent on the default EventBus. It then refreshes whichever
 * price, stock, vendor and button views the caller has assigned; views left null are skipped.
 * setupDefaultVariantLayout builds one row of option values per option type, and a tap in any row
 * goes back through selectOption.
 */
package com.belrito.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.HashMap;
import java.util.Map;

import app.analytics.ShopUtils;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.Product;
import model.ProductModel;
import model.ProductVariantInfo;
import model.ProductVariantType;
import org.greenrobot.eventbus.EventBus;

/** A product's variant chooser: the chosen options, the variant they name, and its price, stock and button. */
public class CommonVariant {
    public final Context context;
    public final Product product;
    public TextView addToCartButton, salePriceView, unitPriceView, priceView, quantityView, vendorView;
    public ImageView quantityIcon;
    public View stockLayout;
    public boolean hasVariantInfo;
    public String selectorType;
    public final Map<String, String> selectedOptions = new HashMap<>();
    public ProductModel selectedVariant;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
        // Only a single-variant product is chosen up front; otherwise no variant is chosen until
        // the options name one.
        if (product.getVariants().size() == 1) {
            selectedVariant = product.getVariants().get(0);
        }
        // Written even when null, so the product never keeps a variant chosen earlier.
        product.selectedVariant = selectedVariant;
    }

    /** Chooses one option value; posts the variant the chosen options name, or that none is named. */
    public void selectOption(String name, String value) {
        selectedOptions.put(name, value);
        // Cleared first, so a set of choices that names no variant leaves none selected.
        selectedVariant = null;
        for (ProductModel variant : product.getVariants()) {
            // A variant matches only if it has exactly as many options as have been chosen, each
            // with the chosen value. With only Size=M chosen, a variant of Size=M and Color=Red
            // fails on the count until Color=Red is chosen too.
            boolean match = variant.getSelectedOptions().size() == selectedOptions.size();
            for (ProductVariantInfo option : variant.getSelectedOptions()) {
                match &= option.getValue() != null && option.getValue().equals(selectedOptions.get(option.getName()));
            }
            // If several variants match, the last one in the list wins.
            if (match) selectedVariant = variant;
        }
        product.selectedVariant = selectedVariant;
        // Exactly one of the two events is posted per choice, before the views refresh.
        EventBus.getDefault().post(selectedVariant != null ? new VariantSelectEvent(selectedVariant) : new VariantDeselectEvent());
        refreshVariantViews();
    }

    /** Shows the vendor and, for the chosen variant, its prices, its stock and whether it can be added. */
    public void refreshVariantViews() {
        if (vendorView != null) {
            vendorView.setText(product.getVendor());
            vendorView.setVisibility(TextUtils.isEmpty(product.getVendor()) ? View.GONE : View.VISIBLE);
        }
        ProductModel v = selectedVariant;
        // The stock area shows only while a variant is chosen. Without one, the method stops here
        // and the price views keep their last text.
        if (stockLayout != null) stockLayout.setVisibility(v == null ? View.GONE : View.VISIBLE);
        if (v == null) return;
        // Formatted in the variant's own currency; a variant with no price leaves salePriceView
        // unchanged.
        String price = v.getPrice() == null ? null : ShopUtils.formatPrice(String.valueOf(v.getPrice()), v.getCurrency());
        if (salePriceView != null && price != null) salePriceView.setText(price);
        if (priceView != null) {
            // The compare-at price shows only when it parses above the price: "25.00" against a
            // price of 20 shows it, while "20.00" hides it.
            boolean discounted = v.compareAtPrice != null && v.getPrice() != null && ShopUtils.parseDoubleSafe(v.compareAtPrice) > v.getPrice();
            priceView.setVisibility(discounted ? View.VISIBLE : View.GONE);
            if (discounted) priceView.setText(ShopUtils.formatPrice(v.compareAtPrice, v.getCurrency()));
        }
        Integer qty = v.getQuantityAvailable();
        boolean inStock = inStock(v);
        if (quantityView != null) {
            // Three cases: out of stock, in stock with an unknown count, or the count itself.
            quantityView.setText(!inStock ? context.getString(R.string.variant_out_of_stock)
                    : qty == null ? context.getString(R.string.variant_in_stock) : context.getString(R.string.variant_stock_count, qty));
        }
        if (addToCartButton != null) {
            // Variants that can't be added get the notify text instead of add-to-cart.
            addToCartButton.setText(inStock ? R.string.variant_add_to_cart : R.string.variant_notify_me);
        }
    }

    /** Whether the variant can be added: for sale, and in stock where its stock is known. */
    public static boolean inStock(ProductModel variant) {
        Integer qty = variant.getQuantityAvailable();
        // A null quantity means the stock is not known, so sale availability alone decides; a
        // quantity of 0 or below means out of stock.
        return variant.isAvailableForSale() && (qty == null || qty > 0);
    }

    /** Fills one option row: the option's values, the chosen one in the theme colour. */
    public void bindOptions(RecyclerView recyclerView, ProductVariantType type) {
        recyclerView.setAdapter(new OptionAdapter(type));
    }

    /** The list selector: one titled row of option values per option, added at once. */
    public void setupDefaultVariantLayout(FrameLayout layout) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (ProductVariantType type : product.getVariantTypes()) {
            TextView title = new TextView(context);
            title.setText(type.getName());
            rows.addView(title);
            RecyclerView options = new RecyclerView(context);
            options.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            bindOptions(options, type);
            rows.addView(options);
        }
        layout.addView(rows);
        // Refreshed once at the end, so a preselected single variant shows its price and stock
        // straight away.
        refreshVariantViews();
    }

    class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ProductVariantType type;

        OptionAdapter(ProductVariantType type) {
            this.type = type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            int pad = ShopUtils.dpToPx(context, 8);
            // The horizontal padding is twice the vertical, from an 8dp base.
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setGravity(Gravity.CENTER);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String value = type.getValues().get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(value);
            // The comparison reads the current choice at bind time, so rebinding moves the theme
            // colour to the newly chosen value.
            view.setTextColor(value.equals(selectedOptions.get(type.getName())) ? ShopUtils.getThemeColor() : 0xFF696969);
            view.setOnClickListener(v -> {
                selectOption(type.getName(), value);
                // Rebinds only this row, so its colours follow the new choice; the other rows'
                // adapters are not notified.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return type.getValues().size();
        }
    }
}
