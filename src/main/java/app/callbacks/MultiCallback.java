/*
 * Serves three roles, each reading the single target field as a different type. As a result
 * callback it posts BasketErrorRunnable to a basket activity. As a Realm transaction it marks a
 * variant adapter's variants selected or not. As a GraphQuery it writes the
 * checkoutShippingAddressUpdateV2 mutation for an address. Using an instance in a role other than
 * the one its target was built for throws ClassCastException.
 */
package app.callbacks;

import app.shopify.CheckoutQueryWriter;
import app.shopify.ResultCallback3;
import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.VariantAdapter;
import model.ProductVariantInfo;
import java.util.Objects;
import fields.PriceRangeFields;
import app.storefront.CartModels;

public final class MultiCallback implements ResultCallback3, io.realm.Realm.Transaction, CartModels.GraphQuery {
    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean z, Object[] os) {
        CommonBasketActivity activity = (CommonBasketActivity) this.target;
        int key = CommonBasketActivity.classInit;
        Objects.requireNonNull(activity);
        // The success flag and the raw result array are passed on unchanged, and the work runs on
        // the UI thread.
        activity.runOnUiThread(new BasketErrorRunnable(activity, z, os));
    }

    /**
     * Runs inside a Realm write transaction, where changes to managed objects such as the
     * setSelected calls are allowed.
     */
    public void execute(io.realm.Realm realm) {
        VariantAdapter.VariantItemAdapter adapter = (VariantAdapter.VariantItemAdapter) this.target;
        for (ProductVariantInfo variant : adapter.variantAdapter.variants) {
            // An empty exclusion list selects every variant. Otherwise excluded variants are
            // deselected and all others selected; for variants A, B and C with B excluded, the
            // result is A true, B false, C true.
            if (adapter.variantAdapter.excludedVariants.size() == 0) {
                variant.setSelected(true);
            } else if (adapter.variantAdapter.excludedVariants.contains(variant)) {
                variant.setSelected(false);
            } else {
                variant.setSelected(true);
            }
        }
    }

    @Override
    public void define(CartModels.ApiRequest apiRequest) {
        CartModels.AddressArgs address = (CartModels.AddressArgs) this.target;
        // The checkout id comes from the application-wide checkout, not from the address.
        CheckoutHelper checkout = BelritoApplication.instance.checkout.getId();

        apiRequest.field("checkoutShippingAddressUpdateV2");
        // Writes the arguments as (shippingAddress:<address>,checkoutId:<id>) and then opens the
        // selection set with '{'.
        apiRequest.builder.append("(shippingAddress:");
        address.appendTo(apiRequest.builder);
        apiRequest.builder.append(",checkoutId:");
        FieldBuilder.appendValue(apiRequest.builder, checkout.value);
        apiRequest.builder.append(')');
        apiRequest
                .builder.append('{');

        StringBuilder sb = apiRequest.builder;
        CheckoutQueryWriter writer = new CheckoutQueryWriter();
        // Inside the selection, checkout{...} is written by CheckoutQueryWriter, followed by
        // checkoutUserErrors. The error fields begin with '{', code, ',' and field, and the next
        // call is passed ',', message and '}'.
        sb.append("checkout");
        sb.append('{');
        writer.define(new CartModels.CheckoutQuery(sb));
        sb.append('}');
        sb.append(',');
        sb.append("checkoutUserErrors");
        PriceRangeFields.appendFields(sb, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "message", '}');

        // Closes the selection set opened after the arguments; each '{' written above needs its
        // matching '}' in this order.
        apiRequest
                .builder.append('}');
    }
}
