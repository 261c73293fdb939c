/*
 * Applies a loaded featured-product list to a basket row on the UI thread. It copies the list,
 * sets the row title when one was given, and passes the copy with the row's item view to the
 * adapter's bindFeaturedProducts.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FeaturedProductsRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final List products;
    public final String title;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter2.FeaturedProductHolder holder;

    public FeaturedProductsRunnable(CommonBasketAdapter2 adapter, List products,
                                    String title, BelritoTextView titleView,
                                    CommonBasketAdapter2.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.products = products;
        this.title = title;
        this.titleView = titleView;
        this.holder = holder;
    }

    @Override
    public final void run() {
        CommonBasketAdapter2 adapter = this.adapter;
        List products = this.products;
        String title = this.title;
        TextView titleView = this.titleView;
        RecyclerView.ViewHolder holder = this.holder;
        // requireNonNull stops here with NullPointerException if no adapter was given.
        Objects.requireNonNull(adapter);
        // A fresh ArrayList is always passed, so a null product list binds as empty rather than
        // failing.
        ArrayList productModels = new ArrayList<>();
        if (products != null) {
            productModels.addAll(products);
        }

        // An empty or null title keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        adapter.bindFeaturedProducts(productModels, holder.itemView);
    }
}
