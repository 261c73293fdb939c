/*
 * Tests the login, sign-up and forgot-password screens reached from the main screen's drawer.
 * Setup resets app state, taps the drawer row and builds the login activity from the recorded
 * intent. The sign-up and forgot-password screens are built the same way from intents the login
 * screen records. Success is checked in three places: the customer row in the default Realm,
 * BelritoApplication.instance's loggedIn flag and preferences, and the activity result. Failures
 * are read from the latest dialog.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;

import app.analytics.BasketRepository;
import app.models.Customer;
import io.realm.Realm;
import storefrontserver.StorefrontServer;

/** The drawer's "My account" opens the login screen; jane signs in, a wrong password shows the login error (MultiTypeCallback); sign-up creates and signs in a customer; forgot password sends the recovery. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private CommonLoginActivity login;

    @Before
    public void openTheLoginScreenFromMyAccount() throws Exception {
        AppTestSupport.reset();
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "My account");
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The drawer row must start exactly the login screen.
        assertEquals(CommonLoginActivity.class.getName(), opened.getComponent().getClassName());
        login = Robolectric.buildActivity(CommonLoginActivity.class, opened).setup().get();
    }

    @Test
    public void janeSignsInTheTokenIsStoredAndTheScreenCloses() throws Exception {
        login.emailInput.setText("jane@example.com");
        login.passwordInput.setText("secret123");
        login.loginButton.performClick();
        // Login runs asynchronously; the screen finishing is the sign that it completed.
        AppTestSupport.settle(login::isFinishing);
        // getUser reads the stored customer from the default Realm.
        Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
        assertNotNull(customer.accessToken);
        // The stored token's expiry lies in the future.
        assertTrue(customer.expiresAt.getTime() > System.currentTimeMillis());
        assertEquals("jane@example.com", customer.email);
        assertEquals(Boolean.TRUE, BelritoApplication.instance.loggedIn);
        // The same token is also written to preferences.
        assertEquals(customer.accessToken, BelritoApplication.instance.preferences.getString("shopifyToken", null));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheLoginError() throws Exception {
        login.emailInput.setText("jane@example.com");
        login.passwordInput.setText("wrong");
        login.loginButton.performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(login.getString(com.belrito.R.string.login_alert_message_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the error, the progress overlay is hidden and the screen stays open.
        assertEquals(android.view.View.GONE, login.progressLayout.getVisibility());
        assertFalse(login.isFinishing());
        assertEquals(null, BasketRepository.getUser(Realm.getDefaultInstance()));
        // loggedIn is a Boolean and may be null, so it is compared with TRUE instead of being
        // unboxed.
        assertFalse(Boolean.TRUE.equals(BelritoApplication.instance.loggedIn));
    }

    @Test
    public void signUpCreatesAndSignsInTheCustomerAndForgotPasswordSendsTheRecovery() throws Exception {
        login.signUpButton.performClick();
        // Sign-up is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent signUpIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, signUpIntent).setup().get();
        signUp.emailInput.setText("sam@example.com");
        signUp.passwordInput.setText("hunter22");
        signUp.signUpButton.performClick();
        AppTestSupport.settle(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("sam@example.com", BasketRepository.getUser(Realm.getDefaultInstance()).email);
        // Asking the server for a token with the new credentials proves the account was created
        // with that password.
        assertTrue(StorefrontServer.execute("mutation { customerAccessTokenCreate(input: {email: \"sam@example.com\", password: \"hunter22\"}) "
                + "{ customerAccessToken { accessToken } } }").contains("accessToken\":\""));

        login.forgotPasswordButton.performClick();
        // Forgot password is started as a plain activity, not for a result.
        CommonForgotPasswordActivity forgot = Robolectric.buildActivity(CommonForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        forgot.emailInput.setText("nobody@example.com");
        forgot.sendButton.performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // An unknown email gets the server's error message in an alert.
        assertEquals("Could not find customer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Clearing the latest alert makes the next wait see only the dialog that the second send
        // shows.
        ShadowAlertDialog.reset();
        forgot.emailInput.setText("sam@example.com");
        forgot.sendButton.performClick();
        // The success message uses the app's own dialog layout, so the wait looks for its
        // alertMessage view rather than for an alert dialog.
        AppTestSupport.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.belrito.R.id.alertMessage) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(forgot.getString(com.belrito.R.string.reset_password_alert_message_success),
                ((android.widget.TextView) sent.findViewById(com.belrito.R.id.alertMessage)).getText().toString());
        sent.findViewById(com.belrito.R.id.alertPositiveButton).performClick();
        // Confirming the success dialog finishes the forgot-password screen.
        assertTrue(forgot.isFinishing());
    }
}
