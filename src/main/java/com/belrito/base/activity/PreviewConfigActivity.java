/*
 * Starts a preview build for the store token passed in the intent, or sends users without one to
 * the phone login and closes. The initializer reports through ItemEventListener: start and done do
 * nothing, so no progress is shown, a failure posts PreviewErrorRunnable, a retry runs start-up
 * again and a store choice opens the store list.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.ItemEventListener;
import app.callbacks.PreviewErrorRunnable;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;

/**
 * The preview app's start-up screen (the launcher of the preview build): start-up runs for the store of the
 * preview user signed in on the phone login, which opens first without one; a failure shows PreviewErrorRunnable's alert.
 */
public class PreviewConfigActivity extends AppCompatActivity implements ItemEventListener {
    public Context context;
    public AppInitializer initializer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        String storeToken = getIntent().getStringExtra("storeToken");
        // A missing or empty token opens the login and returns before initializer is created, so
        // this finished instance keeps initializer null.
        if (TextUtils.isEmpty(storeToken)) {
            startActivity(new Intent(this, CommonPreviewLoginActivity.class));
            finish();
            return;
        }
        // Every other launch field is null and abandonCart is false, so the preview starts without
        // a product, category or launch address.
        initializer = new AppInitializer(this, storeToken, null, null, null, null, null, false, null, this);
        initializer.restoreSessionState();
    }

    @Override
    public void onStartUp() {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback) {
        runOnUiThread(new PreviewErrorRunnable(this, attempt, callback));
    }

    @Override
    public void onRetry() {
        initializer.restoreSessionState();
    }

    /** A multi-store account picks its store first; start-up runs again with it. */
    @Override
    public void onStoreChoice() {
        // Shares LiveConfigActivity's request code, so the result handler here matches the same
        // value.
        startActivityForResult(new Intent(this, CommonMultiStoreListActivity.class), LiveConfigActivity.REQUEST_STORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LiveConfigActivity.REQUEST_STORE && resultCode == RESULT_OK) {
            onRetry();
        }
    }
}
