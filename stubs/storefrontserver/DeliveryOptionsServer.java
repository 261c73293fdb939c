// Stand-in for the shop's checkout REST endpoint GET /api/checkouts/<token>/delivery_options.json: a local HTTP server
// answering an open checkout's local pick-up locations from catalogue.json (404 for a checkout the storefront doesn't hold).
package storefrontserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import localserver.LocalServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeliveryOptionsServer {
    static final Pattern PATH = Pattern.compile("/api/checkouts/([0-9a-f]+)/delivery_options\\.json");

    private DeliveryOptionsServer() {
    }

    /** Starts the server once; returns its base address (for the app's host override). */
    public static String start() throws IOException {
        return LocalServer.start(DeliveryOptionsServer.class, Map.of("/api/checkouts/", DeliveryOptionsServer::handle));
    }

    static void handle(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        JsonObject body = null;
        if (m.matches() && "GET".equals(ex.getRequestMethod())) {
            synchronized (StorefrontServer.class) {
                if (StorefrontServer.db == null) StorefrontServer.reset();
                JsonObject checkout = null;
                for (String id : StorefrontServer.ids.keySet()) {
                    if (id.startsWith("gid://shopify/Checkout/" + m.group(1) + "?")) checkout = StorefrontServer.ids.get(id);
                }
                if (checkout != null && StorefrontServer.str(checkout.get("completedAt")) == null) {
                    body = new JsonObject();
                    body.add("pickup_locations", StorefrontServer.db.getAsJsonArray("pickupLocations").deepCopy());
                }
            }
        }
        byte[] bytes = (body == null ? "{\"errors\":\"Not Found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
