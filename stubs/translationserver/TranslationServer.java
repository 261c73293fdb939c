// Stand-in for the LangShop and Weglot translation APIs: a local HTTP server translating English texts through dictionary.json.
package translationserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import localserver.LocalServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Answers Weglot-style settings and word requests and LangShop-style string requests from the one
 * dictionary.json, so unlike the real services nothing is machine-translated: a text the
 * dictionary lacks comes back as sent, and a target language it lacks gets the English text.
 */
public final class TranslationServer {
    static final JsonObject data = JsonParser.parseReader(new InputStreamReader(TranslationServer.class
            .getResourceAsStream("dictionary.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    /** Starts the server once; returns its base address (for the app's host override). */
    public static String start() throws IOException {
        return LocalServer.start(TranslationServer.class, Map.of("/", TranslationServer::handle));
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        JsonObject weglot = data.getAsJsonObject("weglot"), out = new JsonObject();
        boolean keyed = query != null && query.contains("api_key=" + weglot.get("apiKey").getAsString());
        int status = 200;
        if (path.equals("/projects/settings") && keyed) {
            out.add("language_from", weglot.get("language_from"));
            JsonArray langs = new JsonArray();
            for (JsonElement l : weglot.getAsJsonArray("languages")) {
                JsonObject o = new JsonObject();
                o.add("language_to", l);
                o.addProperty("enabled", true);
                langs.add(o);
            }
            out.add("languages", langs);
        } else if (path.equals("/translate") && "POST".equals(ex.getRequestMethod())) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (body.has("words") && keyed) {
                JsonArray words = new JsonArray();
                for (JsonElement w : body.getAsJsonArray("words")) words.add(translate(body.get("l_from").getAsString(), body.get("l_to").getAsString(), w.getAsJsonObject().get("w").getAsString()));
                out.add("from_words", body.getAsJsonArray("words"));
                out.add("to_words", words);
            } else if (body.has("strings")) {
                JsonArray strings = new JsonArray();
                for (JsonElement s : body.getAsJsonArray("strings")) strings.add(translate(body.get("from").getAsString(), body.get("to").getAsString(), s.getAsString()));
                out.add("strings", strings);
            } else {
                status = body.has("words") ? 401 : 400;
                out.addProperty("error", status == 401 ? "invalid api_key" : "nothing to translate");
            }
        } else {
            status = keyed || !path.equals("/projects/settings") ? 404 : 401;
            out.addProperty("error", status == 401 ? "invalid api_key" : "not found");
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** English to a dictionary language (other sources through English); unknown texts stay as they are. */
    static String translate(String from, String to, String text) {
        String english = text;
        if (!"en".equals(from) && data.has(from)) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(from).entrySet()) {
                if (e.getValue().getAsString().equals(text)) english = e.getKey();
            }
        }
        JsonObject dict = "en".equals(to) || !data.has(to) ? null : data.getAsJsonObject(to);
        return dict == null ? english : dict.has(english) ? dict.get(english).getAsString() : english;
    }
}
