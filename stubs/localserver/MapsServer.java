// Local replacement (a small working server, not the real service) for the venue maps API that the maps module calls
// on the cards domain: map details with POIs, locations, categories, a location's navigation data, the walkable grids and
// escalators of a location's levels (from its map data), beacons, the locations of the places posted, team stats and
// find-my-friends, plus the level SVG/GeoJSON files. Content comes from stubs/data/maps/; what clients post is kept in memory.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        String body = ex.getRequestMethod().equals("POST") ? LocalServer.body(ex) : "";
        if (ex.getRequestMethod().equals("POST")) {
            posted.add(body);
        }
        if (path.matches("[^/]+/maps/locations/v1")) {
            LocalServer.json(ex, 200, LocalServer.data("maps/locations.json"));
        } else if (path.matches("[^/]+/maps/locations/[^/]+/categories/v1") || path.matches("maps/categories/[^/]+")) {
            LocalServer.json(ex, 200, LocalServer.data("maps/categories.json"));
        } else if (path.matches("[^/]+/maps/locations/[^/]+/pois/v1")) {
            mapOf(ex, p[3]);
        } else if (path.matches("v2/maps/[^/]+/places")) {
            LocalServer.json(ex, 200, places(body).toString());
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
            String navigation = LocalServer.data("maps/navigation.json");
            if (JsonParser.parseString(navigation).getAsJsonObject().get("location_id").getAsString().equals(p[2])) LocalServer.json(ex, 200, navigation);
            else LocalServer.json(ex, 404, "{\"error\":\"no navigation data for location " + p[2] + "\"}");
        } else if (path.matches("maps/elevatorsescalators/[^/]+/[^/]+")) {
            fromLevels(ex, p[3], this::escalators);
        } else if (path.matches("maps/locwalkablepath/[^/]+/[^/]+")) {
            fromLevels(ex, p[2], MapsServer::walkable);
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

    /** Whether the location has map data. */
    private static boolean held(String locationId) {
        return Files.exists(Paths.get(System.getProperty("localserver.data", "stubs/data"), "maps", "maps_" + locationId + ".json"));
    }

    private void mapOf(HttpExchange ex, String locationId) throws IOException {
        if (held(locationId)) {
            LocalServer.json(ex, 200, mapData(locationId));
        } else {
            LocalServer.json(ex, 404, "{\"error\":\"no map for location " + locationId + "\"}");
        }
    }

    /** The map locations where the posted places ("userCurrentPlaces") are, as locations.json names each location's places. */
    private static JsonArray places(String body) {
        JsonArray asked = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("userCurrentPlaces");
        JsonArray found = new JsonArray();
        for (JsonElement location : JsonParser.parseString(LocalServer.data("maps/locations.json")).getAsJsonArray()) {
            JsonArray places = location.getAsJsonObject().getAsJsonArray("places");
            boolean there = false;
            for (JsonElement place : asked == null ? new JsonArray() : asked) there |= places != null && places.contains(place);
            if (!there) continue;
            JsonObject one = new JsonObject();
            one.add("location_id", location.getAsJsonObject().get("location_id"));
            one.add("location_name", location.getAsJsonObject().get("location_name"));
            found.add(one);
        }
        return found;
    }

    private interface FromLevels {
        JsonObject answer(JsonArray levels);
    }

    /** An answer built from the levels of the location's own map data, or 404 for a location with no map. */
    private void fromLevels(HttpExchange ex, String locationId, FromLevels build) throws IOException {
        if (!held(locationId)) {
            LocalServer.json(ex, 404, "{\"error\":\"no map for location " + locationId + "\"}");
            return;
        }
        LocalServer.json(ex, 200, build.answer(JsonParser.parseString(mapData(locationId)).getAsJsonObject().getAsJsonArray("maps")).toString());
    }

    /** Each level's escalators and elevators as its map data lists them (their entry and exit points). */
    private JsonObject escalators(JsonArray levels) {
        JsonObject answer = new JsonObject();
        for (String kind : new String[]{"escalators", "elevators"}) {
            JsonArray all = new JsonArray();
            for (JsonElement level : levels) {
                if (!level.getAsJsonObject().has(kind)) continue;
                JsonObject one = new JsonObject();
                one.add("level_id", level.getAsJsonObject().get("level_id"));
                one.add("details", level.getAsJsonObject().get(kind));
                all.add(one);
            }
            answer.add(kind, all);
        }
        return answer;
    }

    /**
     * The walkable grid of each level, in the levels' order, from its map data's "walkable": "rows" by "cols" of open floor (1)
     * but for its "walls" (0), each a row and the first and last column it runs across.
     */
    private static JsonObject walkable(JsonArray levels) {
        JsonArray grids = new JsonArray();
        for (JsonElement element : levels) {
            JsonObject walkable = element.getAsJsonObject().getAsJsonObject("walkable");
            if (walkable == null) continue;
            int[][] grid = new int[walkable.get("rows").getAsInt()][walkable.get("cols").getAsInt()];
            for (int[] row : grid) java.util.Arrays.fill(row, 1);
            for (JsonElement wall : walkable.getAsJsonArray("walls")) {
                JsonArray w = wall.getAsJsonArray();
                for (int c = w.get(1).getAsInt(); c <= w.get(2).getAsInt(); c++) grid[w.get(0).getAsInt()][c] = 0;
            }
            JsonObject level = new JsonObject();
            level.add("level_id", element.getAsJsonObject().get("level_id"));
            level.add("map_matrix", new com.google.gson.Gson().toJsonTree(grid));
            grids.add(level);
        }
        JsonObject data = new JsonObject();
        data.add("levels", grids);
        return data;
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
