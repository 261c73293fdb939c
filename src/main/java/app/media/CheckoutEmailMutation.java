/*
 * Holds one untyped target and implements four callback interfaces, each of which casts the target
 * to a different type. An instance is therefore only usable through the interface that matches
 * what it was built with. The main work is in define, which writes the checkoutEmailUpdateV2
 * mutation text into the request's shared StringBuilder.
 */
package app.media;

import android.content.Intent;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.BelritoApplication;
import com.uxcam.internals.gu;

import java.util.List;

import fields.PriceRangeFields;

import app.shopify.CheckoutQueryWriter2;

import x4.Dialogs;
import app.storefront.CartModels;

public final class CheckoutEmailMutation implements    Dialogs.Callback , OnCompleteListener, CartModels.GraphQuery, gu.ab_2{
    public final Object target;

    public CheckoutEmailMutation(Object obj) {
        target = obj;
    }

    /**
     * The target must be track selection parameters here; they are handed to the listener
     * unchanged.
     */
    @Override
    public void invoke(Object o) {
        ((Player.c_2) o).S((v4.TrackSelectionParameters) this.target);
    }

    @Override()
    public void a(String str) {
        gu.b((List) target, str);
    }

    @Override()
    public void onComplete(Task task) {
        q6.ServiceIntents.complete((Intent) target);
    }

    @Override
    public void define(CartModels.ApiRequest apiRequest) {
        // The target must be the email String. The checkout id is read from the application's
        // current checkout when define runs, so a checkout must exist by then or a
        // NullPointerException follows.
        final String email = (String) target;
        final CheckoutHelper checkoutId = BelritoApplication.instance.checkout.getId();
        apiRequest.startField("checkoutEmailUpdateV2");
        apiRequest.queryBuilder.append("(checkoutId:");
        FieldBuilder.appendQuotedString(apiRequest.queryBuilder, checkoutId.value);
        apiRequest.queryBuilder.append(",email:");
        FieldBuilder.appendQuotedString(apiRequest.queryBuilder, email.toString());
        // Closes the argument list and opens the mutation's selection set; the last append of the
        // method closes it.
        apiRequest.queryBuilder.append(')');
        apiRequest.queryBuilder.append('{');
        // payload is the same StringBuilder as apiRequest.queryBuilder, so the helper calls below
        // append in order to one query text.
        StringBuilder payload = apiRequest.queryBuilder;
        CheckoutQueryWriter2 checkoutFields = new CheckoutQueryWriter2();
        payload.append("checkout");
        payload.append('{');
        androidx.concurrent.futures.a_2.c(payload, checkoutFields, '}', ',', "checkoutUserErrors");
        PriceRangeFields.appendFields(payload, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(payload, ',', "message", '}');
        apiRequest.queryBuilder.append('}');
    }
}
