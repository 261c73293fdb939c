// Stand-in for the Kiwi Sizing size-guide service (GET /size): a local HTTP server answering the chart that matches the product (type, tags, vendor) from kiwi-charts.json as an HTML table (with the chart's link, if it has one), or an empty body.
package kiwisizing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import localserver.LocalServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KiwiServer {
    static final JsonArray charts = JsonParser.parseReader(new InputStreamReader(KiwiServer.class.getResourceAsStream("/kiwisizing/kiwi-charts.json"), StandardCharsets.UTF_8)).getAsJsonArray();

    /** Starts the server once; returns its base address (for the app's host override). */
    public static String start() throws IOException {
        return LocalServer.start(KiwiServer.class, Map.of("/size", KiwiServer::handle));
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        StringBuilder html = new StringBuilder();
        if (q.containsKey("shop") && q.containsKey("product")) {
            List<String> tags = Arrays.asList(q.getOrDefault("tags", "").split(","));
            for (JsonElement e : charts) {
                JsonObject chart = e.getAsJsonObject(), match = chart.getAsJsonObject("match");
                boolean hit = match.has("type") ? match.get("type").getAsString().equalsIgnoreCase(q.getOrDefault("type", ""))
                        : match.has("tag") ? tags.contains(match.get("tag").getAsString())
                        : match.get("vendor").getAsString().equalsIgnoreCase(q.getOrDefault("vendor", ""));
                if (!hit) continue;
                html.append("<h3>").append(chart.get("title").getAsString()).append("</h3><table>");
                html.append(row(chart.getAsJsonArray("header"), "th"));
                for (JsonElement r : chart.getAsJsonArray("rows")) html.append(row(r.getAsJsonArray(), "td"));
                html.append("</table>");
                if (chart.has("link")) {
                    JsonObject link = chart.getAsJsonObject("link");
                    html.append("<p><a href=\"").append(link.get("url").getAsString()).append("\">").append(link.get("text").getAsString()).append("</a></p>");
                }
                break;
            }
        }
        byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(q.containsKey("shop") ? 200 : 400, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    static String row(JsonArray cells, String tag) {
        StringBuilder s = new StringBuilder("<tr>");
        for (JsonElement c : cells) s.append('<').append(tag).append('>').append(c.getAsString()).append("</").append(tag).append('>');
        return s.append("</tr>").toString();
    }
}
