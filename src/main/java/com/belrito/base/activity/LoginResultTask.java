/*
 * Carries a phone login's outcome from its callback to the UI thread, where run acts on the login
 * screen held by that callback.
 */
package com.belrito.base.activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/** The phone login's answer on the UI thread: the app of the returned store opens, or the error shows. */
public final class LoginResultTask implements Runnable {
    public final CommonPreviewLoginActivity.LoginCallback callback;
    public final ShopneyMobileLoginSuccessDto result;
    public final ApiException exception;

    public LoginResultTask(CommonPreviewLoginActivity.LoginCallback callback, ShopneyMobileLoginSuccessDto result, ApiException exception) {
        this.callback = callback;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public void run() {
        // A non-null result takes precedence, and exception is read only when result is null.
        if (result != null) callback.activity.openStore(result.getStoreToken());
        else callback.activity.showError(exception);
    }
}
