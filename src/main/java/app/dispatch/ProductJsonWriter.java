/*
 * Bundles several builders behind one class: GraphQL selection writers for a checkout's order
 * totals, a product variant and a shop's shipping countries, plus a cursor reader, a Matroska
 * extractor factory and a Tink primitive constructor. The variant writer reads the pre-order and
 * size chart settings as JSON and collects every product-variant metafield they name. It writes
 * those identifiers into the metafields selection before the fixed variant fields. All writers
 * append to the builder their query object exposes, so the order of calls is the order of the
 * text.
 */
package app.dispatch;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Map;

import app.analytics.PreOrderListType;
import app.analytics.SizeChartListType;
import app.common.ConfigUtils;
import com.fatboyindustrial.gsonjodatime.Converters;
import com.google.crypto.tink.Key;
import app.crypto.keys.TypedKey;
import app.crypto.wrappers.KeyWrapper;
import app.storefront.CartModels;
import app.graphql.FieldBuilder;
import app.media.ExtractorFactory;
import app.preorder.PreOrder;
import app.sizechart.ChartSource;
import app.sizechart.SizeChart;
import app.transport.EventContext;
import app.transport.EventContextValue;
import app.transport.util.PriorityMapping;

public final class ProductJsonWriter implements DatabaseHelper.Function,
            ExtractorFactory,
            com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction,
            CartModels.QueryWriter,
            CartModels.ProductVariantQueryDefinition,
            CartModels.CheckoutQueryDefinition {

        public static final ProductJsonWriter KIND_2 = new ProductJsonWriter(2);
        public static final ProductJsonWriter KIND_3 = new ProductJsonWriter(3);
        public static final ProductJsonWriter KIND_9 = new ProductJsonWriter(9);

        public final int kind;

        public ProductJsonWriter(int kind) { this.kind = kind; }

        @Override
        public void define(CartModels.CheckoutQuery query) {
            query.startField("order");
            query.builder.append('{');
            StringBuilder builder;
            CartModels.OrderQuery order = new CartModels.OrderQuery(builder = query.builder);
            androidx.constraintlayout.core.state.n_2.d(order, "totalPrice", builder, '{', "amount");
            androidx.constraintlayout.core.state.i_2.b(builder, ',', "currencyCode", '}');
            androidx.constraintlayout.core.state.n_2.d(order, "totalShippingPrice", builder, '{', "amount");
            androidx.constraintlayout.core.state.i_2.b(builder, ',', "currencyCode", '}');
            androidx.constraintlayout.core.state.n_2.d(order, "totalTax", builder, '{', "amount");
            androidx.constraintlayout.core.state.i_2.b(builder, ',', "currencyCode", '}');
            query.builder.append('}');
        }

        @Override
        public Object apply(Object o) {
            Cursor cursor = (Cursor) o;
            // Rows become event contexts in cursor order, and an empty cursor gives an empty list,
            // not null.
            ArrayList list = new ArrayList<>();
            while (cursor.moveToNext()) {
                EventContext.Builder contextBuilder = EventContext.builder();
                contextBuilder.setBackendName(cursor.getString(1));
                // Column 1 holds the backend name, column 2 the priority as an int mapped back to
                // a priority value, and column 3 the extras as Base64 text.
                contextBuilder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                String extras = cursor.getString(3);
                // A null extras column stays null rather than becoming an empty array; flag 0
                // selects the default Base64 alphabet.
                byte[] bytes = extras == null ? null : Base64.decode(extras, 0);
                // The cast assumes EventContext.builder() returns this implementation, since
                // extras are set on its field directly.
                EventContextValue.BuilderImpl builderImpl = (EventContextValue.BuilderImpl) contextBuilder;
                builderImpl.extras = bytes;
                list.add(builderImpl.build());
            }
            return list;
        }

        @Override
        public Extractor[] createExtractors(Uri uri, Map map) {
            return createExtractors();
        }

        public Extractor[] createExtractors() {
            return new Extractor[]{new MatroskaExtractor(0)};
        }

        @Override
        public void define(CartModels.ProductVariantQuery query) {
            // Identifiers are collected from the two settings blocks in order, and duplicates are
            // kept.
            ArrayList<CartModels.MetafieldIdentifier> list = new ArrayList<>();
            String preOrders = ConfigUtils.getFeatureConfig("pre-order", "preOrders");
            new ArrayList<>();
            if (!TextUtils.isEmpty(preOrders)) {
                // The try covers the whole loop, so a parse or data error ends collection for this
                // block but keeps the identifiers already added.
                try {
                    Type type = new PreOrderListType().b;
                    com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                    gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
                    // Gson parses the text into a list of PreOrder objects, with an adapter
                    // registered for Joda DateTime fields.
                    for (PreOrder preOrder : (ArrayList<PreOrder>) (ArrayList) gsonBuilder.create().fromJson(preOrders, type)) {
                        // The pre-order's own metafield must have the owner type PRODUCTVARIANT
                        // exactly, while the sources below compare it case-insensitively.
                        if (preOrder.getMetafield() != null && "PRODUCTVARIANT".equals(preOrder.getMetafield().getOwnerType())) {
                            CartModels.MetafieldIdentifier identifier = new CartModels.MetafieldIdentifier(preOrder.getMetafield().getNamespace());
                            identifier.setKey(preOrder.getMetafield().getKey());
                            list.add(identifier);
                        }
                        if (preOrder.getSources() != null && !preOrder.getSources().isEmpty()) {
                            for (ChartSource source : preOrder.getSources()) {
                                if ("metafield".equals(source.getSourceType()) && "PRODUCTVARIANT".equalsIgnoreCase(source.getMetafield().getOwnerType())) {
                                    CartModels.MetafieldIdentifier identifier = new CartModels.MetafieldIdentifier(source.getMetafield().getNamespace());
                                    identifier.setKey(source.getMetafield().getKey());
                                    list.add(identifier);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Invalid pre-order settings contribute no metafields.
                }
            }
            String sizeCharts = ConfigUtils.getFeatureSettings("sizechart", "sizeCharts");
            new ArrayList<>();
            if (!TextUtils.isEmpty(sizeCharts)) {
                // Same rule as the pre-order block: only metafield sources owned by product
                // variants count, and an error keeps the identifiers added before it.
                try {
                    Type type = new SizeChartListType().b;
                    com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                    gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
                    for (SizeChart sizeChart : (ArrayList<SizeChart>) (ArrayList) gsonBuilder.create().fromJson(sizeCharts, type)) {
                        if (sizeChart.getSources() != null && !sizeChart.getSources().isEmpty()) {
                            for (ChartSource source : sizeChart.getSources()) {
                                if ("metafield".equals(source.getSourceType()) && "PRODUCTVARIANT".equalsIgnoreCase(source.getMetafield().getOwnerType())) {
                                    CartModels.MetafieldIdentifier identifier = new CartModels.MetafieldIdentifier(source.getMetafield().getNamespace());
                                    identifier.setKey(source.getMetafield().getKey());
                                    list.add(identifier);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Invalid size chart settings contribute no metafields.
                }
            }
            // The metafields selection and the fixed variant fields are written even when no
            // identifiers were found.
            query.startField("metafields");
            query.builder.append("(identifiers:");
            query.builder.append('[');
            // The separator starts empty and becomes a comma after the first identifier, so two
            // identifiers give [a,b] and none gives [].
            String separator = "";
            for (CartModels.MetafieldIdentifier identifier : list) {
                query.builder.append(separator);
                identifier.appendTo(query.builder);
                separator = ",";
            }
            query.builder.append(']');
            query.builder.append(')');
            query.builder.append('{');
            // These five field names form the selection for each returned metafield, inside the
            // brace opened just above.
            FieldBuilder<CartModels.MetafieldQuery> metafieldQuery = new CartModels.MetafieldQuery(query.builder);
            metafieldQuery.startField("key");
            metafieldQuery.startField("type");
            metafieldQuery.startField("description");
            metafieldQuery.startField("value");
            metafieldQuery.startField("namespace");
            query.builder.append('}');
            query.startField("sku");
            query.startField("quantityAvailable");
            // Price, compareAtPrice and unitPrice each get their own braced selection.
            query.startField("price");
            query.builder.append('{');
            androidx.constraintlayout.core.state.j_2.c(query.builder, "amount", ',', "currencyCode");
            query.builder.append('}');
            query.startField("compareAtPrice");
            query.builder.append('{');
            androidx.constraintlayout.core.state.j_2.c(query.builder, "amount", ',', "currencyCode");
            query.builder.append('}');
            query.startField("unitPrice");
            query.builder.append('{');
            androidx.constraintlayout.core.state.j_2.c(query.builder, "amount", ',', "currencyCode");
            query.builder.append('}');
            query.startField("unitPriceMeasurement");
            query.builder.append('{');
            StringBuilder builder = query.builder;
            androidx.constraintlayout.core.state.k_2.c(builder, "measuredType", ',', "quantityUnit", ',');
            androidx.constraintlayout.core.state.k_2.c(builder, "quantityValue", ',', "referenceUnit", ',');
            builder.append("referenceValue");
            query.builder.append('}');
            query.startField("title");
            query.startField("image");
            query.builder.append('{');
            // The image selection asks for id and the URL field.
            CartModels.ImageQuery image = new CartModels.ImageQuery(query.builder);
            image.startField("id");
            image.url();
            query.builder.append('}');
            query.startField("availableForSale");
            query.startField("selectedOptions");
            query.builder.append('{');
            androidx.constraintlayout.core.state.j_2.c(query.builder, "name", ',', "value");
            query.builder.append('}');
        }

        @Override
        public void define(CartModels.OperationContext query) {
            // Writes shop with a braced selection holding only shipsToCountries.
            query.startField("shop");
            query.builder.append('{');
            new CartModels.ShopQuery(query.builder).startField("shipsToCountries");
            query.builder.append('}');
        }

        @Override
        public Object constructPrimitive(Key key) throws GeneralSecurityException {
            // Any key other than a TypedKey makes the cast fail with a ClassCastException rather
            // than a GeneralSecurityException.
            return new KeyWrapper((TypedKey) key);
        }
    }
