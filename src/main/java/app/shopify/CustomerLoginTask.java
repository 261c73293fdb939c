/*
 * Completes a customer login from two storefront results: the login response and the token-create
 * response. If either one fails, false is reported with its error. Otherwise the customer is
 * written into the caller's array, the token and expiry are stored, the app is marked logged in
 * and the profile is saved. A login event then goes to the analytics tracker and, behind their own
 * checks, to several third-party SDKs. Some of these read the stored user back from Realm to get
 * the customer id. Finally the callback receives true with the token, customer and expiry.
 */
package app.shopify;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;

import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.EventTracker;
import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import io.realm.Realm;
import klaviyo.AnalyticsJson;
import klaviyo.CustomerProperties;
import klaviyo.EventProperties;
import app.models.AnalyticsEvent;
import app.models.FeatureFlags;
import app.models.Customer;
import share.ShareBuilder;
import share.ShareChannel;
import share.ShareEventType;
import app.storefront.CartModels;
import app.storefront.Result;
import tracker.CustomVariables;
import tracker.Scope;
import tracking.EventLogger;
import variables.JsonBuilder;

public final class CustomerLoginTask implements Runnable {
    public final Result result;
    public final Result tokenResult;
    public final CartModels.OperationContext session;
    public final ResultCallback3 callback;
    public final CartModels.Customer[] customers;
    public final String token;
    public final DateTime expiry;

    public CustomerLoginTask(Result result, Result tokenResult, CartModels.OperationContext session, ResultCallback3 callback, CartModels.Customer[] customers, String token, DateTime expiry) {
        this.result = result;
        this.tokenResult = tokenResult;
        this.session = session;
        this.callback = callback;
        this.customers = customers;
        this.token = token;
        this.expiry = expiry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Result loginResult = this.result;
        Result tokenCreateResult = this.tokenResult;
        CartModels.OperationContext operationContext = this.session;
        ResultCallback3 callback = this.callback;
        CartModels.Customer[] customers = this.customers;
        String token = this.token;
        DateTime expiry = this.expiry;
        // Any non-success login result is taken to be a ShopifyFailure and its error object is
        // passed on unchanged. The token result is not looked at on this path.
        if (!(loginResult instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(operationContext, loginResult, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, ((Result.ShopifyFailure) loginResult).error);
            return;
        }
        // Errors are read from tokenResult, and the error passed on comes from tokenResult too.
        if (((Result.ShopifySuccess) tokenCreateResult).response.hasErrors) {
            ErrorLogger.logRequestError(operationContext, tokenCreateResult, "Shopify", "getCustomerAccessTokenCreate", null);
            // Only the first error in the list is reported, even when several are returned.
            callback.onResult(false, ((Result.ShopifySuccess) tokenCreateResult).response.errors.get(0));
            return;
        }
        CartModels.ResponseData responseData = (CartModels.ResponseData) ((Result.ShopifySuccess) loginResult).response.data;
        // With null response data none of the stores below run and the callback is never called,
        // so the caller gets no answer.
        if (responseData != null) {
            // Every WebView cookie is cleared before the new session is stored; the null argument
            // means no completion callback is wanted.
            CookieManager.getInstance().removeAllCookies(null);
            // Slot 0 of the caller's array receives the customer, which may be null, so code
            // holding the same array can read it once this task has run.
            customers[0] = responseData.getCustomer();
            CartModels.Customer customer = responseData.getCustomer();
            BasketRepository.saveAccessToken(Realm.getDefaultInstance(), token, expiry.toDate());
            androidx.constraintlayout.core.state.k_2.a(BelritoApplication.instance.preferences, "shopifyToken", token);
            BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
            if (customer != null) {
                // Null names and a null email are stored as empty strings.
                ShopUtils.saveCustomer(customer.getId().id,
                        customer.getFirstName() != null ? customer.getFirstName() : "",
                        customer.getLastName() != null ? customer.getLastName() : "",
                        customer.getEmail() != null && !customer.getEmail().isEmpty() ? customer.getEmail() : "",
                        customer.getPhone());
            }
            EventTracker.getInstance().getClass();
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();

            // The tracker's custom variables are rebuilt on each login. The tracker fills a JSON
            // builder, the builder's text becomes the visit-scope entry of a new CustomVariables,
            // and that object replaces the tracker's previous one.
            AnalyticsTracker variablesTracker = AnalyticsTracker.getInstance();
            JsonBuilder customVariablesJson = new JsonBuilder();
            variablesTracker.fillCustomVariables(customVariablesJson);
            CustomVariables trackVariables = new CustomVariables();
            trackVariables.set(Scope.VISIT_SCOPE_CUSTOM_VARIABLES, customVariablesJson.toString());
            variablesTracker.customVariables = trackVariables;

            // The tracker's shared currentEvent object is reused, not copied. Its type, source and
            // platform are overwritten and its data cleared before it is sent, so later readers of
            // currentEvent see these values.
            AnalyticsEvent event = analyticsTracker.currentEvent;
            event.type = AnalyticsEvent.CheckoutType.LOGIN.toString();
            event.source = AnalyticsEvent.CheckoutSource.APPLICATION.toString();
            event.platform = "ANDROID";
            event.data = null;
            analyticsTracker.sendEvent(event);
            AnalyticsTracker.getInstance().getClass();

            // Firebase receives a "login" event whose method parameter is the platform name.
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString("method", "ANDROID");
                analyticsTracker.firebaseAnalytics.a.zza("login", bundle);
            }
            // Klaviyo gets two requests: a "Log Into Account" track event with freshly built
            // property objects, then an identify call with the customer properties. If building
            // the track payload throws, null is what reaches buildTrackUrl. Failures while filling
            // the identify payload are ignored, and whatever was put so far is sent.
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject eventPayload;
                try {
                    eventPayload = AnalyticsJson.createEvent("Log Into Account");
                    eventPayload.put("properties", AnalyticsJson.toJson(new EventProperties()));
                    eventPayload.put("customer_properties", AnalyticsJson.toJson(new CustomerProperties()));
                } catch (Exception e) {
                    eventPayload = null;
                }
                AnalyticsJson.send(AnalyticsJson.buildTrackUrl(eventPayload));
                JSONObject identifyPayload = new JSONObject();
                try {
                    identifyPayload.put("token", "KLAVIYO_PUBLIC_API_KEY");
                    identifyPayload.put("properties", AnalyticsJson.toJson(new CustomerProperties()));
                } catch (Exception ignored) {
                }
                AnalyticsJson.send("https://a.klaviyo.com/api/identify?data=" + AnalyticsJson.encode(identifyPayload));
            }
            AnalyticsTracker.getInstance().getClass();

            // customerId is only assigned in the share block further down.
            String customerId = null;
            // The id used here is not taken from the login response. It is read back from the user
            // stored in Realm, wrapped in a CheckoutHelper and passed through
            // ShopUtils.getCustomerId. Users without a stored customer id are skipped.
            if (FeatureFlags.isEventLoggerEnabled()) {
                Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
                if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                    CheckoutHelper checkoutHelper = new CheckoutHelper(user.getCustomerId());
                    EventLogger.setUserId(String.valueOf(ShopUtils.getCustomerId(checkoutHelper)));
                    AnalyticsTracker.getInstance().setCustomer(String.valueOf(ShopUtils.getCustomerId(checkoutHelper)), AnalyticsEvent.CheckoutType.LOGIN.toString());
                }
            }

            AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance();
            analyticsTracker2.getClass();

            // The Adjust event token is looked up under "login" in the tracker's token map. The
            // event is tracked only when the stored user has a customer id, and each pair is added
            // both as a callback and as a partner parameter.
            if (FeatureFlags.isAdjustEnabled() && analyticsTracker2.adjustTokens != null) {
                AdjustEvent adjustEvent = new AdjustEvent(analyticsTracker2.adjustTokens.get("login"));
                Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
                if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                    String action = AnalyticsEvent.CheckoutType.LOGIN.toString();
                    adjustEvent.addCallbackParameter("customer_action", action);
                    adjustEvent.addPartnerParameter("customer_action", action);
                    CheckoutHelper checkoutHelper = new CheckoutHelper(user.getCustomerId());
                    String currentCustomerId = String.valueOf(ShopUtils.getCustomerId(checkoutHelper));
                    adjustEvent.addCallbackParameter("customer_id", currentCustomerId);
                    adjustEvent.addPartnerParameter("customer_id", currentCustomerId);
                    Adjust.trackEvent(adjustEvent);
                }
            }
            if (android.support.v4.media.g_2.e()) {
                Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
                if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                    // The share event carries the customer id and a "login" description. Its
                    // channel is the ShareChannel constant named by the store's currency code, and
                    // Enum.valueOf throws IllegalArgumentException when no constant has that name.
                    ShareBuilder shareBuilder = new ShareBuilder(ShareEventType.LOGIN);
                    CheckoutHelper checkoutHelper2 = new CheckoutHelper(user.getCustomerId());
                    customerId = String.valueOf(ShopUtils.getCustomerId(checkoutHelper2));
                    shareBuilder.addData("customer", customerId);
                    shareBuilder.setDescription("login");
                    shareBuilder.setChannel(ShareChannel.valueOf(BelritoApplication.instance.getStore().currencyCode));
                    shareBuilder.logEvent(BelritoApplication.instance.getApplicationContext());

                    io.branch.referral.d_2 branch = io.branch.referral.d_2.h();
                    Objects.requireNonNull(branch);
                    io.branch.referral.d_2.u = customerId;
                    io.branch.referral.y_2 branchRequest = new io.branch.referral.y_2(branch.d, null, customerId);
                    if (branchRequest.f || branchRequest.u(branch.d)) {
                        // The identity is already set: report the current session to the listener
                        boolean shouldIdentify = false;
                        // A JSONException here leaves shouldIdentify false, so nothing is
                        // reported.
                        try {
                            String existingIdentity = branchRequest.a.getString(io.branch.referral.p_2.Identity.getKey());
                            if (existingIdentity != null && existingIdentity.equals(branchRequest.c.g())) {
                                shouldIdentify = true;
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                        if (shouldIdentify) {
                            io.branch.referral.d_2 branch2 = io.branch.referral.d_2.r;
                            io.branch.referral.d_2.a_2 listener = branchRequest.i;
                            if (listener != null) {
                                JSONObject response = branch2.e(branch2.b.j());
                                ((com.appsflyer.internal.a_2) listener).a(response, null);
                            }
                        }
                    } else {
                        branch.e.e(branchRequest);
                    }
                }
            }

            AnalyticsTracker.getInstance().getClass();
            if (FeatureFlags.isAppsFlyerEnabled()) {
                // AppsFlyer receives "af_login" with no event values.
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
            }
            // The success call passes, in order, the token, the customer from the response
            // (possibly null) and the expiry as a Date.
            callback.onResult(true, token, customer, expiry.toDate());
        }
    }
}
