// Local replacement (a small working server, not the real services) for what the SDK facade
// (com.alnovex.emkitmanager) calls: the app search ("/appsearch/": hits of stubs/data/emkit/search.json
// filtered by type and search text, paged), the about and my-tickets pages ("/emkit/"), and on the
// literal hosts that AppHostsServer hands over: the config files by path (s3-us-west-2.amazonaws.com: the transport config)
// and the connectivity check (google.com/generate_204). Routes hang on the shared LocalServer.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class EmkitServer {
    private static EmkitServer instance;

    /** Method and path (with query) of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private EmkitServer() {
        LocalServer server = LocalServer.get();
        server.route("/appsearch/", ex -> handle(ex, this::search));
        server.route("/s3-us-west-2.amazonaws.com/venueframework/", ex -> handle(ex, this::config));
        server.route("/google.com/generate_204", ex -> handle(ex, e -> LocalServer.send(e, 204, "text/plain", "")));
        server.route("/emkit/", ex -> handle(ex, this::page));
    }

    /** Starts the routes once and forgets earlier requests. */
    public static synchronized EmkitServer start() {
        if (instance == null) {
            instance = new EmkitServer();
        }
        instance.requests.clear();
        return instance;
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            handler.handle(exchange);
        } finally {
            exchange.close();
        }
    }

    /** The config file at the asked path under venueframework/ (transport_config.json holds them by path), or S3's not-found. */
    private void config(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/s3-us-west-2.amazonaws.com/venueframework/".length());
        JsonElement file = JsonParser.parseString(LocalServer.data("emkit/transport_config.json")).getAsJsonObject().get(key);
        // A key that is not held gets a 404 whose error XML carries only Code and Key, where S3
        // also sends Message, RequestId and HostId.
        if (file == null) LocalServer.send(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>");
        else LocalServer.json(exchange, 200, file.toString());
    }

    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/emkit/".length());
        if (!name.matches("[a-z_]+\\.html")) {
            LocalServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        try {
            LocalServer.send(exchange, 200, "text/html; charset=utf-8", LocalServer.data("emkit/" + name));
        } catch (IllegalStateException missing) {
            LocalServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if (q.getOrDefault("emkit_api_key", "").isEmpty()) {
            LocalServer.json(exchange, 401, "{\"error\":\"missing emkit_api_key\"}");
            return;
        }
        List<String> types = Arrays.asList(q.getOrDefault("type", "").toLowerCase(Locale.ROOT).split(","));
        String criteria = q.getOrDefault("criteria", "").toLowerCase(Locale.ROOT);
        int pageNumber = number(q.get("pageNumber"), 0);
        int pageSize = Math.max(1, number(q.get("pageSize"), 10));

        List<JsonElement> hits = new ArrayList<>();
        JsonArray items = JsonParser.parseString(LocalServer.data("emkit/search.json")).getAsJsonObject().getAsJsonArray("items");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean typeOk = types.contains(item.get("entity_type").getAsString().toLowerCase(Locale.ROOT));
            if (typeOk && item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(criteria)) {
                hits.add(item);
            }
        }
        int from = Math.min(pageNumber * pageSize, hits.size());
        int to = Math.min(from + pageSize, hits.size());
        JsonArray page = new JsonArray();
        hits.subList(from, to).forEach(page::add);
        JsonObject out = new JsonObject();
        out.addProperty("pageSize", pageSize);
        out.addProperty("pageNumber", pageNumber);
        out.addProperty("totalPages", (hits.size() + pageSize - 1) / pageSize);
        out.addProperty("numberOfElements", page.size());
        out.addProperty("totalElements", hits.size());
        out.addProperty("lastPage", to >= hits.size());
        out.add("results", page);
        LocalServer.json(exchange, 200, out.toString());
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
