/*
 * Collects an email and password, checks that both are filled, and creates a customer through
 * ShopifyCheckoutApi. The answer is handled on the UI thread: success runs NavigationRunnable and
 * failure shows ErrorDialogRunnable with the returned results. completeSignUp then signs in with
 * the same credentials and passes the outcome to SignUpResultRunnable.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.R;

import app.callbacks.NavigationRunnable;
import app.callbacks.SignUpResultRunnable;
import app.shopify.ShopifyCheckoutApi;

/** The sign-up screen: customerCreate, then the new customer signs in and the screen closes with OK. */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public EditText emailInput, passwordInput;
    public View signUpButton, backButton, progressLayout, loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        emailInput = findViewById(R.id.signUpEmailInput);
        passwordInput = findViewById(R.id.signUpPasswordInput);
        signUpButton = findViewById(R.id.signUpButton);
        backButton = findViewById(R.id.signUpBackButton);
        // One view serves as both progressLayout and loadingView, so showing or hiding either one
        // affects the same layout.
        progressLayout = loadingView = findViewById(R.id.signUpProgressLayout);
        signUpButton.setOnClickListener(v -> signUp());
        backButton.setOnClickListener(v -> onBackPressed());
    }

    public void signUp() {
        // The email is trimmed but the password is kept exactly as typed, so spaces inside it
        // count.
        String email = emailInput.getText().toString().trim(), password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.application_alert_message_please_fill));
            return;
        }
        // The button is disabled before the request so that a second tap can't send a duplicate
        // customer creation while the first is pending.
        signUpButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyCheckoutApi.createCustomer(email, password, (ok, results) -> runOnUiThread(() -> {
            if (ok) new NavigationRunnable(this, 0).run();
            else new app.callbacks.ErrorDialogRunnable(this, results, 0).run();
        }));
    }

    /** The new customer signs in with the same email and password. */
    public void completeSignUp() {
        // Reads the fields again with the same trim rule as signUp, so the sign-in uses the
        // credentials the account was created with, provided the fields were not edited in
        // between.
        CommonLoginActivity.signIn(emailInput.getText().toString().trim(), passwordInput.getText().toString(), (ok, results) -> {
            runOnUiThread(new SignUpResultRunnable(this, ok));
            if (!ok) runOnUiThread(() -> showError(null));
        });
    }

    void showError(String message) {
        new app.callbacks.ErrorDialogRunnable(this, new Object[]{message}, 0).run();
    }
}
