// Stand-in for the cart protection quote service (POST /quote with the basket's subtotal and currency): a local HTTP server that prices the protection from protection-rates.json (a share of the subtotal, at least the currency's minimum).
package cartprotection;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ProtectionServer {
    static HttpServer server;
    static JsonObject rates;

    /** Starts the server once; returns its base address (for the app's host override). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            rates = JsonParser.parseReader(new InputStreamReader(ProtectionServer.class.getResourceAsStream("/cartprotection/protection-rates.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/quote", ProtectionServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 400;
        try {
            JsonObject in = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject rate = rates.getAsJsonObject(in.get("currency").getAsString());
            if (rate == null) {
                answer.addProperty("error", "Currency not supported");
            } else {
                BigDecimal price = new BigDecimal(in.get("subtotal").getAsString()).multiply(rate.get("rate").getAsBigDecimal())
                        .max(rate.get("minimum").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
                answer.addProperty("price", price.toPlainString());
                answer.addProperty("currency", in.get("currency").getAsString());
                status = 200;
            }
        } catch (RuntimeException e) {
            answer.addProperty("error", "Subtotal and currency are required");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
