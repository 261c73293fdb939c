/*
 * Reacts to a customer query result by saving the returned customer's id, first and last name,
 * email and phone through ShopUtils.saveCustomer. A success with no data or no customer is logged
 * against context under getAndUpdateCustomerInfo, and so is any other failure; nothing is saved in
 * those cases.
 */
package app.shopify;

import app.analytics.ShopUtils;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerInfoUpdater implements Function1<Result, Unit> {
    public final CartModels.OperationContext context;

    public CustomerInfoUpdater(CartModels.OperationContext context) {
        this.context = context;
    }

    @Override
    public final Unit invoke(Result event) {
        if (event instanceof Result.ShopifySuccess && (((Result.ShopifySuccess) event).response.data != null) &&
                (((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getCustomer() != null)) {
            CartModels.Customer customer = ((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getCustomer();
            // The value field of the id is passed, not the id object itself.
            ShopUtils.saveCustomer(customer.getId().value, customer.getFirstName(),
                    customer.getLastName(), customer.getEmail(),
                    customer.getPhone());
        } else {
            ErrorLogger.logRequestError(context, event, "Shopify", "getAndUpdateCustomerInfo", null);
        }
        return Unit.INSTANCE;
    }
}
