/*
 * Serves two unrelated roles through the same three Object fields, so what each field holds
 * depends on which interface the caller uses. As a GraphQuery, define writes a
 * customerAddressUpdate mutation into the request builder, selecting the updated address and any
 * customer user errors. As a BooleanCallback, onChanged forwards the flag, a product list, a stock
 * map and another callback to a SyncTask on the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import app.analytics.BooleanCallback;
import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.storefront.CartModels;

public final class CustomerAddressUpdate implements CartModels.GraphQuery, BooleanCallback {
    /**
     * Holds a List for onChanged or a String token for define. An instance built for one role
     * throws ClassCastException if it is used in the other.
     */
    public final Object accessToken;
    public final Object data;
    public final Object listener;

    public CustomerAddressUpdate(Object accessToken, Object data, Object listener) {
        this.accessToken = accessToken;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onChanged(boolean allChecked) {
        List products = (List) this.accessToken;
        HashMap stocks = (HashMap) this.data;
        BooleanCallback callback = (BooleanCallback) this.listener;
        // A new main-looper Handler lets onChanged be called from any thread while SyncTask still
        // runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new SyncTask(allChecked, products, stocks, callback));
    }

    @Override
    public void define(CartModels.ApiRequest context) {
        String accessToken = (String) this.accessToken;
        Object addressInput = this.data;
        Object addressArgs = this.listener;
        CheckoutHelper addressId = ((CartModels.MailingAddress) addressInput).getId();
        context.field("customerAddressUpdate");
        context.builder.append("(customerAccessToken:");
        FieldBuilder.appendValue(context.builder, accessToken.toString());
        context.builder.append(",id:");
        FieldBuilder.appendValue(context.builder, addressId.value);
        context.builder.append(",address:");
        ((CartModels.AddressArgs) addressArgs).writeTo(context.builder);
        context.builder.append(')');
        // Opens the mutation's selection set. builder below is the same object, and the final
        // brace closes this set after customerAddress and customerUserErrors.
        context.builder.append('{');
        StringBuilder builder = context.builder;
        builder.append("customerAddress");
        builder.append('{');
        CartModels.MailingAddressQuery address = new CartModels.MailingAddressQuery(builder);
        address.addId();
        address.addField("formattedArea");
        address.addField("company");
        address.addField("address1");
        address.addField("countryCodeV2");
        address.addField("address2");
        address.addField("city");
        address.addField("province");
        address.addField("country");
        address.addField("firstName");
        address.addField("lastName");
        address.addField("name");
        address.addField("phone");
        address.addField("zip");
        builder.append('}');
        builder.append(',');
        builder.append("customerUserErrors");
        builder.append('{');
        builder.append("code");
        builder.append(',');
        builder.append("field");
        builder.append(',');
        builder.append("message");
        builder.append('}');
        context.builder.append('}');
    }
}
