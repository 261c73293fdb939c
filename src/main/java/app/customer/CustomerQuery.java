/*
 * One shared instance plays two roles. As the query writer it opens the customer field with the
 * token from app preferences, and it passes itself as the definition that picks the customer's
 * fields.
 */
package app.customer;

import com.belrito.BelritoApplication;

import app.storefront.CartModels;

/**
 * Query for the logged-in customer, by the stored customer access token.
 */
public class CustomerQuery implements CartModels.QueryWriter, CartModels.CustomerQueryDefinition {
    public static final CustomerQuery INSTANCE = new CustomerQuery();

    @Override
    public void define(CartModels.OperationContext query) {
        // The token is read on every define call, so a newly stored token applies to the next
        // query.
        query.customer(BelritoApplication.instance.preferences.getString("shopifyToken", ""), this);
    }

    @Override
    public void define(CartModels.CustomerQuery customer) {
        customer.field("id").field("email").field("firstName").field("lastName").field("phone");
    }
}
