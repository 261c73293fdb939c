/*
 * Adapts one wrapped target to several callback interfaces, and each method casts target to the
 * type it needs. An instance therefore works only through the method matching what it wraps.
 * Review results set a review fragment's shipping rate and cost, then hand off to UI-thread
 * runnables. The mutation define writes a checkoutAttributesUpdateV2 call from an attributes
 * input, and the root define passes a list to op.nodes. The remaining methods hide a view, restore
 * session state on YES, post to a basket activity's UI thread, or forward a Volley JSON response
 * as a success.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.ReviewSortListAdapter;
import com.belrito.base.fragment.CommonReviewFragment;

import app.analytics.FlagCallback;
import analytics.ReviewResponseCallback;
import app.analytics.ShopUtils;
import dispatch.DispatchRunnable;
import fields.PriceRangeFields;
import app.shopify.AppInitializer;
import shopify.JsonResultCallback;
import app.shopify.ResultCallback3;
import tasks.CallbackRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Callbacks that forward their results to the wrapped target object.
 */
public class ReviewFragmentCallback implements
        ReviewResponseCallback,
        app.storefront.CartModels.GraphQuery,
        ReviewSortListAdapter.CheckoutCallback,
        FlagCallback,
        ResultCallback3,
        app.storefront.CartModels.QueryWriter,
        Response.Listener<JSONObject> {

    /**
     * The actual class of target depends on which callback method will be called, and a mismatched
     * method throws ClassCastException.
     */
    public final Object target;

    public ReviewFragmentCallback(Object target) {
        this.target = target;
    }

    // --- ReviewResponseCallback ---
    @Override
    public void onReviewResult(boolean success, Object[] values) {
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        if (success) {
            // On success values[0] must be a non-empty List whose first element is a ShippingRate,
            // and only that first rate is used.
            fragment.shippingRate = (app.storefront.CartModels.ShippingRate) ((List<?>) values[0]).get(0);
            // The rate's amount is parsed by ShopUtils into the fragment's shipping cost.
            fragment.shippingCost = ShopUtils.parsePrice(fragment.shippingRate.getPrice().getAmount());
            String shippingPrice = fragment.shippingRate.getPrice().getCurrencyCode().toString();
            // If the rate's currency code text is empty, the checkout's currency code is used
            // instead.
            if (TextUtils.isEmpty(shippingPrice)) {
                shippingPrice = fragment.checkout.getCurrencyCode().toString();
            }
            // Both branches skip the UI hand-off when getActivity() is null, as it is for a
            // detached fragment.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new CallbackRunnable(fragment, shippingPrice, 2));
            }
        } else {
            if (fragment.getActivity() != null) {
                // On failure the values array is passed to the runnable unchanged.
                fragment.getActivity().runOnUiThread(new DispatchRunnable(fragment, values, 5));
            }
        }
    }

    // --- CheckoutCallback (Button Progress) ---
    @Override
    public void updateProgressButton() {
        ((View) target).setVisibility(View.GONE);
    }

    // --- ResultCallback3 (Confirm AlertDialog) ---
    public void onConfirmResult(Object which) {
        AppInitializer initializer = (AppInitializer) target;
        // which must be a non-null String, and only the exact text YES restores the session state;
        // any other answer does nothing.
        if (((String) which).equals("YES")) {
            initializer.restoreSessionState();
        }
    }

    // --- FlagCallback ---
    @Override
    public void onFlag(boolean result) {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        activity.runOnUiThread(new androidx.appcompat.widget.a_2(activity, 2));
    }

    // --- Mutation query (checkout attributes update) ---
    @Override
    public void define(app.storefront.CartModels.ApiRequest query) {
        // target must be the CheckoutAttributesUpdateV2Input to write. The checkout id comes from
        // the application's current checkout, not from the input.
        app.storefront.CartModels.CheckoutAttributesUpdateV2Input attributes = (app.storefront.CartModels.CheckoutAttributesUpdateV2Input) target;
        app.graphql.CheckoutHelper checkoutId = BelritoApplication.instance.checkout.getId();
        query.b("checkoutAttributesUpdateV2");
        query.a.append("(checkoutId:");
        // The checkout id and string values are written into the StringBuilder through
        // FieldBuilder.appendQuotedString.
        app.graphql.FieldBuilder.appendQuotedString(query.a, checkoutId.id);
        query.a.append(",input:");
        StringBuilder input = query.a;
        input.append('{');
        // Each optional field is written only when defined, and a comma goes before it only if an
        // earlier field was written. separator becomes the prefix for allowPartialAddresses: a
        // comma when customAttributes was written, or else noteSeparator. For example, note "x"
        // plus allowPartialAddresses true gives {note:"x",allowPartialAddresses:true}, and
        // allowPartialAddresses alone gives {allowPartialAddresses:true}.
        String separator = ",";
        String noteSeparator;
        if (attributes.note.isDefined()) {
            input.append("");
            input.append("note:");
            Object note = attributes.note.value;
            // A defined field whose value is null is written as the literal null, which is not the
            // same as leaving the field out.
            if (note != null) {
                app.graphql.FieldBuilder.appendQuotedString(input, (String) note);
            } else {
                input.append("null");
            }
            noteSeparator = ",";
        } else {
            noteSeparator = "";
        }
        if (attributes.customAttributes.isDefined()) {
            input.append(noteSeparator);
            input.append("customAttributes:");
            if (attributes.customAttributes.value != null) {
                input.append('[');
                Iterator<app.storefront.CartModels.AttributeInput> iterator = attributes.customAttributes.value.iterator();
                // itemSeparator starts empty so that the first attribute has no leading comma, and
                // an empty list writes [].
                String itemSeparator = "";
                while (iterator.hasNext()) {
                    // Each attribute is written in turn, separated by commas.
                    iterator.next().appendTo(input.append(itemSeparator));
                    itemSeparator = ",";
                }
                input.append(']');
            } else {
                input.append("null");
            }
        } else {
            separator = noteSeparator;
        }
        if (attributes.allowPartialAddresses.isDefined()) {
            input.append(separator);
            input.append("allowPartialAddresses:");
            Object allowPartial = attributes.allowPartialAddresses.value;
            if (allowPartial != null) {
                // The value is appended in its string form and left unquoted, so a Boolean gives
                // true or false.
                input.append(allowPartial);
            } else {
                input.append("null");
            }
        }
        // Closes the input object, and then the argument list closes before the selection set
        // opens.
        input.append('}');

        query.a.append(')');
        query.a.append('{');
        StringBuilder responseSection = query.a;
        // Inside checkout the selection requests webUrl, note and ready, and the two appendFields
        // calls then add the user-error part.
        responseSection.append("checkout");
        responseSection.append('{');
        app.graphql.FieldBuilder<app.storefront.CartModels.CheckoutQuery> checkoutResponse = new app.storefront.CartModels.CheckoutQuery(responseSection);
        checkoutResponse.b("webUrl");
        checkoutResponse.b("note");
        checkoutResponse.b("ready");
        responseSection.append('}');
        PriceRangeFields.appendFields(responseSection, ',', "checkoutUserErrors", '{', "code");
        PriceRangeFields.appendFields(responseSection, ',', "field", ',', "message");
        responseSection.append('}');
        query.a.append('}');
    }

    // --- Root query ---
    @Override
    public void define(app.storefront.CartModels.OperationContext op) {
        // target must be the ArrayList that is handed to op.nodes.
        op.nodes((ArrayList) target, androidx.constraintlayout.core.state.h_2.k);
    }

    // --- Volley Response.Listener ---
    @Override
    public void onResponse(JSONObject jsonObject) {
        ((JsonResultCallback) target).onResult(true, jsonObject);
    }
}
