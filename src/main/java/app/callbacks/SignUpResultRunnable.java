/*
 * Runnable with two unrelated jobs, picked by which constructor built it. Mode 0 ends a sign-up
 * attempt by hiding the loading view and, on success, closing the screen with RESULT_OK. Mode 1
 * turns a search-suggestion result into a SearchSuggestionEvent on the event bus. The result's
 * first element is either a JSONObject or, with predictive search enabled, a ShopifyResponse, and
 * the two are told apart by type.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;

import org.json.JSONObject;

import app.models.FeatureFlags;

import events.SearchSuggestionEvent;

import app.storefront.CartModels;
import app.storefront.ShopifyResponse;

public final class SignUpResultRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public final boolean flag;

    public SignUpResultRunnable(CommonSignUpActivity activity, boolean ok) {
        this.mode = 0;
        this.target = activity;
        this.flag = ok;
    }

    public SignUpResultRunnable(boolean ok, Object[] payload) {
        this.mode = 1;
        this.flag = ok;
        this.target = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                CommonSignUpActivity self = (CommonSignUpActivity) this.target;
                boolean ok = this.flag;
                // The loading view is hidden on both outcomes; on failure the screen stays open
                // and no result is set.
                self.loadingView.setVisibility(View.GONE);
                if (ok) {
                    self.setResult(Activity.RESULT_OK);
                    self.finish();
                }
            }
            default -> {
                boolean ok = this.flag;
                Object[] data = (Object[]) this.target;
                // When ok is false, or the data is null or empty, nothing is posted.
                if (ok) {
                    // A JSONObject first element is posted as it is, whatever the feature flags
                    // say.
                    if (data != null && data.length > 0 && data[0] instanceof JSONObject) {
                        SearchSuggestionEvent event = new SearchSuggestionEvent();
                        event.json = (JSONObject) data[0];
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    } else if (data != null && data.length > 0 && FeatureFlags.usePredictiveSearch()) {
                        // Assumes a non-JSON first element is a ShopifyResponse whenever predictive
                        // search is on; any other type fails the cast.
                        ShopifyResponse schemaResponse = (ShopifyResponse) data[0];
                        SearchSuggestionEvent event = new SearchSuggestionEvent();
                        // The predictive result is read from the response data under the key
                        // "predictiveSearch".
                        event.predictiveSearch = (CartModels.PredictiveSearchResult)
                                schemaResponse.data.responseData.get("predictiveSearch");
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }
                }
            }
        }
    }
}
