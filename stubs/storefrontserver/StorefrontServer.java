// Stand-in for the Shopify Storefront GraphQL API: answers query text from catalogue.json and in-memory state.
package storefrontserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import storefrontserver.GraphParser.Sel;

public final class StorefrontServer {
    static JsonObject db;
    static final Map<String, JsonObject> ids = new HashMap<>();
    static final Map<String, JsonObject> tokens = new HashMap<>();
    static int seq;
    static JsonObject country;
    static String lang;
    private static final Set<String> vocab = new HashSet<>();
    private static final Set<String> TYPES = Set.of(("Product ProductVariant Image MediaImage Video ExternalVideo Model3d"
            + " Collection Page Blog Article Customer MailingAddress Order Checkout CheckoutLineItem Cart CartLine Payment"
            + " Shop ShopPolicy AppliedGiftCard MoneyV2 PricingPercentageValue DiscountCodeApplication").split(" "));
    private static final Set<String> ROOTS = Set.of(("shop localization node nodes product productByHandle products collection"
            + " collectionByHandle collections productRecommendations search predictiveSearch blog blogByHandle blogs articles"
            + " article page pageByHandle pages customer cart __typename").split(" "));
    private static final String COMPUTED = "__typename availableForSale totalInventory priceRange compareAtPriceRange"
            + " minVariantPrice maxVariantPrice featuredImage metafield variantBySelectedOptions collections url src"
            + " originalSrc transformedSrc amount currencyCode articleByHandle country language availableCountries"
            + " availableLanguages displayName edges node nodes cursor pageInfo hasNextPage hasPreviousPage startCursor"
            + " endCursor totalCount filters productFilters label count input name formatted formattedArea bodySummary"
            + " isGiftCard unitPrice unitPriceMeasurement measuredType quantityUnit quantityValue referenceUnit referenceValue"
            + " products queries text styledText trackingParameters pages blog product " + Mutations.FIELDS;

    private StorefrontServer() {
    }

    /** Off after each reset: the card processor is a payment service that can't be had, so card payments stay unpaid. */
    public static synchronized void setPaymentsSucceed(boolean succeed) {
        Mutations.paymentsSucceed = succeed;
    }

