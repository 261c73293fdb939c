// Stand-in for the product customiser service (Zakeke): a local HTTP server. GET /customizer serves the customiser page of a
// product variant, whose script posts the design to POST /designs and hands the answer to the app's "customizer" bridge;
// /designs keeps each design (text printed, product, variants and amounts) and answers its items, or 400 for missing input.
package zakeke;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import localserver.LocalServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds its own one-form page in place of the Zakeke customiser. Unlike the hosted service,
 * designs live only in this process's list, so they are gone after a restart, and their ids simply
 * count up from design-1 in the order they arrive.
 */
public final class CustomizerServer {
    public static final List<JsonObject> designs = new ArrayList<>();

    /** Starts the server once; returns its base address (for the app's host override). */
    public static String start() throws IOException {
        return LocalServer.start(CustomizerServer.class, Map.of("/customizer", CustomizerServer::page, "/designs", CustomizerServer::design));
    }

    static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.add(new String[]{URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : ""});
        }
        return out;
    }

    static String first(List<String[]> pairs, String key) {
        for (String[] p : pairs) if (p[0].equals(key)) return p[1];
        return null;
    }

    static void page(HttpExchange ex) throws IOException {
        List<String[]> q = pairs(ex.getRequestURI().getRawQuery());
        String product = first(q, "product"), variant = first(q, "variant");
        if (product == null || variant == null) {
            send(ex, 400, "text/plain", "product and variant are required");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>Customise</h3>"
                + "<form id=\"design\"><input type=\"hidden\" name=\"product\" value=\"" + product + "\">"
                + "<input type=\"hidden\" name=\"variant\" value=\"" + variant + "\">"
                + "<input name=\"text\" placeholder=\"Text to print\"><input name=\"quantity\" value=\"1\">"
                + "<button type=\"submit\">Add to cart</button></form><script>"
                + "document.getElementById('design').onsubmit=function(e){e.preventDefault();"
                + "fetch('/designs',{method:'POST',body:new URLSearchParams(new FormData(this))}).then(function(r){return r.json();})"
                + ".then(function(d){var i=d.items;if(i.length==1&&i[0].quantity==1)customizer.addToCart(i[0].productId,i[0].variantId);"
                + "else customizer.addItemsToCart(JSON.stringify(i));});};</script></body></html>");
    }

    /** product, text, then variant and quantity pairs (one pair per size of the design). */
    static void design(HttpExchange ex) throws IOException {
        List<String[]> form = pairs(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String product = first(form, "product"), text = first(form, "text");
        JsonArray items = new JsonArray();
        String variant = null;
        for (String[] p : form) {
            if (p[0].equals("variant")) variant = p[1];
            if (p[0].equals("quantity") && variant != null && p[1].matches("[1-9][0-9]*")) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", product);
                item.addProperty("variantId", variant);
                item.addProperty("quantity", Integer.parseInt(p[1]));
                items.add(item);
                variant = null;
            }
        }
        if (product == null || text == null || text.isBlank() || items.size() == 0) {
            send(ex, 400, "application/json", "{\"error\":\"product, text and a variant with its amount are required\"}");
            return;
        }
        JsonObject design = new JsonObject();
        synchronized (designs) {
            design.addProperty("designId", "design-" + (designs.size() + 1));
            design.addProperty("text", text);
            design.add("items", items);
            designs.add(design);
        }
        send(ex, 200, "application/json", design.toString());
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
