// Stand-in for the third-party search providers' search and suggest APIs (SearchSpring, Boost, SearchServer), and Boost's collection filter API: a local HTTP server answering from catalogue.json.
package searchproviders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import localserver.LocalServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SearchProviderServer {
    static final JsonObject catalogue = JsonParser.parseReader(new InputStreamReader(SearchProviderServer.class
            .getResourceAsStream("/storefrontserver/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    static final JsonArray products = catalogue.getAsJsonArray("products"), collections = catalogue.getAsJsonArray("collections");

    /** Starts the server once; returns its base address (for the app's host override). */
    public static String start() throws IOException {
        return LocalServer.start(SearchProviderServer.class, Map.of("/", SearchProviderServer::handle));
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        JsonObject out = new JsonObject();
        int status = 200;
        if (path.equals("/api/suggest/query")) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> titles = matches(body.get("query").getAsString(), body.has("suggestionCount") ? body.get("suggestionCount").getAsInt() : 4);
            out.addProperty("query", body.get("query").getAsString());
            JsonArray alternatives = new JsonArray();
            for (String t : titles) {
                JsonObject a = new JsonObject();
                a.addProperty("text", t.toLowerCase(Locale.ROOT));
                if (out.has("suggested")) alternatives.add(a); else out.add("suggested", a);
            }
            out.add("alternatives", alternatives);
        } else if (path.equals("/bc-sf-filter/search/suggest") && q.containsKey("q") && q.containsKey("shop")) {
            out.add("suggestions", texts(matches(q.get("q"), 10), false));
            out.add("products", texts(matches(q.get("q"), 10), true));
        } else if (path.equals("/api/search/autocomplete.json") && q.containsKey("siteId")) {
            int size = Integer.parseInt(q.getOrDefault("resultsPerPage", "20")), page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            List<JsonObject> hits = found(q.getOrDefault("q", ""));
            out.add("results", page(hits, (page - 1) * size, size, "uid", "name", "imageUrl"));
            JsonObject pagination = new JsonObject();
            pagination.addProperty("totalResults", hits.size());
            pagination.addProperty("currentPage", page);
            pagination.addProperty("totalPages", (hits.size() + size - 1) / size);
            out.add("pagination", pagination);
        } else if (path.equals("/bc-sf-filter/search") && q.containsKey("shop")) {
            int size = Integer.parseInt(q.getOrDefault("limit", "20")), page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            List<JsonObject> hits = found(q.getOrDefault("q", ""));
            out.add("products", page(hits, (page - 1) * size, size, "id", "title", "image"));
            out.addProperty("total_product", hits.size());
        } else if (path.equals("/bc-sf-filter/filter") && q.containsKey("shop")) {
            int size = Integer.parseInt(q.getOrDefault("limit", "20")), page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            List<JsonObject> scope = inCollection(q.get("collection_scope")), hits = new ArrayList<>();
            for (JsonObject p : scope) {
                if (q.containsKey("pf_v_vendor") && !q.get("pf_v_vendor").equals(p.get("vendor").getAsString())) continue;
                if (q.containsKey("pf_pt_product_type") && !q.get("pf_pt_product_type").equals(p.get("productType").getAsString())) continue;
                hits.add(p);
            }
            out.add("products", page(hits, (page - 1) * size, size, "id", "title", "image"));
            out.addProperty("total_product", hits.size());
            JsonArray options = new JsonArray();
            options.add(facet("pf_v_vendor", "Vendor", "vendor", scope, "vendor"));
            options.add(facet("pf_pt_product_type", "Product type", "product_type", scope, "productType"));
            JsonObject filter = new JsonObject();
            filter.add("options", options);
            out.add("filter", filter);
        } else if (path.equals("/getwidgets") && q.containsKey("apiKey") && q.containsKey("q")) {
            int max = Integer.parseInt(q.getOrDefault("maxResults", "10")), start = Integer.parseInt(q.getOrDefault("startIndex", "0"));
            List<JsonObject> hits = found(q.get("q"));
            out.add("suggestions", texts(matches(q.get("q"), max), false));
            out.add("items", page(hits, start, max, "product_id", "title", "image_link"));
            out.addProperty("totalItems", hits.size());
            out.addProperty("startIndex", start);
            out.addProperty("itemsPerPage", max);
        } else {
            status = 404;
            out.addProperty("error", "unknown request " + path);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The products of the collection with the given number (all products without one). */
    static List<JsonObject> inCollection(String number) {
        List<String> ids = null;
        for (JsonElement c : collections) {
            String id = c.getAsJsonObject().get("id").getAsString();
            if (number != null && id.endsWith("/" + number)) {
                ids = new ArrayList<>();
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) ids.add(p.getAsString());
            }
        }
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : products) {
            if (ids == null || ids.contains(e.getAsJsonObject().get("id").getAsString())) r.add(e.getAsJsonObject());
        }
        return r;
    }

    /** A Boost filter option: the field's values among the products, with their counts. */
    static JsonObject facet(String id, String label, String type, List<JsonObject> scope, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : scope) counts.merge(p.get(field).getAsString(), 1, Integer::sum);
        JsonArray values = new JsonArray();
        counts.forEach((k, n) -> {
            JsonObject v = new JsonObject();
            v.addProperty("key", k);
            v.addProperty("doc_count", n);
            values.add(v);
        });
        JsonObject o = new JsonObject();
        o.addProperty("filterOptionId", id);
        o.addProperty("label", label);
        o.addProperty("filterType", type);
        o.add("values", values);
        return o;
    }

    /** Products whose title, type, vendor or tags hold each typed word. */
    static List<JsonObject> found(String text) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            String hay = (p.get("title") + " " + p.get("productType") + " " + p.get("vendor") + " " + p.get("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) all &= hay.contains(w);
            if (all) r.add(p);
        }
        return r;
    }

    /** One page of hits in a provider's shape: its id, title and image keys, with handle, price and availability. */
    static JsonArray page(List<JsonObject> hits, int from, int size, String idKey, String titleKey, String imageKey) {
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            JsonObject p = hits.get(i), v = p.getAsJsonArray("variants").get(0).getAsJsonObject(), r = new JsonObject();
            String id = p.get("id").getAsString();
            r.addProperty(idKey, id.substring(id.lastIndexOf('/') + 1));
            r.addProperty(titleKey, p.get("title").getAsString());
            r.addProperty("handle", p.get("handle").getAsString());
            r.addProperty("price", v.get("price").getAsString());
            r.addProperty("available", v.get("quantityAvailable").getAsInt() > 0);
            if (p.getAsJsonArray("images").size() > 0) r.addProperty(imageKey, p.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString());
            a.add(r);
        }
        return a;
    }

    /** Product titles with a word starting with each typed word. */
    static List<String> matches(String text, int limit) {
        List<String> r = new ArrayList<>();
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonElement e : products) {
            String title = e.getAsJsonObject().get("title").getAsString();
            boolean all = true;
            for (String w : words) {
                boolean hit = false;
                for (String tw : title.toLowerCase(Locale.ROOT).split("\\W+")) hit |= tw.startsWith(w);
                all &= hit;
            }
            if (all && r.size() < limit) r.add(title);
        }
        return r;
    }

    static JsonArray texts(List<String> titles, boolean asProducts) {
        JsonArray a = new JsonArray();
        for (String t : titles) {
            if (!asProducts) {
                a.add(t.toLowerCase(Locale.ROOT));
                continue;
            }
            JsonObject p = new JsonObject();
            p.addProperty("title", t);
            a.add(p);
        }
        return a;
    }

    static Map<String, String> params(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null) return m;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
