/*
 * Holds only the ItemHolder type, which pairs a Context with a product id.
 */
package com.belrito.base.adapter;

import android.content.Context;

/** An order's lines; a line's holder knows its screen and its product (a tapped line opens the product). */
public class OrderDetailShopifyAdapter {
    public static class ItemHolder {
        /**
         * The field is static and mutable, so one value is shared by every holder.
         */
        public static int DEFAULT_FLAG;
        public final Context context;
        public String productId;

        public ItemHolder(Context context, String productId) {
            this.context = context;
            this.productId = productId;
        }
    }
}
