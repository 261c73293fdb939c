/*
 * Checks the two fields, then runs signIn. signIn sends a customerAccessTokenCreate mutation and,
 * once it has a token, a customer query whose handler ProductsLoadedPoster receives the token, its
 * expiry and a one-slot holder for the customer. The outcome reaches the screen through
 * MultiTypeCallback. Sign-up runs as a child screen (request 600) whose OK result continues the
 * login. continueLogin then opens the menu's first screen when launched with from=serviceManager,
 * and in every case returns OK.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.List;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.callbacks.AddressClickListener2;
import app.callbacks.FormClickListener;
import app.customer.CustomerQuery;
import app.media.MultiTypeCallback;
import app.shopify.ProductsLoadedPoster;
import app.shopify.ResultCallback3;
import app.storefront.CartModels;
import app.storefront.GraphCall;
import app.storefront.Result;
import kotlin.Unit;

/**
 * The sign-in screen: email and password get a storefront customer token (customerAccessTokenCreate), then the
 * customer query's result goes through ProductsLoadedPoster to CustomerLoginTask, which stores the login; MultiTypeCallback
 * goes on or tells that signing in failed.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public static int DEFAULT_FLAG;
    public static int requestCode = 700;
    /**
     * The "from" extra; "serviceManager" switches sign-up and continuation to the start-up path.
     */
    public String fromScreen;
    public EditText emailInput, passwordInput;
    public View loginButton, signUpButton, forgotPasswordButton, backButton, progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        fromScreen = getIntent().getStringExtra("from");
        emailInput = findViewById(R.id.loginEmailInput);
        passwordInput = findViewById(R.id.loginPasswordInput);
        loginButton = findViewById(R.id.loginButton);
        signUpButton = findViewById(R.id.loginSignUpButton);
        forgotPasswordButton = findViewById(R.id.loginForgotPasswordButton);
        backButton = findViewById(R.id.loginBackButton);
        progressLayout = findViewById(R.id.loginProgressLayout);
        loginButton.setOnClickListener(v -> login());
        signUpButton.setOnClickListener(v -> openSignUp());
        forgotPasswordButton.setOnClickListener(new FormClickListener(this, 0));
        backButton.setOnClickListener(new AddressClickListener2(this, 1));
    }

    public void login() {
        // Only the email is trimmed; spaces in a password are kept as typed.
        String email = emailInput.getText().toString().trim(), password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            new AlertDialogHelper(this).o(getString(R.string.application_alert_message_please_fill), getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        // Shown here; nothing in this class hides it again.
        progressLayout.setVisibility(View.VISIBLE);
        MultiTypeCallback result = new MultiTypeCallback(this);
        signIn(email, password, result::onResult);
    }

    /** Sign-up (request 600) gets the product extras when login came from start-up. */
    public void openSignUp() {
        // Disabled until the sign-up result arrives, so repeated taps cannot start a second
        // sign-up.
        signUpButton.setEnabled(false);
        Intent intent = new Intent(this, CommonSignUpActivity.class).putExtra("from", fromScreen);
        if ("serviceManager".equals(fromScreen)) {
            // Passes along the four product extras of the start-up launch, null where one was
            // absent.
            for (String key : new String[]{"productId", "categoryId", "shopifyProductId", "shopifyVariantId"}) {
                intent.putExtra(key, getIntent().getStringExtra(key));
            }
        }
        startActivityForResult(intent, 600);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == 600) {
            // Re-enabled whatever the outcome; only RESULT_OK finishes the login, and a cancelled
            // sign-up leaves the form in place.
            signUpButton.setEnabled(true);
            if (result == Activity.RESULT_OK) continueLogin();
        }
    }

    /** Signed in: start-up's login opens the first screen with the launch extras; elsewhere the screen closes with OK. */
    public void continueLogin() {
        if ("serviceManager".equals(fromScreen)) {
            Intent intent = new Intent(this, ShopUtils.getActivityClass(ShopUtils.getMenuType(), false));
            // The launch extras are copied first, so the "from" written next replaces the copied
            // "serviceManager" with "login".
            if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
            startActivity(intent.putExtra("from", "login"));
        }
        // Both paths end here, so continueLogin always reports OK and closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** customerAccessTokenCreate; with a token, the customer query whose result CustomerLoginTask completes; else the first user error. */
    public static void signIn(String email, String password, ResultCallback3 callback) {
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            // CustomerCreateInput writes the email and password object after "(input:"; the
            // selection asks for the token, its expiry and the user errors.
            new CartModels.CustomerCreateInput(email, password).writeTo(m.field("customerAccessTokenCreate").builder.append("(input:"));
            m.builder.append("){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(o -> {
            Result result = (Result) o;
            // A payload exists only for a ShopifySuccess with data; any other result is treated as
            // having no token.
            CartModels.CheckoutPayload payload = result instanceof Result.ShopifySuccess && ((Result.ShopifySuccess) result).response.data != null
                    ? ((CartModels.CheckoutData) ((Result.ShopifySuccess) result).response.data).getPayload() : null;
            CartModels.AccessToken token = payload == null ? null : payload.getCustomerAccessToken();
            if (token == null) {
                List<CartModels.UserError> errors = payload == null ? null : payload.getCustomerUserErrors();
                // Reports false with the first user error's message, or with null when there is no
                // error list or it is empty.
                callback.onResult(false, errors != null && !errors.isEmpty() ? errors.get(0).getMessage() : null);
                // Returns Unit.INSTANCE because the enqueue handler is a Kotlin function returning
                // Unit.
                return Unit.INSTANCE;
            }
            // The second call queries the customer, with CustomerQuery as the selection, using the
            // new token.
            CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), q -> q.customer(token.getToken(), CustomerQuery.INSTANCE));
            ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(
                    new ProductsLoadedPoster(result, query, callback, new CartModels.Customer[1], token.getToken(), token.getExpiresAt()));
            return Unit.INSTANCE;
        });
    }
}
