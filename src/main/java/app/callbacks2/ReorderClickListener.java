/*
 * Handles the reorder button on an order. When the order has a non-empty total amount, it reports
 * the reorder to several analytics channels: a generic tracker event, an optional JSON event,
 * per-line add-to-cart reports to EventSender, Adjust and Branch behind their own conditions, and
 * three order-action calls. Each per-line report rebuilds the same data from the order line and
 * the product stored in the default Realm. Then, in every case, it clears the basket, refills it
 * with the order's variant lines and starts loading those products through AppInitializer with a
 * CallbackAdapter2 that wraps the adapter.
 */
package app.callbacks2;

import android.support.v4.media.e_2;
import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;

import app.models.AnalyticsEvent;
import app.models.FeatureFlags;
import model.ProductModel;
import model.ProductVariantInfo;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import klaviyo.AnalyticsJson;
import klaviyo.CustomerProperties;
import klaviyo.OrderProperties;

import app.branch.CommerceEvent;
import app.branch.ContentType;
import app.branch.CurrencyCode;
import events.EventType;

import app.shopify.AppInitializer;

import org.json.JSONObject;

import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;

import app.callbacks.IteratorUtils;

import app.graphql.CheckoutHelper;

import app.media.CallbackAdapter2;

import cart.CartLinesUtil;

import app.commerce.EventSender;

import app.storefront.CartModels;

public final class ReorderClickListener implements View.OnClickListener {

    public final OrderShopifyAdapter adapter;
    public final CartModels.Order order;

