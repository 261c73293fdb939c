/*
 * Writes the selection for each order in an order list query. Scalar fields go through field
 * calls, and nested selections are appended to the builder as raw text.
 */
package y2;

import app.storefront.CartModels;

/** The fields of each order in the customer's order list: number, date, total, lines and tracking. */
public final class ProductMediaFields {
    public static final ProductMediaFields INSTANCE_2 = new ProductMediaFields();

    public void define(CartModels.OrderQuery order) {
        // Each raw append begins with a comma to separate it from the field before it, and line
        // items are capped at the first 250.
        order.field("id").field("name").field("processedAt").field("currencyCode").builder.append(",totalPrice{amount,currencyCode}")
                .append(",lineItems(first:250){edges{node{title,quantity,originalTotalPrice{amount,currencyCode},variant{id,title,compareAtPrice{amount},product{id}}}}}")
                .append(",successfulFulfillments{trackingCompany,trackingInfo{number,url}}");
    }
}
