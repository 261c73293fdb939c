/*
 * Runs one of several small jobs on whatever thread executes it, casting the three Object fields
 * according to type. For type 0, a successful renewal saves the new customer access token and its
 * expiry, converted from DateTime to Date, into the default Realm through BasketRepository before
 * ResultCallback2 reports true. For type 3, only a success without errors passes its data on, and
 * anything else is logged as a failed mutation. The remaining branch writes the referrer string
 * into TrackingStore preferences and then finishes the broadcast's PendingResult.
 */
package app.shopify;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.analytics.BasketRepository;
import app.storefront.Result;
import app.storefront.CartModels.AccessToken;
import app.storefront.CartModels.ApiRequest;
import app.storefront.CartModels.CheckoutData;
import app.storefront.CartModels.CheckoutPayload;
import io.realm.Realm;
import logging.Logger;
import tracking.TrackingStore;

import org.joda.time.DateTime;
import org.matomo.sdk.extra.InstallReferrerReceiver;

/**
 * One runnable for jobs picked by type: 0 handles a token-renew result, 3 hands a storefront result to
 * its callback (ResultPoster), any other value stores install referrer extras; the meaning of first,
 * second and third depends on type.
 */
public final class TokenRenewOrReferrerTask implements Runnable {

    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type comes last. Arguments that do not match it only fail at run time, as
     * ClassCastException.
     */
    public TokenRenewOrReferrerTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Result result = (Result) this.first;
                ResultCallback2 resultCallback2 = (ResultCallback2) this.second;
                ApiRequest apiRequest = (ApiRequest) this.third;
                if (result instanceof Result.ShopifySuccess) {
                    try {
                        Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) result;
                        // Errors in the response report false without logging, while a non-success
                        // result is logged first.
                        if (shopifySuccess.response.hasErrors) {
                            resultCallback2.onResult(false);
                            return;
                        } else if (((CheckoutData) shopifySuccess.response.data) != null) {
                            CheckoutPayload renewPayload = (CheckoutPayload) ((CheckoutData) shopifySuccess.response.data).get("customerAccessTokenRenew");
                            if (renewPayload != null) {
                                // The token and expiresAt come from the same customerAccessToken
                                // payload, and toDate converts the Joda DateTime to
                                // java.util.Date.
                                BasketRepository.saveAccessToken(Realm.getDefaultInstance(), ((AccessToken) renewPayload.get("customerAccessToken")).getToken(), ((DateTime) ((AccessToken) renewPayload.get("customerAccessToken")).get("expiresAt")).toDate());
                                resultCallback2.onResult(true);
                                return;
                            }
                            resultCallback2.onResult(false);
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        resultCallback2.onResult(false);
                        return;
                    }
                } else {
                    ErrorLogger.logRequestError(apiRequest, result, "Shopify", "accessTokenRenew", null);
                    resultCallback2.onResult(false);
                    return;
                }
            case 3:
                Result answer = (Result) this.first;
                ResultCallback3 callback3 = (ResultCallback3) this.second;
                if (answer instanceof Result.ShopifySuccess && !((Result.ShopifySuccess) answer).response.hasErrors) {
                    callback3.onResult(true, ((Result.ShopifySuccess) answer).response.data);
                } else {
                    // For this job the third object is the request context handed to the logger.
                    ErrorLogger.logRequestError(this.third, answer, "Shopify", "mutation", null);
                    callback3.onResult(false);
                }
                return;
            default:
                Context context = (Context) this.first;
                String str = (String) this.second;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                String str2 = InstallReferrerReceiver.a;
                // The referrer string is stored under "referrer.extras"; apply() writes the
                // preference asynchronously.
                TrackingStore.getInstance(context.getApplicationContext()).preferences.edit().putString("referrer.extras", str).apply();
                Logger.tag(InstallReferrerReceiver.a).debug("Stored Google Play referrer extras: %s", str);
                // Finishing the PendingResult tells the system this asynchronously handled
                // broadcast is complete.
                pendingResult.finish();
                return;
        }
    }
}
