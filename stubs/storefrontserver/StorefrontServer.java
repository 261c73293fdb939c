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
import java.util.TreeSet;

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
            + " collectionByHandle collections productRecommendations productTags productTypes search predictiveSearch blog"
            + " blogByHandle blogs articles article page pageByHandle pages customer cart __typename").split(" "));
    private static final String COMPUTED = "__typename availableForSale totalInventory priceRange compareAtPriceRange"
            + " minVariantPrice maxVariantPrice featuredImage metafield variantBySelectedOptions collections url src"
            + " originalSrc transformedSrc amount currencyCode articleByHandle country language availableCountries"
            + " availableLanguages displayName numberOfOrders edges node nodes cursor pageInfo hasNextPage hasPreviousPage"
            + " startCursor endCursor totalCount filters productFilters label count input name formatted formattedArea"
            + " bodySummary seo isGiftCard currentlyNotInStock unitPrice unitPriceMeasurement measuredType quantityUnit"
            + " quantityValue referenceUnit referenceValue products queries text styledText trackingParameters pages"
            + " Checkout " + Mutations.FIELDS;

    private StorefrontServer() {
    }

    public static synchronized void reset() {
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
        for (JsonElement p : db.getAsJsonArray("products")) {
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("variants")) {
                v.getAsJsonObject().addProperty("product", str(p.getAsJsonObject().get("id")));
            }
        }
        for (JsonElement b : db.getAsJsonArray("blogs")) {
            for (JsonElement a : b.getAsJsonObject().getAsJsonArray("articles")) {
                a.getAsJsonObject().addProperty("blog", str(b.getAsJsonObject().get("id")));
            }
        }
    }

    static void index(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(StorefrontServer::index);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o.get("id"));
            if (id != null && id.startsWith("gid://")) ids.put(id, o);
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                if (!m.getKey().startsWith("_")) {
                    vocab.add(m.getKey());
                    index(m.getValue());
                }
            }
        }
    }

    public static synchronized String execute(String queryText) {
        if (db == null) reset();
        JsonObject res = new JsonObject();
        try {
            GraphParser.Op op = GraphParser.parse(queryText);
            Map<String, JsonElement> ctx = op.directives.getOrDefault("inContext", Map.of());
            country = null;
            for (JsonElement c : db.getAsJsonArray("countries")) {
                if (c.getAsJsonObject().get("isoCode").getAsString().equalsIgnoreCase(String.valueOf(str(ctx.get("country"))))) {
                    country = c.getAsJsonObject();
                }
            }
            if (country == null) country = db.getAsJsonArray("countries").get(0).getAsJsonObject();
            lang = ctx.containsKey("language") ? str(ctx.get("language")).toUpperCase(Locale.ROOT) : "EN";
            for (Sel f : op.sel) {
                if (f.name == null || !(op.mutation ? Mutations.ROOTS.contains(f.name) || f.name.equals("__typename") : ROOTS.contains(f.name))) {
                    throw new GraphParser.Error("Field '" + f.name + "' doesn't exist on type '" + (op.mutation ? "Mutation" : "QueryRoot") + "'");
                }
                validate(f.sel);
            }
            JsonObject data = new JsonObject();
            for (Sel f : op.sel) {
                JsonElement v = f.name.equals("__typename") ? prim(op.mutation ? "Mutation" : "QueryRoot")
                        : op.mutation ? Mutations.run(f.name, f.args) : root(f);
                data.add(f.key(), out(v, f));
            }
            res.add("data", data);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("message", e instanceof GraphParser.Error ? e.getMessage() : "Internal error: " + e);
            JsonArray errs = new JsonArray();
            errs.add(err);
            res.add("errors", errs);
        }
        return res.toString();
    }

    private static void validate(List<Sel> sel) {
        if (sel == null) return;
        for (Sel s : sel) {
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
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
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

    static JsonElement nn(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double rate() {
        return num(country.get("_rate"));
    }

    static String cur() {
        return country.getAsJsonObject("currency").get("isoCode").getAsString();
    }

    static String now(long plusDays) {
        return Instant.now().plus(plusDays, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static JsonObject money(double base) {
        JsonObject m = new JsonObject();
        m.addProperty("__typename", "MoneyV2");
        m.addProperty("amount", BigDecimal.valueOf(base * rate()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        m.addProperty("currencyCode", cur());
        return m;
    }

    static String type(JsonObject o) {
        String t = str(o.get("__typename"));
        if (t != null) return t;
        String id = str(o.get("id"));
        if (id == null || !id.startsWith("gid://shopify/")) return null;
        t = id.substring(14, id.indexOf('/', 14));
        return t.endsWith("Image") && !t.equals("MediaImage") ? "Image" : t;
    }

    static List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static String text(JsonElement html) {
        String h = str(html);
        return h == null ? null : h.replaceAll("<[^>]*>", "").trim();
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
                if (s.name != null && (s.name.equals("edges") || s.name.equals("pageInfo") || s.name.equals("nodes") && !f.name.equals("nodes"))) {
                    return select(connection(v.getAsJsonArray(), f), f.sel);
                }
            }
            JsonArray a = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) a.add(out(e, f));
            return a;
        }
        if (v.isJsonObject()) return select(v.getAsJsonObject(), f.sel);
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) return select(money(p.getAsDouble()), f.sel);
        if (p.isString() && p.getAsString().startsWith("gid://")) {
            JsonObject o = ids.get(p.getAsString());
            return o == null ? JsonNull.INSTANCE : select(o, f.sel);
        }
        throw new GraphParser.Error("Selections can't be made on scalars (field '" + f.name + "')");
    }

    static JsonObject select(JsonObject o, List<Sel> sel) {
        JsonObject r = new JsonObject();
        String t = type(o);
        for (Sel s : sel) {
            if (s.name != null) {
                r.add(s.key(), out(get(o, s), s));
            } else if (s.on == null || s.on.equals(t) || t == null || !TYPES.contains(s.on)) {
                select(o, s.sel).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            }
        }
        return r;
    }

    static JsonElement get(JsonObject o, Sel f) {
        String n = f.name, t = type(o);
        if (n.equals("__typename")) return prim(t == null ? "Object" : t);
        JsonObject tr = o.has("_translations") ? obj(o.getAsJsonObject("_translations").get(lang)) : null;
        if (tr != null && tr.has(n)) return tr.get(n);
        if (tr != null && tr.has(n + "Html") && !n.endsWith("Html")) return truncate(text(tr.get(n + "Html")), f);
        JsonElement c = computed(o, t, f);
        if (c != null) return c;
        if (o.has(n)) return o.get(n);
        if (n.endsWith("V2") && o.has(n.substring(0, n.length() - 2))) return o.get(n.substring(0, n.length() - 2));
        if (o.has(n + "V2")) return o.get(n + "V2");
        if (o.has(n + "Html")) return truncate(text(o.get(n + "Html")), f);
        if (n.equals("currencyCode")) return prim(cur());
        return JsonNull.INSTANCE;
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
            switch (n) {
                case "availableForSale":
                    return prim(available(o));
                case "totalInventory": {
                    double s = 0;
                    for (JsonElement v : vs) s += num(v.getAsJsonObject().get("quantityAvailable"));
                    return prim((int) s);
                }
                case "priceRange":
                case "compareAtPriceRange": {
                    String k = n.equals("priceRange") ? "price" : "compareAtPrice";
                    double min = Double.MAX_VALUE, max = 0;
                    for (JsonElement v : vs) {
                        double p = num(v.getAsJsonObject().get(k));
                        min = Math.min(min, p);
                        max = Math.max(max, p);
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("minVariantPrice", vs.isEmpty() ? 0 : min);
                    r.addProperty("maxVariantPrice", max);
                    return r;
                }
                case "featuredImage":
                    return o.getAsJsonArray("images").isEmpty() ? JsonNull.INSTANCE : o.getAsJsonArray("images").get(0);
                case "isGiftCard":
                    return prim("Gift Cards".equals(str(o.get("productType"))));
                case "variantBySelectedOptions":
                    for (JsonElement v : vs) {
                        boolean all = true;
                        for (JsonElement want : arr(a.get("selectedOptions"))) {
                            all &= option(v.getAsJsonObject(), str(obj(want).get("name")), str(obj(want).get("value")));
                        }
                        if (all) return v;
                    }
                    return JsonNull.INSTANCE;
                case "collections": {
                    JsonArray r = new JsonArray();
                    for (JsonObject c : list("collections")) if (c.getAsJsonArray("products").contains(o.get("id"))) r.add(c);
                    return r;
                }
                case "seo": {
                    JsonObject r = new JsonObject();
                    r.add("title", get(o, field("title")));
                    r.add("description", get(o, field("description")));
                    return r;
                }
                default:
                    return null;
            }
        }
        if ("ProductVariant".equals(t)) {
            if (n.equals("availableForSale")) return prim(num(o.get("quantityAvailable")) > 0);
            if (n.equals("currentlyNotInStock")) return prim(false);
        }
        if ("Image".equals(t) && (n.equals("url") || n.equals("src") || n.equals("originalSrc") || n.equals("transformedSrc"))) {
            JsonObject tf = a.containsKey("transform") ? obj(a.get("transform")) : new JsonObject();
            for (String k : new String[]{"maxWidth", "maxHeight", "crop", "scale", "preferredContentType"}) {
                if (a.containsKey(k)) tf.add(k, a.get(k));
            }
            StringBuilder u = new StringBuilder(str(o.get("url")));
            char sep = '?';
            for (Map.Entry<String, JsonElement> e : tf.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                u.append(sep).append(e.getKey().replace("max", "").toLowerCase(Locale.ROOT)).append('=').append(e.getValue().getAsString().toLowerCase(Locale.ROOT));
                sep = '&';
            }
            return prim(u.toString());
        }
        if ("MailingAddress".equals(t)) {
            String first = str(o.get("firstName")), last = str(o.get("lastName"));
            String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
            String area = join(", ", str(o.get("city")), str(o.get("province")), str(o.get("country")));
            if (n.equals("name")) return prim(name);
            if (n.equals("formattedArea")) return prim(area);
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
        if ("Customer".equals(t)) {
            if (n.equals("displayName")) {
                String d = join(" ", str(o.get("firstName")), str(o.get("lastName")));
                return prim(d.isEmpty() ? str(o.get("email")) : d);
            }
            if (n.equals("numberOfOrders")) return prim(String.valueOf(o.getAsJsonArray("orders").size()));
            if (n.equals("password")) return JsonNull.INSTANCE;
        }
        if ("Page".equals(t) && n.equals("bodySummary")) return truncate(text(o.get("body")), field("bodySummary"));
        return null;
    }

    static Sel field(String name) {
        Sel s = new Sel();
        s.name = name;
        return s;
    }

    static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.isEmpty()) continue;
            if (b.length() > 0) b.append(sep);
            b.append(p);
        }
        return b.toString();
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

    static boolean option(JsonObject variant, String name, String value) {
        for (JsonElement so : arr(variant.get("selectedOptions"))) {
            if (str(so.getAsJsonObject().get("name")).equalsIgnoreCase(name) && str(so.getAsJsonObject().get("value")).equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    static JsonObject byHandle(JsonArray items, String handle) {
        for (JsonElement e : items) if (e.getAsJsonObject().get("handle").getAsString().equals(handle)) return e.getAsJsonObject();
        return null;
    }

    // ---- root fields ----

    private static JsonElement root(Sel f) {
        Map<String, JsonElement> a = f.args;
        String n = f.name;
        switch (n) {
            case "shop":
                return db.get("shop");
            case "localization": {
                JsonObject l = new JsonObject();
                l.add("country", country);
                l.add("availableCountries", db.get("countries"));
                l.add("availableLanguages", country.get("availableLanguages"));
                JsonObject lo = country.getAsJsonArray("availableLanguages").get(0).getAsJsonObject();
                for (JsonElement e : country.getAsJsonArray("availableLanguages")) {
                    if (str(e.getAsJsonObject().get("isoCode")).equals(lang)) lo = e.getAsJsonObject();
                }
                l.add("language", lo);
                return l;
            }
            case "node":
                return nn(ids.get(need(a, "id")));
            case "nodes": {
                JsonArray r = new JsonArray();
                for (JsonElement id : arr(a.get("ids"))) r.add(nn(ids.get(str(id))));
                return r;
            }
            case "product":
            case "collection":
            case "blog":
            case "page":
            case "article": {
                if (a.containsKey("id")) {
                    JsonObject o = ids.get(str(a.get("id")));
                    return o != null && n.equalsIgnoreCase(type(o)) ? o : JsonNull.INSTANCE;
                }
                return nn(byHandle(all(n + "s"), need(a, "handle")));
            }
            case "productByHandle":
            case "collectionByHandle":
            case "blogByHandle":
            case "pageByHandle":
                return nn(byHandle(all(n.substring(0, n.length() - 8) + "s"), need(a, "handle")));
            case "products":
            case "collections":
            case "blogs":
            case "pages":
            case "articles":
                return all(n);
            case "productRecommendations":
                return recommendations(ids.get(need(a, "productId")));
            case "productTags":
            case "productTypes": {
                Set<String> s = new TreeSet<>();
                for (JsonObject p : list("products")) {
                    if (n.equals("productTags")) arr(p.get("tags")).forEach(e -> s.add(e.getAsString()));
                    else s.add(str(p.get("productType")));
                }
                JsonArray r = new JsonArray();
                s.forEach(r::add);
                return r;
            }
            case "search": {
                JsonArray r = new JsonArray();
                String types = String.valueOf(a.get("types"));
                if (!a.containsKey("types") || types.contains("PRODUCT")) list("products").forEach(r::add);
                if (types.contains("PAGE")) list("pages").forEach(r::add);
                if (types.contains("ARTICLE")) all("articles").forEach(r::add);
                return r;
            }
            case "predictiveSearch":
                return predictive(a);
            case "customer": {
                return nn(Mutations.customer(need(a, "customerAccessToken")));
            }
            case "cart": {
                JsonObject c = ids.get(need(a, "id"));
                return c != null && "Cart".equals(type(c)) ? c : JsonNull.INSTANCE;
            }
            default:
                throw new GraphParser.Error("Field '" + n + "' doesn't exist on type 'QueryRoot'");
        }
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

    private static JsonArray recommendations(JsonObject p) {
        JsonArray r = new JsonArray();
        if (p == null || !"Product".equals(type(p))) return r;
        List<JsonObject> c = new ArrayList<>();
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject q : list("products")) {
            if (q == p) continue;
            int s = str(q.get("productType")).equals(str(p.get("productType"))) ? 3 : 0;
            for (JsonElement t : q.getAsJsonArray("tags")) if (p.getAsJsonArray("tags").contains(t)) s += 2;
            if (str(q.get("vendor")).equals(str(p.get("vendor")))) s++;
            if (s > 0) {
                score.put(q, s);
                c.add(q);
            }
        }
        c.sort(Comparator.comparing((JsonObject q) -> -score.get(q)).thenComparing(q -> -num(q.get("_sales"))));
        c.forEach(r::add);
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
        String q = str(a.get("query"));
        if (q != null && !q.isBlank()) items.removeIf(e -> !e.isJsonObject() || !matches(e.getAsJsonObject(), q));
        List<JsonElement> base = new ArrayList<>(items);
        JsonArray flt = arr(a.containsKey("filters") ? a.get("filters") : a.get("productFilters"));
        if (!flt.isEmpty()) items.removeIf(e -> !e.isJsonObject() || !filtered(e.getAsJsonObject(), flt));
        String unavailable = String.valueOf(str(a.get("unavailableProducts")));
        if (unavailable.equals("HIDE")) items.removeIf(e -> e.isJsonObject() && "Product".equals(type(e.getAsJsonObject())) && !available(e.getAsJsonObject()));
        sort(items, String.valueOf(str(a.get("sortKey"))), q);
        if (bool(a.get("reverse"))) Collections.reverse(items);
        if (unavailable.equals("LAST")) items.sort(Comparator.comparing((JsonElement e) -> e.isJsonObject() && "Product".equals(type(e.getAsJsonObject())) && !available(e.getAsJsonObject())));
        List<String> cursors = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JsonElement e = items.get(i);
            String id = e.isJsonObject() ? str(e.getAsJsonObject().get("id")) : null;
            cursors.add(Base64.getEncoder().encodeToString(("{\"last_id\":\"" + (id != null ? id : "#" + i) + "\"}").getBytes(StandardCharsets.UTF_8)));
        }
        int st = 0, en = items.size();
        if (str(a.get("after")) != null) st = cursors.indexOf(str(a.get("after"))) + 1;
        if (st == 0 && str(a.get("after")) != null) st = items.size();
        if (str(a.get("before")) != null) en = Math.max(0, cursors.indexOf(str(a.get("before"))));
        Integer first = intArg(a.get("first")), last = intArg(a.get("last"));
        if (first != null && first < 0 || last != null && last < 0) throw new GraphParser.Error("first and last must be non-negative");
        if (first != null) en = Math.min(en, st + first);
        if (last != null) st = Math.max(st, en - last);
        en = Math.max(st, en);
        JsonArray edges = new JsonArray(), nodes = new JsonArray();
        for (int i = st; i < en; i++) {
            JsonObject edge = new JsonObject();
            edge.addProperty("cursor", cursors.get(i));
            edge.add("node", items.get(i));
            edges.add(edge);
            nodes.add(items.get(i));
        }
        JsonObject pi = new JsonObject();
        pi.addProperty("hasNextPage", en < items.size());
        pi.addProperty("hasPreviousPage", st > 0);
        pi.add("startCursor", st < en ? prim(cursors.get(st)) : JsonNull.INSTANCE);
        pi.add("endCursor", st < en ? prim(cursors.get(en - 1)) : JsonNull.INSTANCE);
        JsonObject c = new JsonObject();
        c.add("edges", edges);
        c.add("nodes", nodes);
        c.add("pageInfo", pi);
        c.addProperty("totalCount", items.size());
        for (Sel s : f.sel) {
            if ("filters".equals(s.name) || "productFilters".equals(s.name)) {
                c.add(s.name, filterList(base));
            }
        }
        return c;
    }

    private static void sort(List<JsonElement> items, String key, String query) {
        Comparator<JsonObject> cmp;
        switch (key) {
            case "TITLE" -> cmp = Comparator.comparing(o -> String.valueOf(str(o.get("title"))).toLowerCase(Locale.ROOT));
            case "PRICE" -> cmp = Comparator.comparingDouble(o -> o.has("variants")
                    ? num(((JsonObject) computed(o, "Product", field("priceRange"))).get("minVariantPrice")) : num(o.get("price")));
            case "CREATED_AT", "CREATED", "UPDATED_AT", "PUBLISHED_AT", "PROCESSED_AT", "PRODUCT_TYPE", "VENDOR" -> {
                String k = switch (key) {
                    case "CREATED_AT", "CREATED" -> "createdAt";
                    case "UPDATED_AT" -> "updatedAt";
                    case "PUBLISHED_AT" -> "publishedAt";
                    case "PROCESSED_AT" -> "processedAt";
                    case "PRODUCT_TYPE" -> "productType";
                    default -> "vendor";
                };
                cmp = Comparator.comparing(o -> String.valueOf(str(o.get(k))));
            }
            case "BEST_SELLING" -> cmp = Comparator.comparingDouble(o -> -num(o.get("_sales")));
            case "ID" -> cmp = Comparator.comparingLong(o -> Long.parseLong(String.valueOf(str(o.get("id"))).replaceAll("^.*/(\\d+).*$", "$1")));
            case "RELEVANCE" -> {
                if (query == null) return;
                cmp = Comparator.comparingInt(o -> -score(o, query));
            }
            default -> {
                return;
            }
        }
        Comparator<JsonObject> c = cmp;
        items.sort((x, y) -> x.isJsonObject() && y.isJsonObject() ? c.compare(x.getAsJsonObject(), y.getAsJsonObject()) : 0);
    }

    private static int score(JsonObject o, String query) {
        int s = 0;
        String title = String.valueOf(str(o.get("title"))).toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).split("[\\s:]+")) if (!w.isEmpty() && title.contains(w)) s++;
        return s;
    }

    static boolean matches(JsonObject o, String query) {
        for (String tok : query.split("\\s+(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            if (tok.isEmpty() || tok.equals("AND") || tok.equals("OR")) continue;
            boolean neg = tok.startsWith("-");
            if (neg) tok = tok.substring(1);
            int c = tok.indexOf(':');
            String field = c > 0 ? tok.substring(0, c) : "", v = (c > 0 ? tok.substring(c + 1) : tok).replace("\"", "").toLowerCase(Locale.ROOT);
            boolean prefix = v.endsWith("*");
            if (prefix) v = v.substring(0, v.length() - 1);
            List<String> hay = new ArrayList<>();
            switch (field) {
                case "title" -> hay.add(String.valueOf(str(o.get("title"))));
                case "tag" -> arr(o.get("tags")).forEach(e -> hay.add(e.getAsString()));
                case "product_type" -> hay.add(String.valueOf(str(o.get("productType"))));
                case "vendor" -> hay.add(String.valueOf(str(o.get("vendor"))));
                case "handle" -> hay.add(String.valueOf(str(o.get("handle"))));
                case "available_for_sale" -> hay.add(String.valueOf(o.has("variants") && available(o)));
                default -> {
                    hay.add(String.valueOf(str(o.get("title"))));
                    hay.add(String.valueOf(str(o.get("productType"))));
                    hay.add(String.valueOf(str(o.get("vendor"))));
                    arr(o.get("tags")).forEach(e -> hay.add(e.getAsString()));
                }
            }
            boolean hit = false;
            for (String h : hay) {
                h = h.toLowerCase(Locale.ROOT);
                hit |= field.equals("title") || field.isEmpty() ? h.contains(v) : prefix ? h.startsWith(v) : h.equals(v);
            }
            if (hit == neg) return false;
        }
        return true;
    }

    private static boolean filtered(JsonObject p, JsonArray filters) {
        if (!"Product".equals(type(p))) return false;
        Map<String, Boolean> groups = new LinkedHashMap<>();
        for (JsonElement fe : filters) {
            JsonObject fo = obj(fe);
            if (fo == null || fo.size() == 0) continue;
            String k = fo.keySet().iterator().next();
            JsonElement v = fo.get(k);
            String g = k.equals("variantOption") ? k + str(obj(v).get("name")) : k;
            groups.merge(g, matchFilter(p, k, v), Boolean::logicalOr);
        }
        return !groups.containsValue(false);
    }

    private static boolean matchFilter(JsonObject p, String k, JsonElement v) {
        JsonArray vs = p.getAsJsonArray("variants");
        switch (k) {
            case "available":
                return available(p) == bool(v);
            case "price": {
                JsonObject r = obj(v);
                double min = r.has("min") ? num(r.get("min")) : 0, max = r.has("max") ? num(r.get("max")) : Double.MAX_VALUE;
                for (JsonElement x : vs) {
                    double price = round(num(x.getAsJsonObject().get("price")) * rate());
                    if (price >= min && price <= max) return true;
                }
                return false;
            }
            case "productType":
            case "productVendor":
                return str(v).equalsIgnoreCase(str(p.get(k.equals("productType") ? k : "vendor")));
            case "tag":
                for (JsonElement t : p.getAsJsonArray("tags")) if (t.getAsString().equalsIgnoreCase(str(v))) return true;
                return false;
            case "variantOption":
                for (JsonElement x : vs) if (option(x.getAsJsonObject(), str(obj(v).get("name")), str(obj(v).get("value")))) return true;
                return false;
            case "productMetafield":
            case "variantMetafield": {
                JsonObject m = obj(v);
                List<JsonObject> owners = new ArrayList<>();
                if (k.startsWith("product")) owners.add(p);
                else vs.forEach(x -> owners.add(x.getAsJsonObject()));
                for (JsonObject ow : owners) {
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
        Map<String, JsonElement> av = new LinkedHashMap<>();
        av.put("In stock", JsonParser.parseString("{\"available\":true}"));
        av.put("Out of stock", JsonParser.parseString("{\"available\":false}"));
        addFilter(r, "filter.v.availability", "Availability", "LIST", av, ps);
        double max = 0;
        Map<String, JsonElement> types = new LinkedHashMap<>(), vendors = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
        Map<String, Map<String, JsonElement>> options = new LinkedHashMap<>();
        for (JsonObject p : ps) {
            max = Math.max(max, num(((JsonObject) computed(p, "Product", field("priceRange"))).get("maxVariantPrice")));
            types.put(str(p.get("productType")), single("productType", prim(str(p.get("productType")))));
            vendors.put(str(p.get("vendor")), single("productVendor", prim(str(p.get("vendor")))));
            for (JsonElement t : p.getAsJsonArray("tags")) tags.put(t.getAsString(), single("tag", t));
            for (JsonElement op : p.getAsJsonArray("options")) {
                String name = str(op.getAsJsonObject().get("name"));
                if (name.equals("Title")) continue;
                for (JsonElement v : op.getAsJsonObject().getAsJsonArray("values")) {
                    JsonObject in = new JsonObject();
                    in.addProperty("name", name);
                    in.add("value", v);
                    options.computeIfAbsent(name, x -> new LinkedHashMap<>()).put(v.getAsString(), single("variantOption", in));
                }
            }
        }
        JsonObject range = new JsonObject();
        range.addProperty("min", 0);
        range.addProperty("max", Math.ceil(max * rate()));
        addFilter(r, "filter.v.price", "Price", "PRICE_RANGE", Map.of("Price", single("price", range)), ps);
        addFilter(r, "filter.p.product_type", "Product type", "LIST", types, ps);
        addFilter(r, "filter.p.vendor", "Brand", "LIST", vendors, ps);
        addFilter(r, "filter.p.tag", "Tags", "LIST", tags, ps);
        options.forEach((name, vals) -> addFilter(r, "filter.v.option." + name.toLowerCase(Locale.ROOT), name, "LIST", vals, ps));
        return r;
    }

    private static JsonObject single(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    private static void addFilter(JsonArray r, String id, String label, String type, Map<String, JsonElement> values, List<JsonObject> ps) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("label", label);
        f.addProperty("type", type);
        JsonArray vs = new JsonArray();
        values.forEach((l, in) -> {
            JsonArray one = new JsonArray();
            one.add(in);
            int count = 0;
            for (JsonObject p : ps) if (filtered(p, one)) count++;
            JsonObject v = new JsonObject();
            v.addProperty("id", type.equals("PRICE_RANGE") ? id : id + "." + l.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
            v.addProperty("label", l);
            v.addProperty("count", count);
            v.addProperty("input", in.toString());
            vs.add(v);
        });
        f.add("values", vs);
        r.add(f);
    }

    private static JsonObject predictive(Map<String, JsonElement> a) {
        String q = need(a, "query").toLowerCase(Locale.ROOT).trim();
        String[] words = q.split("\\s+");
        int limit = a.containsKey("limit") ? intArg(a.get("limit")) : 10;
        boolean each = !"ALL".equals(str(a.get("limitScope")));
        String fields = a.containsKey("searchableFields") ? a.get("searchableFields").toString() : "TITLE PRODUCT_TYPE VARIANTS_TITLE VENDOR";
        String types = a.containsKey("types") ? a.get("types").toString() : "ARTICLE COLLECTION PAGE PRODUCT QUERY";
        String mode = String.valueOf(str(a.get("unavailableProducts")));
        JsonObject r = new JsonObject();
        int[] left = {limit};
        List<JsonObject> prods = new ArrayList<>();
        Set<String> suggestions = new LinkedHashSet<>();
        for (JsonObject p : list("products")) {
            List<String> hay = new ArrayList<>();
            if (fields.contains("TITLE")) hay.add(String.valueOf(get(p, field("title")).getAsString()));
            if (fields.contains("PRODUCT_TYPE")) hay.add(str(p.get("productType")));
            if (fields.contains("VENDOR")) hay.add(str(p.get("vendor")));
            if (fields.contains("TAG")) arr(p.get("tags")).forEach(t -> hay.add(t.getAsString()));
            if (fields.contains("VARIANTS_TITLE")) arr(p.get("variants")).forEach(v -> hay.add(str(v.getAsJsonObject().get("title"))));
            if (fields.contains("BODY")) hay.add(text(p.get("descriptionHtml")));
            if (!prefixMatch(hay, words) || mode.equals("HIDE") && !available(p)) continue;
            prods.add(p);
            suggestions.add(get(p, field("title")).getAsString().toLowerCase(Locale.ROOT));
        }
        if (mode.equals("LAST")) prods.sort(Comparator.comparing(p -> !available(p)));
        r.add("products", take(prods, types.contains("PRODUCT"), each, limit, left));
        List<JsonObject> cols = new ArrayList<>(), pages = new ArrayList<>(), arts = new ArrayList<>();
        for (JsonObject c : list("collections")) if (prefixMatch(List.of(str(c.get("title"))), words)) cols.add(c);
        for (JsonObject c : list("pages")) if (prefixMatch(List.of(str(c.get("title"))), words)) pages.add(c);
        for (JsonElement c : all("articles")) if (prefixMatch(List.of(str(c.getAsJsonObject().get("title"))), words)) arts.add(c.getAsJsonObject());
        r.add("collections", take(cols, types.contains("COLLECTION"), each, limit, left));
        r.add("pages", take(pages, types.contains("PAGE"), each, limit, left));
        r.add("articles", take(arts, types.contains("ARTICLE"), each, limit, left));
        List<JsonObject> qs = new ArrayList<>();
        int pos = 1;
        for (String s : suggestions) {
            JsonObject o = new JsonObject();
            o.addProperty("text", s);
            o.addProperty("styledText", s.startsWith(q) ? s.substring(0, q.length()) + "<mark>" + s.substring(q.length()) + "</mark>" : s);
            o.addProperty("trackingParameters", "_pos=" + pos++ + "&_psq=" + q.replace(' ', '+') + "&_ss=e&_v=1.0");
            qs.add(o);
        }
        r.add("queries", take(qs, types.contains("QUERY"), each, limit, left));
        return r;
    }

    private static boolean prefixMatch(List<String> hay, String[] words) {
        for (String w : words) {
            boolean hit = false;
            for (String h : hay) {
                if (h == null) continue;
                for (String hw : h.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}$]+")) hit |= hw.startsWith(w);
            }
            if (!hit) return false;
        }
        return true;
    }

    private static JsonArray take(List<JsonObject> l, boolean wanted, boolean each, int limit, int[] left) {
        JsonArray r = new JsonArray();
        if (!wanted) return r;
        for (JsonObject o : l) {
            if (r.size() >= (each ? limit : left[0])) break;
            r.add(o);
        }
        if (!each) left[0] -= r.size();
        return r;
    }
}
