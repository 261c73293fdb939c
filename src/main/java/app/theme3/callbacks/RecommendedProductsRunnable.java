/*
 * Shows or hides the recommendations section once the request finishes. Failure or an empty list
 * hides recommendedLy. Otherwise the title and list are shown, the placeholder is hidden, and the
 * results are appended to relatedProductsAdapter and redrawn.
 */
package app.theme3.callbacks;

import android.view.View;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import model.Product;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import app.analytics.BasketRepository;

import themeresources.ViewIds;

/**
 * Applies the recommendations result on the UI thread. On success, results[0] must be a RealmList
 * collection.
 */
public final class RecommendedProductsRunnable implements Runnable {
    public final Theme3ProductDetailActivity activity;
    public final boolean success;
    public final Object[] results;

    @Override
    public final void run() {
        Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
        boolean success = this.success;
        Object[] results = this.results;
        int unset = Theme3ProductDetailActivity.unsetValue;
        if (success) {
            RealmList recommendations = (RealmList) results[0];
            if (recommendations.size() == 0) {
                theme3ProductDetailActivity.findViewById(ViewIds.recommendedLy).setVisibility(View.GONE);
                return;
            }
            theme3ProductDetailActivity.recommendedTitle.setVisibility(0);
            theme3ProductDetailActivity.relatedProductsRecycler.setVisibility(0);
            theme3ProductDetailActivity.noRecommendedView.setVisibility(View.GONE);
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(recommendations);
            RecommendedProductsAdapter recommendedProductsAdapter = theme3ProductDetailActivity.relatedProductsAdapter;
            // The scan covers only products that were already in the adapter before this append.
            // hasMissingProduct is set true at the first one that findByProductId cannot find in
            // the default Realm, and nothing here resets it.
            for (Product product : recommendedProductsAdapter.products) {
                if (BasketRepository.findByProductId(Realm.getDefaultInstance(), product.getId()) == null) {
                    recommendedProductsAdapter.hasMissingProduct = true;
                    break;
                }
            }
            // Results are appended, not swapped in, so running this twice puts the list in twice.
            recommendedProductsAdapter.products.addAll(arrayList);
            recommendedProductsAdapter.notifyDataSetChanged();
            return;
        }
        theme3ProductDetailActivity.findViewById(ViewIds.recommendedLy).setVisibility(View.GONE);
    }

    public RecommendedProductsRunnable(Theme3ProductDetailActivity theme3ProductDetailActivity, boolean success, Object[] results) {
        this.activity = theme3ProductDetailActivity;
        this.success = success;
        this.results = results;
    }
}
