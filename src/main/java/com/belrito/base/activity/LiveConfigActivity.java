/*
 * Starts the app. The intent's extras and data are read once into an AppInitializer with this
 * screen as its listener, and restoreSessionState begins start-up. The initializer reports back
 * through the ItemEventListener methods, which show and hide the progress, post a retrying alert
 * on failure, run start-up again on retry, and open the store list when a store must be picked.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.R;

import app.analytics.ItemEventListener;
import app.callbacks.ConnectionErrorRunnable;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;

/**
 * The launcher: runs start-up with the launch extras and reacts to its start, failure, retry, store
 * choice and end.
 */
public class LiveConfigActivity extends AppCompatActivity implements ItemEventListener {
    /**
     * Request code for the store list; PreviewConfigActivity uses the same value through this
     * constant.
     */
    static final int REQUEST_STORE = 901;
    public AppInitializer initializer;
    public View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        progressBar = findViewById(R.id.liveConfigProgress);
        Intent intent = getIntent();
        // Boolean rather than boolean: null when the extra is absent, so "not given" stays
        // distinct from false.
        Boolean notificationsEnabled = intent.hasExtra("notificationsEnabled")
                ? intent.getBooleanExtra("notificationsEnabled", false) : null;
        BelritoApplication.instance.notificationId = intent.getStringExtra("notificationId");
        // A storeToken extra overrides the build's STORE_TOKEN, and a data URI on the intent takes
        // precedence over the launchUrl extra.
        initializer = new AppInitializer(this, intent.hasExtra("storeToken") ? intent.getStringExtra("storeToken") : BuildConfig.STORE_TOKEN, intent.getStringExtra("productId"),
                intent.getStringExtra("categoryId"), intent.getStringExtra("shopifyProductId"),
                intent.getStringExtra("shopifyVariantId"), notificationsEnabled,
                intent.getBooleanExtra("abandonCart", false), intent.getData() != null ? intent.getDataString() : intent.getStringExtra("launchUrl"), this);
        initializer.restoreSessionState();
    }

    /** Start-up's start: the progress shows while start-up runs. */
    @Override
    public void onStartUp() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDone() {
        progressBar.setVisibility(View.GONE);
    }

    /** The failure's alert (ConnectionErrorRunnable) retries start-up with the callback. */
    @Override
    public void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback) {
        // Posted with runOnUiThread so the alert works whichever thread start-up fails on; the
        // attempt and callback are handed over for the retry.
        runOnUiThread(new ConnectionErrorRunnable(this, attempt, callback));
    }

    @Override
    public void onRetry() {
        initializer.restoreSessionState();
    }

    /** A multi-store account picks its store first; start-up runs again with it. */
    @Override
    public void onStoreChoice() {
        startActivityForResult(new Intent().setClassName(this, "com.belrito.base.activity.CommonMultiStoreListActivity"),
                REQUEST_STORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed store choice runs start-up again; a cancelled list leaves things as
        // they were.
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            onRetry();
        }
    }
}
