/*
 * One object with two roles, chosen by how target is used: as a Volley listener it passes the JSON
 * response to target as a JsonHeaderRequestCallback, and as a GraphQuery it writes a
 * checkoutAttributesUpdateV2 mutation whose language value is String.valueOf(target). Each role
 * either casts or prints target, so the object must be built with the kind of target its role
 * needs.
 */
package androidx.constraintlayout.core.state;

import com.android.volley.Response;

import org.json.JSONObject;

import app.analytics.JsonHeaderRequestCallback;

/**
 * Volley listener that hands the language list response to its JsonHeaderRequestCallback; as a
 * mutation (ShopifyCheckoutApi.fetchShop), it sets the target language as the checkout's language attribute.
 */
public final class d_2 implements Response.Listener<JSONObject>, app.storefront.CartModels.GraphQuery {
    public final Object target;

    public d_2(Object target) {
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject response) {
        ((JsonHeaderRequestCallback) target).onResponse(response);
    }

    @Override
    public void define(app.storefront.CartModels.ApiRequest m) {
        StringBuilder b = app.queries.NodeQueries.checkoutMutation(m, "checkoutAttributesUpdateV2").append(",input:{customAttributes:[{key:\"language\",value:");
        app.graphql.FieldBuilder.appendValue(b, String.valueOf(target));
        // The appended "}]}" closes the attribute object, the customAttributes array and input,
        // all opened two lines above, before checkoutPayload writes the rest.
        app.queries.NodeQueries.checkoutPayload(b.append("}]}"));
    }
}
