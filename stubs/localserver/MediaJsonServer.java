// Local replacement (a small working server, not the real service) for the player's media JSON provider, which the player
// block's bundle (src/main/res/raw/player.js) asks at its default host for the content entry of a media id
// (https://mediajson.valdano.example/media/<id>?platform=...). It holds the club's videos: the entry of an id is built from
// the club's video feed (stubs/data/app/media_videos.json), its file the item's mp4; an id the feed does not hold is not
// found. AppHostsServer hands the host's requests to LocalServer under "/mediajson.valdano.example/".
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
import java.util.Collections;
import java.util.List;

public final class MediaJsonServer {
    private static MediaJsonServer instance;

    /** The media ids asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private MediaJsonServer() {
        LocalServer.get().route("/mediajson.valdano.example/media/", this::handle);
    }

    /** Starts the route once (with the literal hosts' listeners) and forgets earlier requests. */
    public static synchronized MediaJsonServer start() {
        if (instance == null) {
            AppHostsServer.start();
            instance = new MediaJsonServer();
        }
        instance.requests.clear();
        return instance;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String id = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
            requests.add(id);
            JsonObject entry = entry(id);
            if (entry == null) {
                LocalServer.json(exchange, 404, "{\"error\":\"no media " + id.replace("\"", "") + "\"}");
            } else {
                LocalServer.json(exchange, 200, entry.toString());
            }
        } finally {
            exchange.close();
        }
    }

    /** The content entry of the feed's video with this media id and an mp4, or null. */
    private static JsonObject entry(String id) {
        JsonObject feed = JsonParser.parseString(LocalServer.data("app/media_videos.json")).getAsJsonObject();
        for (JsonElement element : feed.getAsJsonObject("response").getAsJsonArray("result")) {
            JsonObject video = element.getAsJsonObject();
            if (!id.equals(text(video, "mediaId")) || text(video, "mp4") == null) continue;
            JsonObject file = new JsonObject();
            file.addProperty("url", text(video, "mp4"));
            file.addProperty("type", "mp4");
            file.addProperty("deliveryType", "progressive");
            file.addProperty("contentProtection", "unprotected");
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("title", text(video, "headline"));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.add("metadata", metadata);
            entry.addProperty("isLive", false);
            entry.add("files", files);
            return entry;
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }
}
