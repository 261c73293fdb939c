package com.belrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;

/**
 * The launcher: runs start-up with the launch extras and reacts to its start, failure, retry, store
 * choice and end.
 */
public class SplashActivity extends AppCompatActivity implements ItemEventListener {
    static final int REQUEST_STORE = 901;
    public AppInitializer initializer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Intent intent = getIntent();
        Boolean notificationsEnabled = intent.hasExtra("notificationsEnabled")
                ? intent.getBooleanExtra("notificationsEnabled", false) : null;
        BelritoApplication.instance.notificationId = intent.getStringExtra("notificationId");
        initializer = new AppInitializer(this, intent.hasExtra("storeToken") ? intent.getStringExtra("storeToken") : BuildConfig.STORE_TOKEN, intent.getStringExtra("productId"),
                intent.getStringExtra("categoryId"), intent.getStringExtra("shopifyProductId"),
                intent.getStringExtra("shopifyVariantId"), notificationsEnabled,
                intent.getBooleanExtra("abandonCart", false), intent.getStringExtra("launchUrl"), this);
        initializer.restoreSessionState();
    }

    /** Both the activity's start and start-up's start: the progress shows while start-up runs. */
    @Override
    public void onStart() {
        super.onStart();
        findViewById(R.id.splashProgress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDone() {
        findViewById(R.id.splashProgress).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback) {
        onDone();
        new AlertDialog.Builder(this)
                .setMessage(getString(attempt == 500 ? R.string.no_connection_500_pop_up : R.string.ann_error_has_occured))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.application_alert_button_title_try_again),
                        (d, which) -> callback.onConfirmResult("YES"))
                .show();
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
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            onRetry();
        }
    }
}
