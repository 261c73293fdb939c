/*
 * Shows the product list of one collection. The "categoryId" extra is used to look up the
 * collection, whose name becomes the title, and a product fragment built by ShopUtils fills the
 * container with that id and name.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.R;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.model.Collection2;

/** A collection's product list on its own screen (a collection link opens it), titled with the collection's name. */
public class CommonCategoryActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        String categoryId = getIntent().getStringExtra("categoryId");
        // The lookup can return null for a missing or unknown id. The screen still opens, with an
        // empty title and a null "menuName".
        Collection2 collection = BasketRepository.getCollection(categoryId);
        ((TextView) findViewById(R.id.categoryTitleTv)).setText(collection == null ? "" : collection.getName());
        findViewById(R.id.categoryBackBtn).setOnClickListener(new app.callbacks.MiscClickListener(this, 1));
        Bundle args = new Bundle();
        // "CATEGORY" tells the fragment which kind of screen opened it, next to the collection id
        // it should list.
        args.putString("from", "CATEGORY");
        args.putString("categoryId", categoryId);
        args.putString("menuName", collection == null ? null : collection.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.categoryContainer, ShopUtils.createFragment("product", true, this, args)).commit();
    }
}
