/*
 * Writes the field selection for a checkout into the query's shared StringBuilder, using GraphQL
 * selection syntax. Typed helpers add field names, while raw appends write nested braces, argument
 * lists and the amount/currencyCode pairs of money fields. Every helper writes to the same
 * query.builder, so text comes out in call order, and each '{' must be closed by a matching '}' on
 * that builder. Discount application nodes are delegated to DiscountNodeDefinition and line-item
 * variants to ProductFieldsWriter. Discount applications are limited to 10 and line items to 250.
 */
package app.shopify;

import app.query.DiscountNodeDefinition;
import app.storefront.CartModels.AppliedGiftCardQuery;
import app.storefront.CartModels.CheckoutLineItemQuery;
import app.storefront.CartModels.CheckoutQuery;
import app.storefront.CartModels.CheckoutQueryDefinition;
import app.storefront.CartModels.DiscountApplicationQuery;
import app.storefront.CartModels.MailingAddressQuery;

import java.util.HashSet;
import java.util.Set;

public class CheckoutQueryWriter implements CheckoutQueryDefinition {
    @Override
    public void define(CheckoutQuery query) {
        query.addField("lineItemsSubtotalPrice");
        // A money sub-selection opens right after its field name and is closed straight after the
        // currencyCode.
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("appliedGiftCards");
        query.builder.append('{');
        // The gift card helper wraps the same builder, so its fields land inside the brace just
        // opened.
        AppliedGiftCardQuery giftCardQuery = new AppliedGiftCardQuery(query.builder);
        giftCardQuery.addField("balance");
        query.builder.append('{');
        query.builder.append("amount");
        query.builder.append(',').append("currencyCode");
        query.builder.append('}');
        giftCardQuery.addField("amountUsed");
        query.builder.append('{');
        query.builder.append("amount");
        query.builder.append(',').append("currencyCode");
        query.builder.append('}');
        giftCardQuery.addField("lastCharacters");
        giftCardQuery.addField("presentmentAmountUsed");
        query.builder.append('{');
        query.builder.append("amount");
        query.builder.append(',').append("currencyCode");
        query.builder.append('}');
        // Closes the appliedGiftCards selection opened above; the three inner braces were already
        // balanced.
        query.builder.append('}');
        query.addField("customAttributes");
        query.builder.append('{');
        query.builder.append("key").append(',').append("value");
        query.builder.append('}');
        query.addField("note");
        query.addField("webUrl");
        query.addField("email");
        query.addField("taxesIncluded");
        query.addField("taxExempt");
        query.addField("requiresShipping");
        query.addField("paymentDue");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("subtotalPrice");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("totalTax");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("ready");
        query.addField("currencyCode");
        query.addField("discountApplications");
        // This alias is the same object as query.builder, so the argument text and the value
        // appended through query.builder interleave in order.
        StringBuilder fieldsStringBuilder3 = query.builder;
        // A fresh set records the argument names already written. Only "first" is added, and only
        // once, so the duplicate check cannot throw here.
        Set set3 = new HashSet();
        Integer first = 10;
        boolean noArguments = true;
        // With first = 10 the output reads discountApplications(first:10). If first were null,
        // noArguments would stay true and no parentheses would be written.
        if (first != null) {
            if (!set3.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            } else {
                fieldsStringBuilder3.append('(').append("first").append(':');
                query.builder.append(first);
                noArguments = false;
            }
        }
        // Close the argument list only if one was opened
        if (!noArguments) {
            fieldsStringBuilder3.append(')');
        }
        // Opens the connection selection, edges { node { ... } }, which is closed after the
        // fragment.
        query.builder.append('{');
        StringBuilder fieldsStringBuilder4 = query.builder;
        fieldsStringBuilder4.append("edges");
        fieldsStringBuilder4.append('{');
        DiscountNodeDefinition fieldsFragment = DiscountNodeDefinition.INSTANCE;
        fieldsStringBuilder4.append("node");
        fieldsStringBuilder4.append('{');
        // The discount fragment writes its node fields through a DiscountApplicationQuery on the
        // same builder.
        fieldsFragment.define(new DiscountApplicationQuery(fieldsStringBuilder4));
        // Closes node and edges; the following append closes the connection brace opened before
        // edges.
        fieldsStringBuilder4.append('}').append('}');
        query.builder.append('}');
        query.addField("totalPrice");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("appliedGiftCards");
        query.builder.append('{');
        AppliedGiftCardQuery giftCardQuery2 = new AppliedGiftCardQuery(query.builder);
        giftCardQuery2.addField("balance");
        query.builder.append('{');
        query.builder.append("amount");
        query.builder.append(',').append("currencyCode");
        query.builder.append('}');
        giftCardQuery2.addField("amountUsed");
        query.builder.append('{');
        query.builder.append("amount");
        query.builder.append(',').append("currencyCode");
        query.builder.append('}');
        giftCardQuery2.addField("lastCharacters");
        giftCardQuery2.addField("presentmentAmountUsed");
        query.builder.append('{');
        query.builder.append("amount");
        query.builder.append(',').append("currencyCode");
        query.builder.append('}');
        query.builder.append('}');
        query.addField("shippingAddress");
        query.builder.append('{');
        // The address helper writes each mailing address field inside the shippingAddress brace.
        MailingAddressQuery addressQuery = new MailingAddressQuery(query.builder);
        addressQuery.addField("formattedArea");
        addressQuery.addField("company");
        addressQuery.addField("address1");
        addressQuery.addField("countryCodeV2");
        addressQuery.addField("address2");
        addressQuery.addField("city");
        addressQuery.addField("province");
        addressQuery.addField("country");
        addressQuery.addField("zip");
        addressQuery.addField("firstName");
        addressQuery.addField("lastName");
        addressQuery.addField("name");
        addressQuery.addField("phone");
        query.builder.append('}');
        query.addField("availableShippingRates");
        query.builder.append('{');
        // The raw appends here write their own commas, producing ready, shippingRates { handle,
        // price { amount, currencyCode }, title }.
        StringBuilder fieldsStringBuilder5 = query.builder;
        fieldsStringBuilder5.append("ready");
        fieldsStringBuilder5.append(',').append("shippingRates");
        fieldsStringBuilder5.append('{');
        fieldsStringBuilder5.append("handle");
        fieldsStringBuilder5.append(',').append("price");
        fieldsStringBuilder5.append('{');
        fieldsStringBuilder5.append("amount");
        fieldsStringBuilder5.append(',').append("currencyCode");
        fieldsStringBuilder5.append('}').append(',').append("title");
        fieldsStringBuilder5.append('}');
        query.builder.append('}');
        query.addField("shippingLine");
        query.builder.append('{');
        // The shipping line repeats the rate shape (handle, price with amount and currencyCode,
        // title) without a ready flag.
        StringBuilder fieldsStringBuilder = query.builder;
        fieldsStringBuilder.append("handle");
        fieldsStringBuilder.append(',').append("price");
        fieldsStringBuilder.append('{');
        fieldsStringBuilder.append("amount");
        fieldsStringBuilder.append(',').append("currencyCode");
        fieldsStringBuilder.append('}');
        fieldsStringBuilder.append(',').append("title");
        query.builder.append('}');
        query.addField("lineItems");
        StringBuilder fieldsStringBuilder2 = query.builder;
        Set set = new HashSet();
        // Same argument pattern as for discount applications, producing lineItems(first:250).
        Integer first2 = 250;
        boolean noLineItemArguments = true;
        if (first2 != null) {
            if (!set.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            } else {
                fieldsStringBuilder2.append('(').append("first").append(':');
                query.builder.append(first2);
                noLineItemArguments = false;
            }
        }
        if (!noLineItemArguments) {
            fieldsStringBuilder2.append(')');
        }
        query.builder.append('{');
        StringBuilder fieldsStringBuilder6 = query.builder;
        fieldsStringBuilder6.append("edges");
        fieldsStringBuilder6.append('{');
        fieldsStringBuilder6.append("cursor");
        fieldsStringBuilder6.append(',').append("node");
        fieldsStringBuilder6.append('{');
        // The line-item helper shares the builder; addVariant writes the variant selection defined
        // by ProductFieldsWriter.
        CheckoutLineItemQuery nodeQuery = new CheckoutLineItemQuery(fieldsStringBuilder6);
        nodeQuery.addField("title");
        nodeQuery.addField("quantity");
        nodeQuery.addVariant(new ProductFieldsWriter());
        nodeQuery.addField("discountAllocations");
        StringBuilder fieldsStringBuilder7 = fieldsStringBuilder6;
        // Writes discountAllocations { allocatedAmount { currencyCode, amount } }; both braces are
        // closed on the same line that ends it.
        fieldsStringBuilder7.append('{');
        fieldsStringBuilder7.append("allocatedAmount");
        fieldsStringBuilder7.append('{');
        fieldsStringBuilder7.append("currencyCode");
        fieldsStringBuilder7.append(',').append("amount");
        fieldsStringBuilder7.append('}').append('}');
        // Closes the node and edges braces opened for line items; the final append closes the
        // lineItems connection brace.
        query.builder.append('}').append('}');
        query.builder.append('}');
    }
}
