package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.ShopUtils;
import model.Product;

/** Product description tab; the members its link callbacks use. */
public class DetailTabDescriptionActivity extends AppCompatActivity {
    public View loadingView;

    public View loadingView() {
        return loadingView;
    }

    /** Opens a collection linked from the description: it is loaded by its handle, then its list opens. */
    public void openCollection(String handle) {
        loadingView.setVisibility(android.view.View.VISIBLE);
        app.shopify.ShopifyCheckoutApi.fetchProductsByHandle(handle, ok -> runOnUiThread(new app.callbacks.CategoryOpenRunnable(this, ok, handle)));
    }

    /** Opens a product linked from the description, if it is stored. */
    public void showProduct(Product product) {
        if (product == null) return;
        Intent intent = new Intent(this, ShopUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        intent.putExtra("productIdList", new String[]{product.getId()});
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    public android.content.Context getContext() {
        return this;
    }

    /** Opens the variant chooser for a product linked from the description (its title, handle and position). */
    public void openVariantChooser(String title, String handle, int index) {
        startActivity(new Intent(this, ChooseVariantActivity.class).putExtra("title", title).putExtra("handle", handle).putExtra("position", index));
    }
}
