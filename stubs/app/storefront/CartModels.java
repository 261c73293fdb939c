// Stand-in for the Shopify Buy SDK's Storefront schema: query and mutation builders, inputs, enums and the typed response objects.
package app.storefront;

import app.graphql.ArgumentList;
import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.graphql.InputValue;
import app.graphql.ParamMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.joda.time.DateTime;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CartModels {
    private CartModels() {
    }

    // ---- operations ----

    public static OperationContext createQuery(List<?> directives, QueryWriter def) {
        OperationContext q = new OperationContext(header("query", directives));
        def.define(q);
        q.builder.append('}');
        return q;
    }

    public static OperationContext createQuery(QueryWriter def) {
        return createQuery(null, def);
    }

    public static ApiRequest createRequest(List<?> directives, GraphQuery def) {
        ApiRequest m = new ApiRequest(header("mutation", directives));
        def.define(m);
        m.builder.append('}');
        return m;
    }

    private static StringBuilder header(String op, List<?> directives) {
        StringBuilder b = new StringBuilder(op);
        if (directives != null) for (Object d : directives) b.append(' ').append(d);
        return b.append(" {");
    }

    public interface QueryWriter {
        void define(OperationContext query);
    }

    public interface GraphQuery {
        void define(ApiRequest mutation);
    }

    public interface GraphFragment {
        void define(NodeBuilder node);
    }

    public interface CheckoutQueryDefinition {
        void define(CheckoutQuery query);
    }

    public interface ProductVariantQueryDefinition {
        void define(ProductVariantQuery query);
    }

    public interface ProductConnectionQueryDefinition {
        void define(ProductFields query);
    }

    public interface QueryFragment {
        void define(ProductQuery query);
    }

    public interface CustomerQueryDefinition {
        void define(CustomerQuery query);
    }

    public static class OperationContext extends FieldBuilder<OperationContext> {
        public OperationContext(StringBuilder b) {
            super(b);
        }

        public OperationContext node(CheckoutHelper id, GraphFragment def) {
            field("node").builder.append("(id:");
            appendQuotedString(builder, id.id);
            builder.append("){");
            def.define(new NodeBuilder(builder).field("id"));
            builder.append('}');
            return this;
        }

        public OperationContext nodes(List<CheckoutHelper> ids, GraphFragment def) {
            field("nodes").builder.append("(ids:");
            appendValue(builder, ids);
            builder.append("){");
            def.define(new NodeBuilder(builder).field("id"));
            builder.append('}');
            return this;
        }

        public OperationContext customer(String accessToken, CustomerQueryDefinition def) {
            field("customer").builder.append("(customerAccessToken:");
            appendQuotedString(builder, accessToken);
            builder.append("){");
            def.define(new CustomerQuery(builder));
            builder.append('}');
            return this;
        }

        public OperationContext byHandle(String handle, QueryFragment def) {
            field("productByHandle").builder.append("(handle:");
            appendQuotedString(builder, handle);
            builder.append("){");
            def.define(new ProductQuery(builder));
            builder.append('}');
            return this;
        }

        public class ArgsWriter extends ArgumentList {
            public ArgsWriter(StringBuilder b) {
                super(b, true);
            }
        }

        public class SearchArgsWriter extends ArgumentList {
            public SearchArgsWriter(StringBuilder b) {
                super(b, false);
            }
        }

        public class ArgumentWriter extends ArgumentList {
            public final OperationContext owner = OperationContext.this;

            public ArgumentWriter(StringBuilder b) {
                super(b, false);
            }
        }
    }

    public static class ApiRequest extends FieldBuilder<ApiRequest> {
        public ApiRequest(StringBuilder b) {
            super(b);
        }
    }

    public static class NodeBuilder extends FieldBuilder<NodeBuilder> {
        public NodeBuilder(StringBuilder b) {
            super(b);
            field("__typename");
        }

        public NodeBuilder onType(String type) {
            field("... on " + type).builder.append('{');
            return this;
        }

        public NodeBuilder startInlineFragment(String type) {
            return onType(type);
        }

        public NodeBuilder onCheckout(CheckoutQueryDefinition def) {
            onType("Checkout");
            def.define(new CheckoutQuery(builder));
            builder.append('}');
            return this;
        }

        public NodeBuilder onProduct(QueryFragment def) {
            onType("Product");
            def.define(new ProductQuery(builder));
            builder.append('}');
            return this;
        }
    }

    public static class CheckoutQuery extends FieldBuilder<CheckoutQuery> {
        public CheckoutQuery(StringBuilder b) {
            super(b);
            field("id");
        }
    }

    public static class AppliedGiftCardQuery extends FieldBuilder<AppliedGiftCardQuery> {
        public AppliedGiftCardQuery(StringBuilder b) {
            super(b);
            field("id");
        }
    }

    public static class DiscountApplicationQuery extends FieldBuilder<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder b) {
            super(b);
            field("__typename");
        }
    }

    public static class MailingAddressQuery extends FieldBuilder<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder b) {
            super(b);
        }

        public MailingAddressQuery addId() {
            return field("id");
        }
    }

    public static class CheckoutLineItemQuery extends FieldBuilder<CheckoutLineItemQuery> {
        public CheckoutLineItemQuery(StringBuilder b) {
            super(b);
        }

        public CheckoutLineItemQuery addVariant(ProductVariantQueryDefinition def) {
            field("variant").builder.append('{');
            def.define(new ProductVariantQuery(builder));
            builder.append('}');
            return this;
        }
    }

    public static class ProductQuery extends FieldBuilder<ProductQuery> {
        public ProductQuery(StringBuilder b) {
            super(b);
            field("id");
        }

        public interface CollectionsArguments {
            void define(ArgumentList args);
        }

        public interface CollectionsDefinition {
            void define(CollectionQuery collection);
        }

        /** Writes collections(args){edges{node{...}}}. */
        public ProductQuery appendNested(CollectionsArguments args, CollectionsDefinition def) {
            ArgumentList a = new ArgumentList(field("collections").builder, true);
            args.define(a);
            builder.append(a.noArgs ? "{edges{node{" : "){edges{node{");
            def.define(new CollectionQuery(builder));
            builder.append("}}}");
            return this;
        }
    }

    public static class ProductVariantQuery extends FieldBuilder<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder b) {
            super(b);
            field("id");
        }
    }

    public static class ProductFields extends FieldBuilder<ProductFields> {
        public ProductFields(StringBuilder b) {
            super(b);
        }
    }

    public static class ProductsBuilder extends FieldBuilder<ProductsBuilder> {
        public ProductsBuilder(StringBuilder b) {
            super(b);
        }
    }

    public static class ProductFiltersBuilder extends FieldBuilder<ProductFiltersBuilder> {
        public ProductFiltersBuilder(StringBuilder b) {
            super(b);
        }
    }

    public static class FilterValuesBuilder extends FieldBuilder<FilterValuesBuilder> {
        public FilterValuesBuilder(StringBuilder b) {
            super(b);
        }
    }

    public static class ImageQuery extends FieldBuilder<ImageQuery> {
        public ImageQuery(StringBuilder b) {
            super(b);
        }

        public ImageQuery url() {
            return field("url");
        }

        public class UrlArguments extends ArgumentList {
            public UrlArguments(StringBuilder b) {
                super(b, true);
            }

            public void applyArgs(ImageArgs a) {
                arg("transform", a);
            }
        }
    }

    public static class MetafieldQuery extends FieldBuilder<MetafieldQuery> {
        public MetafieldQuery(StringBuilder b) {
            super(b);
        }
    }

    public static class ProductOptionQuery extends FieldBuilder<ProductOptionQuery> {
        public ProductOptionQuery(StringBuilder b) {
            super(b);
        }
    }

    public static class ProductMediaQuery extends FieldBuilder<ProductMediaQuery> {
        public ProductMediaQuery(StringBuilder b) {
            super(b);
        }
    }

    public static class CollectionQuery extends FieldBuilder<CollectionQuery> {
        /** A collection is a node: its id is always selected, as the SDK does. */
        public CollectionQuery(StringBuilder b) {
            super(b);
            field("id");
        }

        public interface ArgumentsDefinition {
            void define(Arguments args);
        }

        public class Arguments extends ArgumentList {
            public final CollectionQuery outer = CollectionQuery.this;

            public Arguments(StringBuilder b) {
                super(b, true);
            }

            public void setLimit(Integer first) { arg("first", first); }
            public void setUrl(String after) { arg("after", after); }
            public void setKey(Boolean reverse) { arg("reverse", reverse); }
            public void setPayload(CollectionSortKeys sortKey) { arg("sortKey", sortKey); }
        }

        public class CollectionArgsWriter extends Arguments {
            public CollectionArgsWriter(StringBuilder b) {
                super(b);
            }

            public void first(Integer v) { setLimit(v); }
            public void after(String v) { setUrl(v); }
            public void reverse(Boolean v) { setKey(v); }
            public void productArgs(ProductArgs v) { if (v != null) setPayload(v.sortKey); }
        }

        public CollectionQuery addFragment(ArgumentsDefinition args, ProductConnectionQueryDefinition def) {
            field("products");
            Arguments a = new Arguments(builder);
            args.define(a);
            if (!a.noArgs) builder.append(')');
            builder.append('{');
            def.define(new ProductFields(builder));
            builder.append('}');
            return this;
        }
    }

    public static class BlogQuery extends FieldBuilder<BlogQuery> {
        public BlogQuery(StringBuilder b) {
            super(b);
        }

        public class ArticlesArguments extends ArgumentList {
            public ArticlesArguments(StringBuilder b) {
                super(b, true);
            }
        }
    }

    public static class ArticleQuery extends FieldBuilder<ArticleQuery> {
        public ArticleQuery(StringBuilder b) {
            super(b);
            field("id");
        }
    }

    public static class OrderQuery extends FieldBuilder<OrderQuery> {
        public OrderQuery(StringBuilder b) {
            super(b);
        }
    }

    public static class ShopQuery extends FieldBuilder<ShopQuery> {
        public ShopQuery(StringBuilder b) {
            super(b);
        }
    }

    public static class CustomerQuery extends FieldBuilder<CustomerQuery> {
        public CustomerQuery(StringBuilder b) {
            super(b);
        }
    }

    // ---- inputs and enums ----

    /** An input object: its set fields written as {name:value,...}. */
    public abstract static class InputObject {
        public void writeTo(StringBuilder b) {
            b.append('{');
            boolean first = true;
            for (java.lang.reflect.Field f : getClass().getFields()) {
                Object v;
                try {
                    v = f.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (v == null || v instanceof InputValue && !((InputValue) v).isDefined()) continue;
                if (!first) b.append(',');
                first = false;
                b.append(name(f)).append(':');
                FieldBuilder.appendValue(b, v instanceof InputValue ? ((InputValue) v).getValue() : v);
            }
            b.append('}');
        }

        public void appendTo(StringBuilder b) {
            writeTo(b);
        }

        protected String name(java.lang.reflect.Field f) {
            return f.getName();
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            writeTo(b);
            return b.toString();
        }
    }

    public static final class AddressArgs extends InputObject {
        public InputValue<String> address1, address2, city, company, country, firstName, lastName, phone, province, zip;
    }

    public static final class CustomerInput extends InputObject {
        public InputValue<String> firstName, lastName, email, phone, password;
        public InputValue<Boolean> acceptsMarketing;
    }

    public static final class CustomerCreateInput extends InputObject {
        public final String email, password;

        public CustomerCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static final class CartInput extends InputObject {
        public InputValue<BuyerIdentityInput> buyerIdentity;
        public InputValue<List<LineItem>> lines;
    }

    public static final class BuyerIdentityInput extends InputObject {
        public final CountryCode countryCode;

        public BuyerIdentityInput(CountryCode countryCode) {
            this.countryCode = countryCode;
        }
    }

    public static final class LineItem extends InputObject {
        public final int quantity;
        public final CheckoutHelper merchandiseId;

        public LineItem(int quantity, CheckoutHelper merchandiseId) {
            this.quantity = quantity;
            this.merchandiseId = merchandiseId;
        }
    }

    // Any code string is kept as given and printed back unchanged. In the SDK, CountryCode is an
    // enum whose fromGraphQl maps an unknown code to UNKNOWN_VALUE.
    public static final class CountryCode {
        private final String code;

        private CountryCode(String code) {
            this.code = code;
        }

        public static CountryCode fromGraphQl(String code) {
            return new CountryCode(code);
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** ProductFilter: available, variantOption, productType, productVendor, price, productMetafield, variantMetafield, tag. */
    public static final class ProductFilter extends InputObject {
        public InputValue<Object> a, h, i, j, k, l, m, n;

        @Override
        protected String name(java.lang.reflect.Field f) {
            return FILTER_NAMES.get(f.getName());
        }
    }

    static final java.util.Map<String, String> FILTER_NAMES = new java.util.HashMap<>();

    static {
        String[] n = {"a", "available", "h", "variantOption", "i", "productType", "j", "productVendor", "k", "price", "l", "productMetafield", "m", "variantMetafield", "n", "tag"};
        for (int i = 0; i < n.length; i += 2) FILTER_NAMES.put(n[i], n[i + 1]);
    }

    public static final class PriceRangeFilter extends InputObject {
        public InputValue<Double> a, h;

        @Override
        protected String name(java.lang.reflect.Field f) {
            return f.getName().equals("a") ? "min" : "max";
        }
    }

    public static final class VariantOptionFilter extends InputObject {
        public final String name, value;

        public VariantOptionFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static final class MetafieldFilter extends InputObject {
        public final String namespace, key, value;

        public MetafieldFilter(String namespace, String key, String value) {
            this.namespace = namespace;
            this.key = key;
            this.value = value;
        }
    }

    public static final class MetafieldIdentifier extends InputObject {
        public final String namespace;
        public String key;

        public MetafieldIdentifier(String namespace) {
            this.namespace = namespace;
        }

        public MetafieldIdentifier(String namespace, String key) {
            this(namespace);
            this.key = key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static final class CheckoutCreateInput extends InputObject {
        public InputValue<String> email = InputValue.undefined(), note = InputValue.undefined();
        public InputValue<List<CheckoutLineItemInput>> lineItems = InputValue.undefined();
        public InputValue<AddressArgs> shippingAddress = InputValue.undefined();
        public InputValue<List<AttributeInput>> customAttributes = InputValue.undefined();
        public InputValue<Boolean> allowPartialAddresses = InputValue.undefined();
        public InputValue<Object> presentmentCurrencyCode = InputValue.undefined();
        public InputValue<BuyerIdentityInput> buyerIdentity = InputValue.undefined();
    }

    public static final class CheckoutAttributesUpdateV2Input extends InputObject {
        public InputValue<String> note = InputValue.undefined();
        public InputValue<List<AttributeInput>> customAttributes = InputValue.undefined();
        public InputValue<Boolean> allowPartialAddresses = InputValue.undefined();
    }

    public static final class CheckoutLineItemInput extends InputObject {
        public final int quantity;
        public final CheckoutHelper variantId;

        public CheckoutLineItemInput(int quantity, CheckoutHelper variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }
    }

    public static final class AttributeInput extends InputObject {
        public final String key, value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static final class CheckoutRequestInfo extends InputObject {
        public final String amount, currencyCode;

        public CheckoutRequestInfo(String amount, String currencyCode) {
            this.amount = amount;
            this.currencyCode = currencyCode;
        }
    }

    public static final class CartArgs extends InputObject {
    }

    public static final class ImageArgs extends InputObject {
        public Integer maxWidth, maxHeight;
    }

    public static final class ProductArgs {
        public CollectionSortKeys sortKey;
    }

    public enum ProductSortKeys { TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE }

    public enum CollectionSortKeys {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE;

        /**
         * An unknown key gives null here, the same as a null key. The SDK's fromGraphQl gives null
         * only for null and UNKNOWN_VALUE for any other unknown key.
         */
        public static CollectionSortKeys fromGraphQl(String key) {
            for (CollectionSortKeys k : values()) if (k.name().equals(key)) return k;
            return null;
        }
    }

    public enum SearchSortKeys { PRICE, RELEVANCE }

    public enum ArticleSortKeys { TITLE, BLOG_TITLE, AUTHOR, UPDATED_AT, PUBLISHED_AT, ID, RELEVANCE }

    public enum SearchType { ARTICLE, PAGE, PRODUCT, COLLECTION, QUERY }

    public enum SearchableField { AUTHOR, BODY, PRODUCT_TYPE, TAG, TITLE, VARIANTS_BARCODE, VARIANTS_SKU, VARIANTS_TITLE, VENDOR }

    public enum UnavailableProductsMode { HIDE, LAST, SHOW }

    public enum LimitScope { ALL, EACH }

    // ---- responses ----

    private static final Pattern NODE_ID = Pattern.compile("\\bnode\\(id:\"([^\"]+)\"");
    private static final Pattern NODES_IDS = Pattern.compile("\\bnodes\\(ids:\\[([^\\]]*)\\]");

    static Class<?> typeOf(JsonObject j, Class<?> declared) {
        JsonElement t = j.get("__typename");
        String type = t != null ? t.getAsString() : null;
        JsonElement id = j.get("id");
        if (type == null && id != null && id.isJsonPrimitive() && id.getAsString().startsWith("gid://shopify/")) {
            type = id.getAsString().split("/")[3];
        }
        Class<?> c = type == null ? null : gidType(type);
        return c != null && declared.isAssignableFrom(c) ? c : declared;
    }

    static Class<?> gidType(String type) {
        switch (type) {
            case "Product": return ProductNode.class;
            case "ProductVariant": return VariantNode.class;
            case "Collection": return CollectionNode.class;
            case "Checkout": return Checkout.class;
            case "Page": return PageData.class;
            case "Order": return Order.class;
            case "MailingAddress": return MailingAddress.class;
            case "Payment": return PaymentResponse.class;
            case "Blog": return BlogArticles.class;
            case "Article": return Article.class;
            case "Customer": return Customer.class;
            default: return null;
        }
    }

    /** Node: an object with an id. */
    public static class GraphNode extends ParamMap {
    }

    /** QueryRoot: the data of a query. */
    public static class ResponseData extends ParamMap {
        String query = "";

        /**
         * The SDK reads __typename from the response to pick the node class. Here the class comes
         * from the id written in the query text. An id not starting with gid: is Base64-decoded
         * first and kept as is if decoding throws. If no node id is found, the id is "", which
         * splits into one part, so a plain GraphNode is returned.
         */
        public GraphNode getNode() {
            Matcher m = NODE_ID.matcher(query);
            String id = m.find() ? m.group(1) : "";
            try {
                if (!id.startsWith("gid:")) id = new String(java.util.Base64.getDecoder().decode(id));
            } catch (IllegalArgumentException e) {
            }
            String[] p = id.split("/");
            return node(json.get("node"), p.length > 3 ? gidType(p[3]) : null);
        }

        /**
         * The i-th node is typed from the i-th id in the query's ids list, matched by position
         * only. Nodes past the end of that list keep the GraphNode type that list() gave them. No
         * nodes array gives null.
         */
        public <T extends GraphNode> List<T> getNodes() {
            Matcher m = NODES_IDS.matcher(query);
            String[] ids = m.find() ? m.group(1).split(",") : new String[0];
            List<T> l = (List<T>) list("nodes", GraphNode.class);
            if (l == null) return null;
            for (int i = 0; i < l.size() && i < ids.length; i++) {
                String[] p = ids[i].replace("\"", "").split("/");
                l.set(i, (T) node(json.getAsJsonArray("nodes").get(i), p.length > 3 ? gidType(p[3]) : null));
            }
            return l;
        }

        private GraphNode node(JsonElement e, Class<?> c) {
            return (GraphNode) wrap(e, (Class<?>) (c == null ? GraphNode.class : c));
        }

        public GraphNode getObject() { return getNode(); }
        public GraphNode getConnection() { return getNode(); }
        public GraphNode getData() { return getNode(); }
        public BlogArticles getBlog() { return obj("blog", BlogArticles.class); }
        public CheckoutHolder getVariables() { return getSearch(); }
        public List<ProductNode> getLines() { return getNodes(); }
        public Customer getCustomer() { return obj("customer", Customer.class); }
        public ProductNode getProduct() { return obj("product", ProductNode.class); }
        public ProductNode getProductByHandle() { return obj("productByHandle", ProductNode.class); }
        public CollectionNode getCollection() { return obj("collection", CollectionNode.class); }
        public ProductsData getProducts() { return obj("products", ProductsData.class); }
        public PredictiveSearchResult getPredictiveSearch() { return obj("predictiveSearch", PredictiveSearchResult.class); }
        public CollectionsConnectionProjection getCollections() { return obj("collections", CollectionsConnectionProjection.class); }
        public CheckoutHolder getSearch() { return obj("search", CheckoutHolder.class); }
        public Shop getShop() { return obj("shop", Shop.class); }
        public Localization getLocalization() { return obj("localization", Localization.class); }
        public PageData getPage() { return obj("page", PageData.class); }
        public List<ProductNode> getProductRecommendations() { return list("productRecommendations", ProductNode.class); }
    }

    /** Mutation: the data of a mutation; each mutation sends one field, read as its payload. */
    public static class CheckoutData extends ParamMap {
        /**
         * This returns the first field of the mutation data as a CheckoutPayload, whatever its
         * name, or null when the data is empty. The SDK's Mutation instead has one typed getter
         * per mutation field.
         */
        public CheckoutPayload getPayload() {
            for (String k : json.keySet()) return obj(k, CheckoutPayload.class);
            return null;
        }

        @Override
        public Object get(String field) {
            JsonElement e = json.get(field);
            return e != null && e.isJsonObject() ? obj(field, CheckoutPayload.class) : super.get(field);
        }

        @Override
        public CheckoutPayload getFields() { return getPayload(); }
        public CheckoutPayload checkoutPayload() { return getPayload(); }
        public CheckoutPayload getData() { return getPayload(); }
        public CheckoutPayload getCheckoutData() { return getPayload(); }
        public CheckoutPayload getCheckoutPayload() { return getPayload(); }
        public CheckoutPayload getCheckoutResponse() { return getPayload(); }
        public CheckoutPayload getCheckoutEmailUpdate() { return getPayload(); }
        public CheckoutPayload getLineItemsPayload() { return getPayload(); }
        public CheckoutPayload getNoteUpdate() { return getPayload(); }
        public CheckoutPayload getShippingLineUpdate() { return getPayload(); }
        public CheckoutPayload getCustomerData() { return getPayload(); }
        public CheckoutPayload getCustomerAddressCreate() { return getPayload(); }
        public CheckoutPayload getCustomerAddressDelete() { return getPayload(); }
        public CheckoutPayload getSignUpPayload() { return getPayload(); }
        public CheckoutPayload getPasswordResetPayload() { return getPayload(); }

        public Customer getCustomer() {
            CheckoutPayload p = getPayload();
            return p == null ? null : p.getCustomer();
        }
    }

    /** The payload of a mutation field. */
    public static class CheckoutPayload extends ParamMap {
        public Checkout getCheckout() { return obj("checkout", Checkout.class); }
        public Customer getCustomer() { return obj("customer", Customer.class); }
        public MailingAddress getCustomerAddress() { return obj("customerAddress", MailingAddress.class); }
        public AccessToken getCustomerAccessToken() { return obj("customerAccessToken", AccessToken.class); }
        public PaymentResponse getPayment() { return obj("payment", PaymentResponse.class); }
        public List<UserError> getUserErrors() { return list("userErrors", UserError.class); }
        public List<UserError> getCheckoutUserErrors() { return list("checkoutUserErrors", UserError.class); }
        public List<UserError> getCustomerUserErrors() { return list("customerUserErrors", UserError.class); }
        public List<UserError> getErrors() { return getCheckoutUserErrors(); }
    }

    public static class UserError extends ParamMap {
        public String getMessage() { return str("message"); }
    }

    public static class AccessToken extends ParamMap {
        public String getAccessToken() { return str("accessToken"); }
        public String getToken() { return getAccessToken(); }
        public DateTime getExpiresAt() { String s = str("expiresAt"); return s == null ? null : DateTime.parse(s); }
    }

    public static class Checkout extends GraphNode {
        public ShippingRates getAvailableShippingRates() { return obj("availableShippingRates", ShippingRates.class); }
        public List<AppliedGiftCard> getAppliedGiftCards() { return list("appliedGiftCards", AppliedGiftCard.class); }
        public String getNote() { return str("note"); }
        public String getWebUrl() { return str("webUrl"); }
        public String getEmail() { return str("email"); }
        public Boolean getReady() { return bool("ready"); }
        public Boolean requiresShipping() { return bool("requiresShipping"); }
        public String getCurrencyCode() { return str("currencyCode"); }
        public MoneyV2 getPaymentDue() { return obj("paymentDue", MoneyV2.class); }
        public MoneyV2 getTotalPrice() { return obj("totalPrice", MoneyV2.class); }
        public MoneyV2 getSubtotalPrice() { return obj("subtotalPrice", MoneyV2.class); }
        public MoneyV2 getTotalTax() { return obj("totalTax", MoneyV2.class); }
        public MailingAddress getShippingAddress() { return obj("shippingAddress", MailingAddress.class); }
        public Connection getLineItems() { return obj("lineItems", Connection.class); }
        public Order getOrder() { return obj("order", Order.class); }
        public DiscountApplicationConnection getDiscountApplications() { return obj("discountApplications", DiscountApplicationConnection.class); }
        public String getCheckoutId() { return str("id"); }
        public String getCheckoutUrl() { return getWebUrl(); }
        public MailingAddress getAddress() { return getShippingAddress(); }
        public MoneyV2 getToken() { return getPaymentDue(); }
        public String getLabel() { return getCurrencyCode(); }
        public ShippingRate getShippingOption() { return obj("shippingLine", ShippingRate.class); }
        public ShippingRate getPickUpOption() { return obj("pickUpOption", ShippingRate.class); }
        public ParamMap getDetails() { return obj("details", ParamMap.class); }
        public void setShippingOption(ShippingRate r) { set("shippingLine", r); }
        public void setPickUpOption(ShippingRate r) { set("pickUpOption", r); }
        public void setCheckoutDetails(ParamMap d) { set("details", d); }
        public void setCheckoutUrl(String url) { set("webUrl", url); }
    }

    public static class DiscountApplicationConnection extends ParamMap {
        public List<DiscountApplicationEdge> getEdges() { return list("edges", DiscountApplicationEdge.class); }
    }

    public static class DiscountApplicationEdge extends ParamMap {
        public DiscountApplication getNode() { return obj("node", DiscountApplication.class); }
    }

    public static class DiscountApplication extends ParamMap {
        public String getGraphQlTypeName() { return str("__typename"); }
    }

    public static class ShippingRates extends ParamMap {
        public Boolean getReady() { return bool("ready"); }
        public List<ShippingRate> getRates() { return list("shippingRates", ShippingRate.class); }
    }

    public static class ShippingRate extends ParamMap {
        public String getHandle() { return str("handle"); }
        public String getTitle() { return str("title"); }
        public MoneyV2 getPrice() { return obj("price", MoneyV2.class); }
    }

    public static class MoneyV2 extends ParamMap {
        public String getAmount() { return str("amount"); }
        public String getCurrencyCode() { return str("currencyCode"); }
        public String getValue() { return getAmount(); }
        public String getCurrency() { return getCurrencyCode(); }
    }

    public static class AppliedGiftCard extends GraphNode {
        public String getLastCharacters() { return str("lastCharacters"); }
        public MoneyV2 getBalance() { return obj("balance", MoneyV2.class); }
        public MoneyV2 getAmountUsed() { return obj("amountUsed", MoneyV2.class); }
    }

    /** A connection (edges and pageInfo) whose edge type is given by the owning getter. */
    public static class Connection extends ParamMap {
        public <T> List<T> getEdges() { return (List<T>) list("edges", Edge.class); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo.class); }
    }

    public static class Edge extends ParamMap {
        public String getCursor() { return str("cursor"); }
    }

    public static class PageInfo extends ParamMap {
        public Boolean hasNextPage() { return bool("hasNextPage"); }
        public Boolean hasPreviousPage() { return bool("hasPreviousPage"); }
        public Boolean getHasNextPage() { return hasNextPage(); }
    }

    public static class Customer extends GraphNode {
        public String getFirstName() { return str("firstName"); }
        public String getLastName() { return str("lastName"); }
        public String getEmail() { return str("email"); }
        public String getPhone() { return str("phone"); }
        public MailingAddress getDefaultAddress() { return obj("defaultAddress", MailingAddress.class); }
        public AddressConnection getAddresses() { return obj("addresses", AddressConnection.class); }
        public OrdersConnection getOrders() { return obj("orders", OrdersConnection.class); }
        public Order getOrder() { return obj("order", Order.class); }
    }

    public static class MailingAddress extends GraphNode {
        public String getAddress1() { return str("address1"); }
        public String getAddress2() { return str("address2"); }
        public String getCity() { return str("city"); }
        public String getCompany() { return str("company"); }
        public String getCountry() { return str("country"); }
        public String getCountryCodeV2() { return str("countryCodeV2"); }
        public String getFirstName() { return str("firstName"); }
        public String getLastName() { return str("lastName"); }
        public String getName() { return str("name"); }
        public String getPhone() { return str("phone"); }
        public String getProvince() { return str("province"); }
        public String getZip() { return str("zip"); }
    }

    public static class AddressConnection extends ParamMap {
        public List<AddressEdge> getEdges() { return list("edges", AddressEdge.class); }
    }

    public static class AddressEdge extends ParamMap {
        public MailingAddress getNode() { return obj("node", MailingAddress.class); }
    }

    public static class OrdersConnection extends ParamMap {
        public List<OrderEdge> getEdges() { return list("edges", OrderEdge.class); }
        public List<OrderEdge> getGroups() { return getEdges(); }
        public List<OrderEdge> getOrders() { return getEdges(); }
    }

    public static class OrderEdge extends ParamMap {
        public Order getNode() { return obj("node", Order.class); }
        public Order getSummary() { return getNode(); }
    }

    public static class Order extends GraphNode {
        public OrderLineConnection getLineItems() { return obj("lineItems", OrderLineConnection.class); }
        public OrderLineConnection getLineItemList() { return getLineItems(); }
        public MoneyV2 getTotalPrice() { return obj("totalPrice", MoneyV2.class); }
        public MoneyV2 getTotal() { return getTotalPrice(); }
        public MoneyV2 getTax() { return obj("totalTax", MoneyV2.class); }
        public MoneyV2 getShipping() { return obj("totalShippingPrice", MoneyV2.class); }
        public String getCurrencyCode() { return str("currencyCode"); }
        public List<Fulfillment> getSuccessfulFulfillments() { return list("successfulFulfillments", Fulfillment.class); }
    }

    public static class OrderLineConnection extends ParamMap {
        public List<OrderLine> getEdges() { return list("edges", OrderLine.class); }
        public List<OrderLine> getItems() { return getEdges(); }
    }

    public static class OrderLine extends ParamMap {
        public OrderLineItem getNode() { return obj("node", OrderLineItem.class); }
        public OrderLineItem getItem() { return getNode(); }
    }

    public static class OrderLineItem extends ParamMap {
        public String getTitle() { return str("title"); }
        public Integer getQuantity() { return integer("quantity"); }
        public VariantNode getVariant() { return obj("variant", VariantNode.class); }
        public MoneyV2 getPrice() { return obj("originalTotalPrice", MoneyV2.class); }
    }

    public static class Fulfillment extends ParamMap {
        public List<TrackingInfo> getTrackingInfos() { return list("trackingInfo", TrackingInfo.class); }
    }

    public static class TrackingInfo extends ParamMap {
        public String getTrackingUrl() { return str("url"); }
    }

    /** A checkout line item, or its edge (getItem() gives the line then). */
    public static class CartLine extends GraphNode {
        public CartLine getItem() { return json.has("node") ? obj("node", CartLine.class) : this; }
        public String getTitle() { return str("title"); }
        public Integer getQuantity() { return integer("quantity"); }
        public VariantNode getVariant() { return getItem() == this ? obj("variant", VariantNode.class) : getItem().getVariant(); }
    }

    public interface SearchResultItem {
    }

    public static class ProductNode extends GraphNode implements SearchResultItem {
        public String getTitle() { return str("title"); }
        /**
         * The SDK returns tags as a List<String>. Here they are joined with "," into one string,
         * so ["a","b"] gives "a,b". A missing tags field gives null.
         */
        public String getTags() { List<String> t = list("tags", String.class); return t == null ? null : String.join(",", t); }
        public String getHandle() { return str("handle"); }
    }

    public static class VariantNode extends GraphNode {
        public String getTitle() { return str("title"); }
        public String getSku() { return str("sku"); }
        public MoneyV2 getPrice() { return obj("price", MoneyV2.class); }
        public VariantNode getPriceInfo() { return this; }
        public MoneyV2 getCompareAtPrice() { return obj("compareAtPrice", MoneyV2.class); }
        public Integer getQuantityAvailable() { return integer("quantityAvailable"); }
        public Boolean getAvailableForSale() { return bool("availableForSale"); }
        public ProductNode getProduct() { return obj("product", ProductNode.class); }
    }

    public static class CollectionNode extends GraphNode {
        public String getTitle() { return str("title"); }
        public ProductsData getProducts() { return obj("products", ProductsData.class); }
        public <T> List<T> getEdges() { ProductsData p = getProducts(); return p == null ? null : p.getEdges(); }
    }

    public static class CollectionsConnectionProjection extends ParamMap {
        public List<ICollectionData> getEdges() { return list("edges", ICollectionData.class); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo.class); }
    }

    public static class ICollectionData extends ParamMap {
        public CollectionNode getNode() { return obj("node", CollectionNode.class); }
    }

    /** ProductConnection. */
    public static class ProductsData extends ParamMap {
        public <T> List<T> getEdges() { return (List<T>) list("edges", ProductEdge.class); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo.class); }
        public List<CartOption> getFilters() { return list("filters", CartOption.class); }
        public List<CartOption> getProductFilters() { return getFilters(); }
    }

    public static class ProductEdge extends ParamMap {
        public String getCursor() { return str("cursor"); }
        public ProductNode getNode() { return obj("node", ProductNode.class); }
    }

    /** SearchResultItemConnection. */
    public static class CheckoutHolder extends ParamMap {
        public List<SearchEdge> getEdges() { return list("edges", SearchEdge.class); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo.class); }
        public List<CartOption> getProductFilters() { return list("productFilters", CartOption.class); }
        public Integer getTotalCount() { return integer("totalCount"); }
        public Integer getPageSize() { return getTotalCount(); }
    }

    public static class SearchEdge extends ParamMap {
        public String getCursor() { return str("cursor"); }
        /**
         * The node is always wrapped as a ProductNode. The SDK resolves a SearchResultItem by its
         * __typename.
         */
        public SearchResultItem getNode() { return (SearchResultItem) obj("node", ProductNode.class); }
    }

    /** Filter: a product filter offered with its values. */
    public static class CartOption extends ParamMap {
        public String getLabel() { return str("label"); }
        public String getType() { return str("type"); }
        public List<CartOptionValue> getValues() { return list("values", CartOptionValue.class); }
    }

    /** A filter's value: key (its id), name (its label), count and storefront input. */
    public static class CartOptionValue extends ParamMap {
        public String getKey() { return str("id"); }
        public String getName() { return str("label"); }
        public String getLabel() { return str("label"); }
        public Integer getCount() { return integer("count"); }
        public String getInput() { return str("input"); }
    }

    public static class PredictiveSearchResult extends ParamMap {
        public List<ProductNode> getProducts() { return list("products", ProductNode.class); }
        public List<CollectionNode> getCollections() { return list("collections", CollectionNode.class); }
    }

    public static class BlogArticles extends GraphNode {
        public String getTitle() { return str("title"); }
        public Article getArticleByHandle() { return obj("articleByHandle", Article.class); }
        public ArticleConnection getArticles() { return obj("articles", ArticleConnection.class); }
    }

    public static class ArticleConnection extends ParamMap {
        public List<ArticleEdge> getEdges() { return list("edges", ArticleEdge.class); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo.class); }
    }

    public static class ArticleEdge extends ParamMap {
        public Article getNode() { return obj("node", Article.class); }
    }

    public static class Article extends GraphNode {
        public String getTitle() { return str("title"); }
        /**
         * One getter serves both fields here. It reads content if the response has it, and
         * contentHtml otherwise. The SDK has separate getContent and getContentHtml.
         */
        public String getContent() { return str(json.has("content") ? "content" : "contentHtml"); }
        public String getSummary() { return str("excerpt"); }
        public String getUrl() { return str("onlineStoreUrl"); }
        public List<String> getTags() { return list("tags", String.class); }
        public Author getAuthor() { return obj("authorV2", Author.class); }
        public Image getImage() { return obj("image", Image.class); }
    }

    public static class Author extends GraphNode {
        public String getName() { return str("name"); }
    }

    public static class Image extends GraphNode {
        public String getUrl() { return str("url"); }
    }

    public static class PageData extends GraphNode {
        public String getTitle() { return str("title"); }
        public String getBody() { return str("body"); }
        public String getHandle() { return str("handle"); }
    }

    public static class PaymentResponse extends GraphNode {
        public Boolean getReady() { return bool("ready"); }
    }

    public static class Shop extends ParamMap {
        public String getName() { return str("name"); }

        public List<CountryCode> getShipsToCountries() {
            List<String> l = list("shipsToCountries", String.class);
            if (l == null) return null;
            List<CountryCode> c = new java.util.ArrayList<>();
            for (String code : l) c.add(CountryCode.fromGraphQl(code));
            return c;
        }
    }

    public static class Localization extends ParamMap {
        public List<Country> getAvailableCountries() { return list("availableCountries", Country.class); }
        public Country getCountry() { return obj("country", Country.class); }
    }

    public static class Country extends ParamMap {
        public String getName() { return str("name"); }
        public String getIsoCode() { return str("isoCode"); }
        public Currency getCurrency() { return obj("currency", Currency.class); }
    }

    public static class Currency extends ParamMap {
        public String getIsoCode() { return str("isoCode"); }
        public String getName() { return str("name"); }
        public String getSymbol() { return str("symbol"); }
    }
}
