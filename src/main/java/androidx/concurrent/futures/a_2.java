/*
 * Writes the checkout fields into sb through a CheckoutQuery that wraps it, then appends a, b and
 * c after them in that order.
 */
package androidx.concurrent.futures;

import app.storefront.CartModels;

/** Inlined helper: writes the checkout's fields, then appends three query tokens. */
public final class a_2 {
    private a_2() {
    }

    public static void c(StringBuilder sb, CartModels.CheckoutQueryDefinition fields, char a, char b, String c) {
        fields.define(new CartModels.CheckoutQuery(sb));
        sb.append(a).append(b).append(c);
    }
}
