// Stand-in for the cart protection quote service (POST /quote with the basket's subtotal and currency): a local HTTP server that prices the protection from protection-rates.json (a share of the subtotal, at least the currency's minimum) and answers its premium and who pays it (no_coverage for a currency it doesn't cover).
package cartprotection;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import localserver.LocalServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ProtectionServer {
    static final JsonObject rates = JsonParser.parseReader(new InputStreamReader(ProtectionServer.class.getResourceAsStream("/cartprotection/protection-rates.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    /** Starts the server once; returns its base address (for the app's host override). */
    public static String start() throws IOException {
        return LocalServer.start(ProtectionServer.class, Map.of("/quote", ProtectionServer::handle));
    }

    static void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 400;
        try {
            JsonObject in = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject rate = rates.getAsJsonObject(in.get("currency").getAsString());
            BigDecimal subtotal = new BigDecimal(in.get("subtotal").getAsString());
            // A currency the service doesn't cover is quoted nothing, with no coverage.
            BigDecimal price = rate == null ? BigDecimal.ZERO
                    : subtotal.multiply(rate.get("rate").getAsBigDecimal()).max(rate.get("minimum").getAsBigDecimal());
            JsonObject premium = new JsonObject();
            premium.addProperty("amount", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            premium.addProperty("currency", in.get("currency").getAsString());
            JsonObject responsible = new JsonObject();
            responsible.addProperty("type", rate == null ? "no_coverage" : "customer");
            answer.add("premium", premium);
            answer.add("payment_responsible", responsible);
            status = 200;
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
