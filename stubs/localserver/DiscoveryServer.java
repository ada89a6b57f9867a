// Local replacement (not the real service) for the ticket vendor's Discovery event lookup that the purchase flow calls
// (https://app.dranotix.com/discovery/v2/events/{id}.json, reached through build/hosts and AppHostsServer): an event's details
// from stubs/data/sdks/discovery_events.json for a known id, 404 for an unknown one.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class DiscoveryServer {
    private static DiscoveryServer instance;

    private DiscoveryServer() {
        LocalServer.get().route("/app.dranotix.com/discovery/v2/events/", this::event);
    }

    public static synchronized DiscoveryServer start() {
        AppHostsServer.start();
        if (instance == null) instance = new DiscoveryServer();
        return instance;
    }

    private void event(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
        for (JsonElement event : JsonParser.parseString(LocalServer.data("sdks/discovery_events.json")).getAsJsonObject().getAsJsonArray("events")) {
            if (id.equals(event.getAsJsonObject().get("id").getAsString())) {
                LocalServer.json(ex, 200, event.toString());
                return;
            }
        }
        LocalServer.json(ex, 404, "{\"errors\":[{\"code\":\"DIS1004\",\"detail\":\"Resource not found with provided criteria (locale=en-us, id=" + id + ")\"}]}");
    }
}