    public static synchronized void reset() {
        Mutations.paymentsSucceed = false;
        try (Reader r = new InputStreamReader(StorefrontServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json", e);
        }
        ids.clear();
        tokens.clear();
        vocab.clear();
        seq = 5000;
        Collections.addAll(vocab, COMPUTED.split(" "));
        index(db);
        for (String[] link : new String[][]{{"products", "variants", "product"}, {"blogs", "articles", "blog"}}) {
            for (JsonObject p : list(link[0])) p.getAsJsonArray(link[1]).forEach(v -> v.getAsJsonObject().add(link[2], p.get("id")));
        }
    }

    static void index(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(StorefrontServer::index);
        if (!e.isJsonObject()) return;
        String id = str(e.getAsJsonObject().get("id"));
        if (id != null && id.startsWith("gid://")) ids.put(id, e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (m.getKey().startsWith("_")) continue;
            vocab.add(m.getKey());
            index(m.getValue());
        }
    }

    public static synchronized String execute(String queryText) {
        if (db == null) reset();
        JsonObject res = new JsonObject();
        try {
            GraphParser.Op op = GraphParser.parse(queryText);
            Map<String, JsonElement> ctx = op.directives.getOrDefault("inContext", Map.of());
            country = db.getAsJsonArray("countries").get(0).getAsJsonObject();
            for (JsonElement c : db.getAsJsonArray("countries")) {
                if (str(c.getAsJsonObject().get("isoCode")).equalsIgnoreCase(String.valueOf(str(ctx.get("country"))))) country = c.getAsJsonObject();
            }
            lang = ctx.containsKey("language") ? str(ctx.get("language")).toUpperCase(Locale.ROOT) : "EN";
            for (Sel f : op.sel) {
                if (f.name == null || !(op.mutation ? Mutations.ROOTS.contains(f.name) || f.name.equals("__typename") : ROOTS.contains(f.name))) {
                    throw new GraphParser.Error("Field '" + f.name + "' doesn't exist on type '" + (op.mutation ? "Mutation" : "QueryRoot") + "'");
                }
                validate(f.sel);
            }
            JsonObject data = new JsonObject();
            for (Sel f : op.sel) {
                JsonElement v = f.name.equals("__typename") ? prim(op.mutation ? "Mutation" : "QueryRoot") : op.mutation ? Mutations.run(f.name, f.args) : root(f);
                data.add(f.key(), out(v, f));
            }
            res.add("data", data);
        } catch (RuntimeException e) {
            JsonArray errs = new JsonArray();
            // Each error carries only a message, and the first failure ends the whole operation.
            // The real GraphQL API also gives locations and can report several validation errors
            // at once.
            errs.add(jo("message", e instanceof GraphParser.Error ? e.getMessage() : "Internal error: " + e));
            res.add("errors", errs);
        }
        return res.toString();
    }

    /**
     * Names are checked against one flat vocabulary: every catalogue key, plus the computed names
     * and their V2 and Html variants. A name that is valid on any type therefore passes anywhere,
     * whereas the real API validates each selection against the type it is made on.
     */
    private static void validate(List<Sel> sel) {
        for (Sel s : sel == null ? List.<Sel>of() : sel) {
            String n = s.name;
            if (n != null && !vocab.contains(n) && !(n.endsWith("V2") && vocab.contains(n.substring(0, n.length() - 2)))
                    && !vocab.contains(n + "V2") && !vocab.contains(n + "Html")) {
                throw new GraphParser.Error("Field '" + n + "' doesn't exist");
            }
            validate(s.sel);
        }
    }

    // ---- values ----

    static String str(JsonElement e) {
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double num(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static Integer intArg(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static boolean bool(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonPrimitive prim(Object v) {
        return v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(v));
    }

    static JsonElement je(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : prim(v);
    }

    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], je(kv[i + 1]));
        return o;
    }

    static JsonElement nn(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String cur() {
        return str(country.getAsJsonObject("currency").get("isoCode"));
    }

    static String now(long plusDays) {
        return Instant.now().plus(plusDays, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static JsonObject money(double base) {
        String amount = BigDecimal.valueOf(base * num(country.get("_rate"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return jo("__typename", "MoneyV2", "amount", amount, "currencyCode", cur());
    }

    static String type(JsonObject o) {
        String t = str(o.get("__typename")), id = str(o.get("id"));
        if (t != null || id == null || !id.startsWith("gid://shopify/")) return t;
        t = id.substring(14, id.indexOf('/', 14));
        return t.endsWith("Image") && !t.equals("MediaImage") ? "Image" : t;
    }

    static List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static String text(JsonElement html) {
        return str(html) == null ? null : str(html).replaceAll("<[^>]*>", "").trim();
    }

    static String lower(JsonElement e) {
        return String.valueOf(str(e)).toLowerCase(Locale.ROOT);
    }

    // ---- resolution ----

    static JsonElement out(JsonElement v, Sel f) {
        if (v == null || v.isJsonNull()) return JsonNull.INSTANCE;
        if (f.sel == null) {
            if (v.isJsonObject()) throw new GraphParser.Error("Field '" + f.name + "' of object type must have a selection of subfields");
            return v;
        }
        if (v.isJsonArray()) {
            for (Sel s : f.sel) {
                if ("edges".equals(s.name) || "pageInfo".equals(s.name) || "nodes".equals(s.name) && !f.name.equals("nodes")) {
                    return select(connection(v.getAsJsonArray(), f), f.sel);
                }
            }
            JsonArray r = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) r.add(out(e, f));
            return r;
        }
        if (v.isJsonObject()) return select(v.getAsJsonObject(), f.sel);
        if (v.getAsJsonPrimitive().isNumber()) return select(money(v.getAsDouble()), f.sel);
        if (v.getAsString().startsWith("gid://")) return ids.containsKey(v.getAsString()) ? select(ids.get(v.getAsString()), f.sel) : JsonNull.INSTANCE;
        throw new GraphParser.Error("Selections can't be made on scalars (field '" + f.name + "')");
    }

    static JsonObject select(JsonObject o, List<Sel> sel) {
        JsonObject r = new JsonObject();
        String t = type(o);
        for (Sel s : sel) {
            if (s.name != null) r.add(s.key(), out(get(o, s), s));
            else if (s.on == null || s.on.equals(t) || t == null || !TYPES.contains(s.on)) select(o, s.sel).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        }
        return r;
    }

    static JsonElement get(JsonObject o, Sel f) {
        String n = f.name, t = type(o);
        if (n.equals("__typename")) return prim(t == null ? "Object" : t);
        JsonObject tr = o.has("_translations") ? obj(o.getAsJsonObject("_translations").get(lang)) : null;
        for (JsonObject src : tr == null ? List.of(o) : List.of(tr, o)) {
            JsonElement c = src == o ? computed(o, t, f) : null;
            if (c != null) return c;
            if (src.has(n)) return src.get(n);
            if (n.endsWith("V2") && src.has(n.substring(0, n.length() - 2))) return src.get(n.substring(0, n.length() - 2));
            if (src.has(n + "V2")) return src.get(n + "V2");
            if (src.has(n + "Html")) return truncate(text(src.get(n + "Html")), f);
        }
        return n.equals("currencyCode") ? prim(cur()) : JsonNull.INSTANCE;
    }

    private static JsonElement truncate(String s, Sel f) {
        Integer at = intArg(f.args.get("truncateAt"));
        return s == null ? JsonNull.INSTANCE : prim(at != null && s.length() > at ? s.substring(0, Math.max(0, at - 1)) + "…" : s);
    }

    private static JsonElement computed(JsonObject o, String t, Sel f) {
        Map<String, JsonElement> a = f.args;
        String n = f.name;
        if (n.equals("metafields") && a.containsKey("identifiers")) {
            JsonArray r = new JsonArray();
            for (JsonElement id : arr(a.get("identifiers"))) r.add(nn(metafield(o, str(obj(id).get("namespace")), str(obj(id).get("key")))));
            return r;
        }
        if (n.equals("metafield")) return nn(metafield(o, str(a.get("namespace")), str(a.get("key"))));
        if ("Product".equals(t)) {
            JsonArray vs = o.getAsJsonArray("variants");
            return switch (n) {
                case "availableForSale" -> prim(available(o));
                case "totalInventory" -> prim(vs.asList().stream().mapToInt(v -> (int) num(v.getAsJsonObject().get("quantityAvailable"))).sum());
                case "priceRange", "compareAtPriceRange" -> {
                    String k = n.equals("priceRange") ? "price" : "compareAtPrice";
                    yield jo("minVariantPrice", vs.asList().stream().mapToDouble(v -> num(v.getAsJsonObject().get(k))).min().orElse(0),
                            "maxVariantPrice", vs.asList().stream().mapToDouble(v -> num(v.getAsJsonObject().get(k))).max().orElse(0));
                }
                case "featuredImage" -> o.getAsJsonArray("images").isEmpty() ? JsonNull.INSTANCE : o.getAsJsonArray("images").get(0);
                case "isGiftCard" -> prim("Gift Cards".equals(str(o.get("productType"))));
                case "variantBySelectedOptions" -> {
                    JsonElement hit = JsonNull.INSTANCE;
                    for (JsonElement v : vs) {
                        boolean all = true;
                        for (JsonElement w : arr(a.get("selectedOptions"))) all &= option(v.getAsJsonObject(), str(obj(w).get("name")), str(obj(w).get("value")));
                        if (all && hit.isJsonNull()) hit = v;
                    }
                    yield hit;
                }
                case "collections" -> {
                    JsonArray r = new JsonArray();
                    for (JsonObject c : list("collections")) if (c.getAsJsonArray("products").contains(o.get("id"))) r.add(c);
                    yield r;
                }
                default -> null;
            };
        }
        if ("ProductVariant".equals(t) && n.equals("availableForSale")) return prim(num(o.get("quantityAvailable")) > 0);
        if ("Image".equals(t) && (n.equals("url") || n.equals("src") || n.equals("originalSrc") || n.equals("transformedSrc"))) {
            JsonObject tf = a.containsKey("transform") ? obj(a.get("transform")) : new JsonObject();
            for (String k : new String[]{"maxWidth", "maxHeight", "crop", "scale", "preferredContentType"}) if (a.containsKey(k)) tf.add(k, a.get(k));
            StringBuilder u = new StringBuilder(str(o.get("url")));
            for (Map.Entry<String, JsonElement> e : tf.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                u.append(u.indexOf("?") < 0 ? '?' : '&').append(e.getKey().replace("max", "").toLowerCase(Locale.ROOT)).append('=').append(lower(e.getValue()));
            }
            return prim(u.toString());
        }
        if ("MailingAddress".equals(t)) {
            String name = join(" ", str(o.get("firstName")), str(o.get("lastName")));
            if (n.equals("name")) return prim(name);
            if (n.equals("formattedArea")) return prim(join(", ", str(o.get("city")), str(o.get("province")), str(o.get("country"))));
            if (n.equals("formatted")) {
                JsonArray r = new JsonArray();
                if (bool(a.get("withName")) && !name.isEmpty()) r.add(name);
                if (bool(a.get("withCompany")) && str(o.get("company")) != null) r.add(str(o.get("company")));
                for (String k : new String[]{"address1", "address2"}) if (str(o.get(k)) != null) r.add(str(o.get(k)));
                r.add(join(" ", str(o.get("city")), str(o.get("provinceCode")), str(o.get("zip"))));
                r.add(str(o.get("country")));
                return r;
            }
        }
        if ("Blog".equals(t) && n.equals("articleByHandle")) return nn(byHandle(o.getAsJsonArray("articles"), str(a.get("handle"))));
        if ("Customer".equals(t) && n.equals("displayName")) {
            String d = join(" ", str(o.get("firstName")), str(o.get("lastName")));
            return prim(d.isEmpty() ? str(o.get("email")) : d);
        }
        if ("Page".equals(t) && n.equals("bodySummary")) return truncate(text(o.get("body")), f);
        return null;
    }

    static Sel field(String name) {
        Sel s = new Sel();
        s.name = name;
        return s;
    }

    static String join(String sep, String... parts) {
        List<String> l = new ArrayList<>();
        for (String p : parts) if (p != null && !p.isEmpty()) l.add(p);
        return String.join(sep, l);
    }

    static JsonObject metafield(JsonObject o, String ns, String key) {
        for (JsonElement m : arr(o.get("metafields"))) {
            JsonObject mo = m.getAsJsonObject();
            if (key != null && key.equals(str(mo.get("key"))) && (ns == null || ns.equals(str(mo.get("namespace"))))) return mo;
        }
        return null;
    }

    static boolean available(JsonObject p) {
        for (JsonElement v : p.getAsJsonArray("variants")) if (num(v.getAsJsonObject().get("quantityAvailable")) > 0) return true;
        return false;
    }

    static double minPrice(JsonObject p) {
        return p.getAsJsonArray("variants").asList().stream().mapToDouble(v -> num(v.getAsJsonObject().get("price"))).min().orElse(0);
    }

    static boolean option(JsonObject variant, String name, String value) {
        for (JsonElement so : arr(variant.get("selectedOptions"))) {
            if (str(so.getAsJsonObject().get("name")).equalsIgnoreCase(name) && str(so.getAsJsonObject().get("value")).equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    static JsonObject byHandle(JsonArray items, String handle) {
        for (JsonElement e : items) if (str(e.getAsJsonObject().get("handle")).equals(handle)) return e.getAsJsonObject();
        return null;
    }

    // ---- root fields ----

    private static JsonElement root(Sel f) {
        Map<String, JsonElement> a = f.args;
        String n = f.name;
        return switch (n) {
            case "shop" -> db.get("shop");
            case "localization" -> {
                JsonArray langs = country.getAsJsonArray("availableLanguages");
                JsonElement lo = langs.get(0);
                for (JsonElement e : langs) if (str(e.getAsJsonObject().get("isoCode")).equals(lang)) lo = e;
                yield jo("country", country, "availableCountries", db.get("countries"), "availableLanguages", langs, "language", lo);
            }
            case "node" -> nn(byId(need(a, "id")));
            case "nodes" -> {
                JsonArray r = new JsonArray();
                for (JsonElement id : arr(a.get("ids"))) r.add(nn(byId(str(id))));
                yield r;
            }
            case "product", "collection", "blog", "page", "article" -> {
                yield a.containsKey("id") ? typed(byId(str(a.get("id"))), n) : nn(byHandle(all(n + "s"), need(a, "handle")));
            }
            case "productByHandle", "collectionByHandle", "blogByHandle", "pageByHandle" -> nn(byHandle(all(n.substring(0, n.length() - 8) + "s"), need(a, "handle")));
            case "products", "collections", "blogs", "pages", "articles" -> all(n);
            case "productRecommendations" -> {
                JsonObject p = byId(need(a, "productId"));
                JsonArray r = new JsonArray();
                Map<JsonObject, Integer> score = new LinkedHashMap<>();
                for (JsonObject q : p == null || !"Product".equals(type(p)) ? List.<JsonObject>of() : list("products")) {
                    int s = (q.get("productType").equals(p.get("productType")) ? 3 : 0) + (q.get("vendor").equals(p.get("vendor")) ? 1 : 0);
                    for (JsonElement t : q.getAsJsonArray("tags")) if (p.getAsJsonArray("tags").contains(t)) s += 2;
                    if (s > 0 && q != p) score.put(q, s);
                }
                score.keySet().stream().sorted(Comparator.comparing((JsonObject q) -> -score.get(q)).thenComparing(q -> -num(q.get("_sales")))).forEach(r::add);
                yield r;
            }
            case "search" -> {
                String types = String.valueOf(a.get("types"));
                JsonArray r = new JsonArray();
                if (!a.containsKey("types") || types.contains("PRODUCT")) r.addAll(all("products"));
                if (types.contains("PAGE")) r.addAll(all("pages"));
                if (types.contains("ARTICLE")) r.addAll(all("articles"));
                yield r;
            }
            case "predictiveSearch" -> predictive(a);
            case "customer" -> nn(Mutations.customer(need(a, "customerAccessToken")));
            case "cart" -> typed(ids.get(need(a, "id")), "Cart");
            default -> throw new GraphParser.Error("Field '" + n + "' doesn't exist on type 'QueryRoot'");
        };
    }

    /** An object by its global id, given plain or base64-encoded (the API takes both as input). */
    static JsonObject byId(String id) {
        if (id == null || id.startsWith("gid://")) return id == null ? null : ids.get(id);
        try {
            return ids.get(new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static JsonElement typed(JsonObject o, String type) {
        return o != null && type.equalsIgnoreCase(type(o)) ? o : JsonNull.INSTANCE;
    }

    static String need(Map<String, JsonElement> a, String k) {
        String v = str(a.get(k));
        if (v == null) throw new GraphParser.Error("Argument '" + k + "' is required");
        return v;
    }

    static JsonArray all(String key) {
        if (!key.equals("articles")) return db.getAsJsonArray(key);
        JsonArray r = new JsonArray();
        for (JsonObject b : list("blogs")) r.addAll(b.getAsJsonArray("articles"));
        return r;
    }

    // ---- connections, sorting, search and filters ----

    private static JsonObject connection(JsonArray raw, Sel f) {
        Map<String, JsonElement> a = f.args;
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : raw) {
            JsonElement o = e.isJsonPrimitive() && e.getAsString().startsWith("gid://") ? ids.get(e.getAsString()) : e;
            if (o != null) items.add(o);
        }
        String q = str(a.get("query")), unavailable = String.valueOf(str(a.get("unavailableProducts")));
        if (q != null && !q.isBlank()) items.removeIf(e -> !e.isJsonObject() || !matches(e.getAsJsonObject(), q));
        List<JsonElement> base = new ArrayList<>(items);
        JsonArray flt = arr(a.containsKey("filters") ? a.get("filters") : a.get("productFilters"));
        if (!flt.isEmpty()) items.removeIf(e -> !e.isJsonObject() || !filtered(e.getAsJsonObject(), flt));
        if (unavailable.equals("HIDE")) items.removeIf(e -> e.isJsonObject() && e.getAsJsonObject().has("variants") && !available(e.getAsJsonObject()));
        sort(items, String.valueOf(str(a.get("sortKey"))), q);
        if (bool(a.get("reverse"))) Collections.reverse(items);
        if (unavailable.equals("LAST")) items.sort(Comparator.comparing((JsonElement e) -> e.isJsonObject() && e.getAsJsonObject().has("variants") && !available(e.getAsJsonObject())));
        List<String> cursors = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String id = items.get(i).isJsonObject() ? str(items.get(i).getAsJsonObject().get("id")) : null;
            cursors.add(Base64.getEncoder().encodeToString(("{\"last_id\":\"" + (id != null ? id : "#" + i) + "\"}").getBytes(StandardCharsets.UTF_8)));
        }
        String after = str(a.get("after")), before = str(a.get("before"));
        int st = after == null ? 0 : cursors.contains(after) ? cursors.indexOf(after) + 1 : items.size();
        int en = before == null ? items.size() : Math.max(0, cursors.indexOf(before));
        // With neither first nor last, every remaining item is returned, and no upper limit is
        // applied to either argument. The Storefront API rejects a connection that gives neither,
        // and it caps page size at 250.
        Integer first = intArg(a.get("first")), last = intArg(a.get("last"));
        if (first != null && first < 0 || last != null && last < 0) throw new GraphParser.Error("first and last must be non-negative");
        if (first != null) en = Math.min(en, st + first);
        if (last != null) st = Math.max(st, en - last);
        en = Math.max(st, en);
        JsonArray edges = new JsonArray(), nodes = new JsonArray();
        for (int i = st; i < en; i++) {
            edges.add(jo("cursor", cursors.get(i), "node", items.get(i)));
            nodes.add(items.get(i));
        }
        JsonObject pi = jo("hasNextPage", en < items.size(), "hasPreviousPage", st > 0, "startCursor", st < en ? cursors.get(st) : null, "endCursor", st < en ? cursors.get(en - 1) : null);
        JsonObject c = jo("edges", edges, "nodes", nodes, "pageInfo", pi, "totalCount", items.size());
        for (Sel s : f.sel) if ("filters".equals(s.name) || "productFilters".equals(s.name)) c.add(s.name, filterList(base));
        return c;
    }

    private static void sort(List<JsonElement> items, String key, String query) {
        String k = switch (key) {
            case "CREATED_AT", "CREATED" -> "createdAt";
            case "UPDATED_AT" -> "updatedAt";
            case "PUBLISHED_AT" -> "publishedAt";
            case "PROCESSED_AT" -> "processedAt";
            case "PRODUCT_TYPE" -> "productType";
            case "VENDOR" -> "vendor";
            default -> "title";
        };
        Comparator<JsonObject> cmp = switch (key) {
            case "PRICE" -> Comparator.comparingDouble(o -> o.has("variants") ? minPrice(o) : num(o.get("price")));
            case "BEST_SELLING" -> Comparator.comparingDouble(o -> -num(o.get("_sales")));
            case "ID" -> Comparator.comparingLong(o -> Long.parseLong(String.valueOf(str(o.get("id"))).replaceAll("^.*/(\\d+).*$", "$1")));
            case "RELEVANCE" -> query == null ? null : Comparator.comparingInt(o -> -score(o, query));
            case "TITLE", "CREATED_AT", "CREATED", "UPDATED_AT", "PUBLISHED_AT", "PROCESSED_AT", "PRODUCT_TYPE", "VENDOR" -> Comparator.comparing(o -> lower(o.get(k)));
            default -> null;
        };
        if (cmp != null) items.sort((x, y) -> x.isJsonObject() && y.isJsonObject() ? cmp.compare(x.getAsJsonObject(), y.getAsJsonObject()) : 0);
    }

    private static int score(JsonObject o, String query) {
        int s = 0;
        for (String w : query.toLowerCase(Locale.ROOT).split("[\\s:]+")) if (!w.isEmpty() && lower(o.get("title")).contains(w)) s++;
        return s;
    }

    static boolean matches(JsonObject o, String query) {
        for (String tok : query.split("\\s+(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            if (tok.isEmpty() || tok.equals("AND") || tok.equals("OR")) continue;
            boolean neg = tok.startsWith("-");
            int c = tok.indexOf(':');
            String field = c > 0 ? tok.substring(neg ? 1 : 0, c) : "", v = (c > 0 ? tok.substring(c + 1) : tok.substring(neg ? 1 : 0)).replace("\"", "").toLowerCase(Locale.ROOT);
            boolean prefix = v.endsWith("*"), hit = false;
            if (prefix) v = v.substring(0, v.length() - 1);
            List<String> hay = new ArrayList<>();
            switch (field) {
                case "title", "handle", "vendor" -> hay.add(lower(o.get(field)));
                case "product_type" -> hay.add(lower(o.get("productType")));
                case "tag" -> arr(o.get("tags")).forEach(e -> hay.add(lower(e)));
                case "available_for_sale" -> hay.add(String.valueOf(o.has("variants") && available(o)));
                default -> {
                    for (String k : new String[]{"title", "productType", "vendor"}) hay.add(lower(o.get(k)));
                    arr(o.get("tags")).forEach(e -> hay.add(lower(e)));
                    arr(o.get("variants")).forEach(e -> {
                        for (String k : new String[]{"sku", "barcode"}) if (obj(e).has(k)) hay.add(lower(obj(e).get(k)));
                    });
                }
            }
            for (String h : hay) hit |= field.equals("title") || field.isEmpty() ? h.contains(v) : prefix ? h.startsWith(v) : h.equals(v);
            if (hit == neg) return false;
        }
        return true;
    }

    private static boolean filtered(JsonObject p, JsonArray filters) {
        if (!"Product".equals(type(p))) return false;
        Map<String, Boolean> groups = new LinkedHashMap<>();
        for (JsonElement fe : filters) {
            if (obj(fe) == null || obj(fe).size() == 0) continue;
            String k = obj(fe).keySet().iterator().next();
            JsonElement v = obj(fe).get(k);
            groups.merge(k.equals("variantOption") ? k + str(obj(v).get("name")) : k, matchFilter(p, k, v), Boolean::logicalOr);
        }
        return !groups.containsValue(false);
    }

    private static boolean matchFilter(JsonObject p, String k, JsonElement v) {
        List<JsonObject> vs = new ArrayList<>();
        p.getAsJsonArray("variants").forEach(x -> vs.add(x.getAsJsonObject()));
        switch (k) {
            case "available":
                return available(p) == bool(v);
            case "price": {
                double min = obj(v).has("min") ? num(obj(v).get("min")) : 0, max = obj(v).has("max") ? num(obj(v).get("max")) : Double.MAX_VALUE;
                return vs.stream().anyMatch(x -> round(num(x.get("price")) * num(country.get("_rate"))) >= min && round(num(x.get("price")) * num(country.get("_rate"))) <= max);
            }
            case "productType", "productVendor":
                return str(v).equalsIgnoreCase(str(p.get(k.equals("productType") ? k : "vendor")));
            case "tag":
                return p.getAsJsonArray("tags").asList().stream().anyMatch(t -> t.getAsString().equalsIgnoreCase(str(v)));
            case "variantOption":
                return vs.stream().anyMatch(x -> option(x, str(obj(v).get("name")), str(obj(v).get("value"))));
            case "productMetafield", "variantMetafield": {
                JsonObject m = obj(v);
                for (JsonObject ow : k.startsWith("product") ? List.of(p) : vs) {
                    JsonObject mf = metafield(ow, str(m.get("namespace")), str(m.get("key")));
                    if (mf != null && String.valueOf(str(mf.get("value"))).equals(str(m.get("value")))) return true;
                }
                return false;
            }
            default:
                throw new GraphParser.Error("Unknown product filter '" + k + "'");
        }
    }

    private static JsonArray filterList(List<JsonElement> base) {
        List<JsonObject> ps = new ArrayList<>();
        for (JsonElement e : base) if (e.isJsonObject() && "Product".equals(type(e.getAsJsonObject()))) ps.add(e.getAsJsonObject());
        JsonArray r = new JsonArray();
        if (ps.isEmpty()) return r;
        Map<String, JsonElement> av = new LinkedHashMap<>(), types = new LinkedHashMap<>(), vendors = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
        av.put("In stock", jo("available", true));
        av.put("Out of stock", jo("available", false));
        Map<String, Map<String, JsonElement>> options = new LinkedHashMap<>();
        double max = 0;
        for (JsonObject p : ps) {
            max = Math.max(max, p.getAsJsonArray("variants").asList().stream().mapToDouble(v -> num(v.getAsJsonObject().get("price"))).max().orElse(0));
            types.put(str(p.get("productType")), jo("productType", p.get("productType")));
            vendors.put(str(p.get("vendor")), jo("productVendor", p.get("vendor")));
            for (JsonElement t : p.getAsJsonArray("tags")) tags.put(t.getAsString(), jo("tag", t));
            for (JsonElement op : p.getAsJsonArray("options")) {
                String name = str(op.getAsJsonObject().get("name"));
                if (name.equals("Title")) continue;
                for (JsonElement v : op.getAsJsonObject().getAsJsonArray("values")) {
                    options.computeIfAbsent(name, x -> new LinkedHashMap<>()).put(v.getAsString(), jo("variantOption", jo("name", name, "value", v)));
                }
            }
        }
        addFilter(r, "filter.v.availability", "Availability", "LIST", av, ps);
        addFilter(r, "filter.v.price", "Price", "PRICE_RANGE", Map.of("Price", jo("price", jo("min", 0, "max", Math.ceil(max * num(country.get("_rate")))))), ps);
        addFilter(r, "filter.p.product_type", "Product type", "LIST", types, ps);
        addFilter(r, "filter.p.vendor", "Brand", "LIST", vendors, ps);
        addFilter(r, "filter.p.tag", "Tags", "LIST", tags, ps);
        options.forEach((name, vals) -> addFilter(r, "filter.v.option." + name.toLowerCase(Locale.ROOT), name, "LIST", vals, ps));
        return r;
    }

    private static void addFilter(JsonArray r, String id, String label, String type, Map<String, JsonElement> values, List<JsonObject> ps) {
        JsonArray vs = new JsonArray();
        values.forEach((l, in) -> {
            JsonArray one = new JsonArray();
            one.add(in);
            String vid = type.equals("PRICE_RANGE") ? id : id + "." + l.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
            vs.add(jo("id", vid, "label", l, "count", ps.stream().filter(p -> filtered(p, one)).count(), "input", in.toString()));
        });
        r.add(jo("id", id, "label", label, "type", type, "values", vs));
    }

    private static JsonObject predictive(Map<String, JsonElement> a) {
        String q = need(a, "query").toLowerCase(Locale.ROOT).trim(), mode = String.valueOf(str(a.get("unavailableProducts")));
        String[] words = q.split("\\s+");
        int limit = a.containsKey("limit") ? intArg(a.get("limit")) : 10;
        boolean each = !"ALL".equals(str(a.get("limitScope")));
        String fields = a.containsKey("searchableFields") ? a.get("searchableFields").toString() : "TITLE PRODUCT_TYPE VARIANTS_TITLE VENDOR";
        String types = a.containsKey("types") ? a.get("types").toString() : "ARTICLE COLLECTION PAGE PRODUCT QUERY";
        List<JsonObject> prods = new ArrayList<>();
        Set<String> suggestions = new LinkedHashSet<>();
        for (JsonObject p : list("products")) {
            List<String> hay = new ArrayList<>();
            if (fields.contains("TITLE")) hay.add(str(get(p, field("title"))));
            if (fields.contains("PRODUCT_TYPE")) hay.add(str(p.get("productType")));
            if (fields.contains("VENDOR")) hay.add(str(p.get("vendor")));
            if (fields.contains("TAG")) arr(p.get("tags")).forEach(t -> hay.add(t.getAsString()));
            if (fields.contains("VARIANTS_TITLE")) arr(p.get("variants")).forEach(v -> hay.add(str(v.getAsJsonObject().get("title"))));
            if (fields.contains("BODY")) hay.add(text(p.get("descriptionHtml")));
            if (!prefixMatch(hay, words) || mode.equals("HIDE") && !available(p)) continue;
            prods.add(p);
            suggestions.add(lower(get(p, field("title"))));
        }
        if (mode.equals("LAST")) prods.sort(Comparator.comparing(p -> !available(p)));
        JsonObject r = new JsonObject();
        int[] left = {limit};
        r.add("products", take(prods, types.contains("PRODUCT"), each, limit, left));
        for (String[] k : new String[][]{{"collections", "COLLECTION"}, {"pages", "PAGE"}, {"articles", "ARTICLE"}}) {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement c : all(k[0])) if (prefixMatch(List.of(str(c.getAsJsonObject().get("title"))), words)) hits.add(c.getAsJsonObject());
            r.add(k[0], take(hits, types.contains(k[1]), each, limit, left));
        }
        List<JsonObject> qs = new ArrayList<>();
        for (String s : suggestions) {
            qs.add(jo("text", s, "styledText", s.startsWith(q) ? q + "<mark>" + s.substring(q.length()) + "</mark>" : s,
                    "trackingParameters", "_pos=" + (qs.size() + 1) + "&_psq=" + q.replace(' ', '+') + "&_ss=e&_v=1.0"));
        }
        r.add("queries", take(qs, types.contains("QUERY"), each, limit, left));
        return r;
    }

    private static boolean prefixMatch(List<String> hay, String[] words) {
        for (String w : words) {
            boolean hit = false;
            for (String h : hay) {
                for (String hw : String.valueOf(h).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}$]+")) hit |= hw.startsWith(w);
            }
            if (!hit) return false;
        }
        return true;
    }

    private static JsonArray take(List<JsonObject> l, boolean wanted, boolean each, int limit, int[] left) {
        JsonArray r = new JsonArray();
        for (JsonObject o : l) if (wanted && r.size() < (each ? limit : left[0])) r.add(o);
        if (!each) left[0] -= r.size();
        return r;
    }
}
