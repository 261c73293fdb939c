/*
 * Signs a user into the preview app with phone and password. login checks the fields, shows the
 * progress layout and starts an asynchronous mobile-login call. Its ShopneyLoginCallback reports
 * through a LoginCallback that holds this activity. openStore then restarts the task at
 * PreviewConfigActivity with the returned store token, and showError hides the progress layout and
 * shows a dialog.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.analytics.AlertDialogHelper;
import app.analytics.LoginListener;
import app.shopify.ShopneyLoginCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

/** The preview app's phone login (/login/mobile): the returned store's app starts. */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public EditText phoneInput, passwordInput;
    public View loginButton, backButton, progressLayout;

    /**
     * Gives the login callback chain a reference to this activity; it keeps the activity alive as
     * long as the request holds it.
     */
    public static class LoginCallback implements LoginListener {
        public final CommonPreviewLoginActivity activity;

        public LoginCallback(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_login);
        phoneInput = findViewById(R.id.previewPhoneInput);
        passwordInput = findViewById(R.id.previewPasswordInput);
        loginButton = findViewById(R.id.previewLoginButton);
        backButton = findViewById(R.id.previewBackButton);
        progressLayout = findViewById(R.id.previewProgressLayout);
        loginButton.setOnClickListener(v -> login());
        backButton.setOnClickListener(new app.callbacks.ToolbarClickListener(this, 1));
    }

    public void login() {
        // The phone is trimmed but the password is taken exactly as typed, so spaces around a
        // password are kept.
        String phone = phoneInput.getText().toString().trim(), password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            // A null exception makes showError fall back to the "please fill" message.
            showError(null);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ShopneyMobileLoginDto request = new ShopneyMobileLoginDto().phone(phone).password(password);
        try {
            // Only an ApiException thrown while starting the call is caught here; results that
            // arrive later go through the callback chain instead.
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).loginMobileAsync(request,
                    new ShopneyLoginCallback(request, phone, new LoginCallback(this)));
        } catch (ApiException e) {
            showError(e);
        }
    }

    /** The preview app's start-up runs for the store the login returned. */
    public void openStore(String storeToken) {
        progressLayout.setVisibility(View.GONE);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this login screen
        // included, so back cannot return here; finish also ends this instance at once.
        startActivity(new Intent(this, PreviewConfigActivity.class).putExtra("storeToken", storeToken)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void showError(Exception e) {
        progressLayout.setVisibility(View.GONE);
        // The exception's message is shown when it is non-empty; otherwise, including for null,
        // the generic fill-in string is used. The OK label is upper-cased.
        new AlertDialogHelper(this).o(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.application_alert_message_please_fill),
                getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
