/*
 * Rebuilds an order from the JSON string in the "order" extra. It lists the order's line items as
 * tappable rows, fills in the name and total, and shows a tracking button only when tracking
 * exists. A tapped line fetches its product under a loading dialog, which OrderDialogCallback
 * closes before opening the product.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.google.gson.JsonParser;

import app.graphql.ParamMap;
import app.storefront.CartModels;

/** An order: its lines with quantity and price (a tapped line opens its product), its total, and the tracking link of its first shipment. */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
    public static int classInit, DEFAULT_FLAG;
    public CartModels.Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_detail);
        findViewById(R.id.orderDetailBackButton).setOnClickListener(new app.callbacks.NavigationClickListener2(this, 2));
        // ParamMap.wrap views the parsed JSON as a CartModels.Order. The next line prints the name
        // through String.valueOf, giving "null" when the order has no name.
        order = ParamMap.wrap(JsonParser.parseString(getIntent().getStringExtra("order")), CartModels.Order.class);
        ((TextView) findViewById(R.id.orderDetailName)).setText(String.valueOf(order.get("name")));
        LinearLayout lines = findViewById(R.id.orderDetailLines);
        for (CartModels.OrderLine line : order.getLineItems().getItems()) {
            TextView row = new TextView(this);
            // A row reads quantity, title and formatted price, for example "2 x Mug" followed by
            // two spaces and the result of OrderShopifyAdapter.money.
            row.setText(line.getItem().getQuantity() + " x " + line.getItem().getTitle() + "  " + OrderShopifyAdapter.money(line.getItem().getPrice()));
            // The product id is read at tap time, from the line's variant's product.
            row.setOnClickListener(v -> openProduct(line.getItem().getVariant().getProduct().getId().id));
            lines.addView(row);
        }
        ((TextView) findViewById(R.id.orderDetailTotal)).setText(getString(R.string.order_detail_total, OrderShopifyAdapter.money(order.getTotalPrice())));
        // Only the first successful fulfillment and its first tracking entry are used; without
        // them, the track button keeps its layout visibility and gets no listener.
        if (!order.getSuccessfulFulfillments().isEmpty() && !order.getSuccessfulFulfillments().get(0).getTrackingInfos().isEmpty()) {
            String url = order.getSuccessfulFulfillments().get(0).getTrackingInfos().get(0).getTrackingUrl();
            View track = findViewById(R.id.orderDetailTrack);
            track.setVisibility(View.VISIBLE);
            track.setOnClickListener(new app.callbacks.OrderClickListener(this, url, 0));
        }
    }

    /** A line's tap: its product is fetched under the loading dialog; OrderDialogCallback closes the dialog and opens the product. */
    public void openProduct(String productId) {
        android.app.AlertDialog dialog = app.analytics.ShopUtils.createLoadingDialog(this);
        dialog.show();
        app.shopify.AppInitializer.fetchProductById(new app.graphql.CheckoutHelper(productId),
                new app.media.OrderDialogCallback(new com.belrito.base.adapter.OrderDetailShopifyAdapter.ItemHolder(this, productId), dialog, 1));
    }
}
