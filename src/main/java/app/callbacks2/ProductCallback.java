/*
 * One callback object serves two uses, and each method reads the three untyped fields as different
 * types. onProductsLoaded treats them as a basket adapter, a title view and a featured-product
 * holder, and posts a FeaturedProductsRunnable on the activity's UI thread. run treats them as a
 * showcase host, a container and a loading frame, refreshes the host's list adapter and hides both
 * views.
 */
package app.callbacks2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import app.analytics.Callback;
import app.analytics.ShowcaseHost;

public final class ProductCallback implements Callback {
    public final Object adapter;
    public final Object container;
    public final Object loadingView;

    public ProductCallback(Object adapter, View container, Object loadingView) {
        this.adapter = adapter;
        this.container = container;
        this.loadingView = loadingView;
    }

    public void onProductsLoaded(List products, String category) {
        CommonBasketAdapter2 adapter = (CommonBasketAdapter2) this.adapter;
        BelritoTextView titleView = (BelritoTextView) this.container;
        CommonBasketAdapter2.FeaturedProductHolder holder = (CommonBasketAdapter2.FeaturedProductHolder) this.loadingView;

        ((BelritoBaseActivity) adapter.context).runOnUiThread(new FeaturedProductsRunnable(
                adapter, products, category, titleView, holder));
    }

    @Override
    public void run() {
        ShowcaseHost host = (ShowcaseHost) this.adapter;
        ViewGroup container = (ViewGroup) this.container;
        FrameLayout loadingView = (FrameLayout) this.loadingView;
        RecyclerView.Adapter adapter = host.listAdapter;
        // The list adapter may be null; the container and loading view are hidden either way.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        container.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }
}
