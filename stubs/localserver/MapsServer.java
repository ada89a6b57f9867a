// Local replacement (a small working server, not the real service) for the venue maps API that the maps module calls
// on the cards domain: map details with POIs, locations, categories, navigation data, walkable grids, escalators,
// beacons, places, team stats and find-my-friends, plus the level SVG/GeoJSON files. Content comes from
// stubs/data/maps/; what clients post is kept in memory.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapsServer {
    private static MapsServer instance;
    /** Bodies posted to the find-my-friends and places routes, in order. */
    public final List<String> posted = Collections.synchronizedList(new ArrayList<>());

    private MapsServer() {
        LocalServer server = LocalServer.get();
        server.route("/maps/files/", this::file);
        server.route("/Beacon_Sightings_V21/beacon/list/", ex -> LocalServer.json(ex, 200, LocalServer.data("maps/beacons.json")));
        for (String prefix : new String[]{"/eMcard_V21/v2/maps/", "/eMcard_V21/maps/", "/eMcard_V21/stats/", "/eMcard_V21/FindMyFriend/"}) {
            server.route(prefix, this::api);
        }
    }

    /** Registers the routes once per JVM; the API key in the paths is the app's emkitAPIKey. */
    public static synchronized MapsServer start() {
        if (instance == null) {
            instance = new MapsServer();
        }
        for (String key : new String[]{"local-emkit-key", "YOUR_EMKIT_API_KEY"}) {
            LocalServer.get().route("/eMcard_V21/" + key + "/maps/", instance::api);
        }
        return instance;
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/eMcard_V21/", "");
        String[] p = path.split("/");
        if (ex.getRequestMethod().equals("POST")) {
            posted.add(LocalServer.body(ex));
        }
        if (path.matches("[^/]+/maps/locations/v1")) {
            LocalServer.json(ex, 200, LocalServer.data("maps/locations.json"));
        } else if (path.matches("[^/]+/maps/locations/[^/]+/categories/v1") || path.matches("maps/categories/[^/]+")) {
            LocalServer.json(ex, 200, LocalServer.data("maps/categories.json"));
        } else if (path.matches("[^/]+/maps/locations/[^/]+/pois/v1")) {
            mapOf(ex, p[3]);
        } else if (path.matches("v2/maps/[^/]+/places")) {
            LocalServer.json(ex, 200, "[{\"location_id\":\"118\",\"location_name\":\"Arena\"}]");
        } else if (path.matches("v2/maps/[^/]+/[^/]+")) {
            if (p[3].contains(",")) {
                JsonArray all = new JsonArray();
                for (String id : p[3].split(",")) {
                    all.add(JsonParser.parseString(mapData(id)));
                }
                LocalServer.json(ex, 200, all.toString());
            } else {
                mapOf(ex, p[3]);
            }
        } else if (path.matches("maps/poi/[^/]+/[^/]+")) {
            mapOf(ex, p[3]);
        } else if (path.matches("[^/]+/maps/[^/]+/navigationdata/v1")) {
            LocalServer.json(ex, 200, LocalServer.data("maps/navigation.json"));
        } else if (path.matches("maps/elevatorsescalators/[^/]+/[^/]+")) {
            LocalServer.json(ex, 200, "{\"escalators\":[],\"elevators\":[]}");
        } else if (path.matches("maps/locwalkablepath/[^/]+/[^/]+")) {
            LocalServer.json(ex, 200, walkable());
        } else if (path.equals("maps/DynamicEntities") || path.startsWith("FindMyFriend/")) {
            LocalServer.json(ex, 200, "[]");
        } else if (path.equals("stats/getTeamStats")) {
            LocalServer.json(ex, 200, "{\"teamStatsInfo\":{\"sections\":[]}}");
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no such map route\"}");
        }
    }

    /** The map data names its files on the usual port; they are served from this server's own. */
    private static String mapData(String locationId) {
        return LocalServer.data("maps/maps_" + locationId + ".json").replace("http://127.0.0.1:8089/", LocalServer.baseUrl());
    }

    private void mapOf(HttpExchange ex, String locationId) throws IOException {
        if (Files.exists(Paths.get(System.getProperty("localserver.data", "stubs/data"), "maps", "maps_" + locationId + ".json"))) {
            LocalServer.json(ex, 200, mapData(locationId));
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no map for location " + locationId + "\"}");
        }
    }

    /**
     * Walkable grids of the two levels, 137 rows by 229 columns (large enough for both map views): open floor (1)
     * with a wall (0) across the middle that has a gap on its right-hand side.
     */
    private static String walkable() {
        JsonArray levels = new JsonArray();
        for (int level = 1; level <= 2; level++) {
            JsonArray rows = new JsonArray();
            for (int r = 0; r < 137; r++) {
                JsonArray row = new JsonArray();
                for (int c = 0; c < 229; c++) {
                    row.add(r == 60 && c < 200 ? 0 : 1);
                }
                rows.add(row);
            }
            JsonObject l = new JsonObject();
            l.addProperty("level_id", String.valueOf(level));
            l.add("map_matrix", rows);
            levels.add(l);
        }
        JsonObject data = new JsonObject();
        data.add("levels", levels);
        return data.toString();
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/maps/files/".length());
        Path file = Paths.get(System.getProperty("localserver.data", "stubs/data"), "maps", "files", name).normalize();
        if (name.contains("..") || !Files.exists(file)) {
            LocalServer.send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".svg") ? "image/svg+xml" : name.endsWith(".png") ? "image/png" : "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
