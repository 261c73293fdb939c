/*
 * Relays the result of the mobile login API call to the login screen. Both outcomes cast the
 * stored LoginListener to CommonPreviewLoginActivity.LoginCallback and run a LoginResultTask on
 * that callback's activity UI thread. Success passes the ShopneyMobileLoginSuccessDto with a null
 * exception. Failure is first logged with the request, the /login/mobile path and the phone, then
 * passes null with the exception. Progress hooks are ignored.
 */
package app.shopify;

import app.analytics.LoginListener;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LoginResultTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public class ShopneyLoginCallback implements ApiCallback {
    public final ShopneyMobileLoginDto loginRequest;
    public final String phone;
    public final LoginListener listener;

    public ShopneyLoginCallback(ShopneyMobileLoginDto loginRequest, String phone, LoginListener listener) {
        this.loginRequest = loginRequest;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onUploadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map headers) {
        ErrorLogger.logRequestError(
                this.loginRequest, exception, "Shopney", "/login/mobile", this.phone);
        // Because of this cast, only a LoginCallback listener works; any other LoginListener
        // throws ClassCastException.
        CommonPreviewLoginActivity.LoginCallback loginCallback =
                (CommonPreviewLoginActivity.LoginCallback) this.listener;
        loginCallback.activity.runOnUiThread(new LoginResultTask(loginCallback, null, exception));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map headers) {
        ShopneyMobileLoginSuccessDto dto = (ShopneyMobileLoginSuccessDto) result;
        CommonPreviewLoginActivity.LoginCallback loginCallback =
                (CommonPreviewLoginActivity.LoginCallback) this.listener;
        loginCallback.activity.runOnUiThread(new LoginResultTask(loginCallback, dto, null));
    }
}