    public ReorderClickListener(OrderShopifyAdapter adapter, CartModels.Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        // Analytics run only when the total amount is present and non-empty; the basket refill
        // below runs regardless.
        if (order.getTotalPrice() != null && !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
            if (order.getTotalPrice() != null && order.getTotalPrice().getAmount() != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // The amount text is parsed as a float and sent as the event value, for example
                // "24.50" becomes 24.5.
                Float amount = Float.parseFloat(order.getTotalPrice().getAmount());
                Float totalPrice = amount == null ? Float.valueOf(0.0F) : amount;
                // The tracker's own event instance is filled and sent rather than a new one.
                AnalyticsEvent event = tracker.event;
                event.action = AnalyticsEvent.Action.ORDER_REORDER.toString();
                event.category = AnalyticsEvent.Category.ORDER.toString();
                event.value = totalPrice;
                event.platform = "ANDROID";
                tracker.sendEvent(event);
            }
            // JSON analytics sit behind their own flag inside trackJsonReorder.
            trackJsonReorder(order);
            if (FeatureFlags.isEventSenderEnabled()) {
                // Lines without a variant are skipped in this loop, since the variant id drives
                // both the product lookup and the product id.
                Iterator iterator = IteratorUtils.orderLineIterator(order);
                while (iterator.hasNext()) {
                    CartModels.OrderLineItem item = ((CartModels.OrderLine) iterator.next()).getItem();
                    if (item.getVariant() == null) {
                        continue;
                    }
                    // The stored product is looked up by variant id in the default Realm; when it
                    // is absent, the option loop below is skipped and variantName keeps only what
                    // e_2.b returned.
                    ProductModel product = BasketRepository.findProduct(io.realm.Realm.getDefaultInstance(), item.getVariant().getId().id);
                    StringBuilder variantName = e_2.b(item.getTitle());
                    if (product != null) {
                        for (ProductVariantInfo option : (RealmList<ProductVariantInfo>) product.getSelectedOptions()) {
                            e_2.d(variantName, "-", option);
                        }
                    }
                    // productId is the numeric form of the variant id, turned into a String.
                    String productId = String.valueOf(ShopUtils.toNumericId(item.getVariant().getId()));
                    Float price = ShopUtils.parsePrice(item.getPrice().getAmount());
                    // An item counts as on sale only when the variant has a compare-at price and
                    // CartLinesUtil.getSalePrice returns non-zero; only then is that sale price
                    // passed, otherwise null.
                    Boolean onSale = item.getVariant().getCompareAtPrice() != null && CartLinesUtil.getSalePrice(item) != 0.0F;
                    // The price is rounded to the nearest whole unit before sending, for example
                    // 19.60 becomes 20. The origin is always reOrder, and the basket id comes from
                    // the application instance.
                    EventSender.getInstance()
                            .trackAddToCart(productId, variantName.toString(), item.getQuantity(), Math.round(price.floatValue()),
                                    onSale.booleanValue() ? Double.valueOf(CartLinesUtil.getSalePrice(item)) : null, order.getCurrencyCode().toString(), "reOrder",
                                    BelritoApplication.instance.getBasketId(), null);
                }
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            // Adjust reporting needs both the flag and a loaded token map, and the token is looked
            // up under order_reordered.
            if (FeatureFlags.isAdjustEnabled() && tracker.adjustTokens != null) {
                // One AdjustEvent is created before the loop, and trackEvent is called on it once
                // per line after that line's parameters are added.
                AdjustEvent event = new AdjustEvent(tracker.adjustTokens.get("order_reordered"));
                Iterator iterator = IteratorUtils.orderLineIterator(order);
                while (iterator.hasNext()) {
                    CartModels.OrderLineItem item = ((CartModels.OrderLine) iterator.next()).getItem();
                    ProductModel product = BasketRepository.findProduct(io.realm.Realm.getDefaultInstance(), item.getVariant().getId().id);
                    StringBuilder variantName = e_2.b(item.getTitle());
                    if (product != null) {
                        for (ProductVariantInfo option : (RealmList<ProductVariantInfo>) product.getSelectedOptions()) {
                            e_2.d(variantName, "-", option);
                        }
                    }
                    String productId = String.valueOf(ShopUtils.toNumericId(item.getVariant().getId()));
                    Float price = ShopUtils.parsePrice(item.getPrice().getAmount());
                    Boolean onSale = item.getVariant().getCompareAtPrice() != null && CartLinesUtil.getSalePrice(item) != 0.0F;
                    // Each value is added as both a callback and a partner parameter under the
                    // same key.
                    event.addCallbackParameter("productId", productId);
                    event.addPartnerParameter("productId", productId);
                    String variantNameText = variantName.toString();
                    event.addCallbackParameter("variantName", variantNameText);
                    event.addPartnerParameter("variantName", variantNameText);
                    String quantity = String.valueOf(item.getQuantity());
                    event.addCallbackParameter("quantity", quantity);
                    event.addPartnerParameter("quantity", quantity);
                    // priceText is the rounded price printed as a double, for example 19.60 gives
                    // 20.0.
                    String priceText = String.valueOf((double) Math.round(price.floatValue()));
                    event.addCallbackParameter("price", priceText);
                    event.addPartnerParameter("price", priceText);
                    // String.valueOf on a null Double yields the text null, so an item not on sale
                    // sends salePrice as the text null.
                    String salePrice = String.valueOf(onSale.booleanValue() ? Double.valueOf(CartLinesUtil.getSalePrice(item)) : null);
                    event.addCallbackParameter("salePrice", salePrice);
                    event.addPartnerParameter("salePrice", salePrice);
                    String currency = order.getCurrencyCode().toString();
                    event.addCallbackParameter("currency", currency);
                    event.addPartnerParameter("currency", currency);
                    event.addCallbackParameter("origin", "reOrder");
                    event.addPartnerParameter("origin", "reOrder");
                    String basketId = BelritoApplication.instance.getBasketId();
                    event.addCallbackParameter("basketId", basketId);
                    event.addPartnerParameter("basketId", basketId);
                    Adjust.trackEvent(event);
                }
            }
            // Branch commerce events are sent only when g_2.e() returns true.
            if (android.support.v4.media.g_2.e()) {
                // One BranchUniversalObject is shared by all lines, and its fields are overwritten
                // for each line before that line's commerce event is built.
                BranchUniversalObject branchObject = new BranchUniversalObject();
                Iterator iterator = IteratorUtils.orderLineIterator(order);
                while (iterator.hasNext()) {
                    CartModels.OrderLineItem item = ((CartModels.OrderLine) iterator.next()).getItem();
                    ProductModel product = BasketRepository.findProduct(io.realm.Realm.getDefaultInstance(), item.getVariant().getId().id);
                    StringBuilder variantName = e_2.b(item.getTitle());
                    if (product != null) {
                        for (ProductVariantInfo option : (RealmList<ProductVariantInfo>) product.getSelectedOptions()) {
                            e_2.d(variantName, "-", option);
                        }
                    }
                    String productId = String.valueOf(ShopUtils.toNumericId(item.getVariant().getId()));
                    Float price = ShopUtils.parsePrice(item.getPrice().getAmount());
                    if (item.getVariant().getCompareAtPrice() != null) {
                        ShopUtils.parsePrice(item.getVariant().getCompareAtPrice().getAmount());
                    }
                    branchObject.i = "order_reorder";
                    branchObject.a = productId;
                    branchObject.p = branchObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    // A fresh ContentMetadata per line holds the product id parsed from the stored
                    // product's Shopify id, the reOrder origin, the commerce-product content type,
                    // the quantity, the variant name, the rounded price and the order currency.
                    ContentMetadata metadata = new ContentMetadata();
                    String metadataProductId = ShopUtils.parseId(product.getShopifyId());
                    metadata.C.put("productId", metadataProductId);
                    metadata.C.put("origin", "reOrder");
                    metadata.a = ContentType.COMMERCE_PRODUCT;
                    metadata.h = (double) item.getQuantity().intValue();
                    metadata.p = variantName.toString();
                    Double roundedPrice = (double) Math.round(price.floatValue());
                    CurrencyCode currency = CurrencyCode.valueOf(order.getCurrencyCode().toString());
                    metadata.i = roundedPrice;
                    metadata.j = currency;
                    branchObject.l = metadata;
                    // Each line logs its own INITIATE_PURCHASE event holding one content item,
                    // with the basket id as transaction id and the description order_created.
                    CommerceEvent commerceEvent = new CommerceEvent(EventType.INITIATE_PURCHASE);
                    BranchUniversalObject[] branchObjects = {branchObject};
                    Collections.addAll(commerceEvent.contentItems, branchObjects);
                    String basketId = BelritoApplication.instance.getBasketId();
                    commerceEvent.addProperty(io.branch.referral.p_2.TransactionID.getKey(), basketId);
                    commerceEvent.setDescription("order_created");
                    // The event currency comes from store settings, while the item price above
                    // uses the order's currency.
                    commerceEvent.setCurrency(CurrencyCode.valueOf(BelritoApplication.instance.getStoreSettings().currency));
                    commerceEvent.log(BelritoApplication.instance.getApplicationContext());
                }
            }
            // The order id is decoded once and reported through three tracker calls with the same
            // order_reorder action; an order without an id skips all three.
            if (order.getId() != null) {
                String orderId = ShopUtils.decodeOrderId(order.getId().id);
                AnalyticsTracker.getInstance().trackOrderAction(orderId, "order_reorder");
                AnalyticsTracker.getInstance().reportOrderAction(orderId, "order_reorder");
                AnalyticsTracker.getInstance().recordOrderAction(orderId, "order_reorder");
            }
        }
        // The basket refill runs on every click, even when the analytics block was skipped for a
        // missing total.
        List<CartModels.OrderLine> orderLine = order.getLineItemList().getItems();
        ArrayList<CheckoutHelper> items = new ArrayList<>();
        // The basket is cleared before adding, so afterwards it holds only this order's variant
        // lines with their original quantities.
        BelritoApplication.instance.clearBasket();
        for (CartModels.OrderLine orderLine1 : orderLine) {
            if (orderLine1.getItem().getVariant() != null) {
                // A line without a variant adds neither a CheckoutHelper nor a basket entry; each
                // variant line adds one helper built from its decoded product id, so two variants
                // of one product add two helpers.
                items.add(new CheckoutHelper(ShopUtils.decodeGid(orderLine1.getItem().getVariant().getProduct().getId())));
                String decodedVariantId = orderLine1.getItem().getVariant().getId().id;
                // The basket gets the base64-decoded variant id, a different decoder from the one
                // used for the product id above.
                BelritoApplication.instance.addToBasket(ShopUtils.decodeBase64Gid(decodedVariantId), orderLine1.getItem().getQuantity());
            }
        }
        // The loading view is shown before the fetch starts, and CallbackAdapter2 receives the
        // adapter for the reply.
        adapter.loadingView.setVisibility(View.VISIBLE);
        AppInitializer.fetchProductsByIds(new CallbackAdapter2(adapter), items);
    }

    /**
     * Builds a Reorder Clicked event with order and customer properties and sends it, but only
     * when JSON analytics are enabled.
     */
    private void trackJsonReorder(final CartModels.Order order) {
        if (FeatureFlags.isJsonAnalyticsEnabled()) {
            JSONObject eventObj;
            try {
                eventObj = AnalyticsJson.createEvent("Reorder Clicked");
                eventObj.put("properties", AnalyticsJson.toJsonObject(new OrderProperties(order)));
                eventObj.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
            } catch (Exception ignored) {
                eventObj = null;
            }
            String payload = AnalyticsJson.buildPayload(eventObj);
            AnalyticsJson.sendEvent(payload);
        }
    }
}
