/*
 * Writes the field selection of a checkout query as GraphQL text into the shared StringBuilder
 * writer.sb. Nested objects such as appliedGiftCards, discountApplications, shippingAddress and
 * lineItems are opened with '{' and closed with '}' on that one builder. Their sub-selections are
 * written through helper query objects (AppliedGiftCardQuery, DiscountApplicationQuery,
 * MailingAddressQuery, CheckoutLineItemQuery) that wrap the same builder. Because everything is
 * appended in order, each opened brace must be closed before the next top-level field, and moving
 * any line changes the query text.
 */
package app.shopify;

import app.graphql.FieldBuilder;
import app.query.DiscountNodeDefinition;
import app.storefront.CartModels;
import app.util.QueryText;

import java.util.HashSet;
import java.util.Set;

/**
 * Selects the checkout fields: prices, applied gift cards, discounts,
 * shipping address and line items.
 */
public class CheckoutQueryWriter2 implements CartModels.CheckoutQueryDefinition {

    @Override
    public void define(CartModels.CheckoutQuery writer) {
        // Each money-valued field is followed by an explicit '{' and '}' pair. The helper call
        // between the braces receives the amount and currencyCode names for that field's
        // selection.
        writer.field("lineItemsSubtotalPrice");
        writer.sb.append('{');
        androidx.constraintlayout.core.state.j_2.c(writer.sb, "amount", ',', "currencyCode");
        writer.sb.append('}');
        writer.field("appliedGiftCards");
        writer.sb.append('{');
        StringBuilder giftCards;
        // giftCards and writer.sb are the same object, so the fragment's field calls and the
        // direct appends interleave into one text.
        FieldBuilder<CartModels.AppliedGiftCardQuery> frag = new CartModels.AppliedGiftCardQuery(giftCards = writer.sb);
        frag.field("balance");
        giftCards.append('{');
        giftCards.append("amount");
        androidx.constraintlayout.core.state.i_2.b(giftCards, ',', "currencyCode", '}');
        frag.field("amountUsed");
        giftCards.append('{');
        giftCards.append("amount");
        androidx.constraintlayout.core.state.i_2.b(giftCards, ',', "currencyCode", '}');
        frag.field("lastCharacters");
        frag.field("presentmentAmountUsed");
        androidx.constraintlayout.core.state.k_2.c(giftCards.append('{'), "amount", ',', "currencyCode", '}');
        // Closes the appliedGiftCards selection opened before the fragment.
        writer.sb.append('}');
        writer.field("note");
        writer.field("webUrl");
        writer.field("email");
        writer.field("taxesIncluded");
        writer.field("taxExempt");
        writer.field("requiresShipping");
        writer.field("paymentDue");
        writer.sb.append('{');
        androidx.constraintlayout.core.state.j_2.c(writer.sb, "amount", ',', "currencyCode");
        writer.sb.append('}');
        writer.field("subtotalPrice");
        writer.sb.append('{');
        androidx.constraintlayout.core.state.j_2.c(writer.sb, "amount", ',', "currencyCode");
        writer.sb.append('}');
        writer.field("totalTax");
        writer.sb.append('{');
        androidx.constraintlayout.core.state.j_2.c(writer.sb, "amount", ',', "currencyCode");
        writer.sb.append('}');
        writer.field("ready");
        writer.field("currencyCode");
        // discountApplications is written as its name, then an argument list, then an edges/node
        // selection inside braces.
        writer.field("discountApplications");
        StringBuilder discountArgsBuilder = writer.sb;
        // discountArgs records the argument names already written; adding one twice throws a
        // RuntimeException instead of emitting a duplicate.
        Set discountArgs = new HashSet<>();
        Integer discountFirst = 10;
        // lineItemArgsEmpty is used for the lineItems argument list further down. It starts at 1
        // (no argument yet) and drops to 0 once one is written.
        int lineItemArgsEmpty = 1;
        int discountArgsEmpty;
        // Writes the "(first:10)" argument list
        if (discountFirst != null) {
            if (!discountArgs.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(discountArgsBuilder, '(', "first", ':');
            writer.sb.append(discountFirst);
            discountArgsEmpty = 0;
        } else {
            discountArgsEmpty = 1;
        }
        // The closing parenthesis is written only after an argument opened the list, which keeps
        // '(' and ')' paired.
        if (discountArgsEmpty == 0) {
            discountArgsBuilder.append(')');
        }
        writer.sb.append('{');
        StringBuilder edgesBuilder = writer.sb;
        edgesBuilder.append("edges");
        edgesBuilder.append('{');
        // The node's fields come from the shared DiscountNodeDefinition, written through a
        // DiscountApplicationQuery on the same builder.
        DiscountNodeDefinition nodeDefinition = DiscountNodeDefinition.INSTANCE;
        edgesBuilder.append("node");
        edgesBuilder.append('{');
        nodeDefinition.define(new CartModels.DiscountApplicationQuery(edgesBuilder));
        // These two braces end node and edges; the next one ends the discountApplications
        // selection.
        edgesBuilder.append('}').append('}');
        writer.sb.append('}');
        writer.field("totalPrice");
        writer.sb.append('{');
        androidx.constraintlayout.core.state.j_2.c(writer.sb, "amount", ',', "currencyCode");
        writer.sb.append('}');
        // appliedGiftCards is selected again here, with the same sub-fields as before.
        writer.field("appliedGiftCards");
        writer.sb.append('{');
        StringBuilder moreGiftCards;
        FieldBuilder<CartModels.AppliedGiftCardQuery> frag1 = new CartModels.AppliedGiftCardQuery(moreGiftCards = writer.sb);
        frag1.field("balance");
        moreGiftCards.append('{');
        moreGiftCards.append("amount");
        androidx.constraintlayout.core.state.i_2.b(moreGiftCards, ',', "currencyCode", '}');
        frag1.field("amountUsed");
        moreGiftCards.append('{');
        moreGiftCards.append("amount");
        androidx.constraintlayout.core.state.i_2.b(moreGiftCards, ',', "currencyCode", '}');
        frag1.field("lastCharacters");
        frag1.field("presentmentAmountUsed");
        androidx.constraintlayout.core.state.k_2.c(moreGiftCards.append('{'), "amount", ',', "currencyCode", '}');
        writer.sb.append('}');
        writer.field("shippingAddress");
        writer.sb.append('{');
        // The address fields are written through MailingAddressQuery over the same builder. phone
        // is added directly, just before the selection closes.
        CartModels.MailingAddressQuery address = new CartModels.MailingAddressQuery(writer.sb);
        androidx.constraintlayout.core.state.m_2.d(address, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.n_2.c(address, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.n_2.c(address, "zip", "firstName", "lastName", "name");
        address.field("phone");
        writer.sb.append('}');
        writer.field("lineItems");
        StringBuilder lineItemArgsBuilder = writer.sb;
        Set lineItemArgs = new HashSet<>();
        // 250 limits how many line items the query asks for. The argument is guarded by the same
        // duplicate check as discountApplications.
        Integer lineItemFirst = 250;
        // Writes the "(first:250)" argument list
        if (lineItemFirst != null) {
            if (!lineItemArgs.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(lineItemArgsBuilder, '(', "first", ':');
            writer.sb.append(lineItemFirst);
            lineItemArgsEmpty = 0;
        }
        if (lineItemArgsEmpty == 0) {
            lineItemArgsBuilder.append(')');
        }
        writer.sb.append('{');
        StringBuilder lineItemsBuilder = writer.sb;
        androidx.constraintlayout.core.state.k_2.c(lineItemsBuilder, "edges", '{', "cursor", ',');
        lineItemsBuilder.append("node");
        lineItemsBuilder.append('{');
        CartModels.CheckoutLineItemQuery fr5 = new CartModels.CheckoutLineItemQuery(lineItemsBuilder);
        // Inside each line item node, the query selects discountAllocations with allocatedAmount,
        // then title, then quantity, then a variant selection written by ProductFieldsWriter.
        fr5.field("discountAllocations");
        QueryText.append(lineItemsBuilder, '{', "allocatedAmount", '{', "currencyCode");
        StringBuilder allocationsEnd = lineItemsBuilder.append(',').append("amount").append('}').append('}');
        fr5.field("title");
        fr5.field("quantity");
        fr5.addVariant(new ProductFieldsWriter());
        // allocationsEnd is still the same builder. These braces and the final one close the
        // structures opened for lineItems after the variant selection.
        allocationsEnd.append('}').append('}');
        writer.sb.append('}');
    }
}
