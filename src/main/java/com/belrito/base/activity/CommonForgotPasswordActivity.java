/*
 * Checks the trimmed email, builds a customerRecover mutation by hand, and enqueues it on the
 * shared graph client, with PlaceSelectionCallback receiving the handled response.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.dispatch.PlaceSelectionCallback;
import app.graphql.FieldBuilder;
import app.shopify.ShopifyResponseHandler;
import app.storefront.CartModels;
import app.storefront.GraphCall;

/** The forgot-password screen: customerRecover for the email; the result shows through PlaceSelectionCallback. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public static int DEFAULT_FLAG;
    public EditText emailInput;
    public View sendButton, backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        emailInput = findViewById(R.id.forgotEmailInput);
        sendButton = findViewById(R.id.forgotSendButton);
        backButton = findViewById(R.id.forgotBackButton);
        sendButton.setOnClickListener(v -> send());
        backButton.setOnClickListener(new app.callbacks.DetailClickListener(this, 0));
    }

    public void send() {
        // Trimmed, so surrounding spaces are not sent and an all-space entry counts as empty.
        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            // Empty input stops here with an alert (the please-fill message and an upper-cased OK)
            // and sends nothing.
            new AlertDialogHelper(this).o(getString(R.string.application_alert_message_please_fill), getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            // appendQuotedString writes the email as a quoted string literal inside the argument
            // list; the selection asks only for the code, field and message of customerUserErrors.
            FieldBuilder.appendQuotedString(m.field("customerRecover").builder.append("(email:"), email);
            m.builder.append("){customerUserErrors{code,field,message}}");
        });
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(new ShopifyResponseHandler(request, new PlaceSelectionCallback(this), 0));
    }
}
