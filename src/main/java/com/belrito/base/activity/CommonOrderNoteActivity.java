/*
 * Edits the checkout's order note. onCreate fills the input from the app-wide checkout held on
 * BelritoApplication.instance, and the save button passes the input's text to saveNote. saveNote
 * builds a checkout-attributes input with only the note set, shows the progress layout and
 * enqueues the mutation on the graph client. The outcome is posted to the UI thread through a
 * ResultRunnable bound to this activity.
 */
package com.belrito.base.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The basket's order-note screen; the members start-up's callbacks use.
 */
public class CommonOrderNoteActivity extends AppCompatActivity {
    public View progressLayout;

    public android.widget.EditText noteInput;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrito.R.layout.activity_common_order_note);
        progressLayout = findViewById(com.belrito.R.id.orderNoteProgressLayout);
        noteInput = findViewById(com.belrito.R.id.orderNoteInput);
        app.storefront.CartModels.Checkout checkout = com.belrito.BelritoApplication.instance.checkout;
        // Both checks leave the input empty when there is no checkout yet or the checkout has no
        // note, so setText never gets null.
        if (checkout != null && checkout.getNote() != null) noteInput.setText(checkout.getNote());
        findViewById(com.belrito.R.id.orderNoteBackButton).setOnClickListener(new app.callbacks.ViewClickListener(this, 1));
        findViewById(com.belrito.R.id.orderNoteSaveButton).setOnClickListener(v -> saveNote(noteInput.getText().toString()));
    }

    /** Writes the note to the checkout; the screen closes once the storefront has saved it. */
    public void saveNote(String note) {
        app.storefront.CartModels.Checkout checkout = com.belrito.BelritoApplication.instance.checkout;
        // Without a checkout there is nothing to attach the note to, so the call returns before
        // the progress layout shows, and the screen stays open.
        if (checkout == null) return;
        app.storefront.CartModels.CheckoutAttributesUpdateV2Input attributes = new app.storefront.CartModels.CheckoutAttributesUpdateV2Input();
        attributes.note = app.graphql.InputValue.of(note);
        app.storefront.CartModels.ApiRequest request = app.storefront.CartModels.createRequest(app.analytics.ShopUtils.directives(),
                new app.callbacks.ReviewFragmentCallback(attributes));
        progressLayout.setVisibility(View.VISIBLE);
        ((app.storefront.GraphCall) com.belrito.BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(
                new app.shopify.UpdateNoteCallback(request, (ok, results) -> runOnUiThread(new app.callbacks.ResultRunnable(this, ok, results, 0))));
    }
}
